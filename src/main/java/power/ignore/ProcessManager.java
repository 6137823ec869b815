/*
 * Ranks running apps by estimated battery use for the power-saving screen. scan runs collect and
 * then rank on BackgroundTask.executor. On completion it stores the list in appList and posts it
 * on the event bus, while the scanning flag keeps a second scan from starting. collect groups
 * processes by app and scores them. rank turns the scores into percentages and ranks, and drops
 * apps on LauncherModel's battery ignore list.
 */
package power.ignore;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.function.appmanager.battery.MyRunningAppProcessInfo;

import app.battery.AppBatteryInfo;
import app.battery.BatteryConfig;
import app.battery.ProcessComparator;
import app.model.flag.ItemListHolder;
import app.runtime.LauncherModel;
import app.settings.AppWhitelist;
import app.task.BackgroundTask;
import power.bean.PowerSavingBean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Battery-saving scan: groups the running processes by app (AppBatteryInfo), scores each app by
 * its CPU time (/proc/&lt;pid&gt;/stat), process count and network traffic, ranks them with
 * ProcessComparator and turns the scores into battery shares. Ignored apps are left out. The result
 * goes to {@link #appList} and is posted as an ItemListHolder.
 */
public class ProcessManager {

    /**
     * Created lazily by getInstance from the application object.
     */
    public static ProcessManager instance;

    /**
     * Starts empty, so readers before the first scan see no apps. Each finished scan replaces the
     * whole list.
     */
    public List<PowerSavingBean> appList = new ArrayList<>();
    public int savedMinutes;
    /**
     * Set by scan and cleared when the task finishes or is cancelled; while it is set, scan
     * returns at once.
     */
    public boolean scanning;
    public final Context context;

    public ProcessManager(Context context) {
        // Holds the application context, because the singleton outlives any activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized ProcessManager getInstance() {
        if (instance == null) {
            instance = new ProcessManager(MyApplication.instance);
        }
        return instance;
    }

    public void scan() {
        if (scanning) {
            return;
        }
        scanning = true;
        new BackgroundTask<Void, Void, List<PowerSavingBean>>() {
            @Override
            public List<PowerSavingBean> doInBackground(Void... params) {
                // Both the /proc reads and the sorting run off the main thread.
                return rank(collect());
            }

            @Override
            public void onPostExecute(List<PowerSavingBean> result) {
                scanning = false;
                // The list is assigned before it is posted, so a subscriber reading appList gets
                // the same list as the event.
                appList = result;
                MyApplication.eventBus.post(new ItemListHolder(result));
            }

            @Override
            public void onCancelled() {
                // The flag is cleared so a later scan can start; appList keeps its previous
                // result.
                scanning = false;
            }
        }.execute(BackgroundTask.executor);
    }

    /** Running user apps (not this one, not whitelisted) with their processes and scores. */
    public List<AppBatteryInfo> collect() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        LinkedHashMap<String, AppBatteryInfo> apps = new LinkedHashMap<>();
        // The list may be null, for example when no processes are visible; the loop is then
        // skipped.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null || process.pkgList.length == 0) {
                    continue;
                }
                // A process counts toward the first package in its list only.
                String pkg = process.pkgList[0];
                AppBatteryInfo info = apps.get(pkg);
                if (info == null) {
                    // The exclusions are checked only when a package is first seen. A skipped
                    // package is never added to the map, so each of its other processes passes
                    // through the same checks again.
                    if (pkg.equals(context.getPackageName()) || AppWhitelist.isWhitelisted(pkg)) {
                        continue;
                    }
                    try {
                        ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            continue;
                        }
                        info = new AppBatteryInfo(pkg, process.processName, appInfo.uid);
                        info.label = String.valueOf(pm.getApplicationLabel(appInfo));
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    apps.put(pkg, info);
                }
                MyRunningAppProcessInfo mine = new MyRunningAppProcessInfo(process);
                // Reads 0 ticks when the process has already ended or /proc cannot be read.
                mine.cpuTime = readCpuTicks(process.pid);
                info.addProcess(mine);
            }
        }
        // Creates the shared config on first use, so getEstimate always has an instance.
        if (BatteryConfig.instance == null) {
            BatteryConfig.instance = new BatteryConfig();
        }
        double estimate = BatteryConfig.instance.getEstimate();
        for (AppBatteryInfo info : apps.values()) {
            // Count and CPU load are recomputed from the grouped processes, so an app with three
            // processes of 100, 50 and 0 ticks gets count 3 and load 150.
            info.count = info.getProcesses().size();
            info.cpuLoad = 0;
            for (MyRunningAppProcessInfo p : info.getProcesses()) {
                info.cpuLoad += p.cpuTime;
            }
            info.totalBytes = info.getRxBytes() + info.getTxBytes();
            info.visible = false;
            info.energyScore = score(info.count, info.cpuLoad, info.totalBytes, estimate);
        }
        return new ArrayList<>(apps.values());
    }

    /**
     * Score of one app: one point per process, one per 100 CPU ticks, one per
     * BatteryConfig estimate of traffic (about 3 MB).
     */
    public static double score(int processCount, double cpuTicks, long bytes, double estimate) {
        // For example, 2 processes, 350 ticks and traffic equal to the estimate give 2 + 3.5 + 1 =
        // 6.5.
        return processCount + cpuTicks / 100.0 + bytes / estimate;
    }

    /**
     * Shares (percent of the summed score, one decimal) and ranks, highest first; apps on the
     * battery ignore list are dropped after ranking.
     */
    public static List<PowerSavingBean> rank(List<AppBatteryInfo> apps) {
        double total = 0;
        for (AppBatteryInfo info : apps) {
            total += info.energyScore;
        }
        for (AppBatteryInfo info : apps) {
            // For example, scores 6.5 and 3.5 sum to 10 and give shares of 65 and 35. A zero total
            // makes every share 0 instead of dividing by zero.
            info.batteryScore = total > 0 ? info.energyScore * 100.0 / total : 0;
        }
        Collections.sort(apps, new ProcessComparator(true));
        List<PowerSavingBean> beans = new ArrayList<>();
        BatteryIgnoreList ignoreList = LauncherModel.getInstance().batteryIgnoreList;
        for (int i = 0; i < apps.size(); i++) {
            AppBatteryInfo info = apps.get(i);
            // Ranks are numbered before ignored apps are dropped. If rank 1 is ignored, the first
            // bean has rank 2, and the remaining shares still refer to the full total.
            info.rank = i + 1;
            PowerSavingBean bean = new PowerSavingBean();
            bean.appName = info.label;
            bean.packageName = info.packageName;
            bean.realPercent = info.batteryScore;
            // Rounds to one decimal: 12.345 becomes 123.45, rounds to 123 and ends as 12.3.
            bean.percent = Math.round(info.batteryScore * 10) / 10.0;
            bean.rank = info.rank;
            bean.isChecked = true;
            bean.isIgnore = ignoreList.isIgnored(info.packageName);
            if (!bean.isIgnore) {
                beans.add(bean);
            }
        }
        return beans;
    }

    /** utime + stime of a process in clock ticks, 0 when /proc cannot be read. */
    public static long readCpuTicks(int pid) {
        // Try-with-resources closes the file on every path.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = reader.readLine();
            // The name field may hold spaces, so count fields after its closing parenthesis.
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            // After the cut, index 0 is the process state, so utime and stime sit at indexes 11
            // and 12. A missing file, a null line or a bad number all reach the catch.
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return 0;
        }
    }
}
