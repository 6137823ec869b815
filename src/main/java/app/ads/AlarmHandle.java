/*
 * Wraps AlarmManager for one broadcast action so that many alarms can share a single receiver. The
 * first schedule call registers that receiver. Each schedule call then stores its callback under
 * the request code and sets an RTC_WAKEUP alarm whose PendingIntent carries the same code as an
 * extra. When the broadcast arrives, the receiver looks the code up and calls onAlarm. cancel
 * removes the callback and cancels the matching alarm. The callbacks map is guarded by the
 * instance lock, which the receiver also takes.
 */
package app.ads;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import app.sdk.attribution.data.InitCallback;

/**
 * One alarm action of the buy-channel code (&lt;package&gt;.commerce.action.alarm.&lt;name&gt;): each request code is
 * an AlarmManager alarm whose broadcast, caught by a receiver registered at run time, goes to the
 * callback it was scheduled with.
 */
public class AlarmHandle {

    /**
     * The application context is kept so that the registered receiver is tied to the application,
     * not to a caller's Activity.
     */
    public final Context context;
    public final String action;
    /**
     * Keyed by request code, so scheduling an existing code replaces its callback.
     */
    public final SparseArray<InitCallback> callbacks = new SparseArray<>();
    /**
     * Null until the first schedule call; register sets it once and later calls reuse it.
     */
    public BroadcastReceiver receiver;

    public AlarmHandle(Context context, String action) {
        this.context = context.getApplicationContext();
        this.action = action;
    }

    public synchronized void schedule(int requestCode, long firstMs, long intervalMs, boolean repeat, InitCallback callback) {
        // The receiver is registered before the alarm is set, so it already exists when the alarm
        // fires; register has no lock of its own and relies on the one held here.
        register();
        callbacks.put(requestCode, callback);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntents count as equal when action, package and request code match, so with
        // FLAG_UPDATE_CURRENT a second schedule for the same code replaces the earlier alarm.
        PendingIntent operation = pendingIntent(requestCode);
        // firstMs is a delay added to wall-clock time; for example, firstMs 60000 fires about one
        // minute from now, and a repeating alarm then repeats every intervalMs.
        long first = System.currentTimeMillis() + firstMs;
        if (repeat) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, first, intervalMs, operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, first, operation);
        }
    }

    public synchronized void cancel(int requestCode) {
        // The callback is removed first, so a broadcast that is already in flight finds nothing
        // and is ignored.
        callbacks.remove(requestCode);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancel matches on action, package and request code; the extras play no part.
        alarmManager.cancel(pendingIntent(requestCode));
    }

    public PendingIntent pendingIntent(int requestCode) {
        // setPackage limits delivery to this app, and the extra is the only thing that tells the
        // receiver which alarm fired.
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra("request_code", requestCode);
        // FLAG_IMMUTABLE satisfies the rule that newer Android versions require an explicit
        // mutability flag on PendingIntents.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void register() {
        // This null check and the assignment below have no lock of their own; schedule calls this
        // method while holding the instance lock.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A missing extra gives -1, which finds a callback only if something was scheduled
                // with -1.
                int requestCode = intent.getIntExtra("request_code", -1);
                InitCallback callback;
                // The lookup runs under the lock, but the callback runs after the lock is
                // released, so a slow onAlarm does not block schedule or cancel.
                synchronized (AlarmHandle.this) {
                    callback = callbacks.get(requestCode);
                }
                if (callback != null) {
                    callback.onAlarm(requestCode);
                }
            }
        };
        IntentFilter filter = new IntentFilter(action);
        // RECEIVER_NOT_EXPORTED stops other apps from sending this action; the three-argument
        // overload with that flag exists only from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
