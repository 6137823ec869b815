/*
 * Record for a selection-based operation, with contentValues left null. toString shows the
 * selection clause but not its arguments.
 */
package app.database;

public class TableSelectionRecord extends TableRecord {
    public String selection;
    public String[] selectionArgs;

    public TableSelectionRecord(String tableName, String selection, String[] selectionArgs) {
        super(tableName, null);
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public String toString() {
        return super.toString() + " , mSelection : " + selection;
    }
}
