/*
 * Wraps a title, a value and a ProcessLayout found among its inflated children, and passes enabled
 * state, progress and background on to them.
 */
package com.at.windfury.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.at.windfury.cleaner.R;

public class ProcessRoundButton extends FrameLayout {

    public ProcessLayout progressLayout;
    public TextView titleView;
    public TextView valueView;

    public ProcessRoundButton(Context context) {
        super(context);
    }

    public ProcessRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProcessRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The three fields stay null until inflation finishes, so every other method here needs
        // children with these ids and must run after this.
        titleView = findViewById(R.id.button_title);
        valueView = findViewById(R.id.button_value);
        progressLayout = findViewById(R.id.progressLayout);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled state is pushed to each child so that their own state-based drawables follow the
        // button.
        progressLayout.setEnabled(enabled);
        titleView.setEnabled(enabled);
        valueView.setEnabled(enabled);
    }

    public void setProcess(float pro) {
        progressLayout.setProcess(pro);
    }

    public void setProcessBackground(int resId) {
        // Needs progressLayout to hold at least one child; that child and the value view get the
        // same background resource.
        progressLayout.getChildAt(0).setBackgroundResource(resId);
        valueView.setBackgroundResource(resId);
    }
}
