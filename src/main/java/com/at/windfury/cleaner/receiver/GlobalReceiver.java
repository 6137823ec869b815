/*
 * Handles the app's alarm broadcasts off the main thread. onReceive hands the intent to
 * handleAlarm on a background executor, which acts only on the ALARM_TASK action and branches on
 * the requestId extra. The day-two request records retention. Request 999 sends a launch event,
 * calls AppConfig.getInstance() and schedules itself again, so it keeps recurring as long as each
 * alarm is delivered.
 */
package com.at.windfury.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.at.windfury.cleaner.MyApplication;

import analytics.launch.LaunchEvent;
import app.core.base.common.config.AppConfig;
import app.setup.AlarmScheduler;
import app.setup.AppBootstrap;
import lib.concurrent.executor.TaskExecutors;

public class GlobalReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The work runs on a background executor, so onReceive returns before handleAlarm runs;
        // goAsync keeps the broadcast (and the process) alive until it has run.
        final PendingResult pendingResult = goAsync();
        TaskExecutors.background.execute(new Runnable() {
            public void run() {
                handleAlarm(GlobalReceiver.this, context, intent);
                pendingResult.finish();
            }
        });
    }

    public static void handleAlarm(GlobalReceiver receiver, Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.at.windfury.cleaner.action.ALARM_TASK".equals(action)) {
            // A missing extra yields -1, which matches no case and is ignored.
            int requestId = intent.getIntExtra("requestId", -1);
            AlarmScheduler scheduler = AlarmScheduler.getInstance();
            switch (requestId) {
                case AppBootstrap.REQUEST_DAY_TWO:
                    AppBootstrap.trackDayTwoRetention();
                    break;
                case 999:
                    new LaunchEvent().send(MyApplication.instance);
                    AppConfig.getInstance();
                    // repeat every 8 hours
                    scheduler.scheduleAlarm(0, 999, 28800000L);
                    break;
                default:
                    break;
            }
        }
    }
}
