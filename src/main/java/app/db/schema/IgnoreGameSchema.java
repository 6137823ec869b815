/*
 * SQL for ignore_game_table: an integer _id key and a package_name text column.
 */
package app.db.schema;

import util.StringUtils;

public class IgnoreGameSchema {
    public static final String createSql = StringUtils.concatThree("CREATE TABLE IF NOT EXISTS ignore_game_table", " (_id INTEGER PRIMARY KEY, ", "package_name TEXT)");
}
