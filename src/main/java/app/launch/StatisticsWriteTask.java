/*
 * Removes the launch-statistics rows of one package when run; a DatabaseException from the delete
 * is printed, not thrown.
 */
package app.launch;

import android.content.ContentValues;

import app.database.DatabaseException;

public class StatisticsWriteTask implements Runnable {
    public final StatisticsDb database;
    public final String packageName;

    public StatisticsWriteTask(StatisticsDb holder, String pkg) {
        this.database = holder;
        this.packageName = pkg;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        try {
            // The name is bound to the single placeholder, so only rows with exactly this package
            // name go.
            database.database.delete("app_launch_statistics_table", "package_name=?", new String[]{packageName});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
