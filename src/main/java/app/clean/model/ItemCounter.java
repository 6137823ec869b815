/*
 * Implemented by CacheInfo, ScanItem and TextRecord, each returning its stored counts.
 */
package app.clean.model;

/** Folder and file counts of an item, shown in its detail dialog. */
public interface ItemCounter {
    int getDirCount();

    int getFileCount();
}
