/*
 * Base of the clean-list rows. The row kind decides whether a row is a parent or a child, and
 * subclasses supply the key, size, name and path.
 */
package app.clean.model;

import app.evsavan.util.EvsaVanUtil;

/**
 * One row of a clean group: a parent item (isItem()) or a child entry spliced in under its parent.
 */
public abstract class CleanItem {
    public ItemType type;

    public CleanItem(ItemType type) {
        this.type = type;
    }

    /** True for parent items, which are CleanParentItem. */
    public boolean isItem() {
        // Callers cast to CleanParentItem when this is true, so every PARENT row must be that
        // class.
        return type == ItemType.PARENT;
    }

    public boolean hasChildren() {
        return false;
    }

    /** Key shared by a parent and its children. */
    public abstract String getKey();

    public abstract long getSize();

    public abstract String getName();

    public abstract String getPath();

    /** The size as display text, e.g. "1.5MB". */
    public String getTotalSize() {
        return EvsaVanUtil.formatFileSize(getSize()).toString();
    }
}
