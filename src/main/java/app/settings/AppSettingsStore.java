/*
 * Caches typed preference values in a public HashMap so repeated reads skip the preference store.
 * Each getter checks the cache first, then falls back to PrefsEditor's preferences, and caches
 * whatever it returns. Each setter writes through PrefsEditor's editor, commits, then updates the
 * cache. check() bulk-loads a fixed set of keys with their defaults and replaces any cached
 * entries, and notifyChanged() posts a ResultMarker on the application event bus. Each getter
 * casts the cached object, so the type first cached for a key decides which getter can read it.
 */
package app.settings;

import android.content.Context;
import android.text.format.DateUtils;

import com.at.windfury.cleaner.MyApplication;

import lib.device.common.util.DeviceUtil;
import app.model.flag.ResultMarker;
import app.prefs.PrefsEditor;

import java.util.HashMap;

/**
 * Keeps an in-memory copy of preference values; every write goes to both the preferences and the cache.
 */
public class AppSettingsStore extends StateChecker {
    /**
     * Maps each key to a boxed Boolean, Integer, Long or String, or to null after putString with a
     * null value. Nothing in this class removes entries. A key must be read with the getter
     * matching its cached type, or the cast throws ClassCastException.
     */
    public HashMap<String, Object> cache = new HashMap<String, Object>();
			
    /**
     * Used by the privacy-consent checks in check() and passed to PrefsEditor.getDefault in the
     * constructor.
     */
    public Context context;
    /**
     * The getters tolerate a null PrefsEditor. The setters and check() dereference it directly, so
     * they need it non-null.
     */
    public PrefsEditor prefs;
    
    /**
     * Set only by check(), from key_ab_test_user. putString on that key updates the cache but not
     * this field, so the field keeps its old value until check() runs again. It is empty before
     * the first check().
     */
    public String abTestUser = "";
    
    /**
     * Loads nothing. The cache starts empty and fills either lazily through the getters or in bulk
     * through check().
     */
    public AppSettingsStore(Context context) {
    	this.context = context;
    	// All reads and writes below go through this instance's preferences and editor fields.
    	prefs = PrefsEditor.getDefault(context);
    }
    
    public boolean getBoolean(String key, boolean defaultValue) {
        // A cache hit wins over both the stored preference and the caller's default. If the entry
        // under this key is not a Boolean, the cast throws.
        if (cache.containsKey(key)) {
            defaultValue = (Boolean) cache.get(key);
        } else {
        	// With no PrefsEditor, the caller's default is returned and nothing is cached, so the
        	// next call tries the lookup again.
        	if(prefs != null){
        		if (prefs.preferences != null) {
        			// When the preference object is null, the caller's default is kept and still
        			// reaches the cache below.
        			defaultValue = prefs.preferences.getBoolean(key, defaultValue);
        		}
        		// Caches the stored value, or the caller's default if the key was never written.
        		// Later calls with a different default get this cached value instead.
        		cache.put(key, defaultValue);
        	}
        }
        return defaultValue;
    }
    
    public void putBoolean(String key, boolean value) {
    	// Prepares the editor before the write. Unlike the getters, this assumes prefs is
    	// non-null.
    	prefs.ensureEditor();
    	// With no editor the preference is not written, but commit() still runs and the cache
    	// still takes the new value. Reads through this instance then return the new value while
    	// the stored preference keeps its old one.
    	if(prefs.editor != null) {
    		prefs.editor.putBoolean(key, value);
    	}
        prefs.commit();
        // The cache is updated only after commit() returns, so a following getBoolean hits the
        // cache and returns this value without reading preferences.
        cache.put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        // Once a key is cached, later defaults are ignored. For example, getInt("a", 5) on an
        // unwritten key caches 5, and a later getInt("a", 7) returns 5.
        if (cache.containsKey(key)) {
            defaultValue = (Integer) cache.get(key);
        } else {
        	// Same null handling as getBoolean: with no PrefsEditor the default is returned
        	// uncached.
        	if(prefs != null) {
        		if (prefs.preferences != null) {
        			defaultValue = prefs.preferences.getInt(key, defaultValue);
        		}
        		// Caches an Integer, so this key must later be read with getInt, not getLong.
        		cache.put(key, defaultValue);
        	}
        }
        return defaultValue;
    }
    
