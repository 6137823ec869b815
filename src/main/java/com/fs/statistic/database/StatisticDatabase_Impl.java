/*
 * Implements what RoomDatabase asks a subclass for: an open helper, an invalidation tracker over
 * statistic_entry and a lazily created StatisticDaoImpl. When the schema callback opens the file,
 * it reports back through onDatabaseOpened, which gives Room the handle and starts table tracking.
 * clearAllTables empties the one table and compacts the file.
 */
package com.fs.statistic.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.statistic.db.DatabaseCallback;
import app.statistic.db.StatisticDao;
import app.statistic.db.StatisticDaoImpl;

/**
 * Hand-written in the shape room-compiler gives: StatisticManager finds it by name, builds its
 * open helper (with {@link DatabaseCallback} as the schema delegate) and hands it over in
 * {@link #openHelper} before {@code init}.
 */
public final class StatisticDatabase_Impl extends StatisticDatabase {

    /** Set by StatisticManager.initDatabase; built here when the database is made through Room.databaseBuilder. */
    public SupportSQLiteOpenHelper openHelper;

    /**
     * volatile so that the double-checked creation in statisticDao makes a fully built dao visible
     * to other threads.
     */
    private volatile StatisticDaoImpl statisticDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // A helper assigned from outside is used as it is; one is built from the configuration
        // only when none was set.
        if (openHelper == null) {
            RoomOpenHelper callback = new RoomOpenHelper(configuration, new DatabaseCallback(this, 1), "", "");
            // The helper's configuration uses the name Room was given, so it opens that file
            // through the configured factory.
            openHelper = configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                    .builder(configuration.context).name(configuration.name).callback(callback).build());
        }
        return openHelper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers can watch only statistic_entry, the one table named here.
        return new InvalidationTracker(this, "statistic_entry");
    }

    @Override
    public void clearAllTables() {
        // Room's check throws on the main thread unless main-thread queries were allowed, since
        // the delete and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `statistic_entry`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so it runs even if the delete throws. The WAL checkpoint
            // writes the log back to the main file before VACUUM compacts it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a transaction opened
            // outside this method is still active.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StatisticDao statisticDao() {
        // Checked once without the lock and again with it, so only one dao is ever created even
        // when threads race.
        if (statisticDao == null) {
            synchronized (this) {
                if (statisticDao == null) {
                    statisticDao = new StatisticDaoImpl(this);
                }
            }
        }
        return statisticDao;
    }

    /** Called by the schema delegate when the file is open: Room's own bookkeeping for it. */
    public void onDatabaseOpened(SupportSQLiteDatabase db) {
        // Gives RoomDatabase the open handle and then sets up the invalidation tracker on it.
        // Without this, Room's queries and observers have no database to use.
        mDatabase = db;
        internalInitInvalidationTracker(db);
    }
}
