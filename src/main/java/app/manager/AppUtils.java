package app.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import app.cache.PackageCacheManager;
import app.clean.model.AppInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Helpers for app settings screens, uninstalling, running packages and date formatting.
 */
public class AppUtils {
    static {
        Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Targets the system settings app's details screen for this package. If it cannot be started,
     * the exception is swallowed and nothing happens.
     */
    public static void openAppDetails(Context context, String pkg) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
        // Flags are set only for non-Activity contexts. An Activity context starts the screen with
        // default flags.
        if (!(context instanceof Activity)) {
            intent.setFlags(268435456);
        }

        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * With cacheFilter, returns only packages that are both running and in the cleanable list.
     * Without it, returns every running package. A null process list gives an empty set. The set
     * drops packages shared by several processes.
     */
    public static Set<String> getRunningPackages(Context context, boolean cacheFilter) {
        Set<String> packages = new HashSet<>();
        final List<AppInfo> cacheItems = PackageCacheManager.instance.getCleanableItems();
        for (AppInfo item : cacheItems)
            packages.add(item.packageName);

        List<ActivityManager.RunningAppProcessInfo> procs = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        Set<String> pkg = new HashSet<>();
        if (procs != null) {
            for (ActivityManager.RunningAppProcessInfo proc : procs)
                for (String pkgName : proc.pkgList)
                    if (cacheFilter) {
                        if (packages.contains(pkgName))
                            pkg.add(pkgName);
                    } else {
                        pkg.add(pkgName);
                    }
        }

        return pkg;
    }

    /**
     * Follows the system date format setting. A null or empty setting, or a pattern
     * SimpleDateFormat rejects, falls back to yyyy-MM-dd in the default locale.
     */
    public static String formatDate(Context context, long time) {
        String pattern = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        SimpleDateFormat f;
        if (!TextUtils.isEmpty(pattern)) {
            try {
                f = new SimpleDateFormat(pattern, Locale.getDefault());
            } catch (Exception e) {
                f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }
        } else {
            f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
        return f.format(new Date(time));
    }
}
