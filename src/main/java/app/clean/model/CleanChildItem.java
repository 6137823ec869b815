/*
 * Leaf row of the clean list, checked by default. It takes its key from its parent, so a parent
 * and its children group together.
 */
package app.clean.model;

/**
 * Child entry of a parent item (one path of an app's cache, a system cache entry...). Its label is
 * the path that is deleted when it is checked.
 */
public class CleanChildItem extends CleanItem {
    public CleanParentItem parent;
    /**
     * Defaults to FILE; SysCacheItem switches it to SYS.
     */
    public ItemOrigin origin = ItemOrigin.FILE;
    public String name;
    public String path;
    public long size;
    public boolean checked = true;

    public CleanChildItem() {
        super(ItemType.SUB_ITEM);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String getKey() {
        // parent is set by CleanParentItem.addChild; until then the path serves as the key.
        return parent != null ? parent.getKey() : path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPath() {
        return path;
    }

    /** The path to delete. */
    public String getLabel() {
        return path;
    }

    /**
     * Counts as one leaf: 1 checked out of 1 when checked, 0 out of 1 otherwise.
     */
    public int getCheckedCount() {
        return checked ? 1 : 0;
    }

    public int getCount() {
        return 1;
    }
}
