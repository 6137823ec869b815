/*
 * Creates the schema for boost.db in one transaction, seeds it once that transaction has
 * committed, and writes first-start preferences. The constructor opens the database immediately
 * and uses databaseOk to detect a create that did not hold, then deletes and recreates the file.
 * Upgrades run one version at a time: reflection finds the UpgradeSteps method whose
 * UpgradeVersion old() matches and invokes it on an UpgradeSteps built with this helper's context.
 * Failures in schema creation, seeding and each upgrade step are printed or logged rather than
 * thrown.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.db.schema.AntiPeepSchema;
import app.db.schema.GameBoostSchema;
import app.db.schema.GameLibSchema;
import app.db.schema.IgnoreGameSchema;
import app.db.schema.NotificationSchema;
import app.db.schema.OvertimeSchema;
import app.db.schema.PresetAppList;
import app.db.schema.SettingsSchema;
import app.db.schema.UsageStatsSchema;
import app.prefs.PrefsEditor;
import app.view.context.UpgradeSteps;
import data.stats.BoostDbSeeds;
import util.log.Logger;

import java.lang.reflect.Method;

/**
 * SQLite helper for "boost.db" at schema version 30. It creates and seeds every table, records
 * first-start preferences, and runs upgrades through methods in UpgradeSteps that carry
 * UpgradeVersion.
 */
public class BoostDatabaseHelper extends AppDatabase {
    /**
     * Used for seeding, preferences and upgrade steps; it is the constructor's argument as given,
     * not necessarily the application context.
     */
    public Context context;

    public BoostDatabaseHelper(Context context) {
        // 30 is the version onOpen compares the file against and the highest target onUpgrade
        // accepts.
        super(context, "boost.db", 30);
        this.context = context;
        // Opening the database here makes onCreate or onUpgrade run right away. If databaseOk is
        // false after the open, the file is closed, deleted and recreated, so all stored rows are
        // lost. If the open throws, the file is only deleted and the next open recreates it.
        try {
            // The returned database is kept only so it can be closed before deletion.
            SQLiteDatabase database = this.getWritableDatabase();
            if (!databaseOk) {
                if (database != null)
                    database.close();
                this.context.deleteDatabase("boost.db");
                // The second open runs onCreate on an empty file; its databaseOk result is not
                // checked again.
                this.getWritableDatabase();
            }
        } catch (Exception e) {
            this.context.deleteDatabase("boost.db");
        }
    }

