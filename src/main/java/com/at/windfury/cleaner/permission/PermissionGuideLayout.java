/*
 * Stores the PermissionGuide it is given and builds one row per key, all sharing one listener.
 * refresh asks the guide about each row's key and replaces the row's progress view with a status
 * icon. setPermissions has to run before refresh, since refresh reads the guide stored there.
 */
package com.at.windfury.cleaner.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.at.windfury.cleaner.R;

import app.core.base.common.permission.PermissionGuide;

/**
 * Vertical list of PermissionItemLayout rows, one per permission key. A row's status icon shows
 * the grant state PermissionGuide reads; tapping it opens the matching settings screen.
 */
public class PermissionGuideLayout extends LinearLayout {

    public PermissionGuide permissionGuide;
    /**
     * A single listener shared by every row, which points back to this layout.
     */
    public PermissionGuideListener listener = new PermissionGuideListener(this);

    public PermissionGuideLayout(Context context) {
        this(context, null);
    }

    public PermissionGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so the rows always stack top to bottom.
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the rows with one per key, in order, then shows their state.
     */
    public void setPermissions(PermissionGuide guide, String... keys) {
        permissionGuide = guide;
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String key : keys) {
            // Inflating with attachToRoot false gives the row layout params from this parent
            // without attaching it, so addView adds it exactly once.
            PermissionItemLayout row = (PermissionItemLayout) inflater.inflate(R.layout.item_permission, this, false);
            addView(row);
            // The row gets its key and listener here, but its state is not shown until the refresh
            // at the end.
            row.setPermission(key, listener);
        }
        refresh();
    }

    /**
     * Reads every row's grant state again, e.g. on return from the settings screen.
     */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children of any other type are skipped, so only permission rows are changed.
            if (child instanceof PermissionItemLayout) {
                PermissionItemLayout row = (PermissionItemLayout) child;
                boolean granted = permissionGuide.isGranted(row.permissionKey);
                // The progress view is stopped and hidden before the icon is shown, so a row never
                // shows both at once.
                row.mProgressView.cancelAnimation();
                row.mProgressView.setVisibility(GONE);
                row.mStatusView.setVisibility(VISIBLE);
                // A granted permission shows the granted icon; any other state shows the go icon.
                row.mStatusView.setImageResource(granted ? R.drawable.ic_permission_granted : R.drawable.ic_permission_go);
            }
        }
    }

    /**
     * The rows' callback; the row binding reaches the guide through guideLayout.
     */
    public static class PermissionGuideListener implements PermissionItemLayout.PermissionActions {
        public PermissionGuideLayout guideLayout;

        public PermissionGuideListener(PermissionGuideLayout guideLayout) {
            this.guideLayout = guideLayout;
        }
    }
}
