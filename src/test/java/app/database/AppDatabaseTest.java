/*
 * Checks boost.db under Robolectric: a fresh create with its seed rows and first-start preference,
 * an upgrade from a version 29 file that keeps its rows, and the BoostDataProvider calls for
 * settings and batched inserts and deletes. Each test deletes boost.db first, so no file from an
 * earlier test is opened.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.prefs.PrefsEditor;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** boost.db: first create with its seeds, the upgrade path, and the app's access calls. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    Context context = RuntimeEnvironment.getApplication();

    /**
     * Counts matching rows; an empty args array becomes a null selectionArgs, since a where clause
     * without placeholders takes none.
     */
    static int count(AppDatabase db, String table, String where, String... args) {
        try (Cursor cursor = db.getReadableDatabase().query(table, null, where, args.length == 0 ? null : args, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void createSeedsTables() {
        context.deleteDatabase("boost.db");
        BoostDatabaseHelper db = new BoostDatabaseHelper(context);
        // Both flags must be set: the file opened and the create transaction committed.
        assertTrue(db.databaseOk && db.transactionSucceeded);
        // 23 app tables, not counting android_metadata and sqlite_sequence, which Android and
        // SQLite add on their own.
        assertEquals(23, count(db, "sqlite_master", "type='table' AND name NOT IN ('android_metadata','sqlite_sequence')"));
        assertEquals(45, count(db, "notification_box_intercept_table", null));
        // The app's own package is seeded into the ignore list.
        assertEquals(1, count(db, "ignore_list_table", "package_name=?", context.getPackageName()));
        assertEquals(1, count(db, "game_lib_table", "package_name_id=?", "com.supercell.clashofclans"));
        assertTrue(PrefsEditor.getDefault(context).preferences.getLong("key_first_start_app_time", 0) > 0);
    }

    @Test
    public void upgradeKeepsRowsAndAddsTables() {
        context.deleteDatabase("boost.db");
        // Writes a version 29 file holding only ignore_list_table and one row; onUpgrade stays
        // empty because this helper is only ever opened at 29.
        SQLiteOpenHelper v29 = new SQLiteOpenHelper(context, "boost.db", null, 29) {
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE ignore_list_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)");
                db.execSQL("INSERT INTO ignore_list_table (package_name) VALUES ('kept.app')");
            }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
        // Opening creates the file; closing both the database and the helper frees it for the
        // app's helper.
        v29.getWritableDatabase().close();
        v29.close();

        BoostDatabaseHelper db = new BoostDatabaseHelper(context);
        // Opening with the app's helper runs the upgrade to version 30.
        assertEquals(30, db.getReadableDatabase().getVersion());
        assertEquals(1, count(db, "ignore_list_table", "package_name=?", "kept.app"));
        // cpu_thief is not in the version 29 file, so the upgrade created it, empty.
        assertEquals(0, count(db, "cpu_thief", null));
        assertTrue(PrefsEditor.getDefault(context).preferences.getBoolean("key_data_base_upgraded", false));
    }

    @Test
    public void appDatabase2SettingsAndBatches() {
        context.deleteDatabase("boost.db");
        BoostDataProvider db = new BoostDataProvider(context);
        db.save("notificationtoggle", "false");
        // Saving the same key twice keeps one row holding the last value, read from column 2.
        db.save("notificationtoggle", "true");
        try (Cursor cursor = db.query()) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("true", cursor.getString(2));
        }
        ContentValues a = new ContentValues();
        a.put("path", "/a.jpg");
        ContentValues b = new ContentValues();
        b.put("path", "/b.jpg");
        db.insert(Arrays.asList(new TableRecord("duplicate_photo", a), new TableRecord("duplicate_photo", b)));
        // The batch delete by selection removes /a.jpg and leaves /b.jpg.
        db.delete(Arrays.asList(new TableSelectionRecord("duplicate_photo", "path=?", new String[]{"/a.jpg"})));
        assertEquals(1, count(db.database, "duplicate_photo", null));
    }
}
