package app.statistic.db;

import com.fs.statistic.database.StatisticDatabase_Impl;

import d.r.f_2;

public class DatabaseCallback extends f_2.a_2 {

    public final StatisticDatabase_Impl database;

    public DatabaseCallback(StatisticDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(d.t.a.b _db) {
        d.t.a.f.a_2 db = (d.t.a.f.a_2) _db;
        // entry_immediate is nullable: 1, 0 or NULL. AUTOINCREMENT never reuses the ids of deleted
        // rows.
        db.a.execSQL("CREATE TABLE IF NOT EXISTS `statistic_entry` (`entry_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entry_data` TEXT, `entry_priority` INTEGER NOT NULL, `entry_immediate` INTEGER, `entry_create_time` INTEGER NOT NULL)");
        db.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is stored in row 42. It must be kept in step with the statistic_entry
        // definition above whenever its columns change.
        db.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"38fca069a58552ed334e0562e5278b4b\")");
    }
}
