/*
 * Static helpers around installed apps: open an app's system details page, start its uninstall,
 * format a date with the user's date setting, and find which packages are running or were recently
 * in the foreground. getRunningPackages merges the running-process list with getForegroundPackages
 * and, when asked, keeps only packages that the package cache lists as cleanable. Both activity
 * starts swallow any exception, so a missing target screen fails without notice.
 */
package app.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import app.cache.PackageCacheManager;
import app.clean.model.AppInfo;
import app.utils.PackageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AppUtils {
    static {
        Environment.getExternalStorageDirectory().getPath();
    }

    public static void openAppDetails(Context context, String pkg) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets the settings app's details screen directly; if that activity is absent, the
        // exception below is swallowed.
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails"));
        intent.setData(Uri.parse("package:" + pkg));

        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void uninstallApp(Context context, String packageName) {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.DELETE");
        intent.setData(Uri.parse("package:" + packageName));
        // Starting an activity from a non-activity context needs a new task, otherwise Android
        // rejects the start.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static Set<String> getRunningPackages(Context context, boolean cacheFilter) {
        Set<String> packages = new HashSet<>();
        // Names of the cleanable cache items, used as the allow-list when cacheFilter is true.
        final List<AppInfo> cacheItems = PackageCacheManager.instance.getCleanableItems();
        for (AppInfo item : cacheItems)
            packages.add(item.packageName);

        List<ActivityManager.RunningAppProcessInfo> procs = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        Set<String> pkg = new HashSet<>();
        if (procs != null) {
            // A process can host several packages, so every name in its pkgList is checked, not
            // just the process name.
            for (ActivityManager.RunningAppProcessInfo proc : procs)
                for (String pkgName : proc.pkgList)
                    if (cacheFilter) {
                        if (packages.contains(pkgName))
                            pkg.add(pkgName);
                    } else {
                        pkg.add(pkgName);
                    }
        }
        // Since Android 5.1 the process list holds only this app; the apps in the foreground during
        // the last tracker tick (15 s) come from the usage data.
        for (String pkgName : getForegroundPackages(context, System.currentTimeMillis() - 15000L)) {
            // With cacheFilter false every foreground package is kept; with true only those in the
            // cache list.
            if (!cacheFilter || packages.contains(pkgName)) {
                pkg.add(pkgName);
            }
        }

        return pkg;
    }

    /**
     * Packages that were in the foreground at some time since the given moment, read from the
     * usage events (empty without usage access). An app still in the foreground counts too.
     */
    public static Set<String> getForegroundPackages(Context context, long since) {
        Set<String> result = new HashSet<>();
        UsageStatsManager manager = PackageUtils.getUsageStatsManager(context);
        UsageEvents events = null;
        try {
            // Starts the query an hour before since so that an app moved to the foreground earlier
            // and still there has its last event in range. An app in the foreground for over an
            // hour is missed. A failed query or a missing manager yields an empty set.
            events = manager == null ? null : manager.queryEvents(since - 3600000L, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (events == null) {
            return result;
        }
        Map<String, Integer> lastType = new HashMap<>();
        // One event object is reused; getNextEvent overwrites it on each step.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            int type = event.getEventType();
            if (type == UsageEvents.Event.MOVE_TO_FOREGROUND || type == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                if (event.getTimeStamp() >= since) {
                    result.add(event.getPackageName());
                }
                // Events arrive in time order, so the map ends with each package's latest
                // foreground or background move.
                lastType.put(event.getPackageName(), type);
            }
        }
        for (Map.Entry<String, Integer> entry : lastType.entrySet()) {
            // Example: since is 15 s ago and an app moved to the foreground 10 minutes ago with no
            // later move; its last type is foreground, so it is added.
            if (entry.getValue() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    public static String formatDate(Context context, long time) {
        // Uses the system date-format setting; a missing or empty value falls back to yyyy-MM-dd.
        String pattern = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        SimpleDateFormat f;
        if (!TextUtils.isEmpty(pattern)) {
            try {
                f = new SimpleDateFormat(pattern, Locale.getDefault());
            } catch (Exception e) {
                // An invalid pattern makes SimpleDateFormat throw, and the same fallback is used.
                f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }
        } else {
            f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        return f.format(new Date(time));
    }
}
