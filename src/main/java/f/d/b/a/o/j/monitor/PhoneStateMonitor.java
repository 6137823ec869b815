/*
 * Listens on the application event bus for MainThreadEvent, which is delivered on the main thread,
 * and reads the battery monitor's charging flag. Construction needs MyApplication.instance to be
 * set already, and it registers the new object with the bus.
 */
package f.d.b.a.o.j.monitor;

import android.content.Context;
import android.telephony.TelephonyManager;

import app.battery2.BatteryMonitor;

import com.at.windfury.cleaner.MyApplication;

import f.d.b.a.o.j.events.MainThreadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneStateMonitor {

    public static PhoneStateMonitor instance;

    public Context context = null;



    public PhoneStateMonitor() {
        context = MyApplication.instance;

        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        // EventBus registration needs at least one @Subscribe method, which onEventMainThread
        // supplies.
        MyApplication.eventBus.register(this);
    }



    // This all is in main thread
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainThreadEvent event){

        // BatteryMonitor.instance must be set before any event arrives.
        if(!BatteryMonitor.instance.charging){
            long currentTimeMillis = System.currentTimeMillis();
        }

    }
}
