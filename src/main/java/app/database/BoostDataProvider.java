/*
 * Builds one BoostDatabaseHelper and shares it with three store holders, so every table read or
 * write goes through the same open helper. Single-row writes use AppDatabase's throwing calls and
 * catch the DatabaseException. Batch writes open their own transaction on the writable database.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.launch.store.CleanDbHolder;
import app.launch.store.StatsDbHolder;
import app.launch.store.UsageDbHolder;

import java.util.Arrays;
import java.util.List;

/**
 * The app's data access over boost.db (BoostDatabaseHelper): settings key/values, batch inserts and
 * deletes, and the holders the launch, clean and usage stores read through. Write errors are
 * printed, not thrown.
 */
public class BoostDataProvider extends BaseDataProvider {
    public final Context context;
    public final StatsDbHolder statsDbHolder;
    public final CleanDbHolder cleanDbHolder;
    public final UsageDbHolder usageDbHolder;

    public BoostDataProvider(Context context) {
        this.context = context;
        // Constructing the helper opens boost.db at once, so schema creation or upgrade runs here,
        // on the calling thread.
        database = new BoostDatabaseHelper(context);
        // The holders are built after database is set, so each one gets the opened helper.
        statsDbHolder = new StatsDbHolder(database);
        cleanDbHolder = new CleanDbHolder(database);
        usageDbHolder = new UsageDbHolder(database);
    }

    /**
     * All rows of the settings table: _id, key, value.
     */
    public Cursor query() {
        // Selection and order are null, so the rows come in SQLite's default order.
        return query("settings", new String[]{"_id", "key", "value"}, null, null, null);
    }

    /**
     * Stores one setting, replacing the value of an existing key.
     */
    public void save(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        try {
            // Update first and insert only when no row matched: saving an existing key changes 1
            // row and stops, while a new key changes 0 rows and is then inserted.
            if (database.update("settings", values, "key=?", new String[]{key}) == 0) {
                database.insert("settings", values);
            }
        } catch (DatabaseException e) {
            // A failed update or insert is only printed; the caller is not told.
            e.printStackTrace();
        }
    }

    public void execSql(String sql) {
        try {
            // Any SQL error is printed and swallowed.
            database.getWritableDatabase().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int delete(String table, String where, String[] whereArgs) {
        try {
            return database.delete(table, where, whereArgs);
        } catch (DatabaseException e) {
            e.printStackTrace();
            // A return of 0 can mean either a failure or that no rows matched.
            return 0;
        }
    }

    public void insert(TableRecord[] records) {
        // Arrays.asList wraps the array without copying it.
        insertAll(Arrays.asList(records));
    }

    public void insert(List<? extends TableRecord> records) {
        insertAll(records);
    }

    /**
     * Inserts every record in one transaction; a failure rolls all of them back.
     */
    public void insertAll(List<? extends TableRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = database.getWritableDatabase();
            db.beginTransaction();
            for (TableRecord record : records) {
                db.insertOrThrow(record.tableName, null, record.contentValues);
            }
            // Reached only when every insert succeeded; otherwise endTransaction rolls back all
            // the inserts in this batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // db stays null when getWritableDatabase throws, and inTransaction covers the case
            // where beginTransaction never ran.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * Deletes the rows each record selects, in one transaction.
     */
    public void delete(List<? extends TableSelectionRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = database.getWritableDatabase();
            db.beginTransaction();
            for (TableSelectionRecord record : records) {
                // A delete that matches nothing is not an error; only a thrown exception rolls
                // back the whole batch.
                db.delete(record.tableName, record.selection, record.selectionArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }
}
