/*
 * SQL for clean_scan_overtime_table: an integer _id key and a path text column.
 */
package app.db.schema;

import util.StringUtils;

public class OvertimeSchema {
    public static final String createSql = StringUtils.concatThree("CREATE TABLE IF NOT EXISTS clean_scan_overtime_table", " (_id INTEGER PRIMARY KEY, ", "path TEXT)");
}
