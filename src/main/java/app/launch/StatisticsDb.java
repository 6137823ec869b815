/*
 * Wraps one BoostDatabaseHelper; LaunchTracker creates the shared static instance on first load.
 */
package app.launch;

import android.content.Context;

import app.database.BoostDatabaseHelper;

public class StatisticsDb {
    public static StatisticsDb instance;
    public BoostDatabaseHelper database;

    public StatisticsDb(Context context) {
        database = new BoostDatabaseHelper(context);
    }
}