    public void putInt(String key, int value) {
    	// Same write-through order as putBoolean: ensure the editor, write if an editor exists,
    	// commit, then cache.
    	prefs.ensureEditor();
    	if(prefs.editor != null) {
    		prefs.editor.putInt(key, value);
    	}
        prefs.commit();
        // Caches an Integer, matching the type getInt casts to.
        cache.put(key, value);
    }

    public long getLong(String key, long defaultValue) {
        // Entries that check() loads as ints, such as key_exit_ad_last_show_time, are cached as
        // Integer, and this Long cast throws on them.
        if (cache.containsKey(key)) {
            defaultValue = (Long) cache.get(key);
        } else {
        	if(prefs != null) {
        		if (prefs.preferences != null) {
        			defaultValue = prefs.preferences.getLong(key, defaultValue);
        		}
        		// Caches a Long, so getInt on the same key would throw ClassCastException.
        		cache.put(key, defaultValue);
        	}
        }
        return defaultValue;
    }
    
    public void putLong(String key, long value) {
    	// Same write-through order as putBoolean. prefs must be non-null.
    	prefs.ensureEditor();
    	if(prefs.editor != null) {
    		prefs.editor.putLong(key, value);
    	}
        prefs.commit();
        // Caches a Long, matching the type getLong casts to.
        cache.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        // A cached null is returned as-is. After putString("k", null), getString("k", "x") returns
        // null, because containsKey is true and the caller's default is replaced.
        if (cache.containsKey(key)) {
            defaultValue = (String) cache.get(key);
        } else {
        	if(prefs != null) {
        		if (prefs.preferences != null) {
	            	// The caller's default, including null, is the fallback the preference read
	            	// uses when the key is absent.
	            	defaultValue = prefs.preferences.getString(key, defaultValue);
        		}
	            // Caches even a null result, which then counts as a hit on later calls.
	            cache.put(key, defaultValue);
        	}
        }
        return defaultValue;
    }

    public void putString(String key, String value) {
        // Same write-through order as the other setters. prefs must be non-null.
        prefs.ensureEditor();
        if(prefs.editor != null) {
        	prefs.editor.putString(key, value);
        }
        prefs.commit();
        // Caches the value, including null, so later getString calls return it without reading
        // preferences.
        cache.put(key, value);
    }
    
    /**
     * Implemented as a no-op, so the cache is reloaded only through check().
     */
    @Override
    public void refresh() {
    	
    }

    /**
     * Touches neither the cache nor the preferences. It only publishes an event.
     */
    @Override
    public void notifyChanged() {
        // A new marker, built without arguments, is created on every call.
        ResultMarker marker = new ResultMarker();
        // Posts to the static eventBus on MyApplication, which must already be set when this runs.
        MyApplication.eventBus.post(marker);
    }

