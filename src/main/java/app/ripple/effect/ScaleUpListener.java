/*
 * Update listener that forwards each animated float to ScaleRipple.updateScale, which stores the
 * scale and notifies the ripple's listener.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;

public class ScaleUpListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScaleRipple owner;

    public ScaleUpListener(ScaleRipple owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ScaleRipple.updateScale(owner, (float) animation.getAnimatedValue());
    }
}
