/*
 * Binds the activity's own views after the base binding has set the toolbar, routes clean-button
 * clicks to clean, and on unbind clears the fields, detaches the click listener and then hands
 * over to the base unbind. Its target field hides the base class's, and each binding checks and
 * drops its own copy.
 */
package com.at.windfury.cleaner.module.battery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.base.BaseDetailActivity_ViewBinding;
import com.at.windfury.cleaner.module.base.view.BlankLayout;
import com.at.windfury.cleaner.module.base.view.CommonTopLayout;

public class BatteryDetailActivity_ViewBinding extends BaseDetailActivity_ViewBinding {
  public BatteryDetailActivity target;

  /**
   * Kept so unbind can still reach the button after target.mCleanView is nulled.
   */
  public View cleanViewRef;

  @UiThread
  public BatteryDetailActivity_ViewBinding(final BatteryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", CommonTopLayout.class);
    target.mGroupState = Utils.findRequiredViewAsType(source, R.id.group_state, "field 'mGroupState'", BlankLayout.class);
    target.mGroupResult = Utils.findRequiredViewAsType(source, R.id.group_result, "field 'mGroupResult'", Group.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    // A plain View lookup, since mCleanView is typed as View; the description names both the field
    // and the method for the error message.
    View view = Utils.findRequiredView(source, R.id.clean_button, "field 'mCleanView' and method 'clean'");
    target.mCleanView = view;
    cleanViewRef = view;
    // ButterKnife's debouncing listener drops further clicks until the reset it posts to the main
    // thread runs, so a double tap runs clean once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
    target.mAnimLayout = Utils.findRequiredView(source, R.id.anim_layout, "field 'mAnimLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLayout = null;
    target.mGroupState = null;
    target.mGroupResult = null;
    target.mRecyclerView = null;
    target.mLottieAnimationView = null;
    target.mCleanView = null;
    target.mAnimLayout = null;

    cleanViewRef.setOnClickListener(null);
    cleanViewRef = null;

    // Called last, so the base clears the toolbar after this binding's own fields.
    super.unbind();
  }
}
