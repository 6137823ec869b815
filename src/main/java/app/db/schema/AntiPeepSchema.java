/*
 * Builds, once at class load, the SQL for anti_peep_table: an integer _id key plus package name,
 * creation time and file name columns. IF NOT EXISTS makes a repeat run harmless.
 */
package app.db.schema;

public class AntiPeepSchema {
    public static final String createSql;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("anti_peep_table");
        builder.append(" (");
        builder.append("_id");
        builder.append(" INTEGER PRIMARY KEY, ");
        builder.append("pkg_name");
        builder.append(" TEXT, ");
        builder.append("create_time");
        // LONG is not an SQLite type keyword, so this column gets NUMERIC affinity, which still
        // stores whole numbers as integers.
        builder.append(" LONG, ");
        builder.append("file_name");
        builder.append(" TEXT");
        builder.append(")");
        createSql = builder.toString();
    }
}
