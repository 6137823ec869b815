/*
 * Keeps app settings as a map of string keys to string values, seeded with defaults in the
 * constructor. loadFromCursor then overwrites values from database rows, but only for keys the
 * defaults already define, so the constructor's key set is the complete set of known settings.
 * toString joins a fixed subset of the values for logging.
 */
package app.process.model;

import android.database.Cursor;

import app.thermal.TemperatureUnit;

import java.util.HashMap;

public class SettingsStore {
	public final HashMap<String, String> settings;

	/**
	 * Every value is stored as text: flags as "true" or "false", numbers in decimal form, and an
	 * empty string for user_lang.
	 */
	public SettingsStore() {
		settings = new HashMap<String, String>();
		settings.put("floatview_on", "false");
		settings.put("desktop_only", "true");
		settings.put("statusbar_hide", "false");
		settings.put("memoryboost_need", "true");
		settings.put("storge_runout", "true");
		settings.put("junk_cleaning", "true");
		settings.put("junk_files_notify_size", "300");
		settings.put("junk_files_notify_interval", "1");
		settings.put("newautostart_request", "true");
		settings.put("cpu_notice", "true");
		settings.put("notificationtoggle", "true");
		settings.put("notificationtoggle_page", "false");
		settings.put("key_notification_toggle_zspeed_on", "true");
		settings
				.put("key_notification_toggle_popular_on", "false");
		settings.put("isNewUser", "true");
		settings.put("user_lang", "");
		settings.put("scan_memory_junk", "true");
		settings.put("open_wifi_detector", "false");
		settings.put("wifi_switch_change_by_user", "false");
		settings.put("key_smart_boost", "false");
		settings.put("key_smart_boost_result", "false");
		settings.put("key_join_user_experience_plan",
				"false");
		// The default temperature unit is stored as the label of the Celsius constant, not as the
		// enum itself.
		settings.put("key_temperature_unit",
				TemperatureUnit.Celsius.label);
		settings.put("key_unlock_mode_number", "true");
		settings.put("key_unlock_mode_pattern", "false");
		settings.put("key_allow_brief_exit", "false");
		settings.put("key_screen_off_lock", "false");
		// The value is the four-letter text "null", not a Java null, so get returns a non-null
		// string.
		settings.put("key_charge", "null");
		settings.put("key_screen_lock", "true");
		settings.put("key_times_to_shot_intruder", "2");
		settings.put("key_intruder_is_on", "false");
		settings.put("key_boot_up_notice", "true");

		settings.put("key_deep_cache_promote", "true");
		settings.put("key_facebook_deep_clean_promote", "true");
		settings.put("key_twitter_deep_clean_promote", "true");

		settings.put("key_notification_swicth", "null");
		// The integer 85 is stored as the text "85", so readers must parse it back.
		settings.put("key_memory_notify_pct", String
				.valueOf(85));

		settings.put("key_storage_notify_pct", String
				.valueOf(85));
	}

	/**
	 * Each row gives the name in column 1 and the value in column 2. A null or empty cursor leaves
	 * every default in place. If two rows share a name, the later row wins. A null value from the
	 * cursor is stored as null.
	 */
	public void loadFromCursor(Cursor cursor) {
		String name;
		String value;
		if (cursor != null && cursor.moveToFirst()) {
			do {
				name = cursor.getString(1);
				value = cursor.getString(2);
				// Names without a default are skipped, so rows cannot add new keys.
				if (settings.containsKey(name)) {
					settings.put(name, value);
				}
			} while (cursor.moveToNext());
		}
	}

	/**
	 * Joins nine values with "---" in a fixed order. With the defaults this gives
	 * "false---false---true---true---true---true---300---1---true".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(settings.get("floatview_on"));
		sb.append("---");
		sb.append(settings.get("statusbar_hide"));
		sb.append("---");
		sb.append(settings.get("desktop_only"));
		sb.append("---");
		sb.append(settings.get("memoryboost_need"));
		sb.append("---");
		sb.append(
				settings.get("storge_runout"));
		sb.append("---");
		sb.append(settings.get("junk_cleaning"));
		sb.append("---");
		sb.append(
				settings.get("junk_files_notify_size"));
		sb.append("---");
		sb.append(
				settings.get("junk_files_notify_interval"));
		sb.append("---");
		sb.append(settings.get("newautostart_request"));
		return sb.toString();
	}

}
