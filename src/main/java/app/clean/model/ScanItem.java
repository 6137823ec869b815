/*
 * Ad-category parent item, named by title and exposing its stored folder and file counts.
 */
package app.clean.model;

/** An ad-cache folder found on storage. */
public class ScanItem extends CleanParentItem implements ItemCounter {
    public String title;
    public int dirCount;
    public int fileCount;

    public ScanItem() {
        super(CleanCategory.AD);
    }

    /**
     * Uses the path alone, without the category prefix CleanParentItem.getKey adds.
     */
    @Override
    public String getKey() {
        return path;
    }

    @Override
    public String getName() {
        return title;
    }

    @Override
    public int getDirCount() {
        return dirCount;
    }

    @Override
    public int getFileCount() {
        return fileCount;
    }
}
