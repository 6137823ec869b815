/*
 * Exercises the CPU cooler under Robolectric: temperature parsing and thresholds, the CPU detail
 * screen with its cool-down, the screen-off CPU monitor, and the daily merge into the cpu_thief
 * table. setUp builds a thermal zone tree in a temp folder and points CpuTempManager.thermalRoot
 * at it, so every test reads 55 degrees from the cpu zone. Rows enter cpu_thief through record and
 * are read back through usage, both on the LauncherModel data helper that the app code also uses.
 */
package app.cpu.thief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import app.boost.BoostEnv;
import app.database.BoostDataProvider;
import app.database.TableRecord;
import app.runtime.LauncherModel;
import app.thermal.ProcessUsage;
import app.thermal.Temperature;
import app.thermal.TemperatureUnit;
import app.thermal.ThermalState;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.cpu.CPUDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** CPU screen, cool down, screen-off monitor. */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    /**
     * Measures real CPU time of the calling thread, which keeps moving while Robolectric's looper
     * clock stands still, so burn can spend a fixed amount of work.
     */
    static final java.lang.management.ThreadMXBean BEAN = java.lang.management.ManagementFactory.getThreadMXBean();
    BoostDataProvider db;

    @Before
    public void setUp() throws Exception {
        BoostEnv.reset();
        db = LauncherModel.getInstance().dataHelper;
        File root = Files.createTempDirectory("thermal").toFile();
        // Two zones, battery at 30000 and cpu-0-0 at 55000; readTemperature is expected to pick
        // the cpu zone, giving 55 rather than 30.
        zone(root, 0, "battery", "30000");
        zone(root, 1, "cpu-0-0", "55000");
        // A static field, so it has to be set again for each test to point at this test's fresh
        // folder.
        CpuTempManager.thermalRoot = root.getPath();
    }

    /**
     * Lays out thermal_zone<n>/type and thermal_zone<n>/temp, each value ending in a newline as
     * sysfs files do.
     */
    static void zone(File root, int n, String type, String temp) throws Exception {
        File zone = new File(root, "thermal_zone" + n);
        zone.mkdirs();
        Files.writeString(new File(zone, "type").toPath(), type + "\n");
        Files.writeString(new File(zone, "temp").toPath(), temp + "\n");
    }

    /**
     * Inserts one cpu_thief row: the package, its CPU percent and how many readings that percent
     * already averages.
     */
    void record(String pkg, int cpu, int count) {
        ContentValues v = new ContentValues();
        v.put("package_name", pkg);
        v.put("cpu_usage", cpu);
        v.put("cpu_record_count", count);
        db.insert(new TableRecord[]{new TableRecord("cpu_thief", v)});
    }

    /** Rules: zone parsing, unit conversion, state and level thresholds. */
    @Test
    public void temperatureRules() {
        // Five digits are millidegrees, so 45000 becomes 45; three digits are read as tenths, so
        // 452 becomes 45.2; text that is not a number gives NaN rather than an exception.
        assertEquals(45f, CpuTempManager.parseTemperature("45000"), 0.01f);
        assertEquals(45.2f, CpuTempManager.parseTemperature("452"), 0.01f);
        assertTrue(Float.isNaN(CpuTempManager.parseTemperature("n/a")));
        // Reads the tree from setUp: the cpu-0-0 zone at 55000 is chosen over battery at 30000.
        assertEquals(55f, CpuTempManager.instance.readTemperature(), 0.01f);
        assertEquals(100f, new Temperature(212, TemperatureUnit.Fahrenheit).toCelsius().value, 0.01f);
        assertEquals(273.15f, new Temperature(0, TemperatureUnit.Celsius).convertTo(TemperatureUnit.Kelvin).value, 0.01f);
        // Boundaries: 41 is still State1, 42 is already State2, and 50 reaches State3.
        assertEquals(ThermalState.State1, ThermalState.fromTemperature(new Temperature(41, TemperatureUnit.Celsius)));
        assertEquals(ThermalState.State2, ThermalState.fromTemperature(new Temperature(42, TemperatureUnit.Celsius)));
        assertEquals(ThermalState.State3, ThermalState.fromTemperature(new Temperature(50, TemperatureUnit.Celsius)));
        ProcessUsage busy = new ProcessUsage();
        busy.packageName = "com.hot";
        busy.cpuPercent = 10;
        // With one app at 10 percent, 45 degrees rates HIGHTEMP and 50 degrees rates OVERHEAT.
        assertEquals(ThermalLevel.HIGHTEMP, ThermalLevel.evaluate(new Temperature(45, TemperatureUnit.Celsius), List.of(busy), null));
        assertEquals(ThermalLevel.OVERHEAT, ThermalLevel.evaluate(new Temperature(50, TemperatureUnit.Celsius), List.of(busy), null));
        busy.cpuPercent = 30;
        // Raising the same app to 30 percent turns 45 degrees into BLOCK, so app load is weighed
        // together with heat.
        assertEquals(ThermalLevel.BLOCK, ThermalLevel.evaluate(new Temperature(45, TemperatureUnit.Celsius), List.of(busy), null));
        // With no busy apps even 60 degrees rates NORMAL.
        assertEquals(ThermalLevel.NORMAL, ThermalLevel.evaluate(new Temperature(60, TemperatureUnit.Celsius), List.of(), null));
    }

    /** CPU screen and cool down: zone temperature, hot apps, kill, cooled state on a revisit. */
    @Test
    public void screenAndCoolDown() {
        BoostEnv.run("com.hot", "Hot", 4200001);
        // A stored 40 percent reading for com.hot, so the screen has a hot app to list.
        record("com.hot", 40, 1);
        CPUDetailActivity act = Robolectric.buildActivity(CPUDetailActivity.class).setup().get();
        // Two seconds of main-looper time let the screen's posted work run before its views are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 55 degrees from the zone tree gives the warm hint and the abnormal background.
        assertEquals("55°", act.mTopLayout.getTitle().toString());
        assertEquals(act.getString(R.string.cpu_temperature_warm_hint), act.mTopLayout.mTvContent.getText().toString());
        assertEquals(R.drawable.cpu_abnormal_bg, shadowOf(act.mTopLayout.mTopBgIv.getDrawable()).getCreatedFromResId());
        assertEquals(1, act.adapter.getItemCount());

        // Cleaning kills the listed app in the background, starts cooling and opens the result
        // screen.
        BoostEnv.tap(act.findViewById(R.id.clean));
        assertEquals("com.hot", shadowOf((android.app.ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertTrue(CpuTempManager.instance.isCooling());
        Intent result = shadowOf(act).getNextStartedActivity();
        // The result reports a 1°C drop; the revisit below shows 54, one under the zone reading,
        // with the normal background.
        assertEquals("1°C", result.getStringExtra("result_text"));

        CPUDetailActivity again = Robolectric.buildActivity(CPUDetailActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("54°", again.mTopLayout.getTitle().toString());
        assertEquals(R.drawable.cpu_normal_bg, shadowOf(again.mTopLayout.mTopBgIv.getDrawable()).getCreatedFromResId());
    }

    /** Normal temperature: the scanned apps are cooled; the next visit scans again and finds none left. */
    @Test
    public void visitAfterCoolingScansAgain() {
        BoostEnv.run("com.hot", "Hot", 4200001);
        CPUDetailActivity act = Robolectric.buildActivity(CPUDetailActivity.class).setup().get();
        // Unlike screenAndCoolDown, no cpu_thief row is inserted first; the wait lasts until the
        // scan lists com.hot.
        BoostEnv.waitFor(() -> act.adapter.getItemCount() == 1);
        BoostEnv.tap(act.findViewById(R.id.clean));
        assertEquals("com.hot", shadowOf((android.app.ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        CPUDetailActivity again = Robolectric.buildActivity(CPUDetailActivity.class).setup().get();
        // The revisit lists no hot app and finishes itself instead of showing an empty list.
        assertEquals(0, again.adapter.getItemCount());
        BoostEnv.waitFor(again::isFinishing);
    }

    /** Screen-off monitor: samples this JVM's /proc ticks as "com.hot", stores them on screen on. */
    @Test
    public void screenOffMonitorRecords() {
        // Registers com.hot with this JVM's own pid, so the monitor's /proc reads see the real CPU
        // ticks that burn produces.
        BoostEnv.run("com.hot", "Hot", (int) ProcessHandle.current().pid());
        BoostEnv.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Seven rounds of five looper seconds give the monitor 35 seconds of screen-off time with
        // fresh CPU use in each round.
        for (int i = 0; i < 7; i++) {
            // burn 300 ms of this thread's CPU (the test clock is frozen)
            burn();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        BoostEnv.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Screen on makes the monitor store what it sampled into cpu_thief.
        ShadowLooper.idleMainLooper();
        assertTrue(usage("com.hot")[0] > 0);

        // CPU used while the screen is on is not measured by the next screen-off run
        burn();
        List<List<ProcessUsage>> seen = new java.util.ArrayList<>();
        CpuThiefMonitor.instance.listeners.add(new CpuThiefMonitor.Listener() {
            public void onStart() {}
            public void onDataChanged(List<ProcessUsage> processes) { seen.add(processes); }
            public void onFinish() {}
        });
        BoostEnv.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // 22 seconds is enough for a first report; that report is empty, so the 300 ms burned with
        // the screen on was not counted in the new run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
        assertEquals(List.of(), seen.get(0));
    }

    static void burn() {
        // 300_000_000 ns is 300 ms of this thread's CPU time.
        long end = BEAN.getCurrentThreadCpuTime() + 300_000_000L;
        while (BEAN.getCurrentThreadCpuTime() < end) {
            // The result is thrown away; the call only keeps the thread busy.
            Math.sqrt(end);
        }
    }

    /** Rule: a day's reading is averaged with the stored one, weighted by its count. */
    @Test
    public void dailyWeightedAverage() {
        // The stored row: 40 percent from one reading.
        record("com.hot", 40, 1);
        // Marks today as the recorded day, so the new reading counts as part of the same day and
        // is merged with the stored row.
        LauncherModel.getInstance().appSettingsStore.putString("key_cpu_thief_mark_day", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // Relies on the recorder being the first listener the monitor registered.
        CpuThiefMonitor.Listener recorder = CpuThiefMonitor.instance.listeners.get(0);
        ProcessUsage usage = new ProcessUsage();
        usage.packageName = "com.hot";
        usage.cpuPercent = 20;
        // Drives one complete monitor run in the order the monitor itself calls these methods.
        recorder.onStart();
        recorder.onDataChanged(List.of(usage));
        recorder.onFinish();
        int[] row = usage("com.hot");
        // Weighted by count: (40 × 1 + 20) / (1 + 1) = 30, and the count becomes 2.
        assertEquals((40 + 20) / 2, row[0]);
        assertEquals(2, row[1]);
    }

    int[] usage(String pkg) {
        // Fails unless the row exists; returns {cpu_usage, cpu_record_count}.
        try (Cursor c = db.query("cpu_thief", null, "package_name=?", new String[]{pkg}, null)) {
            assertTrue(c.moveToFirst());
            return new int[]{c.getInt(c.getColumnIndex("cpu_usage")), c.getInt(c.getColumnIndex("cpu_record_count"))};
        }
    }
}
