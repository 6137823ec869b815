/*
 * A ConstraintLayout that hands its drawing, size, touch position and drawable state to a
 * RippleEffect built from its XML attributes. The effect reports changes through onRippleChanged,
 * which redraws the view.
 */
package com.at.windfury.cleaner.view.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ripple.effect.RippleGroup;
import app.ripple.effect.RippleEffect;

import java.lang.ref.WeakReference;

public class EffectConstraintLayout extends ConstraintLayout implements RippleEffect.RippleListener {

    public RippleEffect effect = RippleEffect.emptyRipple;

    public EffectConstraintLayout(Context context) {
        this(context, null);
    }

    public EffectConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEffect(attrs);
    }

    public EffectConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEffect(attrs);
    }

    public final void initEffect(AttributeSet attributeSet) {
        effect = RippleEffect.create(attributeSet, getContext());
        // The effect holds this view weakly, so a running effect does not keep a detached view
        // alive.
        effect.listener = new WeakReference<>(this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The order is fixed: drawForeground runs before the children are drawn and drawBackground
        // after them.
        effect.drawForeground(canvas);
        super.dispatchDraw(canvas);
        effect.drawBackground(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        // beforeDraw and afterDraw bracket the whole draw pass, including background, content and
        // children.
        effect.beforeDraw(canvas);
        super.draw(canvas);
        effect.afterDraw(canvas);
    }

    public RippleEffect getEffect() {
        return effect;
    }

    @Override
    public void onRippleChanged(RippleEffect effect) {
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds follow the view's full size, from (0, 0) to (w, h).
        effect.setBounds(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still handles the touch first, and its result is returned unchanged, so
        // the effect never changes whether the event is consumed.
        boolean superRet = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // update the effect's hotspot for the following drawing
                effect.setHotspot(event.getX(), event.getY());
        }
        return superRet;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // The field initializer has not run yet while the superclass constructor executes, so a
        // call made from there would see null.
        if (effect != null) {
            effect.setState(getDrawableState());
        }
    }

    public void setEffectEnabled(boolean enable) {
        // Passing true keeps whatever effect is current; it does not bring back one that was
        // replaced.
        if (!enable) effect = RippleEffect.emptyRipple;
    }

    public void setEffectTop(boolean effectTop) {
        // These setters act only on a RippleGroup and do nothing for any other effect.
        if (effect instanceof RippleGroup) {
            ((RippleGroup) effect).effectTop = effectTop;
        }
    }

    public void setMask(int res) {
        // A resource id of 0 names no resource, so it is ignored.
        if (res == 0) return;
        if (effect instanceof RippleGroup) {
            // The drawable is loaded without a theme.
            Drawable mask = getContext().getResources().getDrawable(res, null);
            ((RippleGroup) effect).setMask(mask);
        }
    }

    public void setRipperColor(int ripperColor) {
        if (effect instanceof RippleGroup) {
            ((RippleGroup) effect).rippleColor = ripperColor;
        }
    }

    public void setRippleMaxRadius(int rippleMaxRadius) {
        if (effect instanceof RippleGroup) {
            ((RippleGroup) effect).rippleMaxRadius = rippleMaxRadius;
        }
    }

    public void setMask(Drawable mask) {
        if (effect instanceof RippleGroup) {
            ((RippleGroup) effect).setMask(mask);
        }
    }
}
