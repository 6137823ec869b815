/*
 * Every alarm is a broadcast PendingIntent to GlobalReceiver whose request code is the request id,
 * so scheduling, checking and cancelling an id all address the same PendingIntent. scheduleAlarm
 * updates that intent in place and sets a trigger time on the clock that matches the alarm type.
 * isScheduled and cancelAlarm look it up with FLAG_NO_CREATE, so they never create one.
 */
package app.setup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.receiver.GlobalReceiver;

/**
 * Arms GlobalReceiver's alarms: action ALARM_TASK with the request id as extra "requestId" (999 the
 * 8-hourly launch event, 4 the day-two retention). One alarm per request id; arming again replaces it.
 */
public class AlarmScheduler {

    public static final String ACTION_ALARM_TASK = "com.at.windfury.cleaner.action.ALARM_TASK";

    public static AlarmScheduler instance;

    public final Context context;

    public AlarmScheduler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AlarmScheduler getInstance() {
        // one per application (a new application object, as under tests, gets a new scheduler)
        if (instance == null || instance.context != MyApplication.context.getApplicationContext()) {
            instance = new AlarmScheduler(MyApplication.context);
        }
        return instance;
    }

    /** @param type AlarmManager alarm type (0 = RTC_WAKEUP) */
    public void scheduleAlarm(int type, int requestId, long delayMs) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed-realtime types count from boot and the others from wall-clock time; e.g.
        // RTC_WAKEUP with a delay of 3 600 000 fires one hour after now.
        long trigger = type == AlarmManager.ELAPSED_REALTIME_WAKEUP || type == AlarmManager.ELAPSED_REALTIME
                ? android.os.SystemClock.elapsedRealtime() + delayMs : System.currentTimeMillis() + delayMs;
        alarmManager.set(type, trigger, pendingIntent(requestId, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public boolean isScheduled(int requestId) {
        // FLAG_NO_CREATE returns null instead of creating an intent, so this only reports a
        // PendingIntent that already exists for the id.
        return pendingIntent(requestId, PendingIntent.FLAG_NO_CREATE) != null;
    }

    public void cancelAlarm(int requestId) {
        PendingIntent operation = pendingIntent(requestId, PendingIntent.FLAG_NO_CREATE);
        if (operation != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
            // Cancelling the PendingIntent itself as well makes later isScheduled calls for this
            // id return false.
            operation.cancel();
        }
    }

    public PendingIntent pendingIntent(int requestId, int flags) {
        // Extras do not tell PendingIntents apart, so the request code passed below is what keeps
        // ids separate.
        Intent intent = new Intent(ACTION_ALARM_TASK).setClass(context, GlobalReceiver.class).putExtra("requestId", requestId);
        return PendingIntent.getBroadcast(context, requestId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
