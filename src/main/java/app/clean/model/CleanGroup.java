/*
 * Holds the rows of one category and derives a three-state selection from its parent rows.
 * setAllSelected pushes a choice down to every parent, and through each parent to its children.
 * refreshSelectState rolls parent states back up, optionally after each parent recomputes its
 * state from its children.
 */
package app.clean.model;

import android.content.Context;

import app.process.model.ProcessGroup;
import cleaner.core.widget.SelectionState;

import java.util.List;

/**
 * One category group of the clean list. items holds the parent items and, while a parent is
 * expanded, its children right after it.
 */
public class CleanGroup extends ProcessGroup<CleanItem> {
    public CleanCategory category;
    /** Same as category (the residue screen's name). */
    public CleanCategory type;
    public String title;
    public SelectionState selectState = SelectionState.NONE_SELECTED;
    /** True once the group's scan is done: the spinner hides. */
    public boolean expanded;
    public boolean active;

    public CleanGroup(Context context, List<CleanItem> items, CleanCategory category) {
        super(items);
        this.category = category;
        this.type = category;
        this.title = context.getString(category.title);
    }

    public boolean isAllSelected() {
        return selectState == SelectionState.ALL_SELECTED;
    }

    public void setAllSelected(boolean selected) {
        selectState = selected ? SelectionState.ALL_SELECTED : SelectionState.NONE_SELECTED;
        // Child rows in items are skipped here; each parent's setChecked updates its own children.
        for (CleanItem item : items) {
            if (item.isItem()) {
                ((CleanParentItem) item).setChecked(selected);
            }
        }
    }

    /**
     * Recomputes the group state from its parent items; with fromChildren each parent is first
     * recomputed from its children.
     */
    public void refreshSelectState(boolean fromChildren) {
        int all = 0;
        int none = 0;
        int count = 0;
        for (CleanItem item : items) {
            if (!item.isItem()) {
                continue;
            }
            // The cast relies on every PARENT row being a CleanParentItem.
            CleanParentItem parent = (CleanParentItem) item;
            if (fromChildren) {
                parent.refreshSelectState();
            }
            count++;
            if (parent.isAllSelected()) {
                all++;
            } else if (parent.isNoneSelected()) {
                none++;
            }
        }
        // An empty group reads as none selected. With three parents, one all-selected and two
        // none-selected, the result is MULT_SELECTED. A partly selected parent counts as neither,
        // so on its own it also gives MULT_SELECTED.
        if (count == 0 || none == count) {
            selectState = SelectionState.NONE_SELECTED;
        } else if (all == count) {
            selectState = SelectionState.ALL_SELECTED;
        } else {
            selectState = SelectionState.MULT_SELECTED;
        }
    }
}
