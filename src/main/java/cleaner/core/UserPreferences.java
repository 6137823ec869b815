package cleaner.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.at.windfury.cleaner.MyApplication;

import common.util.DeviceUtil;
import common.util.PreferenceStore;

import scheduler.handle.TaskHandle;
import scheduler.main.DefaultScheduler;
import scheduler.pool.SchedulerPool;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

public class UserPreferences {
    public PreferenceStore prefs;
    public boolean showWallpaperGuide = false;
    public long startTime;

    /**
     * MyApplication.instance must already be set, or getSharedPreferences fails.
     */
    public UserPreferences() {
        Context context = MyApplication.instance;
        SharedPreferences preferences;
        // reuse the cached "common" preferences if the soft reference is still alive
        if (PreferenceStore.cache.containsKey("common")) {
            // The soft reference can be cleared under memory pressure, so get() may be null even
            // when the key is present.
            preferences = PreferenceStore.cache.get("common").get();
        } else {
            preferences = null;
        }
        if (preferences == null) {
            // Mode 0 is private to the app. The new instance is re-cached so later constructions
            // reuse it.
            preferences = context.getSharedPreferences("common", 0);
            PreferenceStore.cache.put("common", new SoftReference<>(preferences));
        }
        prefs = new PreferenceStore(preferences);
        boolean requiresConsent = DeviceUtil.requiresConsent(context);
        prefs.preferences.getBoolean("key_user_agree", !requiresConsent);
        // Defaults to true when the key has never been written.
        showWallpaperGuide = prefs.preferences.getBoolean("key_wallpaper_guide", true);
        prefs.preferences.getInt("key_splash_count", 0);
    }

    /**
     * In milliseconds. startTime is 0 until assigned, so unset it yields time since the epoch.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Built lazily on first access, which also runs the preference reads above.
     */
    public static class InstanceHolder {
        public static final UserPreferences INSTANCE = new UserPreferences();
    }

    public static TaskHandle scheduleOnIo(Runnable run) {
        return DefaultScheduler.get().schedule(run);
    }

    /**
     * delay is in milliseconds.
     */
    public static TaskHandle scheduleDelayed(Runnable run, long delay) {
        return DefaultScheduler.get().schedule(run, delay, TimeUnit.MILLISECONDS);
    }

    public static TaskHandle scheduleOnComputation(Runnable run) {
        return SchedulerPool.computation.schedule(run);
    }
}