    /**
     * Loads all known preference values into the cache.
     */
    @Override
    public void check() {
    	// Each load below checks whether prefs.preferences is null and, if so, caches the same
    	// default the preference read would have used, so the cache is filled either way. prefs
    	// itself must be non-null. Every put overwrites whatever the getters or setters had cached
    	// for that key.
    	abTestUser = prefs.preferences != null ? prefs.preferences.getString("key_ab_test_user", "") : "";
    	// Caches the same string the field now holds, so the field and getString agree right after
    	// check().
    	cache.put("key_ab_test_user", abTestUser);
    	// The key_ab_test timing and plan entries are strings with an empty default, so they must
    	// be read with getString.
    	cache.put("key_ab_test_test_plan", prefs.preferences != null ? prefs.preferences.getString("key_ab_test_test_plan", "") : "");
    	cache.put("key_ab_test_sampling_start_time", prefs.preferences != null ? prefs.preferences.getString("key_ab_test_sampling_start_time", "") : "");
    	cache.put("key_ab_test_sampling_end_time", prefs.preferences != null ? prefs.preferences.getString("key_ab_test_sampling_end_time", "") : "");
    	cache.put("key_ab_test_test_start_time", prefs.preferences != null ? prefs.preferences.getString("key_ab_test_test_start_time", "") : "");
    	cache.put("key_ab_test_test_end_time", prefs.preferences != null ? prefs.preferences.getString("key_ab_test_test_end_time", "") : "");

    	// Privacy counts as agreed by default unless the device requires explicit consent
    	cache.put("key_agree_privacy", prefs.preferences != null
    			? prefs.preferences.getBoolean("key_agree_privacy", (!DeviceUtil.requiresPrivacyConsent(context) && !DeviceUtil.requiresPrivacyConsent(context)))
    			: (!DeviceUtil.requiresPrivacyConsent(context) && !DeviceUtil.requiresPrivacyConsent(context)));
    	// Most boolean entries below default to false. A few default to true and are cached as
    	// true when nothing was stored.
    	cache.put("key_data_base_upgraded", prefs.preferences != null ? prefs.preferences.getBoolean("key_data_base_upgraded", false) : false);
    	// Both branches yield a long, so the entry is a Long and getLong can read it. The default
    	// is 0.
    	cache.put("key_first_start_app_time", prefs.preferences != null ? prefs.preferences.getLong("key_first_start_app_time", 0) : 0L);
    	// String entries with an empty default. Callers asking with another default get the empty
    	// string.
    	cache.put("key_buy_user_channel", prefs.preferences != null ? prefs.preferences.getString("key_buy_user_channel", "") : "");
    	cache.put("key_is_buy_user", prefs.preferences != null ? prefs.preferences.getString("key_is_buy_user", "") : "");
    	// Int entries start at 0 and are cached as Integer, so they must be read with getInt.
    	cache.put("refuse_au_root_count", prefs.preferences != null ? prefs.preferences.getInt("refuse_au_root_count", 0) : 0);
    	cache.put("date_upload_main_pv_statistics", prefs.preferences != null ? prefs.preferences.getString("date_upload_main_pv_statistics", "") : "");
    	cache.put("key_daily_auto_start_pop_time", prefs.preferences != null ? prefs.preferences.getLong("key_daily_auto_start_pop_time", 0) : 0L);
    	// Falls back to one day, DateUtils.DAY_IN_MILLIS, which is 86,400,000 ms, when nothing was
    	// stored.
    	cache.put("key_daily_auto_start_pop_time_interval", prefs.preferences != null ? prefs.preferences.getLong("key_daily_auto_start_pop_time_interval", DateUtils.DAY_IN_MILLIS) : DateUtils.DAY_IN_MILLIS);
    	cache.put("main_screen_junk_file_pop_time", prefs.preferences != null ? prefs.preferences.getLong("main_screen_junk_file_pop_time", 0) : 0L);
    	cache.put("main_screen_junk_file_click_time", prefs.preferences != null ? prefs.preferences.getLong("main_screen_junk_file_click_time", 0) : 0L);
    	cache.put("main_screen_junk_file_deal_time", prefs.preferences != null ? prefs.preferences.getLong("main_screen_junk_file_deal_time", 0) : 0L);
    	// Cached as Integer with a default of 0.
    	cache.put("key_statistics_zspeed_old_version_code", prefs.preferences != null ? prefs.preferences.getInt("key_statistics_zspeed_old_version_code", 0) : 0);
    	// Stored and cached as the string "false", not a boolean, so getBoolean on this key would
    	// throw ClassCastException.
    	cache.put("key_boost_ram_as_junk_enable", prefs.preferences != null ? prefs.preferences.getString("key_boost_ram_as_junk_enable", "false") : "false");
    	// Each lettered ad-test plan below has a boolean _user entry defaulting to false and a
    	// long _installed_time entry defaulting to 0.
    	cache.put("key_ad_test_apple_plan_user", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_apple_plan_user", false) : false);
    	cache.put("key_ad_test_apple_plan_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_ad_test_apple_plan_installed_time", 0) : 0L);
    	cache.put("key_ad_test_banana_plan_user", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_banana_plan_user", false) : false);
    	cache.put("key_ad_test_banana_plan_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_ad_test_banana_plan_installed_time", 0) : 0L);
    	// Boolean, default false. It is not one of the lettered plan pairs.
    	cache.put("key_ad_test_user_before_version_code_21", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_user_before_version_code_21", false) : false);
    	cache.put("key_ad_test_cherry_plan_user", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_cherry_plan_user", false) : false);
    	cache.put("key_ad_test_cherry_plan_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_ad_test_cherry_plan_installed_time", 0) : 0L);
    	cache.put("key_ad_test_durian_plan_user", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_durian_plan_user", false) : false);
    	cache.put("key_ad_test_durian_plan_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_ad_test_durian_plan_installed_time", 0) : 0L);
    	cache.put("key_ad_test_e_plan_user", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_e_plan_user", false) : false);
    	cache.put("key_ad_test_e_plan_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_ad_test_e_plan_installed_time", 0) : 0L);
    	cache.put("key_ad_test_f_plan_user", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_f_plan_user", false) : false);
    	cache.put("key_ad_test_f_plan_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_ad_test_f_plan_installed_time", 0) : 0L);
    	cache.put("key_ad_test_g_plan_user", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_g_plan_user", false) : false);
    	cache.put("key_ad_test_g_plan_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_ad_test_g_plan_installed_time", 0) : 0L);
    	cache.put("key_ad_test_h_plan_user", prefs.preferences != null ? prefs.preferences.getBoolean("key_ad_test_h_plan_user", false) : false);
    	cache.put("key_ad_test_h_plan_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_ad_test_h_plan_installed_time", 0) : 0L);
    	// Boolean, default false.
    	cache.put("key_has_upload_collect_sdcard_data", prefs.preferences != null ? prefs.preferences.getBoolean("key_has_upload_collect_sdcard_data", false) : false);
    	// The long time entries from here on default to 0.
    	cache.put("key_last_rate_data_refresh", prefs.preferences != null ? prefs.preferences.getLong("key_last_rate_data_refresh", 0) : 0L);
    	cache.put("key_first_boost_time", prefs.preferences != null ? prefs.preferences.getLong("key_first_boost_time", 0) : 0L);
    	// The int counters from here on default to 0.
    	cache.put("key_boost_apps_nums", prefs.preferences != null ? prefs.preferences.getInt("key_boost_apps_nums", 0) : 0);
    	// The three day flags below are independent booleans, each defaulting to false.
    	cache.put("key_boost_or_open_one_day", prefs.preferences != null ? prefs.preferences.getBoolean("key_boost_or_open_one_day", false) : false);
    	cache.put("key_boost_or_open_two_day", prefs.preferences != null ? prefs.preferences.getBoolean("key_boost_or_open_two_day", false) : false);
    	cache.put("key_boost_or_open_three_day", prefs.preferences != null ? prefs.preferences.getBoolean("key_boost_or_open_three_day", false) : false);
    	cache.put("key_no_toast_ad_today", prefs.preferences != null ? prefs.preferences.getBoolean("key_no_toast_ad_today", false) : false);
    	cache.put("key_rate_dialog_show_times", prefs.preferences != null ? prefs.preferences.getInt("key_rate_dialog_show_times", 0) : 0);
    	cache.put("key_rate_dialog_one_or_two_back", prefs.preferences != null ? prefs.preferences.getBoolean("key_rate_dialog_one_or_two_back", false) : false);
    	cache.put("key_rate_dialog_three_back", prefs.preferences != null ? prefs.preferences.getBoolean("key_rate_dialog_three_back", false) : false);
    	cache.put("key_disable_app_nums", prefs.preferences != null ? prefs.preferences.getInt("key_disable_app_nums", 0) : 0);
    	cache.put("key_rate_notification_click", prefs.preferences != null ? prefs.preferences.getBoolean("key_rate_notification_click", false) : false);
    	// Int with default 0, read through getInt like the other rate-dialog counters.
    	cache.put("key_rate_dialog_type", prefs.preferences != null ? prefs.preferences.getInt("key_rate_dialog_type", 0) : 0);
    	cache.put("key_rate_dialog_type_2_last_days", prefs.preferences != null ? prefs.preferences.getInt("key_rate_dialog_type_2_last_days", 0) : 0);
    	cache.put("key_rate_notification_delay", prefs.preferences != null ? prefs.preferences.getInt("key_rate_notification_delay", 0) : 0);
    	cache.put("key_rate_notification_times", prefs.preferences != null ? prefs.preferences.getInt("key_rate_notification_times", 0) : 0);
    	cache.put("key_game_box_auto_created", prefs.preferences != null ? prefs.preferences.getBoolean("key_game_box_auto_created", false) : false);
    	cache.put("key_game_box_folder_shortcut_auto_created", prefs.preferences != null ? prefs.preferences.getBoolean("key_game_box_folder_shortcut_auto_created", false) : false);
    	cache.put("key_game_box_folder_shortcut_created", prefs.preferences != null ? prefs.preferences.getBoolean("key_game_box_folder_shortcut_created", false) : false);
    	// Long time entry, default 0. The failure count on the next line is an int.
    	cache.put("key_game_lib_update_time", prefs.preferences != null ? prefs.preferences.getLong("key_game_lib_update_time", 0) : 0L);
    	cache.put("key_game_lib_update_failed_count", prefs.preferences != null ? prefs.preferences.getInt("key_game_lib_update_failed_count", 0) : 0);
    	cache.put("key_boost_time", prefs.preferences != null ? prefs.preferences.getLong("key_boost_time", 0) : 0L);

    	// The three boost-protect entries are longs with default 0, so all three must be read with
    	// getLong.
    	cache.put("key_boost_protect_last_aval_memory", prefs.preferences != null ? prefs.preferences.getLong("key_boost_protect_last_aval_memory", 0) : 0L);
    	cache.put("key_boost_protect_last_boost_memory", prefs.preferences != null ? prefs.preferences.getLong("key_boost_protect_last_boost_memory", 0) : 0L);
    	cache.put("key_boost_protect_last_boost_time", prefs.preferences != null ? prefs.preferences.getLong("key_boost_protect_last_boost_time", 0) : 0L);
    	// Int counter, default 0.
    	cache.put("key_shuffle_mainactivity_onresume_times", prefs.preferences != null ? prefs.preferences.getInt("key_shuffle_mainactivity_onresume_times", 0) : 0);
    	cache.put("key_shuffle_entrance_has_click", prefs.preferences != null ? prefs.preferences.getBoolean("key_shuffle_entrance_has_click", false) : false);

    	cache.put("key_shuffle_entrance_menu_has_click", prefs.preferences != null ? prefs.preferences.getBoolean("key_shuffle_entrance_menu_has_click", false) : false);

    	cache.put("key_whitelist_activity_used", prefs.preferences != null ? prefs.preferences.getBoolean("key_whitelist_activity_used", false) : false);

    	cache.put("key_whitelist_dialog_used", prefs.preferences != null ? prefs.preferences.getBoolean("key_whitelist_dialog_used", false) : false);

    	// String with an empty default.
    	cache.put("key_remote_setting_str", prefs.preferences != null ? prefs.preferences.getString("key_remote_setting_str", "") : "");
    	// Falls back to the literal string "first_time" rather than an empty string.
    	cache.put("key_remote_request_code", prefs.preferences != null ? prefs.preferences.getString("key_remote_request_code", "first_time") : "first_time");
    	cache.put("key_has_statistics_new_app_sig", prefs.preferences != null ? prefs.preferences.getBoolean("key_has_statistics_new_app_sig", false) : false);
    	cache.put("key_has_enter_game_boost_guide", prefs.preferences != null ? prefs.preferences.getBoolean("key_has_enter_game_boost_guide", false) : false);
    	
    	// Long time entry, default 0.
    	cache.put("key_time_game_anim_discovery_show", prefs.preferences != null ? prefs.preferences.getLong("key_time_game_anim_discovery_show", 0) : 0L);

    	cache.put("key_game_boost_guide_dialog_last_show_time", prefs.preferences != null ? prefs.preferences.getLong("key_game_boost_guide_dialog_last_show_time", 0) : 0L);

    	// Int counter, while the related last-show time above is a long.
    	cache.put("key_game_boost_guide_dialog_show_count", prefs.preferences != null ? prefs.preferences.getInt("key_game_boost_guide_dialog_show_count", 0) : 0);

    	cache.put("key_has_statis_game_init_app_count", prefs.preferences != null ? prefs.preferences.getBoolean("key_has_statis_game_init_app_count", false) : false);

    	cache.put("key_has_enter_game_boost_ad_page", prefs.preferences != null ? prefs.preferences.getBoolean("key_has_enter_game_boost_ad_page", false) : false);

    	// String with an empty default, like the other key_ab_test entries.
    	cache.put("key_ab_test_remote_rebuild_flag", prefs.preferences != null ? prefs.preferences.getString("key_ab_test_remote_rebuild_flag", "") : "");

    	cache.put("key_once_enable_accessibility_service", prefs.preferences != null ? prefs.preferences.getBoolean("key_once_enable_accessibility_service", false) : false);

    	cache.put("key_home_guide_disable_has_clicked", prefs.preferences != null ? prefs.preferences.getBoolean("key_home_guide_disable_has_clicked", false) : false);

    	// Int with default 0.
    	cache.put("key_last_boost_mode", prefs.preferences != null ? prefs.preferences.getInt("key_last_boost_mode", 0) : 0);
    	
    	cache.put("key_ga_had_track_installed", prefs.preferences != null ? prefs.preferences.getBoolean("key_ga_had_track_installed", false) : false);

    	// Defaults to true when nothing was stored.
    	cache.put("key_notification_toggle_enable_v2", prefs.preferences != null ? prefs.preferences.getBoolean("key_notification_toggle_enable_v2", true) : true);

    	cache.put("key_notification_toggle_had_notice_v2", prefs.preferences != null ? prefs.preferences.getBoolean("key_notification_toggle_had_notice_v2", false) : false);

    	// The four notify time entries below are longs with default 0.
    	cache.put("key_game_ad_notify_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_game_ad_notify_installed_time", 0) : 0L);

