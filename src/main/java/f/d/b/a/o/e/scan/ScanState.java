/*
 * Lists the scan and delete stages in order, each with a mutable timestamp.
 */
package f.d.b.a.o.e.scan;

/**
 * Stage of the junk scan and clean. Posted on the event bus (Home and the notification listen for
 * DELETE_FINISH); timestamp is when the stage was last entered.
 */
public enum ScanState {
    SCAN_ING,
    SCAN_SUSPEND,
    SCAN_FINISH,
    DELETE_ING,
    DELETE_SUSPEND,
    DELETE_FINISH;

    /**
     * Shared by every user of the enum, so setting it on a value overwrites the time from the
     * previous run.
     */
    public long timestamp;
}
