/*
 * Builds RunningAppModel entries from the running processes and then from the running services,
 * merging both into one map keyed by package so each app appears once, in first-seen order.
 * modelFor is the single filter and factory: it returns an existing entry, creates one after the
 * exclusion checks, or returns null to skip the package. fillMemoryInfo is a separate static step
 * that callers run on that list. The kill and memory methods act on the activity manager directly,
 * and getInstance hands out one shared instance.
 */
package app.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import app.boost.MemoryReader;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import util.log.Logger;

/**
 * The process and memory manager: lists the running apps (activity manager + package manager),
 * reads their memory (PSS, kB), kills them and reports the device memory in kB.
 */
public class ProcessMemoryManager {

    public static ProcessMemoryManager instance;

    public final Context context;
    public final ActivityManager activityManager;
    public final PackageManager packageManager;

    public ProcessMemoryManager(Context context) {
        // Keeps the application context, so the shared instance does not hold an activity.
        this.context = context.getApplicationContext();
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        this.packageManager = this.context.getPackageManager();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized ProcessMemoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessMemoryManager(context);
        }
        return instance;
    }

    /**
     * One entry per package with running processes or services. Left out: this app, system apps,
     * packages that are not installed, whitelisted apps and apps killed in the last boost
     * (AppWhitelist). Ignored apps are listed with {@code ignored} set.
     */
    public List<RunningAppModel> getRunningApps() {
        // The LinkedHashMap keeps first-seen order and merges a package that shows up in several
        // processes or services.
        LinkedHashMap<String, RunningAppModel> apps = new LinkedHashMap<>();
        // One timestamp for the whole pass, so the recent-boost check uses the same time for every
        // package.
        long now = SystemClock.elapsedRealtime();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process with no package list adds nothing.
                if (process.pkgList == null) {
                    continue;
                }
                // A process shared by several packages counts for each of them.
                for (String pkg : process.pkgList) {
                    RunningAppModel app = modelFor(apps, pkg, now);
                    if (app == null) {
                        continue;
                    }
                    // Pids are de-duplicated because the same pid can be reached again through
                    // another package or through the service list.
                    if (!app.pids.contains(process.pid)) {
                        app.pids.add(process.pid);
                    }
                    // The first process name seen is kept.
                    if (app.processName == null) {
                        app.processName = process.processName;
                    }
                    // Lower importance values mean more important processes, so FOREGROUND or
                    // anything below it marks the app as foreground.
                    if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        app.foreground = true;
                    }
                }
            }
        }
        // Asks for at most 200 services; a service adds its package even when no process listed
        // that package.
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(200);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service == null) {
                    continue;
                }
                RunningAppModel app = modelFor(apps, service.service.getPackageName(), now);
                if (app == null) {
                    continue;
                }
                // A non-positive pid is not recorded.
                if (service.pid > 0 && !app.pids.contains(service.pid)) {
                    app.pids.add(service.pid);
                }
                if (app.processName == null) {
                    app.processName = service.process;
                }
                app.services.add(service.service);
            }
        }
        return new ArrayList<>(apps.values());
    }

    private RunningAppModel modelFor(LinkedHashMap<String, RunningAppModel> apps, String pkg, long now) {
        RunningAppModel app = apps.get(pkg);
        // A package already in the map returns its entry without repeating the checks; a null
        // package returns null.
        if (app != null || pkg == null) {
            return app;
        }
        if (pkg.equals(context.getPackageName()) || AppWhitelist.isWhitelisted(pkg)
                || AppWhitelist.isRecentlyAccessed(pkg, now)) {
            return null;
        }
        ApplicationInfo info;
        try {
            // A package that is not installed throws NameNotFoundException and is skipped.
            info = packageManager.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return null;
        }
        app = new RunningAppModel();
        app.packageName = pkg;
        app.appName = String.valueOf(packageManager.getApplicationLabel(info));
        app.launchable = packageManager.getLaunchIntentForPackage(pkg) != null;
        // Ignored apps stay in the list with the flag set instead of being dropped.
        app.ignored = isIgnored(pkg);
        apps.put(pkg, app);
        return app;
    }

    /**
     * Sets each app's memory to the summed PSS of its processes (kB), reading them in parallel and
     * waiting for all of them (at most 5 s).
     */
    public static void fillMemoryInfo(Context context, List<RunningAppModel> apps) {
        // The early return also keeps the latch count and the pool size above zero, since a fixed
        // pool of 0 threads cannot be created.
        if (apps == null || apps.isEmpty()) {
            return;
        }
        // The latch starts at one count per app and is handed to every MemoryReader.
        CountDownLatch latch = new CountDownLatch(apps.size());
        // At most 4 threads: 10 apps are read 4 at a time, while 2 apps get 2 threads.
        ExecutorService pool = Executors.newFixedThreadPool(Math.min(4, apps.size()));
        for (RunningAppModel app : apps) {
            pool.execute(new MemoryReader(context, latch, app));
        }
        try {
            // The wait ends after 5 s whether or not every count has reached zero, and the result
            // of await is ignored.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers can still see it.
            Thread.currentThread().interrupt();
        }
        // shutdown lets queued readers finish but accepts no new tasks, and it does not wait for
        // them.
        pool.shutdown();
    }

    public void killApp(String packageName) {
        // Only the package's background processes are killed.
        activityManager.killBackgroundProcesses(packageName);
    }

    /**
     * Root mode: {@code am force-stop} through su; without root it falls back to killApp.
     */
    public void forceKill(String packageName) {
        try {
            // A zero exit status from su means the command succeeded and the method returns; a
            // non-zero status or any exception falls through to killApp.
            Process su = Runtime.getRuntime().exec(new String[]{"su", "-c", "am force-stop " + packageName});
            if (su.waitFor() == 0) {
                return;
            }
        } catch (Exception e) {
            Logger.error("ProcessMemoryManager", "force-stop failed", e);
        }
        killApp(packageName);
    }

    public boolean isIgnored(String packageName) {
        // Delegates to the launcher model's ignore list.
        return LauncherModel.getInstance().ignoreListManager.isIgnored(packageName);
    }

    /** Available memory in kB. */
    public long getAvailableMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // Integer division drops the remainder: 1 536 001 bytes gives 1500 kB.
        return info.availMem / 1024;
    }

    /** Total memory in kB. */
    public long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info.totalMem / 1024;
    }

    /** a / b, 0 when b is 0. */
    public float ratio(long a, long b) {
        // Casting before dividing keeps the fraction: ratio(512, 2048) = 0.25.
        return b == 0 ? 0f : (float) a / b;
    }
}
