/*
 * Migrates a database file at version 29 by running a list of CREATE TABLE statements in order on
 * the database handle passed in. Some statements are written inline and some come from the schema
 * classes' createSql constants. Every inline statement uses IF NOT EXISTS, so running it against a
 * file that already has that table leaves the table untouched.
 */
package app.view.context;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.AppDatabase;
import app.database.UpgradeVersion;
import app.db.schema.AntiPeepSchema;
import app.db.schema.GameBoostSchema;
import app.db.schema.GameLibSchema;
import app.db.schema.IgnoreGameSchema;
import app.db.schema.NotificationSchema;
import app.db.schema.OvertimeSchema;
import app.db.schema.UsageStatsSchema;

/**
 * Holds the upgrade steps BoostDatabaseHelper.onUpgrade finds by their UpgradeVersion. The steps of
 * the versions before 29 are lost; the last step, which every upgrade runs, adds each version-30
 * table an older file lacks and leaves the existing tables and their rows as they are.
 */
public class UpgradeSteps extends AppDatabase.Base {
    public UpgradeSteps(Context context) {
        super(context);
    }

    /**
     * The annotation's old value is the file version this step is matched to. The method uses the
     * handle it is given and neither opens nor closes it.
     */
    @UpgradeVersion(old = 29)
    public void upgradeTo30(SQLiteDatabase db) {
        // Tables declared with UNIQUE … ON CONFLICT REPLACE keep one row per key. For example,
        // inserting package_name "a" into ignore_list_table a second time deletes the first row
        // and inserts a new one with a fresh _id. In notification_box_table the key is the pair
        // (notification_id, notification_tag). In duplicate_photo it is path.
        String[] tables = {
                "CREATE TABLE IF NOT EXISTS settings (_id integer PRIMARY KEY autoincrement, key text, value text)",
                "CREATE TABLE IF NOT EXISTS [ignore_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)",
                "CREATE TABLE IF NOT EXISTS [accessibility_ignore_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)",
                "CREATE TABLE IF NOT EXISTS [app_launch_statistics_table] (id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, launch_count INTEGER, last_launch_time TEXT, total_use_time INTEGER)",
                GameLibSchema.createSql, IgnoreGameSchema.createSql, GameBoostSchema.createSql, OvertimeSchema.createSql,
                "CREATE TABLE IF NOT EXISTS clean_ignore_table (_id INTEGER PRIMARY KEY, type INTEGER, title TEXT, sub_title TEXT, key_1 TEXT, key_2 TEXT)",
                "CREATE TABLE IF NOT EXISTS [cpu_use] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,mark_time NUMERIC DEFAULT 0,running_time NUMERIC DEFAULT 0,total_time NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)",
                "CREATE TABLE IF NOT EXISTS [cpu_problem] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,cpu_usage NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)",
                "CREATE TABLE IF NOT EXISTS [cpu_thief] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,cpu_usage NUMERIC DEFAULT 0,cpu_record_count NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)",
                "CREATE TABLE IF NOT EXISTS [duplicate_photo] (_id INTEGER PRIMARY KEY AUTOINCREMENT,path TEXT,photo_time TEXT,photo_timestamp NUMERIC DEFAULT 0,photo_width NUMERIC DEFAULT 0,photo_height NUMERIC DEFAULT 0,photo_size NUMERIC DEFAULT 0,flash TEXT,orientation TEXT,white_balance TEXT,row_index NUMERIC DEFAULT 0,can_show NUMERIC DEFAULT 1,photo_phash TEXT,UNIQUE (path) ON CONFLICT REPLACE)",
                "CREATE TABLE IF NOT EXISTS applock_secure (key text, value text)",
                "CREATE TABLE IF NOT EXISTS applock_locker (componentname text)",
                "CREATE TABLE IF NOT EXISTS applock_sense (id numeric, title text, has_delete numeric, has_editer numeric, isAllLocked numeric, isAllUnlocked numeric, action text, position numeric)",
                "CREATE TABLE IF NOT EXISTS applock_sense_item (scene_id numeric,componentname text)",
                AntiPeepSchema.createSql, UsageStatsSchema.createSql,
                "CREATE TABLE IF NOT EXISTS notification_box_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, notification_id INTEGER,notification_tag TEXT,notification_key TEXT,package_name TEXT,title TEXT,content_text TEXT,image_path TEXT,image_res_id INTEGER,post_time INTEGER,checked TEXT,UNIQUE (notification_id,notification_tag) ON CONFLICT REPLACE)",
                "CREATE TABLE IF NOT EXISTS notification_box_intercept_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,is_intercept TEXT,UNIQUE (package_name) ON CONFLICT REPLACE)",
                "CREATE TABLE IF NOT EXISTS [battery_ignore_supply_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)",
                NotificationSchema.createSql
        };
        // SQLiteDatabase.execSQL runs a single statement per call, which is why each table is its
        // own array entry. If one statement throws, the ones after it are not run in this call.
        for (String sql : tables) {
            db.execSQL(sql);
        }
    }
}
