/*
 * Subclasses assign database; query forwards to it and prints any exception it throws.
 */
package app.database;

import android.database.Cursor;

/**
 * Reads through one AppDatabase. A failed query gives null.
 */
public class BaseDataProvider {
    public AppDatabase database;

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        try {
            // If database has not been assigned, the resulting NullPointerException is caught here
            // too and null is returned.
            return database.query(table, columns, selection, selectionArgs, orderBy);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
