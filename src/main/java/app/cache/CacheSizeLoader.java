/*
 * Measures per-package storage and reports progress to a listener. loadPackageSize runs measure
 * for one AppInfo, reports it even if measuring threw, and counts the reports so that onAllLoaded
 * fires when the count reaches total. measure fills path, code, data and cache sizes, preferring
 * StorageStatsManager and otherwise summing files. It then sets size from the three parts.
 */
package app.cache;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.at.windfury.cleaner.MyApplication;

import app.clean.model.AppInfo;
import app.utils.file.FileNameUtils;

import java.io.File;

/**
 * Loads the code, data and cache sizes of packages. From API 26 it asks StorageStatsManager (needs
 * usage access); where that is refused it measures the APK and the app's external data folder.
 */
public class CacheSizeLoader {

    public interface SizeListener {
        void onSizeLoaded(AppInfo info);

        void onAllLoaded();
    }

    public final SizeListener listener;
    /**
     * Never reset, so one loader serves one batch; once the count reaches total, every later call
     * fires onAllLoaded again.
     */
    public int loaded;

    public CacheSizeLoader(SizeListener listener) {
        this.listener = listener;
    }

    /**
     * Loads one package's sizes and reports them; after total reports, onAllLoaded follows.
     */
    public void loadPackageSize(AppInfo info, int total) {
        // Uses the application-wide instance, not a caller's context.
        Context context = MyApplication.instance;
        try {
            measure(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onSizeLoaded(info);
        loaded++;
        if (loaded >= total) {
            listener.onAllLoaded();
        }
    }

    public static void measure(Context context, AppInfo info) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            // A package that cannot be found leaves path as it was and skips the stats query.
            appInfo = pm.getApplicationInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // uninstalled meanwhile
        }
        if (appInfo != null) {
            info.path = appInfo.sourceDir;
        }
        boolean fromStats = false;
        if (Build.VERSION.SDK_INT >= 26 && appInfo != null) {
            try {
                StorageStatsManager stats = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats s = stats.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle());
                info.codeSize = s.getAppBytes();
                // getDataBytes includes the cache, so the cache is subtracted to avoid counting it
                // twice; for example, 50 MB of data with a 10 MB cache gives a dataSize of 40 MB.
                info.dataSize = s.getDataBytes() - s.getCacheBytes();
                info.cacheSize = s.getCacheBytes();
                fromStats = true;
            } catch (Exception e) {
                // no usage access, or no stats for this package
            }
        }
        if (!fromStats) {
            File external = new File(Environment.getExternalStorageDirectory(), "Android/data/" + info.packageName);
            long cache = FileNameUtils.sizeOf(new File(external, "cache"));
            // Only the file at path is measured, and the code size is 0 when no path is known.
            info.codeSize = info.path != null ? new File(info.path).length() : 0L;
            info.cacheSize = cache;
            // max keeps dataSize at zero or above if the cache folder grows between the two walks.
            info.dataSize = Math.max(0L, FileNameUtils.sizeOf(external) - cache);
        }
        // Runs after all three sizes are set, whichever source they came from.
        info.size = info.totalSize();
    }
}
