/*
 * Runs the memory boost flow end to end on Robolectric. Apps are started through BoostEnv, and the
 * scan and boost screens are driven by clicks. The list of killed apps comes back on
 * MyApplication's event bus into the killed field. The tests cover which running apps count as
 * boostable, that a boost kills only the checked apps and turns on the 90 second protection, and
 * that the memory and battery ignore lists store, show and remove an app. Each test starts from
 * BoostEnv.reset, so no singleton or process list carries over.
 */
package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cleaner.core.common.TaskRunner;
import app.clean.model.AppInfo;
import app.evsavan.util.EvsaVanUtil;
import app.model.flag.EntryListHolder;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import app.settings.AppSettingsStore;
import app.settings.AppWhitelist;
import power.ignore.BatteryIgnoreList;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.memory.AddIgnoreProcessActivity;
import com.at.windfury.cleaner.module.memory.IgnoreProcessListActivity;
import com.at.windfury.cleaner.module.memory.MemoryDetailActivity;
import com.at.windfury.cleaner.module.result.CleanResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scan, boost, ignore lists. */
@RunWith(RobolectricTestRunner.class)
public class MemoryBoostTest {

    /**
     * Set by onBoosted when the boost posts its entries; stays null until then.
     */
    List<RunningAppModel> killed;

    @Subscribe
    public void onBoosted(EntryListHolder holder) {
        killed = holder.entries;
    }

    @Before
    public void setUp() {
        BoostEnv.reset();
        // Registered after reset, so by this point the bus holds only this test's monitors.
        MyApplication.eventBus.register(this);
    }

    @After
    public void tearDown() {
        MyApplication.eventBus.unregister(this);
    }

    static List<String> names(List<RunningAppModel> apps) {
        List<String> out = new ArrayList<>();
        for (RunningAppModel app : apps) {
            out.add(app.packageName);
        }
        return out;
    }

    /** Rule: ignored, protected (music/GO list) and just-boosted apps are not boostable. */
    @Test
    public void boostableApps() {
        // The pids only need to differ; BoostEnv.run turns each one into its own process and uid.
        BoostEnv.run("com.a", "A", 4200001);
        BoostEnv.run("com.b", "B", 4200002);
        BoostEnv.run("com.jb.gosms", "GO SMS", 4200003);
        BoostEnv.run("com.c", "C", 4200004);
        LauncherModel.getInstance().ignoreListManager.check();
        // com.b is marked ignored through the manager's name set and com.c is recorded as
        // accessed; these are the two cases the assertions below tell apart.
        LauncherModel.getInstance().ignoreListManager.ignoredNames.add("com.b");
        AppWhitelist.recordAccess("com.c");
        List<List<RunningAppModel>> out = new ArrayList<>();
        BoostLauncher launcher = new BoostLauncher(BoostEnv.app());
        // The callback receives the full list and then the boostable list, so out.get(0) is all
        // running apps and out.get(1) is the boostable ones.
        launcher.callback = (all, boostable) -> { out.add(all); out.add(boostable); };
        launcher.start();
        // The launcher works off the test thread, so waitFor polls until the callback has run.
        BoostEnv.waitFor(() -> !out.isEmpty());
        // The test expects com.c, just recorded as accessed, to be absent from both lists. The
        // ignored com.b and the protected package still appear as running, but are not boostable.
        assertEquals(List.of("com.a", "com.b", "com.jb.gosms"), names(out.get(0)));
        assertEquals(List.of("com.a"), names(out.get(1)));
    }

