/*
 * Gathers shared battery bookkeeping: the battery monitor and settings store singletons, static
 * charge and discharge mark counts with their start times, and per-instance time estimates.
 */
package app.battery3;

import com.at.windfury.cleaner.MyApplication;

import app.battery2.BatteryMonitor;
import app.settings.AppSettingsStore;
import app.runtime.LauncherModel;

public class BatteryState {

    /**
     * Built when the class loads, so both singletons must already be usable by then.
     */
    public static BatteryState instance = new BatteryState();
    public final AppSettingsStore prefs;
    public final BatteryMonitor batteryStatus;

    public BatteryState() {
        batteryStatus = BatteryMonitor.instance;
        prefs = LauncherModel.getInstance().appSettingsStore;
        MyApplication application = MyApplication.instance;

        // The counts are static, so constructing any new BatteryState resets them for every user.
        chargeMarkCount = 0;
        dischargeMarkCount = 0;
    }

    public static int chargeMarkCount;
    public static int dischargeMarkCount;
    public static long chargeStartMillis;
    public static long dischargeStartMillis;
    public long chargeEstimateMillis;
    public long dischargeEstimateMillis;

}
