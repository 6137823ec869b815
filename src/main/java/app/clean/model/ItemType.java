/*
 * CleanItem.isItem is true only for PARENT; CleanChildItem always passes SUB_ITEM.
 */
package app.clean.model;

/** Row kind in a clean group's item list: a parent item, or a child spliced in under it. */
public enum ItemType {
    PARENT,
    SUB_ITEM
}
