/*
 * Parent row holding a category, a child list and a three-state selection. setChecked pushes the
 * state down to the children, and refreshSelectState pulls it back from them. getSelectedSize
 * reads the same two sources: the item's own state when it has no children, the children
 * otherwise. New items start fully selected.
 */
package app.clean.model;

import cleaner.core.widget.SelectionState;

import java.util.ArrayList;
import java.util.List;

/**
 * Parent row of a clean group. An item without children is selected as a whole; an item with
 * children is selected through them (three states).
 */
public class CleanParentItem extends CleanItem {
    public CleanCategory category;
    public ArrayList<CleanChildItem> children = new ArrayList<>();
    public SelectionState selectState = SelectionState.ALL_SELECTED;
    public boolean expanded;
    public String name;
    public String path;
    public long size;

    public CleanParentItem(CleanCategory category) {
        super(ItemType.PARENT);
        this.category = category;
    }

    @Override
    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /**
     * Sets the back-reference first, so the child's getKey returns this item's key.
     */
    public void addChild(CleanChildItem child) {
        child.parent = this;
        children.add(child);
    }

    @Override
    public String getKey() {
        // APK with path /sdcard/a.apk gives APK:/sdcard/a.apk; a null path gives APK:null.
        return category.name() + ":" + getPath();
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    /** Every path this item deletes when it has no children. */
    public List<String> getPaths() {
        // Builds a new list on each call, empty when path is null.
        ArrayList<String> paths = new ArrayList<>();
        if (path != null) {
            paths.add(path);
        }
        return paths;
    }

    public boolean isAllSelected() {
        return selectState == SelectionState.ALL_SELECTED;
    }

    public boolean isNoneSelected() {
        return selectState == SelectionState.NONE_SELECTED;
    }

    public boolean isChecked() {
        return isAllSelected();
    }

    public boolean isUnchecked() {
        return isNoneSelected();
    }

    /** Checks or unchecks the item and all its children. */
    public void setChecked(boolean checked) {
        selectState = checked ? SelectionState.ALL_SELECTED : SelectionState.NONE_SELECTED;
        for (CleanChildItem child : children) {
            child.setChecked(checked);
        }
    }

    /** Recomputes the state from the children; a childless item keeps its own state. */
    public void refreshSelectState() {
        if (children.isEmpty()) {
            return;
        }
        int checked = 0;
        for (CleanChildItem child : children) {
            if (child.isChecked()) {
                checked++;
            }
        }
        // Out of 3 children: 2 checked gives MULT_SELECTED, 0 gives NONE_SELECTED and 3 gives
        // ALL_SELECTED.
        selectState = checked == 0 ? SelectionState.NONE_SELECTED
                : checked == children.size() ? SelectionState.ALL_SELECTED : SelectionState.MULT_SELECTED;
    }

    /** Size of what is selected in this item. */
    public long getSelectedSize() {
        // A childless item counts all or nothing. With children, only checked child sizes count
        // and the item's own size is ignored: children of 100 and 200 bytes with only the first
        // checked give 100.
        if (children.isEmpty()) {
            return isAllSelected() ? getSize() : 0L;
        }
        long selected = 0L;
        for (CleanChildItem child : children) {
            if (child.isChecked()) {
                selected += child.getSize();
            }
        }
        return selected;
    }
}