    /** Scan + boost on the screen: the unchecked app survives, the time is kept, result opens. */
    @Test
    public void boostKillsCheckedApps() {
        BoostEnv.run("com.a", "A", 4200001);
        BoostEnv.run("com.b", "B", 4200002);
        MemoryDetailActivity act = Robolectric.buildActivity(MemoryDetailActivity.class).setup().get();
        // Row 0 of the adapter is a thermal header, so the two apps sit at positions 1 and 2, and
        // position 2 is com.b.
        BoostEnv.waitFor(() -> act.candidateApps.size() == 2);
        assertTrue(act.adapter.dataSource.getItem(0) instanceof app.thermal.ThermalSnapshot);
        assertEquals(List.of("com.a", "com.b"), names(act.selectedApps));
        BoostEnv.click(act.mRecyclerView, 2, R.id.action_iv);
        assertEquals(List.of("com.a"), names(act.selectedApps));
        // The top bar title shows the formatted memory of what is still selected, here com.a
        // alone.
        assertEquals(EvsaVanUtil.formatSize(act.selectedApps.get(0).memory).toString(), act.mTopLayout.getTitle().toString());

        // The boost's entry list reaches onBoosted during the tap, so killed is already set when
        // the next line runs.
        BoostEnv.tap(act.findViewById(R.id.clean_layout));
        assertEquals(List.of("com.a"), names(killed));
        ActivityManager am = (ActivityManager) BoostEnv.app().getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow keeps the last package passed to killBackgroundProcesses, so seeing com.a
        // proves the kill was sent to the system.
        assertEquals("com.a", shadowOf(am).getBackgroundPackage());
        assertTrue(BoostProtector.getInstance().isProtected());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Rule: protected for 90 s after the recorded boost. */
    @Test
    public void protectedFor90Seconds() {
        AppSettingsStore prefs = LauncherModel.getInstance().appSettingsStore;
        BoostProtector protector = BoostProtector.getInstance();
        assertFalse(protector.isProtected());
        // Stores the current time as the last boost; the lines after it move that stored time back
        // by hand.
        BoostManager.instance.saveBoostTime();
        assertTrue(protector.isProtected());
        // 80 s ago is inside the 90 s window; 91 s ago, two lines down, is past it.
        prefs.putLong("key_boost_protect_last_boost_time", System.currentTimeMillis() - 80_000);
        assertTrue(protector.isProtected());
        prefs.putLong("key_boost_protect_last_boost_time", System.currentTimeMillis() - 91_000);
        assertFalse(protector.isProtected());
    }

    /** Ignore lists: add on the add screen, read back after a restart, remove; empty shows blank. */
    @Test
    public void ignoreListsRoundTrip() throws Exception {
        BoostEnv.run("com.a", "A", 4200001);
        // The store check builds a new manager on each call, so it reads what was written to
        // storage rather than the screen's in-memory list.
        roundTrip(0, 1, pkg -> new IgnoreListManager(LauncherModel.getInstance().dataHelper, BoostEnv.app()).isIgnored(pkg));
        // The second pair of intent types opens the battery screens. com.a is removed again inside
        // roundTrip, so the list ends empty and shows the blank layout.
        IgnoreProcessListActivity battery = roundTrip(2, 3,
                pkg -> new BatteryIgnoreList(LauncherModel.getInstance().dataHelper, BoostEnv.app()).isIgnored(pkg));
        assertEquals(0, battery.adapter.getItemCount());
        assertEquals(View.VISIBLE, battery.mBlankLayout.getVisibility());
    }

    /**
     * Opens the list screen, adds com.a from the add screen, reopens the list to see the entry
     * read back, then removes it there. stored reports whether the backing store holds the
     * package.
     */
    IgnoreProcessListActivity roundTrip(int listType, int addType, Predicate<String> stored) throws Exception {
        IgnoreProcessListActivity list = Robolectric.buildActivity(IgnoreProcessListActivity.class,
                new Intent().putExtra("INTENT_TYPE", listType)).setup().get();
        assertEquals(-1, indexOf(list.adapter.apps, "com.a"));
        assertBlankRule(list);
        AddIgnoreProcessActivity add = Robolectric.buildActivity(AddIgnoreProcessActivity.class,
                new Intent().putExtra("INTENT_TYPE", addType)).setup().get();
        assertEquals("A", name(add.mRecyclerView, indexOf(add.adapter.apps, "com.a")));
        BoostEnv.click(add.mRecyclerView, indexOf(add.adapter.apps, "com.a"), R.id.action_iv);
        assertEquals(-1, indexOf(add.adapter.apps, "com.a"));
        // Blocks until an empty task on TaskRunner's executor has run; the store check below
        // relies on the add's write having finished by then.
        TaskRunner.executor.submit(() -> { }).get();
        assertTrue(stored.test("com.a"));

        // A new activity instance reads the list afresh, as it would after a restart.
        list = Robolectric.buildActivity(IgnoreProcessListActivity.class,
                new Intent().putExtra("INTENT_TYPE", listType)).setup().get();
        assertEquals(View.INVISIBLE, list.mBlankLayout.getVisibility());
        assertEquals("A", name(list.mRecyclerView, indexOf(list.adapter.apps, "com.a")));
        BoostEnv.click(list.mRecyclerView, indexOf(list.adapter.apps, "com.a"), R.id.action_iv);
        assertEquals(-1, indexOf(list.adapter.apps, "com.a"));
        assertBlankRule(list);
        assertFalse(stored.test("com.a"));
        return list;
    }

    static void assertBlankRule(IgnoreProcessListActivity list) {
        // The blank layout must be visible exactly when the list has no rows.
        assertEquals(list.adapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE, list.mBlankLayout.getVisibility());
    }

    /** The name a list row shows. */
    static String name(RecyclerView rv, int position) {
        return ((TextView) BoostEnv.row(rv, position).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Returns -1 when the package is absent, which BoostEnv.row turns into a test failure.
     */
    static int indexOf(List<AppInfo> apps, String pkg) {
        for (int i = 0; i < apps.size(); i++) {
            if (pkg.equals(apps.get(i).packageName)) {
                return i;
            }
        }
        return -1;
    }
}
