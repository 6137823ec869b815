/*
 * Handles a tap on a parent row. An entry without children opens confirmDelete's details dialog.
 * Otherwise its children are spliced into, or removed from, the sibling list right after it, the
 * expanded flag flips, and the adapter redraws.
 */
package app.cache.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.clean.model.CleanParentItem;
import app.evsavan.storage.size.FormattedSize;

public class GroupToggleListener implements View.OnClickListener {
    public final CleanListAdapter adapter;
    public final CleanParentItem child;
    public final FormattedSize sizeInfo;
    /**
     * The adapter passes the group's own items list, so edits here change the rows it shows.
     */
    public final List siblings;

    public GroupToggleListener(CleanListAdapter adapter, CleanParentItem fileItem, FormattedSize sizeInfo, List childs) {
        this.adapter = adapter;
        this.child = fileItem;
        this.sizeInfo = sizeInfo;
        this.siblings = childs;
    }

    @Override
    public void onClick(View v) {
        if (child.children.isEmpty()) {
            CleanListAdapter.confirmDelete(adapter, child, sizeInfo);
        } else {
            CleanParentItem item = child;
            ArrayList list = item.children;
            int idx = siblings.indexOf(item);
            if (child.expanded) {
                siblings.removeAll(list);
            } else {
                for (int i = 0; i < list.size(); ++i) {
                    // Inserting at idx + 1 + i keeps the children in order right after the parent:
                    // a parent at index 2 with children A and B puts A at 3 and B at 4.
                    siblings.add(idx + 1 + i, list.get(i));
                }
            }

            child.expanded = !child.expanded;
            adapter.notifyDataSetChanged();
        }
    }
}
