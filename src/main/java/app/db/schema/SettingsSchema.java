/*
 * SQL for the settings key/value table. It lacks IF NOT EXISTS, so running it again fails.
 */
package app.db.schema;

public interface SettingsSchema {
    public static final String createSql = String.format("create table %s(%s)", "settings", "_id integer PRIMARY KEY autoincrement, key text, value text");
}
