/*
 * Update listener that forwards each animated float to ScaleRipple.updateScale, which stores the
 * scale and notifies the ripple's listener if it still exists.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;

public class ScaleDownListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleRipple owner;

    public ScaleDownListener(ScaleRipple owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ScaleRipple.updateScale(owner, (float) animation.getAnimatedValue());
    }
}
