/*
 * Update listener that copies each animated Float into the circle's xFraction and then asks the
 * owning RippleGroup to refresh.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;

public class ExitOffsetXListener implements ValueAnimator.AnimatorUpdateListener {
    public final RippleCircle owner;

    public ExitOffsetXListener(RippleCircle owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.xFraction = (Float) animation.getAnimatedValue();
        owner.owner.refresh();
    }
}
