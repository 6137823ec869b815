/*
 * Wraps SQLiteOpenHelper so that reads hand back a Cursor and every write rethrows its error as
 * DatabaseException, letting each caller choose whether to print or propagate it.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper with the app's plain query/insert/delete calls. databaseOk is set once the file
 * is open at the helper's version (a create that rolled back leaves version 0, and the owner
 * recreates the file); transactionSucceeded is set by a subclass whose onCreate committed.
 */
public abstract class AppDatabase extends SQLiteOpenHelper {
    /**
     * Compared with the file's stored version in onOpen.
     */
    public final int version;
    public boolean databaseOk;
    public boolean transactionSucceeded;

    public AppDatabase(Context context, String name, int version) {
        super(context, name, null, version);
        this.version = version;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Recomputed on every open, so a later open can change the flag.
        databaseOk = db.getVersion() == version;
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // Passes null for groupBy and having, so rows are not grouped.
        return query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        // getReadableDatabase may create or upgrade the file on first use, so onCreate or
        // onUpgrade can run inside a query.
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public long insert(String table, ContentValues values) throws DatabaseException {
        try {
            // insertOrThrow is used because plain insert returns -1 instead of throwing; this way
            // every failure becomes a DatabaseException.
            return getWritableDatabase().insertOrThrow(table, null, values);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public int update(String table, ContentValues values, String where, String[] whereArgs) throws DatabaseException {
        try {
            // Returns the number of changed rows; 0 means nothing matched.
            return getWritableDatabase().update(table, values, where, whereArgs);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    public int delete(String table, String where, String[] whereArgs) throws DatabaseException {
        try {
            // A null where deletes every row in the table.
            return getWritableDatabase().delete(table, where, whereArgs);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Carries the context an upgrade step works in.
     */
    public static class ContextHolder {
        /**
         * Public, and unset until a subclass assigns it.
         */
        public Context context;
    }

    public static class Base extends ContextHolder {
        /**
         * Stores the given context so that upgrade steps built on Base can reach it.
         */
        public Base(Context context) {
            this.context = context;
        }
    }
}
