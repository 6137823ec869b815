/*
 * When an animator finishes, strips it of every listener and every update listener, so the
 * finished animator holds no references to them.
 */
package app.ui.battery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.at.windfury.cleaner.module.battery.BatteryDetailActivity;

public class BatteryAnimatorEndListener extends AnimatorListenerAdapter {

    public BatteryAnimatorEndListener(BatteryDetailActivity activity) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The cast assumes a ValueAnimator. Attaching this listener to any other Animator type
        // throws ClassCastException when the animation ends.
        animation.removeAllListeners();
        ((ValueAnimator) animation).removeAllUpdateListeners();
    }
}
