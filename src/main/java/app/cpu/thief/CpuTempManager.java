/*
 * Produces a ThermalSnapshot of the CPU temperature and the ranked CPU-heavy apps, and caches it
 * until load runs again. getSnapshot loads on first use and refresh forces a reload; both go
 * through the synchronized load. load either reuses the stored cooled reading or reads the sysfs
 * zones, the battery broadcast and the cpu_thief table. The hot-app list is saved as JSON in
 * AppSettingsStore so check can restore it without a query, and every load copies the temperature
 * into tempState.
 */
package app.cpu.thief;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.BatteryManager;
import android.text.TextUtils;

import app.database.BoostDataProvider;
import app.runtime.LauncherModel;
import app.settings.AppSettingsStore;
import app.settings.StateChecker;
import app.thermal.ProcessUsage;
import app.thermal.Temperature;
import app.thermal.TemperatureUnit;
import app.thermal.ThermalSnapshot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CPU temperature from the thermal zones (battery temperature when no zone can be read), the
 * day's CPU-heavy apps from the cpu_thief table, and the state after a cool-down.
 */
public class CpuTempManager extends StateChecker {

    public static CpuTempManager instance;

    /** How long a cool-down keeps showing the cooled temperature. */
    public static final long COOLING_MILLIS = 3 * 60 * 1000L;

    /** Folder holding thermal_zone* (each with "type" and "temp"). */
    public static String thermalRoot = "/sys/class/thermal";

    public final Context context;
    public AppSettingsStore preferences;
    /**
     * Null until the first load; getSnapshot uses it to decide whether to load.
     */
    public ThermalSnapshot cachedSnapshot;
    /**
     * Set by load when not cooling and by check; check sets it to null when the saved JSON does
     * not parse.
     */
    public List<ProcessUsage> cachedProblem;
    /**
     * Final, so a caller can hold this TempState and see each new value that load writes into it.
     */
    public final TempState tempState = new TempState();

    public static class TempState {
        /**
         * -1 °C until a load runs.
         */
        public Temperature value = new Temperature(-1, TemperatureUnit.Celsius);
    }

    public CpuTempManager(Context context) {
        // Stores the application context, so this long-lived manager does not keep the caller's
        // Activity alive.
        this.context = context.getApplicationContext();
        this.preferences = LauncherModel.getInstance().appSettingsStore;
    }

    public TempState getTempState() {
        return tempState;
    }

    /**
     * Synchronized with load, so two threads calling at once cannot both run a load.
     */
    public synchronized ThermalSnapshot getSnapshot() {
        if (cachedSnapshot == null) {
            load();
        }
        return cachedSnapshot;
    }

    /** True for COOLING_MILLIS after the CPU screen's cool-down (key_cpu_systime_cooling). */
    public boolean isCooling() {
        // 0 means no cool-down was recorded.
        long cooledAt = preferences.getLong("key_cpu_systime_cooling", 0L);
        long now = System.currentTimeMillis();
        // Example: cooled at 1,000,000 ms and now 1,100,000 gives 100,000 < 180,000, so true; at
        // 1,200,000 it is false. A stored time later than now, as after the clock is set back,
        // also gives false.
        return cooledAt > 0 && now >= cooledAt && now - cooledAt < COOLING_MILLIS;
    }

    /** Builds a new snapshot: the cooled state while cooling, else the sensor and the hot apps. */
    public synchronized void load() {
        ThermalSnapshot snapshot;
        // While cooling, neither the sensor nor the table is read, cachedProblem keeps its last
        // value and the snapshot carries no process list.
        if (isCooling()) {
            // Falls back to -1 when no cooled temperature was stored.
            Temperature cooled = new Temperature(preferences.getInt("key_cpu_temp_after_cooling", -1), TemperatureUnit.Celsius);
            snapshot = new ThermalSnapshot(ThermalLevel.NORMAL, cooled, null, System.currentTimeMillis());
        } else {
            Temperature temperature = new Temperature(readTemperature(), TemperatureUnit.Celsius);
            // The table changes with every screen-off run, so it is read on each load.
            cachedProblem = readProblemApps();
            // Saved so check can rebuild the list later.
            preferences.putString("key_cpu_problem", toJson(cachedProblem));
            // evaluate gets its own Temperature object, separate from the one the snapshot keeps.
            ThermalLevel level = ThermalLevel.evaluate(new Temperature(temperature.value, temperature.unit), cachedProblem, preferences);
            snapshot = new ThermalSnapshot(level, temperature, cachedProblem, System.currentTimeMillis());
        }
        // A new object on each load, so anyone holding the old tempState.value does not see it
        // change.
        tempState.value = new Temperature(snapshot.temperature.value, snapshot.temperature.unit);
        cachedSnapshot = snapshot;
    }

