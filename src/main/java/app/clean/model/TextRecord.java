/*
 * Child row carrying one cache-path rule's columns, plus its display title, advice text, counts
 * and a default-selection flag.
 */
package app.clean.model;

/**
 * One cache path of an app, with the advice shown for it. level picks the advice text (0, 1, 2, or
 * 10 and above); cacheItem marks paths selected for cleaning by default.
 */
public class TextRecord extends CleanChildItem implements ItemCounter {
    public String title;
    public String description;
    public int level;
    public int dirCount;
    public int fileCount;
    /**
     * Defaults to true, so records built without setting it count as selected by default.
     */
    public boolean cacheItem = true;

    // Columns of the cache-path rule table
    public String content;
    public String text;
    public int textId;
    public int warn;
    public int daysBefore;
    /** Rule type column; hides the row kind, which stays SUB_ITEM. */
    public int type;
    public int version;
    public String packageName;

    public TextRecord() {
        super();
    }

    @Override
    public String getName() {
        // Uses title rather than the inherited name field, so name can stay unset.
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
