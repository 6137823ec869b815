/*
 * Builds, at class load, the SQL for app_usage_stats_table, which holds per package a top-activity
 * count and the latest launch time.
 */
package app.db.schema;

public class UsageStatsSchema {
    public static final String createSql;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("app_usage_stats_table");
        builder.append(" (");
        builder.append("_id");
        builder.append(" INTEGER PRIMARY KEY, ");
        builder.append("activity_on_top_count");
        builder.append(" INTEGER, ");
        builder.append("recent_launch_time");
        // REAL affinity turns a stored integer time into a floating-point value.
        builder.append(" REAL, ");
        builder.append("package_name");
        builder.append(" TEXT");
        builder.append(")");
        createSql = builder.toString();
    }
}
