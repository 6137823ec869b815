/*
 * Checks the app manager screen against three fake user apps. Each app is put into Robolectric's
 * package manager and storage stats and then announced by an ADDED broadcast, which
 * PackageCacheManager handles asynchronously; waitFor polls a condition while draining the main
 * looper. Tests switch tabs to check ordering by name, size and frequency, and record the
 * frequency tab's drawing to check that every section title stays visible. They also filter by
 * search, open an app's dialog to start the system uninstall, and send a REMOVED broadcast, then
 * check the list, a dialog and the launch statistics table.
 */
package com.at.windfury.cleaner.module.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.PackageCacheManager;
import app.cleaner.core.common.TaskRunner;
import app.launch.LaunchTracker;
import app.launch.StatisticsDb;
import app.ui.decoration.GroupHeaderDecoration;
import app.usage.AppUsage;
import app.usage.UsageRecord;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;

import butterknife.internal.DebouncingOnClickListener;
import lib.ad.sdk.core.event.AdShowEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The app manager screen: list and sort tabs, search, the app dialog's uninstall, a removed app. */
@RunWith(RobolectricTestRunner.class)
public class UninstallDetailActivityTest {
    Context context = RuntimeEnvironment.getApplication();
    UninstallDetailActivity activity;

    /**
     * Polls at most 100 times with a 50 ms sleep between checks, about five seconds in all. It
     * never fails on timeout, leaving the following assertion to report it; the last idle delivers
     * anything posted after the final check.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Installs three user apps the way the device reports them: package manager, then ADDED broadcasts. */
    @Before
    public void setUp() throws Exception {
        // A tap of an earlier test may have left ButterKnife's click debounce off (its re-enable
        // message dies with that test's looper).
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, so the null receiver resets it for every listener.
        debounce.setBoolean(null, true);
        // Likewise EventBus's main-thread poster may wait for a message that test's looper dropped.
        Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Handler poster = (Handler) posterField.get(MyApplication.eventBus);
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(poster, false);
        // With handlerActive cleared, this empty message lets the poster handle messages again and
        // drain events queued behind the dropped one.
        poster.sendMessage(poster.obtainMessage());
        final PackageCacheManager cache = PackageCacheManager.instance;
        // Waits for the cache to be registered with the event bus before any app is announced.
        waitFor(() -> MyApplication.eventBus.isRegistered(cache));
        // Each row is {package, label, code bytes}, listed out of order so sorting shows: by name
        // Alpha Beta Calc, by size Beta (300), Calc (200), Alpha (100).
        String[][] apps = {{"b.app", "Beta", "300"}, {"a.app", "Alpha", "100"}, {"c.app", "Calc", "200"}};
        for (String[] app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.versionName = "1.0";
            info.firstInstallTime = 1656849600000L; // 2022-07-03
            info.lastUpdateTime = 1710504000000L; // 2024-03-15
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            shadowOf(context.getPackageManager()).installPackage(info);
            StorageStats stats = new StorageStats();
            stats.codeBytes = Long.parseLong(app[2]);
            shadowOf((StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE))
                    .addStorageStats(StorageManager.UUID_DEFAULT, app[0], Process.myUserHandle(), stats);
            // The ADDED broadcast is what makes the cache pick up the package; the package manager
            // entry and the storage stats supply its label and size.
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app[0])));
        }
        // Waits until all three apps are cached and b.app's size of 300 has been filled in, and
        // only then builds the activity.
        waitFor(() -> cache.getCleanableItems().size() == 3 && cache.packages.get("b.app").size == 300);
        activity = Robolectric.buildActivity(UninstallDetailActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    String names() {
        StringBuilder names = new StringBuilder();
        // Joins the labels of activity.items in list order, separated by spaces.
        for (AppUsage usage : activity.items) names.append(usage.appInfo.label).append(' ');
        return names.toString().trim();
    }

    void tab(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsAndSortsByTabs() {
        // an ad shown over the screen leaves it as it is
        activity.handleAdShow(new AdShowEvent());
        // All three apps are listed on the default tab.
        assertEquals(3, activity.mRecyclerView.getAdapter().getItemCount());
        tab(R.id.panel_item2);
        assertEquals("Alpha Beta Calc", names());
        tab(R.id.panel_item3);
        assertEquals("Beta Calc Alpha", names());
        tab(R.id.panel_item4);
        assertTrue(activity.mRecyclerView.getItemDecorationAt(0) instanceof GroupHeaderDecoration);
        // With no launch records every app falls into one frequency group, so there is a single
        // section title.
        assertEquals(1, ((UninstallFrequencyAdapter) activity.mRecyclerView.getAdapter()).sections.titles.size());
        // Removing entries from the cache map and reopening a tab shows that tabs reread the
        // cache; an empty cache gives an empty adapter.
        PackageCacheManager.instance.packages.remove("b.app");
        PackageCacheManager.instance.packages.remove("c.app");
        tab(R.id.panel_item1);
        assertEquals("Alpha", names());
        PackageCacheManager.instance.packages.clear();
        tab(R.id.panel_item2);
        assertEquals(0, activity.mRecyclerView.getAdapter().getItemCount());
    }

    /** Apps in all three frequency groups: each section's title stays on screen. */
    @Test
    public void frequencyTabDrawsEverySectionTitle() {
        long now = System.currentTimeMillis();
        // a.app was last used ten days ago, b.app now, and c.app has no record, which puts one app
        // in each of the three frequency groups.
        LaunchTracker.instance.recordsByPackage.put("a.app", new UsageRecord("a.app", 1, now - 10 * 24 * 3600_000L, 0));
        LaunchTracker.instance.recordsByPackage.put("b.app", new UsageRecord("b.app", 1, now, 0));
        tab(R.id.panel_item4);
        RecyclerView list = activity.mRecyclerView;
        // A fixed layout gives rows real positions; the (0, 0) measure spec is UNSPECIFIED.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<Integer> slots = new ArrayList<>(); // a point in the header space above each section's first row
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((UninstallFrequencyAdapter) list.getAdapter()).sections.isSectionHeader(list.getChildAdapterPosition(list.getChildAt(i)))) {
                // One pixel above a section's first row lies in the header space that the
                // decoration draws into.
                slots.add(list.getChildAt(i).getTop() - 1);
            }
        }
        String[] shown = new String[slots.size()];
        int[] drawn = {0};
        // onDraw is called with a recording canvas, which keeps the titles drawn as text and the
        // rectangles in drawing order.
        list.onDraw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Titles are kept in draw order; the array is sized by section count, so an extra
                // title would throw.
                shown[drawn[0]++] = text;
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // a rectangle drawn later paints over the titles in its space
                for (int i = 0; i < drawn[0]; i++) {
                    // A title whose slot lies in the vertical span of a later rectangle is counted
                    // as covered and nulled, which then fails the list comparison.
                    if (slots.get(i) >= Math.min(top, bottom) && slots.get(i) <= Math.max(top, bottom)) {
                        shown[i] = null;
                    }
                }
            }
        });
        // Titles run from rarely used to often used, top to bottom.
        assertEquals(List.of("Rarely used", "Sometimes used", "Often used"), Arrays.asList(shown));
    }

    @Test
    public void searchFiltersAndCancelRestores() {
        activity.mSearchIv.performClick();
        // "al" appears in Alpha and Calc but not in Beta; replace() lets the check accept either
        // order. Cancel then restores all three apps.
        activity.mSearchEt.setText("al");
        ShadowLooper.idleMainLooper();
        assertEquals("Alpha Calc", names().replace("Calc Alpha", "Alpha Calc"));
        activity.mCancelTv.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.items.size());
    }

    @Test
    public void dialogStartsSystemUninstall() {
        // The name tab puts Alpha in the first row.
        tab(R.id.panel_item2);
        RecyclerView list = activity.mRecyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        UninstallDialogFragment dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UninstallDialogFragment) dialog = (UninstallDialogFragment) f;
        }
        assertEquals("Alpha", dialog.mTitleText.getText().toString());
        assertEquals("Version: 1.0", dialog.mVersionText.getText().toString());
        // The installed date comes from firstInstallTime, not lastUpdateTime.
        assertEquals("Installed: 2022-07-03", dialog.mDateText.getText().toString());
        dialog.getView().findViewById(R.id.tv_uninstall).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Uninstall starts the system ACTION_DELETE with a package: URI for the chosen app.
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals(Uri.parse("package:a.app"), intent.getData());
    }

    @Test
    public void removedPackageLeavesListWithDialog() throws Exception {
        // A fresh statistics database with one launch row for c.app, so its deletion on removal
        // can be checked.
        StatisticsDb.instance = new StatisticsDb(context);
        ContentValues row = new ContentValues();
        row.put("package_name", "c.app");
        StatisticsDb.instance.database.insert("app_launch_statistics_table", row);
        // The package is deleted from the package manager before REMOVED is broadcast, so it is
        // already gone when the screen reacts.
        shadowOf(context.getPackageManager()).deletePackage("c.app");
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:c.app"));
        context.sendBroadcast(removed);
        // Removal drops c.app from the list and shows an AlertDialogFragment.
        waitFor(() -> activity.items.size() == 2);
        assertEquals(2, activity.items.size());
        boolean shown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) shown |= f instanceof AlertDialogFragment;
        assertTrue(shown);
        // Waits for an empty task on TaskRunner.executor, so work queued ahead of it, such as the
        // row deletion, has run before the query.
        TaskRunner.executor.submit(() -> { }).get();
        try (Cursor cursor = StatisticsDb.instance.database.query("app_launch_statistics_table", null, "package_name=?", new String[]{"c.app"}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
