/*
 * Update listener that copies each animated Float into the circle's yFraction and then asks the
 * owning RippleGroup to refresh.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;

public class SpreadOffsetYListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleCircle owner;

    public SpreadOffsetYListener(RippleCircle owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.yFraction = (Float) animation.getAnimatedValue();
        owner.owner.refresh();
    }
}