    	cache.put("key_game_ad_last_notify_time", prefs.preferences != null ? prefs.preferences.getLong("key_game_ad_last_notify_time", 0) : 0L);

    	cache.put("key_app_ad_notify_installed_time", prefs.preferences != null ? prefs.preferences.getLong("key_app_ad_notify_installed_time", 0) : 0L);

    	cache.put("key_app_ad_last_notify_time", prefs.preferences != null ? prefs.preferences.getLong("key_app_ad_last_notify_time", 0) : 0L);

    	// Boolean, default false.
    	cache.put("key_puplicate_photo_entrance_new_flag_show", prefs.preferences != null ? prefs.preferences.getBoolean("key_puplicate_photo_entrance_new_flag_show", false) : false);

    	// Defaults to true when nothing was stored.
    	cache.put("key_is_first_time_show_usage_stats_permission_guide_dialog", prefs.preferences != null ? prefs.preferences.getBoolean("key_is_first_time_show_usage_stats_permission_guide_dialog", true) : true);

    	// Defaults to true when nothing was stored.
    	cache.put("key_app_locker_function_entrance_new", prefs.preferences != null ? prefs.preferences.getBoolean("key_app_locker_function_entrance_new", true) : true);

    	cache.put("key_app_locker_recommend_dialog_pop", prefs.preferences != null ? prefs.preferences.getBoolean("key_app_locker_recommend_dialog_pop", false) : false);

