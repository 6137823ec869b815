/*
 * Draws a storage pie: a white wedge grows clockwise from 12 o'clock to a target angle while a
 * translucent wedge fills the rest of a smaller circle, and at the end two faint rings are drawn
 * around it. setSpinAngle starts the sweep, and while spinning is set, animateSweep runs again
 * from every onDraw, adding 2 degrees and invalidating until the target is reached. It then
 * switches to state 2 and starts a 1.5-second linear animator from 0 to a radius offset, handled
 * by StorageAnimationUpdater. onSizeChanged supplies the two centred rectangles that all drawing
 * uses.
 */
package com.at.windfury.cleaner.module.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.home.card.StorageAnimationUpdater;

public class StorageAniView extends View {
    public Paint paint;
    public int state = 0; // 0: idle, 1: sweeping, 2: sweep finished
    /**
     * Target sweep in degrees; sweepAngle climbs toward it.
     */
    public float spinAngle = 0;
    public float sweepAngle = 0;
    /**
     * Added to both ring radii in state 2; setSpinAngle resets it to 0.
     */
    public float extraRadius = 0;
    public boolean spinning = false;
    public RectF outerRect = new RectF();
    public RectF innerRect = new RectF();

    public StorageAniView(Context context) {
        this(context, null);
    }

    public StorageAniView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StorageAniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        state = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case 0: {
                paint.setColor(Color.WHITE);
                canvas.drawArc(outerRect, -90, 0, true, paint);
                paint.setColor(0x4CFFFFFF);
                canvas.drawArc(innerRect, -90, 360, true, paint);
                break;
            }
            case 1: {
                paint.setColor(Color.WHITE);
                canvas.drawArc(outerRect, -90, sweepAngle, true, paint);
                paint.setColor(0x4CFFFFFF);
                // Starts where the white wedge ends and sweeps 360 - sweepAngle, so the two wedges
                // close the circle; at sweepAngle 90 the translucent part covers 270 degrees from
                // 3 o'clock.
                canvas.drawArc(innerRect, sweepAngle - 90, 270 - (sweepAngle - 90), true, paint);
                break;
            }
            case 2: {
                paint.setColor(Color.WHITE);
                canvas.drawArc(outerRect, -90f, sweepAngle, true, paint);
                paint.setColor(0x4CFFFFFF);
                canvas.drawArc(innerRect, sweepAngle - 90f, 360f - 90f - (sweepAngle - 90f), true, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(3);
                paint.setColor(0x4CFFFFFF);
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, extraRadius + outerRect.width() / 2f, paint);
                paint.setColor(0x19FFFFFF);
                // The second ring lies a further width * 0.17 / 1.2 outside the outer circle.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, (float) (outerRect.width() * 0.17d / 1.2d + outerRect.width() / 2f + extraRadius), paint);
                // Needed because STROKE and the stroke width stay on the shared paint, and without
                // the reset the next frame's wedges would be outlines.
                paint.reset();
                paint.setAntiAlias(true);
                break;
            }
        }
        if (spinning) {
            animateSweep();
        }
    }

    public void animateSweep() {
        // Steps of 2 can overshoot an odd target: a spinAngle of 181 ends at 182, while 180 takes
        // 90 steps.
        if (sweepAngle < spinAngle) {
            sweepAngle += 2f;
            invalidate();
        } else {
            spinning = false;
            state = 2;
            ValueAnimator animator = ValueAnimator.ofFloat(0, (float) (outerRect.width() * 0.13d / 1.2d));
            animator.setDuration(1500);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new StorageAnimationUpdater(this));
            animator.start();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii depend only on width: 400 pixels gives an outer radius of 130 and an inner one
        // of 117, both centred in the view.
        int outerRadius = (int) (getWidth() * 0.65f / 2f);
        int innerRadius = (int) (outerRadius * 0.9f);
        outerRect.set(getWidth() / 2 - outerRadius, getHeight() / 2 - outerRadius,
                getWidth() / 2 + outerRadius, getHeight() / 2 + outerRadius);
        innerRect.set(getWidth() / 2 - innerRadius, getHeight() / 2 - innerRadius,
                getWidth() / 2 + innerRadius, getHeight() / 2 + innerRadius);
    }

    public void setSpinAngle(float angle) {
        spinAngle = angle;
        sweepAngle = 0;
        extraRadius = 0;
        spinning = true;
        state = 1;
        // The first step runs directly, and a target of 0 or less goes straight to state 2.
        animateSweep();
    }
}
