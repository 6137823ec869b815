/*
 * Animator update listener that copies each animated Float into the circle's alphaFactor and then
 * asks the owning RippleGroup to refresh.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;

public class AlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleCircle owner;

    public AlphaListener(RippleCircle owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.alphaFactor = (Float) animation.getAnimatedValue();
        owner.owner.refresh();
    }
}
