/*
 * Lets the user drag a child horizontally with a ViewDragHelper and snaps it to either end on
 * release. Touch events go to the helper, computeScroll drives the settling animation, and
 * reaching the full width notifies a SlideListener. setSlideView must be called before touches
 * arrive.
 */
package com.at.windfury.cleaner.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

public class SlideLayout extends FrameLayout {

    public ViewDragHelper dragHelper;// 用于方便地拖动view

    public View slideView;
    public SlideListener slideListener;

    public SlideLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, 1f, new SlideDragCallback());
    }

    @Override
    public void computeScroll() {
        // Each frame of a settle after release advances here; invalidate asks for another frame
        // until continueSettling reports that it is done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isDispatch = false;//事件是否已在此次消费
        RectF rect = new RectF();
        int[] location = new int[2];
        // Screen coordinates match getRawX and getRawY, not the view-local getX and getY.
        slideView.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + slideView.getMeasuredWidth();
        rect.bottom = rect.top + slideView.getMeasuredHeight();
        if (rect.contains(event.getRawX(), event.getRawY())) isDispatch = true;
        if (!isDispatch &&
                event.getAction() == MotionEvent.ACTION_DOWN) { // 第一个事件没消费
            if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN) { // 设置它第二个事件的消费
                return super.onTouchEvent(event);
            }
        }
        // Events are handed to the helper and true is returned, so the following events of the
        // gesture keep arriving here.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void setSlideView(View slideView) {
        this.slideView = slideView;
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * callback返回所有即将发现的拖动事件
     */
    public class SlideDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child under the touch can be captured, not only slideView.
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The left edge is clamped to 0..width, so a drag can only go right of the start and
            // stops at the full width.
            return Math.min(Math.max(left, 0), getMeasuredWidth());
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning 0 pins the child's top at 0, so only horizontal motion happens.
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Integer halving sets the threshold: with width 600, a child released at x 250 slides
            // back to 0 and one at 300 moves to 600; velocity is ignored.
            if (releasedChild.getX() < getMeasuredWidth() / 2) {
                dragHelper.settleCapturedViewAt(0, 0);
            } else {
                dragHelper.settleCapturedViewAt(getMeasuredWidth(), 0);
            }
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Fires each time the left edge reaches the width, which the clamp makes the far
            // limit; a missing listener is skipped.
            if (left >= getMeasuredWidth()) {
                if (slideListener != null) slideListener.onSlideComplete();
            }
        }
    }

    public interface SlideListener {
        void onSlideComplete();
    }
}
