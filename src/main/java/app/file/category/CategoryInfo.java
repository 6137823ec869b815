/*
 * Holds the item count and total size of one file category.
 */
package app.file.category;

public class CategoryInfo {
    public long count;
    public long size;
}
