/*
 * Shows only a left-hand fraction of its children, set through setProcess, which redraws at once.
 */
package com.at.windfury.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProcessLayout extends FrameLayout {

    public float progress = 1f;

    public ProcessLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public ProcessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ProcessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The clip is set after this view's own drawing but before dispatchDraw paints the
        // children, so only the children are cut; with width 400 and progress 0.25 they show from
        // x 0 to 100.
        canvas.clipRect(0, 0, canvas.getWidth() * progress, canvas.getHeight());
    }

    public void setProcess(float process) {
        progress = process;
        invalidate();
    }
}
