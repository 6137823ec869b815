/*
 * Holds one running found-size counter per junk category as mutable enum state, shared by the
 * scanners and their readers. init zeroes all of it, and getTotal sums the sizes.
 */
package f.d.b.a.o.e.scan;

import app.clean.model.CleanCategory;

/**
 * Size found by the scan in each category (sticky event).
 */
public enum FileSizeStat {
    CacheSize,
    ResidueFileSize,
    TempFileSize,
    APKFileSize,
    BigFolderSize,
    BigFileSize,
    AdSize,
    MemoryFileSize;

    /**
     * Volatile, so a size written by a scanning thread is seen by readers on other threads.
     */
    public volatile long size;
    public long total;
    public long lastPostTime;

    public long getTotalSize() {
        return size;
    }

    /**
     * Any category not listed, including the cache one, maps to CacheSize.
     */
    public static FileSizeStat of(CleanCategory category) {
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
        for (FileSizeStat stat : values()) {
            stat.size = 0L;
            stat.total = 0L;
            stat.lastPostTime = 0L;
        }
    }

    /** Sum over every category. */
    public static long getTotal() {
        // Sums size only; total and lastPostTime play no part in it.
        long sum = 0L;
        for (FileSizeStat stat : values()) {
            sum += stat.size;
        }
        return sum;
    }
}
