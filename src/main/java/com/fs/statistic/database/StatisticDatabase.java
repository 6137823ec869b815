/*
 * Room database type with a single abstract dao getter. StatisticDatabase_Impl in this package
 * supplies the dao, the open helper and the invalidation tracker.
 */
package com.fs.statistic.database;

import androidx.room.RoomDatabase;

import app.statistic.db.StatisticDao;

/**
 * The statistics queue: one table, statistic_entry, of records waiting for upload
 * (StatisticManager opens it as "statistic_data_db"). Callers cast the dao to StatisticDaoImpl.
 */
public abstract class StatisticDatabase extends RoomDatabase {

    public abstract StatisticDao statisticDao();
}
