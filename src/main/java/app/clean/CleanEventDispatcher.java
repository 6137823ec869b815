/*
 * Relays scan progress and size totals to event buses through one lazily created instance, and
 * decides when scanning as a whole is finished. Counters and texts live on the enum constants
 * passed in. Every call stores its value, but a post happens only when more than 50 ms have passed
 * since that constant's last post. Progress and scan events go to MyApplication.eventBus; size
 * stats go as sticky events to the default EventBus.
 */
package app.clean;

import com.at.windfury.cleaner.MyApplication;

import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanState;
import f.d.b.a.o.e.scan.StorageCategory;

import org.greenrobot.eventbus.EventBus;

public class CleanEventDispatcher {
    public static CleanEventDispatcher instance;
    /**
     * Starts as DELETE_FINISH and becomes the shared SCAN_FINISH constant once all scans are done.
     */
    public ScanState scanStage = ScanState.DELETE_FINISH;

    public static CleanEventDispatcher getInstance() {
        if (instance == null) {
            instance = new CleanEventDispatcher();
        }
        return instance;
    }

    // Posts at most once every 50 ms per event.
    public void postProgress(StorageCategory storage, String progressText) {
        long now = System.currentTimeMillis();
        boolean shouldPost;
        // The comparison is strict: with the last post at 1000 ms, a call at 1050 only stores its
        // text and a call at 1051 posts. A stored text waits for a later call to be posted.
        if (now - storage.lastPostTime > 50L) {
            storage.lastPostTime = now;
            shouldPost = true;
        } else {
            shouldPost = false;
        }
        storage.progressText = progressText;
        if (shouldPost)
            MyApplication.eventBus.post(storage);
    }

    public final void markScanDone(ScanEvent event) {
        event.done = true;
        MyApplication.eventBus.post(event);
        // Once every scan event is done, each stat's total is reset to zero and SCAN_FINISH is
        // posted with a fresh timestamp. Otherwise checkScanDone may call back here for the memory
        // event.
        if (ScanEvent.allScansDone()) {
            for (MemorySizeStat stat : MemorySizeStat.values()) {
                stat.total = 0;
            }
            for (FileSizeStat stats : FileSizeStat.values()) {
                stats.total = 0;
            }
            scanStage = ScanState.SCAN_FINISH;
            scanStage.timestamp = System.currentTimeMillis();
            MyApplication.eventBus.post(scanStage);
        } else {
            checkScanDone();
        }
    }

    public void addFileSize(FileSizeStat stat, long size) {
        stat.size += size;
        long now = System.currentTimeMillis();
        boolean shouldPost;
        if (now - stat.lastPostTime > 50L) {
            stat.lastPostTime = now;
            shouldPost = true;
        } else {
            shouldPost = false;
        }
        if (shouldPost)
            EventBus.getDefault().postSticky(stat);
    }

    public void add(FileSizeStat stat, long size) {
        addFileSize(stat, size);
    }

    public void add(MemorySizeStat stat, long size) {
        addMemorySize(stat, size);
    }

    public void addMemorySize(MemorySizeStat stat, long size) {
        stat.size += size;
        long now = System.currentTimeMillis();
        boolean shouldPost;
        if (now - stat.lastPostTime > 50L) {
            stat.lastPostTime = now;
            shouldPost = true;
        } else {
            shouldPost = false;
        }
        if (shouldPost)
            EventBus.getDefault().postSticky(stat);
    }

    /**
     * Marks the memory scan done whenever every other event is done, whatever its own flag says.
     */
    public void checkScanDone() {
        boolean setScanMemoryFalse = true;
        for (ScanEvent event : ScanEvent.values()) {
            if (event != ScanEvent.AppMemoryScanDoneEvent) {
                setScanMemoryFalse &= event.done;
            }
        }
        if (setScanMemoryFalse) {
            markScanDone(ScanEvent.AppMemoryScanDoneEvent);
        }
    }

}
