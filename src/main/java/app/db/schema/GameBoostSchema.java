/*
 * Builds, at class load, the SQL for game_boost_box_table, which holds per package a new-add flag,
 * a use count and an add time, keyed by an integer _id.
 */
package app.db.schema;

public class GameBoostSchema {
    public static final String createSql;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("game_boost_box_table");
        builder.append(" (");
        builder.append("_id");
        builder.append(" INTEGER PRIMARY KEY, ");
        builder.append("is_new_add");
        builder.append(" INTEGER, ");
        builder.append("use_count");
        builder.append(" INTEGER, ");
        builder.append("add_time");
        // REAL affinity stores an integer time as floating point, so reads need getLong or a cast
        // to get a whole number back.
        builder.append(" REAL, ");
        builder.append("package_name");
        builder.append(" TEXT");
        builder.append(")");
        createSql = builder.toString();
    }
}
