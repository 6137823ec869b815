package app.ui.expand;

import android.view.View;
import android.view.ViewConfiguration;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

/** Runs the list's click action once the pressed-state duration has passed. */
public class PressDelayClickListener implements View.OnClickListener {
  public final FloatingGroupExpandableListView view;

  public PressDelayClickListener(FloatingGroupExpandableListView view) {
    this.view = view;
  }

  /**
   * Posts instead of running at once so the pressed state stays visible for the system's
   * pressed-state duration first.
   */
  @Override
  public void onClick(View v) {
    // The list keeps its click action in a private field.
    Runnable onClickAction = (Runnable) ReflectUtil.getFieldValue(FloatingGroupExpandableListView.class, "mOnClickAction", view);
    if (onClickAction != null) {
      view.postDelayed(onClickAction, ViewConfiguration.getPressedStateDuration());
    }
  }
}
