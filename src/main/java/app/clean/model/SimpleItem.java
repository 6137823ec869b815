/*
 * Child row with a children list of its own, separate from any parent's child list.
 */
package app.clean.model;

import java.util.ArrayList;

/** A plain child entry that can hold children of its own; it has no detail dialog. */
public class SimpleItem extends CleanChildItem {
    public ArrayList<CleanChildItem> children = new ArrayList<>();

    public SimpleItem() {
        super();
    }
}
