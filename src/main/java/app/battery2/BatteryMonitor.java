/*
 * Turns the system battery broadcast into events on the app's event bus. The constructor registers
 * the receiver on the application context. Each broadcast then updates the public fields, posts an
 * event only for a field whose value changed, and ends with an unconditional refresh event. The
 * first broadcast only records status and level, so it posts no change event for those two.
 */
package app.battery2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.at.windfury.cleaner.MyApplication;

import util.log.Logger;
import app.model.flag.ActiveFlag;
import app.model.flag.AnimationMarker;
import app.model.flag.EmptyHolder;
import app.model.flag.OffsetHolder;
import app.model.flag.LayoutMarker;
import util.StringUtils;

public class BatteryMonitor
{
    public static BatteryMonitor instance;

    public Context context;

    public boolean charging = false;
    public float level;
    public int lastStatus = 0;
    public int lastPlugged = 0;
    public boolean connected = false;

    public final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if(Intent.ACTION_BATTERY_CHANGED.equals(action))
            {
                // Missing extras fall back to these defaults: level 0, scale 100, unknown status,
                // plug source 1.
                int levArg = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int levScArg = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int statusArg = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                int plugArg = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 1);

                charging = statusArg == BatteryManager.BATTERY_STATUS_CHARGING;

                // Connected to power when charging or already full
                boolean mode = (BatteryManager.BATTERY_STATUS_CHARGING == statusArg ||
                        BatteryManager.BATTERY_STATUS_FULL == statusArg);

                // ActiveFlag is posted only when connected flips, so repeated broadcasts in the
                // same state stay silent.
                if (connected != mode)
                {
                    connected = mode;
                    ActiveFlag af = new ActiveFlag(connected);
                    MyApplication.eventBus.post(af);
                }

                // Converts the raw reading to a percentage, e.g. level 45 on scale 50 gives 90.0.
                float newLevel = (levArg * 100f) / levScArg;

                // A lastStatus of 0 means no status seen yet, so the first one is recorded here
                // and the check below posts no LayoutMarker.
                if(0 == lastStatus)
                {
                    lastStatus = statusArg;
                }
                if(statusArg != lastStatus)
                {
                    lastStatus = statusArg;

                    LayoutMarker lm = new LayoutMarker();
                    MyApplication.eventBus.post(lm);
                }

                // The first reading is adopted the same way, so no OffsetHolder event fires for
                // it.
                if(0 == level )
                {
                    level = newLevel;
                }
                if(newLevel != level)
                {
                    float oldLevel = level;
                    level = newLevel;

                    // One shared OffsetHolder carries the old level in offsetX and the new one in
                    // offsetY, e.g. 89 to 90 posts offsetX 89, offsetY 90.
                    if(null==OffsetHolder.instance)
                    {
                        OffsetHolder.instance = new OffsetHolder();
                    }
                    OffsetHolder.instance.offsetX = oldLevel;
                    OffsetHolder.instance.offsetY = newLevel;
                    MyApplication.eventBus.post(OffsetHolder.instance);
                }

                if(lastPlugged != plugArg)
                {
                    lastPlugged = plugArg;

                    AnimationMarker am = new AnimationMarker();
                    MyApplication.eventBus.post(am);
                }

                Logger.log("a", new Object[]{StringUtils.newBuilder("Battery: ").append(level)
                        .append("%, charging: ").append(charging).toString()});
                // Each battery broadcast is the estimate's refresh tick (battery3 throttles it to 30 s).
                MyApplication.eventBus.post(EmptyHolder.EMPTY);
            }
        }
    };

    public BatteryMonitor(Context c)
    {
        // Uses the application context so the registration is not tied to the caller's lifetime.
        this.context = c.getApplicationContext();

        IntentFilter  intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // On API 33 and later, registers as not exported so only the system and this app can
        // deliver to it.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
    }
}