    	// Long time entry, default 0.
    	cache.put("key_app_locker_recommend_dialog_pop_time", prefs.preferences != null ? prefs.preferences.getLong("key_app_locker_recommend_dialog_pop_time", 0) : 0L);

    	// Falls back to 30 * 1000 = 30,000, cached as a Long.
    	cache.put("key_clean_scan_time", prefs.preferences != null ? prefs.preferences.getLong("key_clean_scan_time", 30 * 1000) : 30 * 1000L);

    	cache.put("key_big_folder_scan_upload", prefs.preferences != null ? prefs.preferences.getBoolean("key_big_folder_scan_upload", false) : false);

    	// The key is upper case and is looked up exactly as written, so callers must use the same
    	// case.
    	cache.put("KEY_DEEP_CACHE_SCAN_UPLOAD", prefs.preferences != null ? prefs.preferences.getBoolean("KEY_DEEP_CACHE_SCAN_UPLOAD", false) : false);

    	// Int counter, default 0.
    	cache.put("key_enter_home_activity_total_times", prefs.preferences != null ? prefs.preferences.getInt("key_enter_home_activity_total_times", 0) : 0);

    	cache.put("key_power_saving_guide_pop_times", prefs.preferences != null ? prefs.preferences.getInt("key_power_saving_guide_pop_times", 0) : 0);

