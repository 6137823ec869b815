/*
 * Holds the state of one background fill for a RippleGroup: origin, radii, color, and an opacity
 * that animators drive through setOpacity. Every opacity change calls owner.refresh, and
 * fadeEndListener clears exiting when a fade ends.
 */
package app.ripple.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class RippleBackground {

    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public final RippleGroup owner;
    public final Rect bounds;

    public ValueAnimator fadeAnimator;
    public float originX;
    public float originY;
    public float startRadius;
    public float radius;
    public int color;
    /**
     * Starts at zero, so a new background stays hidden until its opacity is raised.
     */
    public float opacity = 0;
    public boolean exiting;
    public boolean pending;
    public final AnimatorListenerAdapter fadeEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            exiting = false;
        }
    };

    public RippleBackground(RippleGroup owner, Rect bounds) {
        this.owner = owner;
        this.bounds = bounds;
    }

    public void setOpacity(float alpha) {
        opacity = alpha;
        owner.refresh();
    }

    public boolean isVisible() {
        // Both values must be positive; a zero opacity or a zero radius hides it.
        return opacity > 0 && radius > 0;
    }
}
