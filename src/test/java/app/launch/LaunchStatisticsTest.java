/*
 * Checks the path of launch data: LaunchTracker reads a foreground event from UsageStatsManager
 * and writes app_launch_statistics_table through StatsDbHolder, LoadTask reads it back,
 * UsageStatsStore counts the launch, and StatisticsWriteTask clears the package's row. drain waits
 * on TaskRunner.executor before the table is read.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.database.Cursor;

import app.cache.PackageCacheManager;
import app.cache.usage.UsageStatsStore;
import app.clean.model.AppInfo;
import app.cleaner.core.common.TaskRunner;
import app.database.BoostDataProvider;
import app.launch.store.StatsDbHolder;
import app.usage.UsageRecord;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** app_launch_statistics_table kept from the usage data, read back, and cleared for a removed app. */
@RunWith(RobolectricTestRunner.class)
public class LaunchStatisticsTest {

    static void drain() throws Exception {
        // Submits a no-op to the shared executor and blocks until it has run, throwing if that
        // takes over 5 seconds; with tasks taken in order, the work queued before it is then done.
        TaskRunner.executor.submit(new Runnable() { public void run() { } }).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void trackerKeepsTableFromUsageData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppInfo game = new AppInfo();
        game.packageName = "com.example.game";
        // Registers the game in the package cache, creating the cache if no earlier test did.
        if (PackageCacheManager.instance == null) PackageCacheManager.instance = new PackageCacheManager(context);
        PackageCacheManager.instance.packages.put(game.packageName, game);
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // One foreground event 5 seconds ago in the shadow usage stats.
        shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(game.packageName)
                .setTimeStamp(System.currentTimeMillis() - 5000).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());

        // A fresh statistics database, handed to the tracker through StatsDbHolder.
        StatisticsDb.instance = new StatisticsDb(context);
        LaunchTracker tracker = new LaunchTracker(context);
        tracker.statsDbHolder = new StatsDbHolder(StatisticsDb.instance.database);
        // The timer task runs twice over the same event and the table still shows one launch, so
        // an event is not counted again.
        tracker.new UsageTimerTask().run();
        tracker.new UsageTimerTask().run();
        drain();

        try (Cursor cursor = StatisticsDb.instance.database.query("app_launch_statistics_table", null,
                "package_name=?", new String[]{game.packageName}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getInt(cursor.getColumnIndex("launch_count")));
            assertEquals(30000, cursor.getInt(cursor.getColumnIndex("total_use_time")));
        }
        UsageRecord loaded = null;
        // LoadTask.doInBackground, called directly on this thread, reads the table back as
        // UsageRecords.
        for (UsageRecord record : tracker.new LoadTask().doInBackground()) {
            if (record.packageName.equals(game.packageName)) loaded = record;
        }
        assertEquals(1, loaded.launchCount);

        // The usage store reads the same launch data; refresh then check fills stats, whose
        // element 0 is the launch count.
        UsageStatsStore usage = new UsageStatsStore(context, new BoostDataProvider(context));
        usage.refresh();
        usage.check();
        assertEquals(1, usage.stats.get(game.packageName)[0]);

        // The write task for one package removes its row, as for a removed app.
        new StatisticsWriteTask(StatisticsDb.instance, game.packageName).run();
        try (Cursor cursor = StatisticsDb.instance.database.query("app_launch_statistics_table", null,
                "package_name=?", new String[]{game.packageName}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
