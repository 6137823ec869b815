/*
 * Opens residue.db at schema version 1 through AppDatabase and creates its two tables, one keyed
 * by package and language and one by package and path id.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The residue database: per package, its app name by language and its leftover paths, both stored
 * as encrypted blobs. No residue data ships with the app, so a new file has the two empty tables.
 */
public class ResidueAppDatabase extends AppDatabase {

    public ResidueAppDatabase(Context context) {
        super(context, "residue.db", 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run against a file that already has the tables without
        // failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS residue_lang_table (_id INTEGER PRIMARY KEY, pkg_name TEXT, lang_code TEXT, app_name BLOB)");
        db.execSQL("CREATE TABLE IF NOT EXISTS residue_path_table (_id INTEGER PRIMARY KEY, path_id TEXT, pkg_name TEXT, path BLOB)");
    }

    /**
     * While the version passed to the superclass stays 1 there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