    /** Restores the last hot-app list saved under key_cpu_problem. */
    @Override
    public void check() {
        String json = preferences.getString("key_cpu_problem", "");
        // Nothing saved yet, so the current cachedProblem is left as it is.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            cachedProblem = ThermalSnapshot.parseProcesses(new JSONArray(json));
        } catch (Exception e) {
            cachedProblem = null;
        }
    }

    /** Re-reads the sensor and the cpu_thief table. */
    @Override
    public void refresh() {
        load();
    }

    /**
     * Empty: nothing is notified here.
     */
    @Override
    public void notifyChanged() {
    }

    /** Hottest CPU zone in °C; the battery temperature when no zone is readable; -1 without both. */
    public float readTemperature() {
        // NaN marks "no reading yet", both for the hottest CPU zone and for the first readable
        // non-CPU zone.
        float best = Float.NaN;
        float any = Float.NaN;
        // listFiles gives null when the folder is missing or unreadable, which skips straight to
        // the fallbacks.
        File[] zones = new File(thermalRoot).listFiles();
        if (zones != null) {
            for (File zone : zones) {
                if (!zone.getName().startsWith("thermal_zone")) {
                    continue;
                }
                // The temp file is read first; a zone whose reading is missing or out of range is
                // skipped without reading its type.
                float value = parseTemperature(readLine(new File(zone, "temp")));
                if (Float.isNaN(value)) {
                    continue;
                }
                String type = readLine(new File(zone, "type"));
                if (isCpuZone(type)) {
                    // Keeps the maximum over CPU zones: readings 42, 47 and 45 give 47.
                    best = Float.isNaN(best) ? value : Math.max(best, value);
                } else if (Float.isNaN(any)) {
                    any = value;
                }
            }
        }
        if (!Float.isNaN(best)) {
            return best;
        }
        if (!Float.isNaN(any)) {
            return any;
        }
        // A null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything, or null if there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null && battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            // EXTRA_TEMPERATURE is in tenths of a degree: 315 becomes 31.5.
            return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        }
        return -1f;
    }

    public static boolean isCpuZone(String type) {
        if (type == null) {
            return false;
        }
        // Locale.US keeps lower-casing independent of the device language.
        String t = type.toLowerCase(Locale.US);
        // Substring match, so any type containing one of these markers, in any letter case, counts
        // as a CPU zone.
        return t.contains("cpu") || t.contains("tsens") || t.contains("soc") || t.contains("x86_pkg");
    }

    /**
     * Zone values are milli-degrees ("45000"), on some kernels tenths ("450") or degrees ("45").
     * Returns °C, or NaN for text that is not a plausible reading.
     */
    public static float parseTemperature(String raw) {
        if (raw == null) {
            return Float.NaN;
        }
        float value;
        try {
            value = Float.parseFloat(raw.trim());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
        // Examples: 45000 gives 45.0, 450 gives 45.0 and 45 stays 45.0; 1500 gives 1.5 and 999
        // gives 99.9, because only the magnitude picks the divisor.
        if (Math.abs(value) >= 1000) {
            value /= 1000f;
        } else if (Math.abs(value) >= 150) {
            value /= 10f;
        }
        // Zero, negative values and values of 150 or more are rejected; a parsed NaN or Infinity
        // also fails this check.
        return value > 0 && value < 150 ? value : Float.NaN;
    }

    /**
     * Returns only the first line, or null on any read error, including a missing file.
     */
    private static String readLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (Exception e) {
            return null;
        }
    }

    /** Today's heavy CPU users recorded by CpuThiefRecorder, highest first, still installed. */
    public List<ProcessUsage> readProblemApps() {
        List<ProcessUsage> result = new ArrayList<>();
        // Reads through the shared provider held by LauncherModel.
        BoostDataProvider database = LauncherModel.getInstance().dataHelper;
        PackageManager pm = context.getPackageManager();
        Cursor cursor = null;
        try {
            // The provider returns null when the query fails, and the loop condition treats that
            // as an empty table.
            cursor = database.query("cpu_thief", null, null, null, "cpu_usage desc");
            while (cursor != null && cursor.moveToNext()) {
                ProcessUsage usage = new ProcessUsage();
                // Column indexes are looked up per row; a missing column gives -1, the getter
                // throws, and the outer catch ends the loop while keeping the rows read so far.
                usage.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                usage.cpuPercent = cursor.getInt(cursor.getColumnIndex("cpu_usage"));
                usage.recordCount = cursor.getInt(cursor.getColumnIndex("cpu_record_count"));
                try {
                    // This lookup also supplies the user-facing label; an uninstalled package
                    // throws NameNotFoundException and is skipped.
                    usage.label = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(usage.packageName, 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                // Rank counts only kept rows, so ranks stay 1, 2, 3 even when an uninstalled
                // package sits between them.
                usage.rank = result.size() + 1;
                result.add(usage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released after both normal and failed reads.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static String toJson(List<ProcessUsage> processes) {
        JSONArray array = new JSONArray();
        // A null list throws inside this try, and the result is then "[]".
        try {
            for (ProcessUsage usage : processes) {
                JSONObject object = new JSONObject();
                object.put(ProcessUsage.JSON_KEY_PACKAGE_NAME, usage.packageName);
                object.put(ProcessUsage.JSON_KEY_CPU_USAGE_PERCENTAGE, usage.cpuPercent);
                array.put(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Label, record count and rank are not written to the JSON.
        return array.toString();
    }
}
