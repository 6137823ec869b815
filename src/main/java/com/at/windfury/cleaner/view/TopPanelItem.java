/*
 * A tab cell with a background drawable and a centered title whose selection state also switches
 * the text color.
 */
package com.at.windfury.cleaner.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.at.windfury.cleaner.R;

public class TopPanelItem extends FrameLayout {

    public TextView titleView;

    public TopPanelItem(Context context) {
        // Both shorter constructors chain to the three-argument one, so the background and the
        // title view are set up in one place.
        this(context, null);
    }

    public TopPanelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopPanelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setBackgroundResource(R.drawable.shape_button_selected_bg);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // The single-argument setTextSize uses sp units, so 14 follows the user's font scale.
        titleView.setTextSize(14);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        titleView.setSelected(selected);
        // White when selected, grey otherwise.
        titleView.setTextColor(Color.parseColor(selected ? "#ffffff" : "#848495"));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