    	// Long time entry, default 0, paired with the int pop counter above.
    	cache.put("key_power_saving_guide_last_pop_time", prefs.preferences != null ? prefs.preferences.getLong("key_power_saving_guide_last_pop_time", 0) : 0L);

    	cache.put("setting_charge_has_operate", prefs.preferences != null ? prefs.preferences.getBoolean("setting_charge_has_operate", false) : false);

    	cache.put("key_go_input_promote_pop_times", prefs.preferences != null ? prefs.preferences.getInt("key_go_input_promote_pop_times", 0) : 0);

    	// Long time entry, default 0, paired with the int pop counter above.
    	cache.put("key_go_input_promote_last_pop_time", prefs.preferences != null ? prefs.preferences.getLong("key_go_input_promote_last_pop_time", 0) : 0L);

    	// Defaults to true when nothing was stored.
    	cache.put("key_first_enter_home_guide", prefs.preferences != null ? prefs.preferences.getBoolean("key_first_enter_home_guide", true) : true);

    	cache.put("key_finish_page_card_usage_sats_permission_last_show_time", prefs.preferences != null ? prefs.preferences.getLong("key_finish_page_card_usage_sats_permission_last_show_time", 0) : 0L);

    	// Defaults to true when nothing was stored.
    	cache.put("key_power_charge_function_enable", prefs.preferences != null ? prefs.preferences.getBoolean("key_power_charge_function_enable", true) : true);

