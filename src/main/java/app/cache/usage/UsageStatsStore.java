/*
 * Mirrors a SQLite usage table in an in-memory map and adds to it from system usage events.
 * check() replaces the map with the table's rows. refresh() reads the foreground events since the
 * previous refresh, raises each package's count and latest launch time in the map, then upserts
 * only the packages it touched. The long[] rows are shared between the map and the write batch, so
 * the stored values are the running totals. Both methods lock stats while touching it, and
 * notifyChanged does nothing.
 */
package app.cache.usage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.AppDatabase;
import app.database.BoostDataProvider;
import app.settings.StateChecker;
import app.utils.PackageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps app_usage_stats_table: per package, how often an activity of it came to the top and when
 * it was last launched, from the system usage events (needs usage access; without it the table
 * keeps what it had).
 */
public class UsageStatsStore extends StateChecker {
    public final Context context;
    public final AppDatabase database;
    /** package name → activity_on_top_count, recent_launch_time */
    public final Map<String, long[]> stats = new HashMap<>();
    /**
     * Wall-clock millis of the last refresh that got an event list. It stays zero until then,
     * which makes the first window a full week.
     */
    public long lastRefresh;

    public UsageStatsStore(Context context, BoostDataProvider dataHelper) {
        this.context = context.getApplicationContext();
        this.database = dataHelper.usageDbHolder.database;
    }

    @Override
    public void check() {
        Cursor cursor = null;
        try {
            // Column indexes 0 to 2 below follow the order of this projection.
            cursor = database.query("app_usage_stats_table",
                    new String[]{"package_name", "activity_on_top_count", "recent_launch_time"}, null, null, null);
            synchronized (stats) {
                // Cleared first so that packages no longer in the table lose their old counts.
                stats.clear();
                while (cursor.moveToNext()) {
                    stats.put(cursor.getString(0), new long[]{cursor.getLong(1), cursor.getLong(2)});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Adds the foreground moves since the last refresh (at most a week back) and stores the changed
     * rows in one transaction.
     */
    @Override
    public void refresh() {
        long now = System.currentTimeMillis();
        // 7L forces long arithmetic, so a week is 604,800,000 ms. If the last refresh was an hour
        // ago, since is now minus 3,600,000. On the first run lastRefresh is 0, so the window is
        // the past week.
        long since = Math.max(lastRefresh, now - 7L * 24 * 60 * 60 * 1000);
        UsageStatsManager manager = PackageUtils.getUsageStatsManager(context);
        UsageEvents events = null;
        try {
            events = manager == null ? null : manager.queryEvents(since, now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no manager or a failed query, lastRefresh stays unchanged and the next call retries
        // the same window.
        if (events == null) {
            return;
        }
        Map<String, long[]> changed = new HashMap<>();
        // getNextEvent refills this one Event instance for every event, so nothing is allocated
        // per event.
        UsageEvents.Event event = new UsageEvents.Event();
        synchronized (stats) {
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() != UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    continue;
                }
                long[] row = stats.get(event.getPackageName());
                if (row == null) {
                    row = new long[2];
                    stats.put(event.getPackageName(), row);
                }
                // Each foreground move adds one to the count. The launch time only moves forward,
                // so an out-of-order event cannot lower it.
                row[0]++;
                row[1] = Math.max(row[1], event.getTimeStamp());
                // Stores the same array that stats holds, so later increments in this loop show up
                // in the write.
                changed.put(event.getPackageName(), row);
            }
        }
        // Advanced before the database write, whatever the write's outcome.
        lastRefresh = now;
        if (changed.isEmpty()) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = database.getWritableDatabase();
            db.beginTransaction();
            for (Map.Entry<String, long[]> entry : changed.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("package_name", entry.getKey());
                values.put("activity_on_top_count", entry.getValue()[0]);
                values.put("recent_launch_time", entry.getValue()[1]);
                // Updates first and inserts only when no row matched, so each package keeps a
                // single row.
                if (db.update("app_usage_stats_table", values, "package_name=?", new String[]{entry.getKey()}) == 0) {
                    db.insert("app_usage_stats_table", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back every row written in
            // this batch.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    @Override
    public void notifyChanged() {
    }
}
