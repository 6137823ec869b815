/*
 * Update listener that copies each animated Float into the circle's radiusFraction and then asks
 * the owning RippleGroup to refresh.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;

public class ExitRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleCircle owner;

    public ExitRadiusListener(RippleCircle owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.radiusFraction = (Float) animation.getAnimatedValue();
        owner.owner.refresh();
    }
}