    /**
     * Called by SQLiteOpenHelper when the file's version is 0; the database passed in is already
     * open for writing.
     */
    @Override
    public void onCreate(SQLiteDatabase sqlitedatabase) {
        // All schema statements run in one transaction, so any failure rolls back every table and
        // skips the seeding below. transactionSucceeded is what gates that seeding.
        sqlitedatabase.beginTransaction();
        try {
            // Schema classes supply the SQL for several tables, and the rest is written inline.
            sqlitedatabase.execSQL(SettingsSchema.createSql);
            // ON CONFLICT REPLACE makes an insert of an existing package_name replace that row
            // instead of failing.
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS [ignore_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)");
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS [accessibility_ignore_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)");
            // There is no UNIQUE constraint here, so repeated inserts of one package add more
            // rows.
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS [app_launch_statistics_table] (id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, launch_count INTEGER, last_launch_time TEXT, total_use_time INTEGER)");
            sqlitedatabase.execSQL(GameLibSchema.createSql);
            sqlitedatabase.execSQL(IgnoreGameSchema.createSql);
            sqlitedatabase.execSQL(GameBoostSchema.createSql);
            sqlitedatabase.execSQL(OvertimeSchema.createSql);
            // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so the id of a deleted highest row
            // can be given out again.
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS clean_ignore_table (_id INTEGER PRIMARY KEY, type INTEGER, title TEXT, sub_title TEXT, key_1 TEXT, key_2 TEXT)");
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS [cpu_use] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,mark_time NUMERIC DEFAULT 0,running_time NUMERIC DEFAULT 0,total_time NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS [cpu_problem] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,cpu_usage NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");
            // cpu_thief is the table CpuTempManager reads, ordered by cpu_usage.
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS [cpu_thief] (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT,cpu_usage NUMERIC DEFAULT 0,cpu_record_count NUMERIC DEFAULT 0,UNIQUE (package_name) ON CONFLICT REPLACE)");
            // Unique on path, so a second insert for a photo replaces its row, and any column the
            // new insert omits goes back to its default.
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS [duplicate_photo] (_id INTEGER PRIMARY KEY AUTOINCREMENT,path TEXT,photo_time TEXT,photo_timestamp NUMERIC DEFAULT 0,photo_width NUMERIC DEFAULT 0,photo_height NUMERIC DEFAULT 0,photo_size NUMERIC DEFAULT 0,flash TEXT,orientation TEXT,white_balance TEXT,row_index NUMERIC DEFAULT 0,can_show NUMERIC DEFAULT 1,photo_phash TEXT,UNIQUE (path) ON CONFLICT REPLACE)");
            // The applock tables have no IF NOT EXISTS, so if one already exists this throws and
            // rolls back the whole schema transaction.
            sqlitedatabase.execSQL("create table applock_secure (key text, value text)");
            sqlitedatabase.execSQL("create table applock_locker (componentname text)");
            sqlitedatabase.execSQL("create table applock_sense (id numeric, title text, has_delete numeric, has_editer numeric, isAllLocked numeric, isAllUnlocked numeric, action text, position numeric)");
            sqlitedatabase.execSQL("create table applock_sense_item (scene_id numeric,componentname text)");
            sqlitedatabase.execSQL(AntiPeepSchema.createSql);
            sqlitedatabase.execSQL(UsageStatsSchema.createSql);
            // The unique pair is (notification_id, notification_tag), so the same id with a
            // different tag is a separate row, and rows with a NULL tag never conflict with each
            // other.
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS notification_box_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, notification_id INTEGER,notification_tag TEXT,notification_key TEXT,package_name TEXT,title TEXT,content_text TEXT,image_path TEXT,image_res_id INTEGER,post_time INTEGER,checked TEXT,UNIQUE (notification_id,notification_tag) ON CONFLICT REPLACE)");
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS notification_box_intercept_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,is_intercept TEXT,UNIQUE (package_name) ON CONFLICT REPLACE)");
            sqlitedatabase.execSQL("CREATE TABLE IF NOT EXISTS [battery_ignore_supply_list_table] (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT, UNIQUE (package_name) ON CONFLICT REPLACE)");
            sqlitedatabase.execSQL(NotificationSchema.createSql);
            sqlitedatabase.setTransactionSuccessful();
            // This is a field on the helper and is never reset here, so it gates seeding for this
            // helper object only.
            transactionSucceeded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always ends the transaction; without setTransactionSuccessful this rolls back.
            sqlitedatabase.endTransaction();
        }
        // Seeding runs outside the transaction, so each insert commits on its own. An exception
        // midway leaves the earlier rows in place and is only logged.
        if (transactionSucceeded) {
            try {
                // Each logged time counts from beginTime and is cumulative, not per step.
                long beginTime = System.currentTimeMillis();
                BoostDbSeeds.tables.insertIgnoreList(context, sqlitedatabase);
                Logger.log("cost_log_database", "DatabaseHelper:IgnoreListTable插入数据库时间 = " + (System.currentTimeMillis() - beginTime));
                BoostDbSeeds.tables.insertAppLaunchStatistics(context, sqlitedatabase);
                Logger.log("cost_log_database", "DatabaseHelper:AppLaunchStatisticsTable插入数据库时间 = " + (System.currentTimeMillis() - beginTime));
                GameLibSchema.importGameLib(context, sqlitedatabase);
                BoostDbSeeds.tables.insertGameLib(context, sqlitedatabase);
                Logger.log("cost_log_database", "DatabaseHelper:GameLibTable插入数据库时间 = " + (System.currentTimeMillis() - beginTime));
                // Every preset package starts with is_intercept 0. The unique package_name
                // constraint makes a repeated name replace the earlier row.
                for (String packageName : PresetAppList.packageNames) {
                    ContentValues cv = new ContentValues();
                    cv.put("package_name", packageName);
                    cv.put("is_intercept", 0);
                    // Unlike insertOrThrow, insert returns -1 on failure instead of throwing, so
                    // one failed package does not stop the loop.
                    sqlitedatabase.insert("notification_box_intercept_table", null, cv);
                }
                Logger.log("cost_log_database", "DatabaseHelper:NotificationBoxInterceptTable插入数据库时间 = " + (System.currentTimeMillis() - beginTime));
                Logger.log("cost_log_database", "DatabaseHelper database end at " + (System.currentTimeMillis() - beginTime));
            } catch (Exception e) {
                // Only logged; onCreate goes on to the preference writes.
                Logger.log("cost_log_database", "DatabaseHelper:Exception = " + e.toString());
            }
        }
        // These preferences are written whether or not table creation succeeded, and the
        // timestamps all mark first creation. If editor is null, nothing is stored.
        PrefsEditor prefsEditor = PrefsEditor.getDefault(context);
        // edit() is called before editor is read, and each put after it checks editor for null.
        prefsEditor.edit();
        // Each timestamp comes from its own currentTimeMillis call, so the three can differ by a
        // few milliseconds.
        long firstStartTime = System.currentTimeMillis();
        if (prefsEditor.editor != null) {
            prefsEditor.editor.putLong("key_first_start_app_time", firstStartTime);
        }
        long gameAdInstalledTime = System.currentTimeMillis();
        if (prefsEditor.editor != null) {
            prefsEditor.editor.putLong("key_game_ad_notify_installed_time", gameAdInstalledTime);
        }
        long appAdInstalledTime = System.currentTimeMillis();
        if (prefsEditor.editor != null) {
            prefsEditor.editor.putLong("key_app_ad_notify_installed_time", appAdInstalledTime);
        }
        if (prefsEditor.editor != null) {
            prefsEditor.editor.putBoolean("key_update_from_ad_change_flag", true);
        }
        if (prefsEditor.editor != null) {
            prefsEditor.editor.putBoolean("key_has_check_old_buy_user_channel", true);
        }
        if (prefsEditor.editor != null) {
            // commit writes synchronously. When the constructor recreates the file, onCreate runs
            // again and these values are overwritten with new times.
            prefsEditor.editor.commit();
        }
    }

    /**
     * 数据库版本更新
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        // Versions below 1, downgrades and targets above 30 are ignored without changing the
        // schema. SQLiteOpenHelper still records the new version once this returns.
        if (oldVersion < 1 || oldVersion > currentVersion || currentVersion > 30) {
            // Example: oldVersion 0, or 31 going to 30, returns here, while 27 going to 30
            // continues.
            return;
        }

        // UpgradeSteps is a ContextHolder, and this one instance is the target of every reflective
        // call below.
        AppDatabase.ContextHolder upgrader = new UpgradeSteps(this.context);
        // Takes its context from the holder, which is this helper's context.
        PrefsEditor prefsEditor = PrefsEditor.getDefault(upgrader.context);
        // The upgraded flag is committed before any step runs, so it stays set even if steps fail.
        prefsEditor.edit();
        if (prefsEditor.editor != null) {
            prefsEditor.editor.putBoolean("key_data_base_upgraded", true);
        }
        if (prefsEditor.editor != null) {
            prefsEditor.editor.commit();
        }
        // Upgrade step by step, using the method annotated with the matching old version
        Method[] declaredMethods = UpgradeSteps.class.getDeclaredMethods();
        // Each pass upgrades one version, N to N+1, using the method whose old() equals N. For
        // example, going from 27 to 30 runs the methods for 27, 28 and 29. A missing or failing
        // step is only logged, and later steps still run.
        for (; oldVersion < currentVersion; oldVersion++) {
            // Reset on every pass, so a version with no method is reported instead of reusing the
            // previous step.
            Method upgradeMethod = null;
            for (Method method : declaredMethods) {
                // The first match wins. getDeclaredMethods has no defined order, so two methods
                // with the same old() make the choice unpredictable.
                if (method.isAnnotationPresent(UpgradeVersion.class) && oldVersion == method.getAnnotation(UpgradeVersion.class).old()) {
                    upgradeMethod = method;
                    break;
                }
            }
            if (upgradeMethod != null) {
                try {
                    // The method must take a single SQLiteDatabase argument and be accessible.
                    // Otherwise invoke throws, and the error is only printed.
                    upgradeMethod.invoke(upgrader, db);
                    // Logs the step's starting version, which grows each pass, next to the fixed
                    // target.
                    Logger.debug("upgrade oldVersion: " + oldVersion + ", newVersion : " + currentVersion);
                } catch (Exception e) {
                    // An exception thrown by a step arrives here wrapped in
                    // InvocationTargetException; the loop moves on to the next version and keeps
                    // whatever the failed step changed before it threw.
                    e.printStackTrace();
                }
            } else {
                // Only logged; the loop still advances, so later steps run against a schema that
                // skipped this one.
                Log.e("DatabaseUpgrade", "找不到升级数据库版本的方法, oldVersion: " + oldVersion + ", newVersion : " + currentVersion);
            }
        }
    }

}
