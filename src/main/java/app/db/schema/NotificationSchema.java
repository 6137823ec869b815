/*
 * Builds the SQL for notification_table, keyed by notification_id, with a required type plus a
 * show time and show and click counters that default to 0.
 */
package app.db.schema;

import util.StringUtils;

public class NotificationSchema {
    public static final String createSql;

    static {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("notification_table");
        builder.append("(");
        builder.append("notification_id");
        builder.append(" INT NOT NULL, ");
        StringUtils.appendFour(builder, "notification_type", " TEXT NOT NULL, ", "notification_show_time", " INT DEFAULT 0, ");
        StringUtils.appendFour(builder, "notification_show_count", " INT DEFAULT 0, ", "notification_show_count_today", " INT DEFAULT 0, ");
        // The last two pieces open PRIMARY KEY(notification_id. The ')' and ');' below close that
        // clause and then the column list.
        StringUtils.appendFour(builder, "notification_click_count", " INT DEFAULT 0, ", "PRIMARY KEY(", "notification_id");
        createSql = StringUtils.appendTwo(builder, ")", ");");
    }
}
