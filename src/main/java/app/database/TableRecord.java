/*
 * Pairs a table name with the ContentValues for one row. toString joins both labels with no
 * separator between them.
 */
package app.database;

import android.content.ContentValues;

public class TableRecord {
    public String tableName;
    public ContentValues contentValues;

    public TableRecord(String tableName, ContentValues contentValues) {
        this.tableName = tableName;
        this.contentValues = contentValues;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("mTableName : ").append(tableName).append("mContentValues : ").append(contentValues).toString();
    }
}
