/*
 * Builds a tab bar of four TopPanelItems from one layout, gives them titles, and maps a click on
 * any of them to its index, 0 to 3, for an OnPanelClickListener. setSelected then highlights the
 * item at a given index, and the list order matches those indices.
 */
package com.at.windfury.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.at.windfury.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class TopPanel extends ConstraintLayout implements View.OnClickListener {

    /**
     * The field initializer runs before the constructor body calls addItems, so the list exists
     * when items are added.
     */
    public List<TopPanelItem> items = new ArrayList<>();
    public OnPanelClickListener panelClickListener;

    public TopPanel(Context context) {
        super(context);
        addItems(context);
    }

    public TopPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItems(context);
    }

    public TopPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addItems(context);
    }

    public final void addItems(Context context) {
        // The layout is inflated with this view as parent, so findViewById below searches the
        // fresh children.
        inflate(context, R.layout.view_top_panel, this);

        TopPanelItem item1 = findViewById(R.id.panel_item1);
        item1.setTitle(context.getString(R.string.tab_scan_title));
        items.add(item1);

        TopPanelItem item2 = findViewById(R.id.panel_item2);
        item2.setTitle(context.getString(R.string.tab_clean_title));
        items.add(item2);

        TopPanelItem item3 = findViewById(R.id.panel_item3);
        item3.setTitle(context.getString(R.string.tab_optimise_title));
        items.add(item3);

        TopPanelItem item4 = findViewById(R.id.panel_item4);
        item4.setTitle(context.getString(R.string.tab_app_title));
        items.add(item4);

        // Every item shares this view as its click handler, and onClick tells the items apart by
        // id.
        for (TopPanelItem item : items) item.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks made before a listener is set are dropped.
        if (panelClickListener == null) return;
        switch (view.getId()) {
            case R.id.panel_item1:
                panelClickListener.onItemSelected(0);
                break;
            case R.id.panel_item2:
                panelClickListener.onItemSelected(1);
                break;
            case R.id.panel_item3:
                panelClickListener.onItemSelected(2);
                break;
            case R.id.panel_item4:
                panelClickListener.onItemSelected(3);
                break;
        }
    }

    public void setPanelClickListener(OnPanelClickListener listener) {
        panelClickListener = listener;
    }

    public void setSelected(int position) {
        for (int i = 0; i < items.size(); i++) {
            // Exactly one item is marked when position is 0 to 3; any other value, such as -1,
            // clears every item.
            items.get(i).setSelected(position == i);
        }
    }

    public interface OnPanelClickListener {
        void onItemSelected(int position);
    }
}
