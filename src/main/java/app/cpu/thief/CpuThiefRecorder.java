/*
 * Keeps a daily record of packages that used CPU during screen-off windows. The constructor
 * attaches a listener to the shared monitor. On start, the listener clears the per-window map and
 * wipes the cpu_thief table when the stored day mark is not today. On each data change, it keeps
 * the highest positive percent seen for each package that isn't ignored. On finish, it merges that
 * map into the stored rows as a count-weighted average. The table thus holds only the current
 * day's packages, each with an average percent and the number of windows it was seen in.
 */
package app.cpu.thief;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.thermal.ProcessUsage;
import app.database.BoostDataProvider;
import app.database.CpuThiefDatabase;
import app.database.TableRecord;
import app.runtime.LauncherModel;
import app.settings.AppSettingsStore;
import app.settings.ProcessMemoryManager;

import util.log.Logger;

import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录CPU占用高的应用
 */
public class CpuThiefRecorder {
    public static CpuThiefRecorder instance;

    /**
     * Cleared at each window start, so it spans one window only.
     */
    public Map<String, Integer> problemApps = new HashMap<>();//高占用的应用以及其CPU使用率

    public Context context;
    public AppSettingsStore prefs;

    public CpuThiefMonitor monitor;

    public CpuThiefDatabase dbHelper;

    public CpuThiefRecorder(Context context,BoostDataProvider database) {
        this.context = context;
        // Uses the launcher model's shared settings store, where the day mark lives.
        this.prefs = LauncherModel.getInstance().appSettingsStore;
        // If the monitor doesn't exist yet, creating it here also subscribes it to screen events.
        this.monitor = CpuThiefMonitor.getInstance(context);
        this.dbHelper = new CpuThiefDatabase(database);
        // Anonymous listener, so each recorder instance adds its own entry to the monitor.
        CpuThiefMonitor.Listener listener = new CpuThiefMonitor.Listener() {
            @Override
            public void onStart() {
                Logger.info("CpuThiefRecorder", "onStart");
                problemApps.clear();
                // The day mark uses yyyyMMdd, so a window that starts on a new date deletes every
                // row left from earlier days. An empty stored mark also triggers the delete on
                // first run.
                if (!prefs.getString("key_cpu_thief_mark_day", "")
                        .equals(new SimpleDateFormat("yyyyMMdd").format(new Date()))) {
                    prefs.putString("key_cpu_thief_mark_day",
                            new SimpleDateFormat("yyyyMMdd").format(new Date()));
                    dbHelper.database.execSql("delete from cpu_thief");
                }
            }

            @Override
            public void onDataChanged(List<ProcessUsage> processes) {
                Logger.info("CpuThiefRecorder", "onDataChanged");
                for (ProcessUsage process : processes) {//包名及其CPU占用百分比
                    String pkg = process.packageName;
                    int cpu = process.cpuPercent;
                    // Zero percents and packages on the ignore list are never recorded.
                    if (cpu > 0
                            && !ProcessMemoryManager.getInstance(context)
                                    .isIgnored(pkg)) {
                        Logger.info("CpuThiefRecorder",
                                StringUtils.newBuilder("[").append(process.packageName).append(" : ").append(cpu).append("]").toString());
                        // Keeps the peak: readings of 12, then 30, then 18 for one package leave
                        // 30.
                        if (problemApps.containsKey(pkg)) {
                            int old = problemApps.get(pkg);
                            if (cpu > old) {//更新占用高的耗电程序
                                problemApps.put(pkg, cpu);
                                Logger.info("CpuThiefRecorder", "more serious cpu problem detected!");
                            }
                        } else {//新问题程序
                            problemApps.put(pkg, cpu);
                            Logger.info("CpuThiefRecorder", "cpu problem detected!");
                        }
                    }
                }
            }
            @Override
            public void onFinish() {//记录当前耗电程序到数据库
                Logger.info("CpuThiefRecorder", "onFinish");
                // A window with no qualifying readings writes nothing.
                if (!problemApps.isEmpty()) {
                    CpuThiefDatabase db = dbHelper;
                    Map<String, Integer> apps = problemApps;
                    Cursor cursor = null;
                    Map<String, ProcessUsage> saved = new HashMap<>();
                    try {
                        // Loads every stored row into saved, keyed by package, so new readings can
                        // be merged with their history.
                        cursor = db.database.query("cpu_thief", null, null, null, "cpu_usage desc");
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String pkg = cursor.getString(cursor.getColumnIndex("package_name"));
                                int cpu = cursor.getInt(cursor.getColumnIndex("cpu_usage"));
                                int count = cursor.getInt(cursor.getColumnIndex("cpu_record_count"));
                                ProcessUsage record = new ProcessUsage();
                                record.packageName = pkg;
                                record.cpuPercent = cpu;
                                record.recordCount = count;
                                saved.put(pkg, record);
                            }
                        }
                    } catch (Exception e) {
                        // If the read fails, saved may be partial; apps missing from it are
                        // written as new, with count 1.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    ArrayList<TableRecord> records = new ArrayList<>();
                    for (Map.Entry<String, Integer> entry : apps.entrySet()) {
                        ContentValues values = new ContentValues();
                        String pkg = entry.getKey();
                        int cpu = entry.getValue().intValue();
                        ProcessUsage record = saved.get(pkg);
                        // Stored 40 over 3 windows plus a new 20 gives (120+20)/4 = 35 with count
                        // 4; integer division drops any remainder.
                        if (record != null) {
                            //与已记录的占用按次数加权平均
                            cpu = (record.cpuPercent * record.recordCount + cpu) / (record.recordCount + 1);
                        }
                        values.put("package_name", pkg);
                        values.put("cpu_usage", Integer.valueOf(cpu));
                        // Count starts at 1 for a package with no stored row.
                        values.put("cpu_record_count", Integer.valueOf(record == null ? 1 : record.recordCount + 1));
                        Logger.debug("CpuThiefDatabaseHelper",
                                new Object[]{new StringBuilder().append(pkg).append(" | ").append(cpu)
                                        .append("% | ").append(record == null ? 1 : record.recordCount + 1).toString()});
                        records.add(new TableRecord("cpu_thief", values));
                    }
                    // All rows are written in one insertAll call after the loop.
                    db.database.insertAll(records);
                }
            }
        };
        if (!this.monitor.listeners.contains(listener)) {
            this.monitor.listeners.add(listener);
        }
    }
}
