/*
 * Loads the "common" shared preferences, reusing the instance softly cached in PrefsEditor.cache
 * when it is still alive, and wraps it in a PrefsEditor. Of the values read at construction, only
 * the wallpaper guide flag is kept. InstanceHolder creates a lazily built shared instance. Static
 * helpers post runnables to the RxJava io and computation schedulers.
 */
package cleaner.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.at.windfury.cleaner.MyApplication;

import app.prefs.PrefsEditor;
import lib.device.common.util.DeviceUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

public class UserPreferences {
    public PrefsEditor prefs;
    public boolean showWallpaperGuide = false;
    public long startTime;

    public UserPreferences() {
        Context context = MyApplication.instance;
        SharedPreferences preferences;
        // reuse the cached "common" preferences if the soft reference is still alive
        if (PrefsEditor.cache.containsKey("common")) {
            preferences = PrefsEditor.cache.get("common").get();
        } else {
            preferences = null;
        }
        // A null result covers both a missing cache entry and a soft reference the collector has
        // cleared; in either case the preferences are loaded again and the entry is replaced.
        if (preferences == null) {
            preferences = context.getSharedPreferences("common", Context.MODE_PRIVATE);
            PrefsEditor.cache.put("common", new SoftReference<>(preferences));
        }
        prefs = new PrefsEditor(preferences);
        // key_user_agree defaults to true only on devices where DeviceUtil says no consent is
        // required.
        boolean requiresConsent = DeviceUtil.requiresConsent(context);
        prefs.preferences.getBoolean("key_user_agree", !requiresConsent);
        // The guide is shown by default when the key has never been written.
        showWallpaperGuide = prefs.preferences.getBoolean("key_wallpaper_guide", true);
        prefs.preferences.getInt("key_splash_count", 0);
    }

    /**
     * Measured from startTime, which this class never assigns; while it is still 0 the result
     * equals the current epoch time in milliseconds.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Holder idiom: INSTANCE is built on first access to InstanceHolder, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final UserPreferences INSTANCE = new UserPreferences();
    }

    /**
     * The returned Disposable can cancel the task if it has not run yet.
     */
    public static Disposable scheduleOnIo(Runnable run) {
        return Schedulers.io().scheduleDirect(run);
    }

    /**
     * The delay is in milliseconds.
     */
    public static Disposable scheduleDelayed(Runnable run, long delay) {
        return Schedulers.io().scheduleDirect(run, delay, TimeUnit.MILLISECONDS);
    }

    public static Disposable scheduleOnComputation(Runnable run) {
        return Schedulers.computation().scheduleDirect(run);
    }
}
