/*
 * Update listener that passes each animated Float to RippleBackground.setOpacity, which stores it
 * and refreshes the owning group.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;

public class BackgroundFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final RippleBackground owner;

    public BackgroundFadeListener(RippleBackground owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.setOpacity((Float) animation.getAnimatedValue());
    }
}
