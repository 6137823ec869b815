/*
 * Puts one package name into a single-record batch for ignore_list_table and hands that batch to
 * the provider when run.
 */
package app.core.shared.main.database;

import android.content.ContentValues;

import app.database.BoostDataProvider;
import app.database.TableRecord;

/**
 * Adds one package to the memory-boost ignore list (ignore_list_table), off the main thread.
 */
public class AddIgnoreTask implements Runnable {

    public final BoostDataProvider database;
    public final String packageName;

    public AddIgnoreTask(BoostDataProvider database, String packageName) {
        this.database = database;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        // The provider prints insert errors instead of throwing them, and the table's ON CONFLICT
        // REPLACE turns a repeated package into a row replacement.
        database.insert(new TableRecord[]{new TableRecord("ignore_list_table", values)});
    }
}
