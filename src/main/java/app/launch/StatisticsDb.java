package app.launch;

import android.content.Context;

import app.database.DatabaseHelper2;

/**
 * The shared instance is created lazily by the launch tracker's load task.
 */
public class StatisticsDb {
    public static StatisticsDb instance;
    public DatabaseHelper2 database;

    public StatisticsDb(Context context) {
        database = new DatabaseHelper2(context);
    }
}
