/*
 * Room open-helper delegate for the statistics store: it creates and drops the statistic_entry
 * table and passes the opened database on to the generated database object.
 */
package app.statistic.db;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fs.statistic.database.StatisticDatabase_Impl;

public class DatabaseCallback extends RoomOpenHelper.Delegate {

    public final StatisticDatabase_Impl database;

    public DatabaseCallback(StatisticDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Columns mirror StatisticEntry; entry_immediate is the only nullable INTEGER column and
        // holds 1, 0 or NULL for the Boolean.
        db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_entry` (`entry_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entry_data` TEXT, `entry_priority` INTEGER NOT NULL, `entry_immediate` INTEGER, `entry_create_time` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room's master table keeps a single row, id 42, holding the schema identity hash; INSERT
        // OR REPLACE keeps it single when creation repeats.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"38fca069a58552ed334e0562e5278b4b\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `statistic_entry`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        database.onDatabaseOpened(_db);
    }
}
