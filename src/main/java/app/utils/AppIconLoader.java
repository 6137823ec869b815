/*
 * Loads icons either from an APK file on disk or for an installed package; icons for installed
 * packages are cached by package name in a shared static map.
 */
package app.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.at.windfury.cleaner.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class AppIconLoader {
    public static Map<String, Drawable> iconCache = new HashMap<>();

    /**
     * 加载apk图标
     */
    public static Drawable loadApkIcon(String apkPath) {
        Drawable icon = null;
        PackageManager pm = MyApplication.instance.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Points the app info at the archive path so loadIcon can read resources from that
            // file.
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            try {
                // An OutOfMemoryError leaves icon null; null is also returned when the archive
                // cannot be parsed.
                icon = appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
            }
        }
        return icon;
    }


    public static Drawable loadAppIcon(String pkg) {
        PackageManager pm = MyApplication.instance.getPackageManager();
        Drawable drawable = iconCache.get(pkg);
        if (drawable != null) {
            return drawable;
        }
        try {
            drawable = pm.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // A null result is cached too, but the null check above treats it as a miss, so a failed
        // lookup is tried again on each call.
        iconCache.put(pkg, drawable);
        return drawable;
    }
}
