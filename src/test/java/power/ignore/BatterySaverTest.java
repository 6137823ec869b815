/*
 * Tests for the battery saver. They cover the score and ranking rules, the detail screen's scan,
 * title, unchecking and hibernate, the blank state, and the remaining-time estimate learned from
 * ACTION_BATTERY_CHANGED levels or read from a sysfs uevent file. Each test resets BoostEnv and
 * registers on the event bus, so the EntryListHolder posted when apps are stopped fills killed.
 * Battery state is injected as sticky broadcasts, and the uevent path is swapped in a static array
 * that is restored afterwards.
 */
package power.ignore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import app.battery.AppBatteryInfo;
import app.battery3.BatteryTimeEstimator;
import app.battery3.BatteryPaths;
import app.battery3.BatteryState;
import app.boost.BoostEnv;
import app.model.flag.EntryListHolder;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import power.bean.PowerSavingBean;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.battery.BatteryDetailActivity;
import com.at.windfury.cleaner.module.result.CleanResultActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Scan with shares, title, hibernate, battery level and remaining time. */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    /**
     * Entries of the last EntryListHolder posted, which are the apps the clean stopped. It is null
     * until one arrives.
     */
    List<RunningAppModel> killed;

    @Subscribe
    public void onStopped(EntryListHolder holder) {
        killed = holder.entries;
    }

    @Before
    public void setUp() {
        // Resets BoostEnv before each test, so running apps and processes added in one test do not
        // reach the next.
        BoostEnv.reset();
        MyApplication.eventBus.register(this);
    }

    @After
    public void tearDown() {
        MyApplication.eventBus.unregister(this);
    }

    /**
     * Sends the level out of a scale of 100 with the given status. The broadcast is sticky, so
     * receivers registered later also get it. Idling the main looper lets current receivers handle
     * it before the caller continues.
     */
    static void battery(int level, int status) {
        Intent i = new Intent(Intent.ACTION_BATTERY_CHANGED);
        i.putExtra(BatteryManager.EXTRA_LEVEL, level);
        i.putExtra(BatteryManager.EXTRA_SCALE, 100);
        i.putExtra(BatteryManager.EXTRA_STATUS, status);
        BoostEnv.app().sendStickyBroadcast(i);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Uses the package as both identifiers and a fixed uid of 10001, with only the energy score
     * varying.
     */
    static AppBatteryInfo info(String pkg, double score) {
        AppBatteryInfo info = new AppBatteryInfo(pkg, pkg, 10001);
        info.energyScore = score;
        return info;
    }

    /** Rules: score, share of the summed score, rank order, ignored apps dropped. */
    @Test
    public void shareAndRanking() {
        assertEquals(5.0, ProcessManager.score(2, 300, 0, 3e6), 1e-9);
        // com.c is ignored, so it is dropped from the result but still counts in the total: 1 + 3
        // + 4 = 8. That gives com.b 3/8 = 37.5 % and com.a 1/8 = 12.5 %. com.b keeps rank 2
        // because com.c's score of 4 ranks above it.
        LauncherModel.getInstance().batteryIgnoreList.ignoredPackages.add("com.c");
        List<AppBatteryInfo> apps = new ArrayList<>(List.of(info("com.a", 1), info("com.b", 3), info("com.c", 4)));
        List<PowerSavingBean> beans = ProcessManager.rank(apps);
        assertEquals(2, beans.size());
        assertEquals("com.b", beans.get(0).packageName);
        assertEquals(37.5, beans.get(0).percent, 1e-9);
        assertEquals(2, beans.get(0).rank);
        assertEquals(12.5, beans.get(1).percent, 1e-9);
    }

    /** Scan, title and hibernate on the screen. */
    @Test
    public void scanTitleAndHibernate() {
        // 10 hours is stored as the learned full-discharge time, under the key as spelled.
        BatteryState.instance.prefs.putLong("key_full_dischage_millis", 10 * 3600_000L);
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // com.a gets three of the four processes and com.b one, and com.a is expected first at 75
        // %.
        BoostEnv.run("com.a", "A", 4200001);
        BoostEnv.process("com.a", 4200002);
        BoostEnv.process("com.a", 4200003);
        BoostEnv.run("com.b", "B", 4200004);
        BatteryDetailActivity act = Robolectric.buildActivity(BatteryDetailActivity.class).setup().get();
        BoostEnv.waitFor(() -> act.runningApps.size() == 2);
        assertEquals("com.a", act.runningApps.get(0).packageName);
        assertEquals(75.0, act.runningApps.get(0).percent, 1e-9);
        // The state group is hidden because the list is not empty.
        assertEquals(View.GONE, act.mGroupState.getVisibility());
        // 10 h full, 50 % left: 300 min; all checked saves all of it, com.a alone 75 %
        assertEquals(String.format(act.getString(R.string.work_hour), "5"), act.mTopLayout.getTitle().toString());
        // Unchecking row 1 (com.b) leaves only com.a's 75 % of 300 minutes, which is 225 minutes:
        // 3 hours and 45 minutes.
        BoostEnv.click(act.mRecyclerView, 1, R.id.action);
        assertFalse(act.runningApps.get(1).isChecked);
        assertEquals(String.format(act.getString(R.string.work_hour), "3") + String.format(act.getString(R.string.work_minute), "45"),
                act.mTopLayout.getTitle().toString());

        // Only the still-checked com.a is stopped, and the result screen is started.
        BoostEnv.tap(act.findViewById(R.id.clean_button));
        assertEquals("com.a", killed.get(0).packageName);
        assertEquals(1, killed.size());
        assertEquals(CleanResultActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /** Nothing running: the blank state shows. */
    @Test
    public void blankWhenNothingToSave() {
        BatteryDetailActivity act = Robolectric.buildActivity(BatteryDetailActivity.class).setup().get();
        // With nothing running, the test waits for the scan flag to drop before checking the state
        // group.
        BoostEnv.waitFor(() -> !ProcessManager.getInstance().scanning);
        assertEquals(View.VISIBLE, act.mGroupState.getVisibility());
    }

    /** Monitors follow ACTION_BATTERY_CHANGED; the estimate learns the time per percent. */
    @Test
    public void remainingTimeLearnsFromLevelChanges() {
        app.battery2.BatteryMonitor level = app.battery2.BatteryMonitor.instance;
        battery(80, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals(80f, level.level, 0f);
        assertFalse(level.charging);
        battery(79, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Moving the discharge start back 60 s makes the 79 to 78 drop measure about a minute. 100
        // percent at a minute each is 6,000,000 ms, and the upper bound allows for the real time
        // the test takes.
        BatteryState.dischargeStartMillis -= 60_000; // the first percent took a minute
        battery(78, BatteryManager.BATTERY_STATUS_DISCHARGING);
        long full = BatteryState.instance.prefs.getLong("key_full_dischage_millis", 0);
        assertTrue(full >= 6_000_000L && full < 6_200_000L);
        // With the cached estimate zeroed, the expected remaining time is 78 % of the learned full
        // time.
        BatteryState.instance.dischargeEstimateMillis = 0;
        assertEquals((long) (78 * 0.01 * full), BatteryTimeEstimator.instance.getRemainingTime());
        battery(78, BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(level.charging);
    }

    /**
     * Builds uevent text with the given current, 1,000,000 charge now and 2,000,000 charge full.
     */
    static String sysfs(long current) {
        return "POWER_SUPPLY_CURRENT_NOW=" + current + "\nPOWER_SUPPLY_CHARGE_NOW=1000000\nPOWER_SUPPLY_CHARGE_FULL=2000000\n";
    }

    /** Sysfs: time to full with a charging current reported negative; a current that reads 0 on the estimate's second read. */
    @Test
    public void remainingTimeFromSysfs() throws Exception {
        File uevent = File.createTempFile("uevent", "");
        File fifo = new File(uevent.getPath() + ".fifo");
        // Needs the mkfifo command on the host. A read of a FIFO blocks until a writer opens it,
        // and each write blocks until a reader opens it.
        new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor();
        String saved = BatteryPaths.UEVENT_PATHS[0];
        // UEVENT_PATHS is a static array, so the original first entry is saved here and restored
        // in the finally block.
        BatteryPaths.UEVENT_PATHS[0] = uevent.getPath();
        try {
            battery(50, BatteryManager.BATTERY_STATUS_CHARGING);
            Files.writeString(uevent.toPath(), sysfs(-500000));
            // 1,000,000 µAh missing at 500,000 µA: 2 h
            assertEquals(7_200_000L, BatteryTimeEstimator.instance.getRemainingTime());

            // From here the estimate reads a pipe. The writer thread serves -500000 first and 0
            // second, and the expected 2 hours shows the zero on the second read does not change
            // the result.
            BatteryPaths.UEVENT_PATHS[0] = fifo.getPath();
            Thread sysfs = new Thread(() -> {
                for (long current : new long[]{-500000, 0}) {
                    try {
                        Thread.sleep(200); // the previous reader has closed the pipe
                        Files.writeString(fifo.toPath(), sysfs(current));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
            // A daemon thread does not keep the JVM alive if a write is never read. An exception
            // in it ends only that thread.
            sysfs.setDaemon(true);
            sysfs.start();
            assertEquals(7_200_000L, BatteryTimeEstimator.instance.getRemainingTime());
        } finally {
            BatteryPaths.UEVENT_PATHS[0] = saved;
        }
    }
}
