/*
 * When the animation it watches ends, this listener starts a linear fade of the RippleBackground's
 * opacity to zero, lasting the given duration in milliseconds.
 */
package app.ripple.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class FadeOutAnimatorListener extends AnimatorListenerAdapter {
    public final RippleBackground background;
    public final int duration;

    public FadeOutAnimatorListener(RippleBackground owner, int duration) {
        this.background = owner;
        this.duration = duration;
    }

    @Override
    public void onAnimationCancel(Animator anim) {
        // Detaching here means this listener gets no further callbacks from the canceled animator.
        anim.removeListener(this);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Starting from the current opacity avoids a jump. The new animator is stored in
        // fadeAnimator and finishes through fadeEndListener, which clears exiting.
        final ValueAnimator opacityAnimator = ValueAnimator.ofFloat(background.opacity, 0);
        opacityAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                background.setOpacity((Float) animation.getAnimatedValue());
            }
        });
        opacityAnimator.setDuration(duration);
        opacityAnimator.setInterpolator(RippleBackground.linearInterpolator);
        opacityAnimator.addListener(background.fadeEndListener);
        background.fadeAnimator = opacityAnimator;
        opacityAnimator.start();
    }
}
