/*
 * On each animation frame, passes the animator's fraction, from 0 to 1 over the run, to the detail
 * activity's top layout as scan progress.
 */
package app.ui.battery;

import android.animation.ValueAnimator;

import com.at.windfury.cleaner.module.base.view.CommonTopLayout;
import com.at.windfury.cleaner.module.battery.BatteryDetailActivity;

public class BatteryAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BatteryDetailActivity activity;
    public BatteryAnimatorUpdateListener(BatteryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The layout is read fresh on each frame rather than cached, so a layout assigned later is
        // still picked up.
        CommonTopLayout topLayout = activity.mTopLayout;
        // Frames are skipped while the activity's mTopLayout is null.
        if(topLayout != null) {
            topLayout.setScanProgress(animation.getAnimatedFraction());
        }
    }
}
