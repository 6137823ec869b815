/*
 * Holds the state of one ripple circle inside a RippleGroup and draws it. Update listeners write
 * alphaFactor, radiusFraction, xFraction and yFraction, then refresh the owner; draw turns those
 * fractions into an alpha, a radius and a center offset. computeRadius sets maxRadius to half the
 * diagonal of the bounds, then uses computeCenter to clamp the touch point into that circle. When
 * an animator carrying animationListener ends, the circle removes itself from the owner's array,
 * except while cancelAnimations is running.
 */
package app.ripple.effect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * A single ripple circle drawn inside the owner's bounds.
 */
public class RippleCircle {
    public final RippleGroup owner;
    public final Rect bounds;
    /**
     * Set only while cancelAnimations runs, so the end callbacks triggered by cancel do not remove
     * the circle.
     */
    public boolean canceling;


    public float centerX;
    public float centerY;
    public float startX;
    public float startY;
    public float touchX;
    public float touchY;
    public float maxRadius;
    public float startRadius;
    public boolean centered;


    /**
     * alphaFactor scales the paint alpha and radiusFraction scales maxRadius. xFraction and
     * yFraction blend the drawn center toward startX and startY.
     */
    public float alphaFactor = 1;
    public float radiusFraction = 0;
    public float xFraction = 0;
    public float yFraction = 0;

    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator decelerateInterpolator = new ExpDecelerateInterpolator();
    public static final int defaultColor = Color.parseColor("#339eaed6");

    // decelerates quickly: 1 - 400^(-1.4 * t)
    public static final class ExpDecelerateInterpolator implements Interpolator {

        /**
         * t = 0.5 gives about 0.985; t = 1 gives about 0.9998, not exactly 1.
         */
        @Override
        public float getInterpolation(float t) {
            return 1f - (float) Math.pow(400, -t * 1.4);
        }
    }


    public ValueAnimator radiusAnimator;
    public ValueAnimator centerXAnimator;
    public ValueAnimator centerYAnimator;
    public ValueAnimator opacityAnimator;


    public RippleCircle(RippleGroup owner, Rect bounds, float xPosition, float yPosition) {
        this.owner = owner;
        this.bounds = bounds;
        touchX = xPosition;
        touchY = yPosition;
    }

    /**
     *
     * @param canvas
     * @param paint
     * @return whether the circle was drawn
     */
    public boolean draw(Canvas canvas, Paint paint) {
        int paintAlpha = paint.getAlpha();
        // Rounds to nearest: paint alpha 255 with alphaFactor 0.5 gives 127.5 + 0.5, truncated to
        // 128.
        int alpha = (int) ((paintAlpha * alphaFactor) + 0.5f);
        float radius = maxRadius * radiusFraction;
        boolean changed = false;
        if (alpha > 0 && radius > 0) {
            // Positions are offsets from the bounds' center. Fraction 0 gives the clamped center
            // and fraction 1 gives startX. Example: bounds center x 50, centerX 80, startX 0 gives
            // 30 at fraction 0, 15 at 0.5 and 0 at 1.
            float x = centerX - bounds.exactCenterX();
            x += (startX - (centerX - bounds.exactCenterX())) * xFraction;
            float y = centerY - bounds.exactCenterY();
            y += (startY - (centerY - bounds.exactCenterY())) * yFraction;
            paint.setAlpha(alpha);
            canvas.drawCircle(x, y, radius, paint);
            // Puts the original alpha back so the shared paint is unchanged for whatever draws
            // next.
            paint.setAlpha(paintAlpha);
            changed = true;
        }
        return changed;
    }

    public final void computeCenter() {
        float x;
        float y;
        float vx = touchX - bounds.exactCenterX();
        float vy = touchY - bounds.exactCenterY();
        float vs = vx * vx + vy * vy;
        // Compares squared lengths, so no square root is needed. Example: 100 by 100 bounds have
        // center (50,50) and maxRadius about 70.7; a touch at (200,50) lies 150 away and moves to
        // about (120.7,50).
        if (vs > maxRadius * maxRadius) {
            double angle = Math.atan2 (vy, vx);
            x = bounds.exactCenterX() + (float) (Math.cos (angle) * maxRadius);
            y = bounds.exactCenterY() + (float) (Math.sin (angle) * maxRadius);
        } else {
            x = touchX;
            y = touchY;
        }
        centerX = x;
        centerY = y;
    }

    public void computeRadius() {
        if (!centered) {
            float width = bounds.width () / 2f;
            float height = bounds.height () / 2f;
            // Half the diagonal: 100 by 100 bounds give sqrt(2500 + 2500), about 70.7, the
            // distance from the center to a corner.
            maxRadius = (float) Math.sqrt ((width * width) + (height * height));
            // Must run after maxRadius is set, because computeCenter clamps against it. When
            // centered is true, neither step runs and the earlier values stay.
            computeCenter();
        }
    }
    public void cancelAnimations() {
        canceling = true;
        if(radiusAnimator != null) {
            radiusAnimator.cancel();
            radiusAnimator = null;
        }
        if(centerXAnimator != null) {
            centerXAnimator.cancel();
            centerXAnimator = null;
        }

        if(centerYAnimator != null) {
            centerYAnimator.cancel();
            centerYAnimator = null;
        }

        if(opacityAnimator != null) {
            opacityAnimator.cancel();
            opacityAnimator = null;
        }
        canceling = false;
    }

    public final Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!canceling) {
                // remove this circle from the owner's list
                RippleCircle[] circles = owner.circles;
                int count = owner.circleCount;
                int found = -1;
                for (int i = 0; i < count; i++) {
                    if (circles[i] == RippleCircle.this) {
                        found = i;
                        break;
                    }
                }
                // If the circle is no longer in the array, nothing changes and no refresh is
                // requested.
                if (found >= 0) {
                    // Shifts the later entries left over the found slot. With count 3 and found 0,
                    // entries 1 and 2 move to 0 and 1, slot 2 is nulled, and count drops to 2.
                    System.arraycopy(circles, found + 1, circles, found, count - (found + 1));
                    circles[count - 1] = null;
                    owner.circleCount--;
                    owner.refresh();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}