    	// Int counter, default 0.
    	cache.put("key_app_lock_unlock_success_times", prefs.preferences != null ? prefs.preferences.getInt("key_app_lock_unlock_success_times", 0) : 0);

    	cache.put("key_intruder_setting_changed", prefs.preferences != null ? prefs.preferences.getBoolean("key_intruder_setting_changed", false) : false);

    	cache.put("key_is_enter_intruder_show_page", prefs.preferences != null ? prefs.preferences.getBoolean("key_is_enter_intruder_show_page", false) : false);

    	// Long time entry, default 0, paired with the int pop counter below.
    	cache.put("key_last_intruder_dialog_pop_time", prefs.preferences != null ? prefs.preferences.getLong("key_last_intruder_dialog_pop_time", 0) : 0L);

    	cache.put("key_intruder_dialog_pop_times", prefs.preferences != null ? prefs.preferences.getInt("key_intruder_dialog_pop_times", 0) : 0);

    	cache.put("key_has_auto_create_power_boost_shortcut", prefs.preferences != null ? prefs.preferences.getBoolean("key_has_auto_create_power_boost_shortcut", false) : false);

    	cache.put("key_appsflyer_oninstallconversiondataloaded", prefs.preferences != null ? prefs.preferences.getBoolean("key_appsflyer_oninstallconversiondataloaded", false) : false);

