/*
 * Draws an animated line with a dot for a RAM reading. setRamSize picks a level from the
 * percentage and the measured height, rebuilds the wave gradient around that level and starts a
 * 1.5-second decelerating animator whose updates go to a RamAnimationUpdater. In mode 1, each
 * onDraw adds a segment from the path's last point to (pointX, pointY), strokes the whole path and
 * draws a filled dot at that point. Sizes come from onSizeChanged, so setRamSize has to run after
 * layout.
 */
package com.at.windfury.cleaner.module.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.home.card.RamAnimationUpdater;
import app.lib.common.util.DensityUtils;

public class RamAniView extends View {
    /**
     * 0 draws nothing; setRamSize sets 1, the only value onDraw acts on.
     */
    public int mode;
    public int viewWidth;
    public int viewHeight;
    public float progress;
    public float pointX;
    public float pointY;
    /**
     * Y of the level in pixels from the top, computed as (1 - ramPercent) * viewHeight.
     */
    public float waterLevel;
    public Shader gradientShader;
    public Paint fillPaint;
    public Shader waveShader;
    public Paint wavePaint;
    /**
     * Reset and started at (0, waterLevel) by setRamSize, then extended by one segment on each
     * mode-1 draw.
     */
    public Path wavePath;

    public RamAniView(Context context) {
        this(context, null);
    }

    public RamAniView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RamAniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mode = 0;
        viewWidth = 0;
        viewHeight = 0;
        progress = 0;
        pointX = 0;
        pointY = 0;
        waterLevel = 0;
        gradientShader = new LinearGradient(0, 0, viewWidth,
                0, 0xFFFFFF, 0xFFFFFFFF,
                Shader.TileMode.REPEAT);
        fillPaint = new Paint();
        fillPaint.setShader(gradientShader);
        // Built while width and height are still 0, so this band has no extent until setRamSize
        // rebuilds it.
        waveShader = new LinearGradient(0, waterLevel - viewHeight * 0.1f,
                viewWidth, waterLevel + viewHeight * 0.1f,
                new int[] {0xFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF},
                new float[] {0, 0.6f, 0.8f},
                Shader.TileMode.REPEAT);
        wavePath = new Path();
        wavePaint = new Paint();
        wavePaint.setShader(waveShader);
        wavePaint.setStrokeWidth(DensityUtils.dpToPx(2f));
        wavePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 1) {
            // The segment is added on every draw, even when the point has not moved, so the path
            // keeps every position reached since setRamSize.
            wavePath.lineTo(pointX, pointY);
            // Set again on each draw because setRamSize replaces waveShader with a new object.
            wavePaint.setShader(waveShader);
            wavePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(wavePath, wavePaint);
            wavePaint.setStyle(Paint.Style.FILL);
            // The radius uses integer division, so a 200-pixel-high view gives 200 / 24 = 8.
            canvas.drawCircle(pointX, pointY, viewHeight / 24, wavePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only stores the size; waterLevel and the shaders stay as they were until the next
        // setRamSize.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setRamSize(float ramPercent) {
        mode = 1;
        progress = 0;
        pointX = 0;
        pointY = 0;
        // ramPercent 0.7 with viewHeight 200 puts the level 60 pixels from the top; before layout,
        // viewHeight is 0 and the level is 0.
        waterLevel = (1.0f - ramPercent) * viewHeight;
        gradientShader = new LinearGradient(0, 0,
                viewWidth, 0,
                0xFFFFFF, 0xFFFFFFFF,
                Shader.TileMode.REPEAT);
        // The band runs from 10% of the height above the level to 10% below it and fades from
        // fully transparent white (0xFFFFFF has zero alpha) to opaque white at 60%.
        waveShader = new LinearGradient(0, waterLevel - viewHeight * 0.1f,
                viewWidth, waterLevel + viewHeight * 0.1f,
                new int[] {0xFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF},
                new float[] {0, 0.6f, 0.8f},
                Shader.TileMode.REPEAT);
        wavePath.reset();
        wavePath.moveTo(0, waterLevel);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new RamAnimationUpdater(this));
        animator.start();
    }
}
