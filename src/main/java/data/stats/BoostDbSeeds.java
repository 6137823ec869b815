/*
 * Seeds boost.db on first start with rows built from the package manager. The three insert methods
 * each take the caller's open database and write their own table. The ignore list gets this app,
 * the home-screen packages and the enabled keyboards. The launch statistics get one zeroed row per
 * installed non-system app. The game list gets each installed game missing from it, and isGame
 * decides what counts as a game.
 */
package data.stats;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import app.utils.PackageUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * First-start seeds of boost.db, read from the package manager.
 */
public class BoostDbSeeds {
    /**
     * A single shared instance through which callers reach the seeding methods.
     */
    public static final Tables tables = new Tables();

    public static class Tables {

        /**
         * The boost ignore list starts with what must keep running: this app, the home screens and
         * the enabled keyboards.
         */
        public void insertIgnoreList(Context context, SQLiteDatabase db) {
            // The insertion-ordered set drops duplicates, so a package that is both a launcher and
            // a keyboard is inserted once, in the order first seen.
            Set<String> packages = new LinkedHashSet<>();
            packages.add(context.getPackageName());
            packages.addAll(PackageUtils.getLauncherPackages(context));
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Either the system service or its list may be null; in both cases the keyboards are
            // simply left out.
            List<InputMethodInfo> methods = imm == null ? null : imm.getEnabledInputMethodList();
            if (methods != null) {
                for (InputMethodInfo method : methods) {
                    packages.add(method.getPackageName());
                }
            }
            for (String packageName : packages) {
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so
                // one rejected package does not stop the rest.
                db.insert("ignore_list_table", null, values);
            }
        }

        /**
         * One row per installed user app, not yet launched, its last use counted from its install.
         */
        public void insertAppLaunchStatistics(Context context, SQLiteDatabase db) {
            for (PackageInfo info : PackageUtils.getInstalledPackages(context)) {
                // Packages without application info, system apps and this app itself get no
                // statistics row.
                if (info.applicationInfo == null || PackageUtils.isSystemApp(info.applicationInfo)
                        || context.getPackageName().equals(info.packageName)) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("package_name", info.packageName);
                values.put("launch_count", 0);
                // The install time in epoch milliseconds is stored as text, so an app never
                // launched ages from the day it was installed.
                values.put("last_launch_time", String.valueOf(info.firstInstallTime));
                values.put("total_use_time", 0);
                db.insert("app_launch_statistics_table", null, values);
            }
        }

        /**
         * Adds the installed apps that declare themselves games and are not yet in the game list.
         */
        public void insertGameLib(Context context, SQLiteDatabase db) {
            for (PackageInfo info : PackageUtils.getInstalledPackages(context)) {
                ApplicationInfo app = info.applicationInfo;
                if (app == null || !isGame(app)) {
                    continue;
                }
                // Looks up the package first, so running this again adds only the games that are
                // not yet listed.
                Cursor cursor = db.query("game_lib_table", new String[]{"_id"}, "package_name_id=?",
                        new String[]{info.packageName}, null, null, null);
                boolean known;
                try {
                    known = cursor.moveToFirst();
                } finally {
                    // Closing in finally releases the cursor even if moveToFirst throws.
                    cursor.close();
                }
                if (!known) {
                    ContentValues values = new ContentValues();
                    values.put("package_name_id", info.packageName);
                    db.insert("game_lib_table", null, values);
                }
            }
        }

        @SuppressWarnings("deprecation")
        public static boolean isGame(ApplicationInfo app) {
            // The category field exists from API 26, so older devices skip straight to the flag
            // check.
            if (Build.VERSION.SDK_INT >= 26 && app.category == ApplicationInfo.CATEGORY_GAME) {
                return true;
            }
            // The deprecated flag is the fallback for apps that set no category or run below API
            // 26.
            return (app.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
        }
    }
}
