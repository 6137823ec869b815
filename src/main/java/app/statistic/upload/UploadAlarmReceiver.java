/*
 * Handles the statistics upload alarm broadcast. Broadcasts with any other action are ignored, and
 * nothing runs until the StatisticManager has its database. Each accepted broadcast uploads one
 * batch and then arms the next alarm, so the receiver keeps the cycle going itself.
 */
package app.statistic.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.statistic.StatisticManager;

/**
 * The statistics upload alarm ("com.fs.statistic.action.", armed by StatisticManager.scheduleUpload):
 * a periodic upload try with the alarm's batch size, then the alarm again in 8 hours.
 */
public class UploadAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_UPLOAD = "com.fs.statistic.action.";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_UPLOAD.equals(intent.getAction())) {
            return;
        }
        StatisticManager manager = StatisticManager.getInstance();
        if (manager.database == null) {
            // the statistics were not started in this process (MyApplication.onCreate starts them)
            return;
        }
        // The batch size comes from the "batch_size" extra, or 50 when the intent has none.
        manager.uploadAndRecord(context, intent.getIntExtra("batch_size", 50));
        // The next alarm always gets a batch of 50, whatever this one carried; 8 * 3600 * 1000L is
        // 28,800,000 ms.
        manager.scheduleUpload(context, 50, 8 * 3600 * 1000L);
    }
}
