/*
 * Tracks which junk scans have finished through a per-value done flag. of maps a clean category to
 * its flag, allScansDone checks that every flag is set, and resetAll clears both flags before a
 * new scan.
 */
package f.d.b.a.o.e.scan;

import app.clean.model.CleanCategory;

/**
 * One value per scan of the junk screen; done is set when that scan has finished and the value is
 * posted on the event bus.
 */
public enum ScanEvent {
    SysCacheScanDoneEvent,
    ResidueScanDoneEvent,
    SDCardScanDoneEvent,
    ApkScanDoneEvent,
    BigFileScanDoneEvent,
    AdScanDoneEvent,
    AppMemoryScanDoneEvent;

    /**
     * Volatile, because scanner threads set it while other threads poll allScansDone.
     */
    public volatile boolean done;
    /** Set when the adapter posted this value while the group was still waiting. */
    public boolean posted;

    public boolean isDone() {
        return done;
    }

    public static ScanEvent of(CleanCategory category) {
        switch (category) {
            case RESIDUE:
                return ResidueScanDoneEvent;
            case TEMP:
                return SDCardScanDoneEvent;
            case APK:
                return ApkScanDoneEvent;
            // Big files and big folders share one completion flag, so one done mark covers both
            // categories.
            case BIG_FILE:
            case BIG_FOLDER:
                return BigFileScanDoneEvent;
            case AD:
                return AdScanDoneEvent;
            case MEMORY:
                return AppMemoryScanDoneEvent;
            default:
                return SysCacheScanDoneEvent;
        }
    }

    /**
     * True only once all seven values are done. A single pending scan makes it false.
     */
    public static boolean allScansDone() {
        for (ScanEvent event : values()) {
            if (!event.done) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also clears posted, so no value from an earlier scan is taken as already sent.
     */
    public static void resetAll() {
        for (ScanEvent event : values()) {
            event.done = false;
            event.posted = false;
        }
    }
}
