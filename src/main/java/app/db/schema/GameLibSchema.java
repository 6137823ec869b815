/*
 * Creates game_lib_table and fills it from a SQLite database shipped as a zipped raw resource.
 * importGameLib copies the resource to a cache file, unzips it and reads every package_name_id
 * from the bundled copy's game_lib_table. It then closes all sources and inserts the collected ids
 * into the caller's db inside one transaction.
 */
package app.db.schema;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.evsavan.util.EvsaVanUtil;
import app.utils.file.FileNameUtils;
import util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GameLibSchema {
    /**
     * The three pieces passed in spell out game_lib_table with an integer _id key and a
     * package_name_id text column.
     */
    public static final String createSql = StringUtils.concatThree("CREATE TABLE IF NOT EXISTS game_lib_table", " (_id INTEGER PRIMARY KEY, ", "package_name_id TEXT)");

    // Unpacks the bundled game list into the cache dir and copies its package ids into db.
    public static void importGameLib(Context app, SQLiteDatabase db) {
        ArrayList<String> list = new ArrayList<>();
        File target = app.getCacheDir();
        File temp = new File(target, "wy.zip");
        InputStream is = null;
        Cursor cs = null;
        SQLiteDatabase gameDb = null;
        FileOutputStream fos = null;
        try {
            is = app.getResources().openRawResource(2131689478);
            fos = new FileOutputStream(temp);
            FileNameUtils.copyStream(is, fos);
            // The returned file is opened directly as a database, so the archive must hold a
            // SQLite file with a game_lib_table.
            File file = EvsaVanUtil.unzip(temp, target);
            gameDb = SQLiteDatabase.openOrCreateDatabase(file, null);
            cs = gameDb.query("game_lib_table", new String[]{"package_name_id"}, null, null, null, null, null);
            if (cs != null) {
                if (cs.moveToFirst()) {
                    do {
                        list.add(cs.getString(cs.getColumnIndex("package_name_id")));
                    } while (cs.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cs != null) {
                try {
                    cs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (gameDb != null) {
                gameDb.close();
            }
        }
        // An empty list, from a failed read or an empty bundled table, leaves db untouched with no
        // transaction opened.
        if (list.size() == 0) {
            return;
        }
        db.beginTransaction();
        try {
            // Rows are appended without checking for existing ones. package_name_id has no unique
            // constraint, so a second import duplicates every id.
            for (String pkg : list) {
                ContentValues values = new ContentValues();
                values.put("package_name_id", pkg);
                db.insert("game_lib_table", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
