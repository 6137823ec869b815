/*
 * Update listener that copies each animated Float into the circle's xFraction and then asks the
 * owning RippleGroup to refresh.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;

public class SpreadOffsetXListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleCircle owner;

    public SpreadOffsetXListener(RippleCircle owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.xFraction = (Float) animation.getAnimatedValue();
        owner.owner.refresh();
    }
}
