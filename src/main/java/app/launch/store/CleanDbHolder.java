/*
 * Wraps one AppDatabase reference in a mutable public field.
 */
package app.launch.store;

import app.database.AppDatabase;

public class CleanDbHolder {
    public AppDatabase database;

    public CleanDbHolder(AppDatabase database) {
        this.database = database;
    }
}
