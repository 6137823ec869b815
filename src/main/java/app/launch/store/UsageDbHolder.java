/*
 * Keeps one AppDatabase reference in a public, reassignable field.
 */
package app.launch.store;

import app.database.AppDatabase;

public class UsageDbHolder {
    public AppDatabase database;

    public UsageDbHolder(AppDatabase database) {
        this.database = database;
    }
}