    	// Defaults to true when nothing was stored.
    	cache.put("key_notification_function_new_flag", prefs.preferences != null ? prefs.preferences.getBoolean("key_notification_function_new_flag", true) : true);

    	// Defaults to true when nothing was stored.
    	cache.put("key_pre_disable_new_flag", prefs.preferences != null ? prefs.preferences.getBoolean("key_pre_disable_new_flag", true) : true);

    	cache.put("key_pre_disable_enter", prefs.preferences != null ? prefs.preferences.getBoolean("key_pre_disable_enter", false) : false);

    	cache.put("key_pre_disable_notice", prefs.preferences != null ? prefs.preferences.getBoolean("key_pre_disable_notice", false) : false);

    	cache.put("key_pre_disable_enter", prefs.preferences != null ? prefs.preferences.getBoolean("key_pre_disable_enter", false) : false);

    	cache.put("key_pre_disable_notice", prefs.preferences != null ? prefs.preferences.getBoolean("key_pre_disable_notice", false) : false);

    	// Defaults to true when nothing was stored.
    	cache.put("key_notification_function_visibility", prefs.preferences != null ? prefs.preferences.getBoolean("key_notification_function_visibility", true) : true);

    	cache.put("key_has_auto_create_app_store_shortcut", prefs.preferences != null ? prefs.preferences.getBoolean("key_has_auto_create_app_store_shortcut", false) : false);

    	// Long time entry, default 0.
    	cache.put("key_statistics_new_fb_sig_time", prefs.preferences != null ? prefs.preferences.getLong("key_statistics_new_fb_sig_time", 0) : 0L);

    	// Int counter, default 0.
    	cache.put("key_exit_ad_today_show_times", prefs.preferences != null ? prefs.preferences.getInt("key_exit_ad_today_show_times", 0) : 0);

    	// Read and cached as an int, unlike the nearby long time entries, so it must be read back
    	// with getInt.
    	cache.put("key_exit_ad_last_show_time", prefs.preferences != null ? prefs.preferences.getInt("key_exit_ad_last_show_time", 0) : 0);

    	// Int entry, default 0.
    	cache.put("key_appmanager_first", prefs.preferences != null ? prefs.preferences.getInt("key_appmanager_first", 0) : 0);

    	// Defaults to true when nothing was stored.
    	cache.put("key_first_install_open_clean", prefs.preferences != null ? prefs.preferences.getBoolean("key_first_install_open_clean", true) : true);

    	// The two key_ab_http_cfg entries are strings with an empty default.
    	cache.put("key_ab_http_cfg_wifi_scan", prefs.preferences != null ? prefs.preferences.getString("key_ab_http_cfg_wifi_scan", "") : "");

    	cache.put("key_ab_http_cfg_ws_wifi", prefs.preferences != null ? prefs.preferences.getString("key_ab_http_cfg_ws_wifi", "") : "");

    	cache.put("key_shortcut_ws_wifi_auto_created", prefs.preferences != null ? prefs.preferences.getBoolean("key_shortcut_ws_wifi_auto_created", false) : false);

    	// Last entry loaded. After this, every key listed in check() is cached with the type of
    	// the read used for it.
    	cache.put("key_has_check_old_buy_user_channel", prefs.preferences != null ? prefs.preferences.getBoolean("key_has_check_old_buy_user_channel", false) : false);
    }

    
}
