package app.settings;

import android.content.Context;
import android.os.SystemClock;

import app.boost.BoostProtector;

import com.at.windfury.cleaner.R;

import androidx.collection.SimpleArrayMap;

import java.util.Collections;
import java.util.HashSet;

public class AppWhitelist {

    /**
     * Filled by loadWhitelist; repeated loads add entries without clearing, and duplicates
     * collapse.
     */
    public static HashSet<String> whitelist = new HashSet<>();

    // {package name -> last access time} in ms
    public static SimpleArrayMap<String, Long> lastAccess = new SimpleArrayMap<>();

    public static void loadWhitelist(Context context){
        String []array = context.getResources().getStringArray(R.array.whitelist_apps);
        Collections.addAll(whitelist, array);
    }

    /**
     * Exact, case-sensitive match on the package name.
     */
    public static boolean isWhitelisted(String packageName){
        return whitelist.contains(packageName);
    }

    public static boolean isProtected(String packageName, boolean isSysApp){
        // Core phone apps of the system: always false for an app that is not a system app;
        // otherwise substring matches, e.g. "com.android.dialer", or exactly "android" in any case.
        return isSysApp && (
                packageName.contains("dialer") ||
                        packageName.contains("phone") ||
                        packageName.contains("contacts") ||
                        packageName.equalsIgnoreCase("android"));
    }

    public static void recordAccess(String packageName){
        // Times use elapsedRealtime, so callers must pass now from the same clock.
        lastAccess.put(packageName , SystemClock.elapsedRealtime());
    }

    public static boolean isRecentlyAccessed(String packageName, long now){
        Long time = lastAccess.getOrDefault(packageName, null);
        // Recorded at 100000 and checked at 114000 gives 14000 <= 15000, so true; at 116000 only
        // the boost protector keeps it true. A package never recorded is always false.
        return (time != null &&
                ((now - time <= 15000L) ||
                        BoostProtector.getInstance().isProtected()));
    }
}
