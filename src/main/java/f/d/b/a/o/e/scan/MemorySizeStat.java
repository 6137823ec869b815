/*
 * Holds one selected-size counter per junk category, built like FileSizeStat. Its getTotal
 * differs: it sums the total fields rather than the sizes.
 */
package f.d.b.a.o.e.scan;

import app.clean.model.CleanCategory;

/**
 * Size selected for cleaning in each category (sticky event).
 */
public enum MemorySizeStat {
    CacheSize,
    ResidueFileSize,
    TempFileSize,
    APKFileSize,
    BigFolderSize,
    BigFileSize,
    AdSize,
    MemoryFileSize;

    /**
     * Volatile, so a selection change made on one thread is visible to the threads reading it.
     */
    public volatile long size;
    public long total;
    public long lastPostTime;

    public long getTotalSize() {
        return size;
    }

    /**
     * Any category not listed falls back to CacheSize, the same way as in FileSizeStat.of.
     */
    public static MemorySizeStat of(CleanCategory category) {
        switch (category) {
            case RESIDUE:
                return ResidueFileSize;
            case TEMP:
                return TempFileSize;
            case APK:
                return APKFileSize;
            case BIG_FOLDER:
                return BigFolderSize;
            case BIG_FILE:
                return BigFileSize;
            case AD:
                return AdSize;
            case MEMORY:
                return MemoryFileSize;
            default:
                return CacheSize;
        }
    }

    /** Zeroes every category. */
    public static void init() {
        for (MemorySizeStat stat : values()) {
            stat.size = 0L;
            stat.total = 0L;
            stat.lastPostTime = 0L;
        }
    }

    /**
     * Sum of the totals, which CleanEventDispatcher zeroes once every scan is done. The selected
     * sizes are not in it: they are part of what FileSizeStat found.
     */
    public static long getTotal() {
        long sum = 0L;
        for (MemorySizeStat stat : values()) {
            // For example, the totals 100 and 50 give 150, whatever the size fields hold.
            sum += stat.total;
        }
        return sum;
    }
}
