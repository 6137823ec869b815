/*
 * Attaches a listener with empty callbacks to the shared monitor and keeps references to the
 * launcher's settings store and its clean database holder. None of the monitor's data is acted on
 * here.
 */
package app.cpu.thief;

import android.content.Context;

import app.thermal.ProcessUsage;
import app.launch.store.CleanDbHolder;
import app.runtime.LauncherModel;
import app.settings.AppSettingsStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuThiefRegistrar {
    public static CpuThiefRegistrar instance;

    public Map<String, Integer> thiefCounts = new HashMap<>();

    public Context context;
    public AppSettingsStore prefs;

    public CpuThiefMonitor monitor;

    public CleanDbHolder cpuStats;

    public CpuThiefRegistrar(Context context) {
        this.context = context;
        this.prefs = LauncherModel.getInstance().appSettingsStore;
        // getInstance creates the monitor, and subscribes it to screen events, if none exists yet.
        this.monitor = CpuThiefMonitor.getInstance(context);
        this.cpuStats = LauncherModel.getInstance().dataHelper.cleanDbHolder;
        CpuThiefMonitor.Listener listener = new CpuThiefMonitor.Listener() {
            public void onStart() {
            }

            public void onDataChanged(List<ProcessUsage> processes) {
            }

            public void onFinish() {
            }
        };
        // Each registrar built adds one more no-op entry to the monitor's listener list.
        if (!this.monitor.listeners.contains(listener)) {
            this.monitor.listeners.add(listener);
        }
    }
}
