/*
 * Turns one row of clean_ignore_table into the matching IgnoreBean subclass. The type column picks
 * the subclass, and the generic key_1 and key_2 columns carry that subclass's own data.
 */
package app.db.schema;

import android.database.Cursor;

import app.clean.ignore.IgnoreAdBean;
import app.clean.ignore.IgnoreBean;
import app.clean.ignore.IgnoreCacheAppBean;
import app.clean.ignore.IgnoreResidueBean;
import app.clean.ignore.IgnoreCachePathBean;

import java.util.Collections;

public class CleanItemMapper {
    /**
     * Chooses the bean class from the type column: 1 IgnoreCacheAppBean, 2 IgnoreCachePathBean, 3
     * IgnoreResidueBean, 4 IgnoreAdBean. Any other value returns null.
     */
    public static IgnoreBean fromCursor(Cursor cursor) {
        // The cursor must already sit on a row. Reading does not move it, so the caller advances
        // it afterwards.
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        switch (type) {
            case 1:
                IgnoreCacheAppBean ignore = new IgnoreCacheAppBean();
                ignore.title = cursor.getString(cursor.getColumnIndex("title"));
                ignore.packageName = cursor.getString(cursor.getColumnIndex("key_1"));
                return ignore;
            case 2:
                IgnoreCachePathBean item = new IgnoreCachePathBean();
                item.title = cursor.getString(cursor.getColumnIndex("title"));
                item.subTitle = cursor.getString(cursor.getColumnIndex("sub_title"));
                item.key1 = cursor.getString(cursor.getColumnIndex("key_1"));
                item.key2 = cursor.getString(cursor.getColumnIndex("key_2"));
                return item;
            case 3:
                IgnoreResidueBean residue = new IgnoreResidueBean();
                residue.title = cursor.getString(cursor.getColumnIndex("title"));
                // key_1 holds package names joined by '#'. A null value here makes split throw
                // NullPointerException.
                String pkgNamesString = cursor.getString(cursor.getColumnIndex("key_1"));
                // Cleared first so the collection holds only this row's names. For example "a#b"
                // yields a and b, and a trailing '#' adds no empty entry because split drops
                // trailing empty strings.
                residue.pkgNameSet.clear();
                Collections.addAll(residue.pkgNameSet, pkgNamesString.split("#"));
                return residue;
            case 4:
                IgnoreAdBean adBean = new IgnoreAdBean();
                adBean.title = cursor.getString(cursor.getColumnIndex("title"));
                adBean.path = cursor.getString(cursor.getColumnIndex("key_1"));
                return adBean;
            default:
                return null;
        }
    }
}
