/*
 * Lazily builds one synchronized shared instance that makes sure the AppPathRecorder,
 * CleanEventDispatcher and TaskQueue singletons exist. It exposes the queue and its worker session
 * and estimates scan progress.
 */
package app.clean;

import android.content.Context;

import app.task.queue.CleanSession;
import app.task.queue.TaskQueue;
import f.d.b.a.o.e.scan.ScanEvent;

public class CleanManager {
    public static CleanManager instance;
    public static synchronized CleanManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanManager(context);
        }
        return instance;
    }
    public TaskQueue cleaner;
    public CleanSession cleanState;
    public CleanManager(Context context) {
        Context appContext = context.getApplicationContext();
        if (AppPathRecorder.instance == null) {
            AppPathRecorder.instance = new AppPathRecorder(appContext);
        }
        CleanEventDispatcher.getInstance();
        if (TaskQueue.instance == null) {
            TaskQueue.instance = new TaskQueue(appContext);
        }
        this.cleaner = TaskQueue.instance;
        this.cleanState = cleaner.worker;
    }

    /**
     * While scanning, progress is elapsed time over the stored expected duration (30000 ms by
     * default), capped at 0.9: 12000 ms gives 0.4 and 40000 ms gives 0.9. Once all scans are done
     * it is 1.0, otherwise 0.
     */
    public float getProgress() {
        if (cleanState.scanning) {
            long baseTime = cleanState.prefs.getLong(
                    "key_clean_scan_time", 30000L
            );
            long used = System.currentTimeMillis() - cleanState.startTime;
            float usedPercentage = used * 1.f / baseTime;
            usedPercentage = Math.min(0.9f, usedPercentage);
            return usedPercentage;
        }
        if (ScanEvent.allScansDone())
            return 1.0f;
        return 0f;
    }
}
