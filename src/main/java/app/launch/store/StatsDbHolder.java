/*
 * Holds one AppDatabase reference in a mutable public field.
 */
package app.launch.store;

import app.database.AppDatabase;

public class StatsDbHolder {
    public AppDatabase database;

    public StatsDbHolder(AppDatabase database) {
        this.database = database;
    }
}
