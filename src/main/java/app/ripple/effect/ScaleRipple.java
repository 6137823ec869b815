/*
 * Gives press feedback by scaling the drawn content rather than drawing a circle. setState detects
 * the enabled-and-pressed state and animates scale from 1 to 1.1, or back down; each frame goes
 * through updateScale, which notifies the listener. beforeDraw and afterDraw must wrap the content
 * as a pair: one saves and scales the canvas, the other restores it.
 */
package app.ripple.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import app.ripple.interpolator.Interpolators;

public class ScaleRipple extends RippleEffect {
    private static  final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public ValueAnimator animator;
    public boolean pressed;
    public float scale = 1;

    public ScaleRipple(Context context) {
        super(context);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {
        // no attributes to read
    }

    @Override
    public void setHotspot(float x, float y) {

    }

    public Rect bounds;

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Created on the first call, so setBounds must have run before beforeDraw reads bounds.
        if(bounds == null) bounds = new Rect();
        if(bounds.left != left
                || bounds.top != top
                || bounds.right != right
                || bounds.bottom != bottom) {

            // The listener hears only of real changes from non-empty bounds, so the first layout
            // from an empty rect is silent. It is called before set, while bounds still hold the
            // old values.
            if(!bounds.isEmpty()) {
                RippleListener l = listener == null ? null: listener.get();
                if(l != null) l.onRippleChanged(this);
            }

            bounds.set(left, top, right, bottom);
        }
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        canvas.save();
        float x = bounds.centerX();
        float y = bounds.centerY();
        // Scales about the center so the content grows evenly on all sides; at scale 1.1, bounds
        // 100 px wide draw content 110 px wide.
        canvas.scale(scale, scale, x, y);

    }

    @Override
    public void afterDraw(Canvas canvas) {
        canvas.restore();
    }

    @Override
    public boolean setState(int[] stateSet) {
        boolean enabled = false;
        boolean pressed = false;

        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            }
            if (state == android.R.attr.state_pressed) {
                pressed = true;
            }
        }
        // Counts as pressed only when both state_enabled and state_pressed are in the set.
        boolean isPressed = enabled && pressed;
        if(this.pressed != isPressed) {
            this.pressed = isPressed;
            if(isPressed) {
                // Canceling the running animator keeps two animators from writing scale at once.
                if(animator != null) animator.cancel();
                animator = ValueAnimator.ofFloat(1, 1.1f);
                animator.setDuration(150);
                // quadratic ease-out
                animator.setInterpolator(Interpolators.getInterpolator(5, 0));
                animator.addUpdateListener(new ScaleUpListener(this));
                this.animator = animator;
                animator.start();
            } else {
                if(animator != null) animator.cancel();
                // The release animation always starts at 1.1, whatever scale the press animation
                // had reached.
                animator = ValueAnimator.ofFloat(1.1f, 1);
                animator.setDuration(100);
                animator.addUpdateListener(new ScaleDownListener(this));
                this.animator = animator;
                animator.start();
            }
        }
        // Always true, whether or not the pressed state changed.
        return true;
    }

    public static void updateScale(ScaleRipple owner, float newScale) {
        owner.scale = newScale;
        RippleListener l = owner.listener == null ? null: owner.listener.get();
        if(l != null) l.onRippleChanged(owner);
    }
}
