/*
 * Writes one app's launch statistics as an upsert: it updates the row keyed by package_name and
 * inserts one when no row matched. As a Runnable it does its work on whatever thread runs it, and
 * any database error is printed and dropped.
 */
package app.launch.store;

import android.content.ContentValues;

import app.database.AppDatabase;
import app.database.DatabaseException;
import app.usage.UsageRecord;

public class LaunchStatsUpdater implements Runnable {
    public final StatsDbHolder holder;
    public final UsageRecord stats;

    public LaunchStatsUpdater(StatsDbHolder holder, UsageRecord stats) {
        this.holder = holder;
        this.stats = stats;
    }

    @Override
    public void run() {
        // All four columns are written on both paths, so an update overwrites the earlier counts
        // rather than adding to them.
        ContentValues values = new ContentValues();
        values.put("package_name", this.stats.packageName);
        values.put("launch_count", Integer.valueOf(this.stats.launchCount));
        values.put("last_launch_time", Long.valueOf(this.stats.lastLaunchTime));
        values.put("total_use_time", Integer.valueOf(this.stats.totalUseTime));
        try {
            AppDatabase db = this.holder.database;
            int result;
            try {
                // update returns the number of rows changed. Any exception from it is wrapped so
                // that one catch handles both steps.
                result = db.getWritableDatabase().update("app_launch_statistics_table", values, "package_name=?", new String[]{this.stats.packageName});
            } catch (Exception e) {
                throw new DatabaseException(e);
            }
            // No existing row for this package: add one
            if (result == 0) {
                this.holder.database.insert("app_launch_statistics_table", values);
            }
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
