/*
 * Holds per-area progress state that lives as long as the process.
 */
package f.d.b.a.o.e.scan;

/**
 * Scan progress of one storage area; progressText names what is being scanned.
 */
public enum StorageCategory {
    SysCache,
    SDCard;

    public long lastPostTime;
    public String progressText;
}
