/*
 * A horizontal scroll view whose only child is a horizontal LinearLayout. The row is rebuilt from
 * the adapter on setAdapter and on every change the adapter reports. Each item view gets a
 * TouchForwarder bound to this view. The gesture detector turns drags into scrollBy and flings
 * into fling.
 */
package com.at.windfury.cleaner.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import cleaner.core.widget.TouchForwarder;

/**
 * A horizontal row of the views of a ListAdapter, scrolled by touch. Touches on the item views go
 * to the list's gesture detector (TouchForwarder), so a drag that starts on an item scrolls too.
 */
public class HorizontalListView extends HorizontalScrollView {
    public final LinearLayout container;
    public ListAdapter adapter;
    public final GestureDetector gestureDetector;
    /**
     * A single observer object, so unregistering it from the old adapter removes exactly what was
     * registered.
     */
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView accepts only one direct child, so items are added to container
        // instead.
        addView(container);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x. A finger moving 10 px left
                // gives +10, which moves the content 10 px so more of the right side shows.
                scrollBy((int) distanceX, 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is the finger's, positive to the right, while fling expects the
                // scroll direction, so the sign is flipped. A flick to the right scrolls back
                // toward the start.
                fling((int) -velocityX);
                return true;
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so once replaced it no longer triggers fill.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // fill runs right away, so a null adapter leaves the row empty.
        fill();
    }

    public void fill() {
        // The row is rebuilt from scratch each time. convertView is always null, so every item
        // view is newly created by the adapter.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        // One forwarder is shared by every item view created in this fill.
        TouchForwarder forwarder = new TouchForwarder(this);
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, container);
            child.setOnTouchListener(forwarder);
            container.addView(child);
        }
    }
}
