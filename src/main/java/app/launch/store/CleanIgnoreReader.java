/*
 * Reads ignore entries of one type from clean_ignore_table and maps each row to a bean through
 * CleanItemMapper.
 */
package app.launch.store;

import android.database.Cursor;

import app.clean.ignore.IgnoreBean;
import app.database.AppDatabase;
import app.db.schema.CleanItemMapper;

import java.util.ArrayList;

public class CleanIgnoreReader {
    public AppDatabase database;

    public CleanIgnoreReader(AppDatabase database) {
        this.database = database;
    }

    public final ArrayList<IgnoreBean> loadByType(int type) {
        Cursor cursor = null;
        ArrayList<IgnoreBean> beans = new ArrayList<>();
        try {
            cursor = this.database.query("clean_ignore_table", null, "type=?", new String[]{"" + type}, "_id DESC");
            if (cursor.moveToFirst()) {
                do {
                    // A type outside 1 to 4 still matches rows, but the mapper returns null for
                    // each, so the list then holds nulls.
                    beans.add(CleanItemMapper.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any error, including a null cursor, ends the scan and returns the beans read so far.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }
}
