/*
 * Static helpers that query the package manager and device state: installed and launcher packages,
 * package info and labels, system-app flags, screen state and usage-access checks. Most methods
 * catch lookup failures and return a fallback instead of throwing, such as an empty list, null, an
 * empty string or a fixed boolean. Usage access is tested by actually querying a day of usage
 * stats, gated by SdkFlags.
 */
package app.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;

import com.at.windfury.cleaner.MyApplication;

import app.evsavan.storage.os.SdkFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Package操作的静态工具集合。
 */
public class PackageUtils {

    /**
     * 获取已安装包列表。
     */
    public static List<PackageInfo> getInstalledPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = null;
        try {
            packages = pm.getInstalledPackages(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returns an empty list rather than null when the query fails, so callers can iterate
        // directly.
        return packages == null ? new ArrayList<PackageInfo>() : packages;
    }


    static {
        Pattern.compile("^[0-9]+$");
    }

    /**
     * Home packages in this set are dropped from getLauncherPackages.
     */
    public static Set<String> ignoredPackages = new HashSet<>(Arrays.asList(new String[]{"com.jiubang.goscreenlock"}));
    /**
     * Lists the packages of activities that answer a home intent; a failed query or no match gives
     * an empty list.
     */
    public static List<String> getLauncherPackages(Context context) {
        List<String> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfoList = null;

        try {
            resolveInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            for (ResolveInfo info : resolveInfoList) {
                // Skips entries with an empty package name or one in ignoredPackages; a package is
                // added once for each home activity it has.
                if (!TextUtils.isEmpty(info.activityInfo.packageName) &&
                        !ignoredPackages.contains(info.activityInfo.packageName)) {
                    list.add(info.activityInfo.packageName);
                }
            }
        }

        return list;
    }

    /**
     * 根据包名获取包信息。
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the package is not found or the lookup throws.
        return pi;
    }

    @TargetApi(12)
    public static boolean isExternalPackage(Context context, String packageName) {
        // Stays true if the lookup fails, so an unknown package gives true.
        boolean result = true;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // True exactly when FLAG_STOPPED is set on the app.
            result = 0 != ((info.flags & ApplicationInfo.FLAG_STOPPED));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 获取UsageStatsManager
     */
    @TargetApi(21)
    public static UsageStatsManager getUsageStatsManager(Context context) {
        UsageStatsManager usageStats = null;
        // Both branches fetch the usagestats service; only when SdkFlags reports no usage-stats
        // API is the call guarded, giving null if it throws.
        if (SdkFlags.hasUsageStatsApi) {
            usageStats = (UsageStatsManager) context.getSystemService("usagestats");
        } else {
            try {
                usageStats = (UsageStatsManager) context.getSystemService("usagestats");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return usageStats;
    }

    // 判断是否是系统应用
    public static boolean isSystemApp(ApplicationInfo info) {
        // A null info counts as not a system app.
        if (info == null) {
            return false;
        }
        // An updated system app counts as a system app too.
        if (((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ||
                (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        return false;
    }

    // 任一显示屏未关闭即视为亮屏
    @SuppressLint("NewApi")
    public static boolean isScreenOn(Context context) {
        // With the display-state API, the screen counts as on if any display is not STATE_OFF, and
        // an empty display array gives false; otherwise PowerManager.isScreenOn decides.
        if (SdkFlags.hasDisplayStateApi) {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display[] displays = dm.getDisplays();
            for (Display display : displays) {
                if (display.getState() != Display.STATE_OFF) {
                    return true;
                }
            }
            return false;
        } else {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        }
    }
    public static String getAppLabel(Context context, String pkg) {
        PackageInfo pi = getPackageInfo(context, pkg);
        // Empty string when the package is unknown.
        return pi != null ? pi.applicationInfo.loadLabel(context.getPackageManager()).toString() : "";
    }

    /**
     * 判断用户是否授予了使用情况访问权限。
     */
    public static boolean hasUsageAccess() {
        boolean hasUsage = false;
        if (SdkFlags.hasUsageStatsApi) {
            // The manager comes from the application instance, not from a passed context.
            hasUsage = SdkFlags.hasUsageStatsApi && hasUsageStats(PackageUtils.getUsageStatsManager(MyApplication.instance));
        } else {
            // Without the API flag, returns false at once unless usage stats are marked enabled.
            if (!SdkFlags.usageStatsEnabled) {
                return hasUsage;
            }
            hasUsage = SdkFlags.usageStatsEnabled && hasUsageStats(PackageUtils.getUsageStatsManager(MyApplication.instance));
        }
        return hasUsage;
    }

    /**
     * 通过尝试查询最近一天的使用数据来判断用户是否确实授权。
     */
    @TargetApi(21)
    public static boolean hasUsageStats(UsageStatsManager manager) {
        // Needs both a manager and the enabled flag; otherwise the answer is false.
        if (manager != null && SdkFlags.usageStatsEnabled) {
            long now = System.currentTimeMillis();
            // The window is the last 24 hours: 24*60*60*1000 = 86,400,000 ms before now.
            long startTime = now - 24 * 60 * 60 * 1000;
            List<UsageStats> stats = null;
            try {
                stats = manager.queryUsageStats(
                        UsageStatsManager.INTERVAL_BEST,
                        startTime,
                        now
                );
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // An empty result reads as no access, since the query returns nothing without the
            // grant; a device with no usage in the last day also reads as false.
            return stats != null && !stats.isEmpty();
        }
        return false;
    }

    public static boolean isSystemPackage(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            // Uses the same flags as isSystemApp, but an unknown package returns true instead of
            // false.
            ApplicationInfo info = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

}
