/*
 * Tracks how often and how long apps run. On creation, and whenever an enabled EnabledFlag event
 * arrives, a background LoadTask reads the whole launch-statistics table; on the main thread its
 * result replaces the in-memory records and starts a Timer that every 15 seconds marks each
 * running package as used and queues a database update for it. Main-thread event handlers drop a
 * package's record, add a fresh one, or stop the task and timer when disabled. recordsByPackage is
 * the state shared between the main thread and the timer thread.
 */
package app.launch;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.at.windfury.cleaner.MyApplication;

import app.cleaner.core.common.TaskRunner;
import app.cache.event.CacheInfoHolder;
import app.cache.event.PackageNameHolder;
import app.launch.store.LaunchStatsUpdater;
import app.launch.store.StatsDbHolder;
import app.manager.AppUtils;
import app.sort.LastLaunchComparator;
import app.usage.AppUsage;
import app.usage.UsageRecord;
import app.model.flag.EnabledFlag;
import app.model.flag.SizeMarker;
import app.runtime.LauncherModel;
import app.task.BackgroundTask;
import app.prefs.PrefsEditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaunchTracker {
    public static LaunchTracker instance;

    public Context context;
    public String ignoredPackage = "";
    public PrefsEditor frequencyPref = PrefsEditor.open(MyApplication.instance, "frequency", Context.MODE_PRIVATE);
    /**
     * Holds only rows loaded from the table; records the timer or events add go into
     * recordsByPackage alone.
     */
    public List<UsageRecord> usageRecords = new ArrayList<>();
    // Filled on the main thread and by the timer thread.
    public Map<String, UsageRecord> recordsByPackage = new ConcurrentHashMap<>();
    public Timer timer;
    public UsageTimerTask usageTask;
    public LoadTask loadTask;
    public StatsDbHolder statsDbHolder;


    public LaunchTracker(Context context) {
        this.context = context;
        instance = this;
        statsDbHolder = LauncherModel.getInstance().dataHelper.statsDbHolder;
        reload();
        MyApplication.eventBus.register(this);
    }

    /**
     * Sorts oldest launch first; apps without a record count as time 0 and come first.
     */
    public final void sortByTime(List<AppUsage> usages) {
        Collections.sort(usages, new LastLaunchComparator());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnabledFlag flag) {
        if (flag.enabled) {
            reload();
        } else {
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }

            if (usageTask != null) {
                usageTask.cancel();
                usageTask = null;
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

    }

    /**
     * Cancels any load still running before starting a new one, so only the latest load applies
     * its result.
     */
    public void reload() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        if (loadTask == null) {
            loadTask = new LoadTask();
            loadTask.execute(BackgroundTask.EXECUTOR, new String[0]);
        }

    }

    public static int daysSince(long time) {
        // Rounds up to whole days: 36 hours gives 1.5 and returns 2, and a time equal to now gives
        // 0. Future times count the same as past ones.
        return (int) Math.ceil(Math.abs(System.currentTimeMillis() - time) / (1000.0F * 60.0F * 60.0F * 24.0F));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PackageNameHolder holder) {
        String packageName = holder.packageName;
        this.recordsByPackage.remove(packageName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CacheInfoHolder holder) {
        String packageName = holder.info.packageName;
        // Starts with launch count 0 and last launch time now, so a tick within 30 seconds will
        // not count it as a new launch.
        UsageRecord record = new UsageRecord(packageName, 0, System.currentTimeMillis(), 1);
        record.isNew = true;
        this.recordsByPackage.put(packageName, record);
    }

    // Handling this event always ends in a NullPointerException.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SizeMarker marker) {
        if (marker != null) {
            throw null;
        }
        throw null;
    }

    public class UsageTimerTask extends TimerTask {

        @Override
        public void run() {
            if (TextUtils.isEmpty(ignoredPackage) && "invalid_package_name".equals(ignoredPackage)) {
                return;
            }

            Set<String> pkgs = AppUtils.getRunningPackages(context, true);

            for (String pkg : pkgs) {
                UsageRecord record = recordsByPackage.get(pkg);

                if (null == record) {
                    // A new record has last launch time 0, so the check below counts this first
                    // sighting as a launch.
                    record = new UsageRecord();
                    record.packageName = pkg;
                    record.isNew = true;
                    recordsByPackage.put(pkg, record);
                }

                // A package not seen in the last two ticks was started again: one more launch.
                if (System.currentTimeMillis() - record.lastLaunchTime > 30000L) {
                    record.launchCount++;
                }
                // Each tick counts as 15 seconds of use for every running package.
                record.lastLaunchTime = System.currentTimeMillis();
                record.totalUseTime += 15000;
                // Each package's changed record is written on its own task through TaskRunner, off
                // the timer thread.
                TaskRunner.execute(new LaunchStatsUpdater(statsDbHolder, record));
            }
        }
    }

    public class LoadTask extends BackgroundTask<String, Void, List<UsageRecord>> {


        @Override
        public List<UsageRecord> doInBackground(String... params) {
            // Created lazily here on the background thread and then shared as a static.
            if (StatisticsDb.instance == null) {
                StatisticsDb.instance = new StatisticsDb(context);
            }

            StatisticsDb statisticsDb = StatisticsDb.instance;
            Cursor cursor = null;
            List<UsageRecord> records = new ArrayList<>();
            try {
                cursor = statisticsDb.database.query("app_launch_statistics_table", null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    int launchCount = cursor.getInt(cursor.getColumnIndex("launch_count"));
                    String lastLaunchTime = cursor.getString(cursor.getColumnIndex("last_launch_time"));
                    int totalUseTime = cursor.getInt(cursor.getColumnIndex("total_use_time"));
                    // A non-numeric time throws inside the try; the loop stops and the rows read
                    // so far are returned.
                    records.add(new UsageRecord(packageName, launchCount, Long.parseLong(lastLaunchTime), totalUseTime));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return records;
        }

        @Override
        public void onPostExecute(List<UsageRecord> records) {
            // Both collections are rebuilt from the fresh rows, dropping any in-memory records not
            // yet loaded.
            usageRecords.clear();
            recordsByPackage.clear();
            usageRecords.addAll(records);

            for (UsageRecord record : usageRecords) {
                recordsByPackage.put(record.packageName, record);
            }

            if (usageTask != null) {
                usageTask.cancel();
                usageTask = null;
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // A TimerTask or Timer that was cancelled cannot be scheduled again, so fresh ones are
            // always created.
            if (usageTask == null) {
                usageTask = new UsageTimerTask();
            }

            if (timer == null) {
                timer = new Timer();
            }

            // First tick after 2 seconds, then every 15 seconds.
            timer.schedule(usageTask, 2000L, 15000L);
        }
    }
}
