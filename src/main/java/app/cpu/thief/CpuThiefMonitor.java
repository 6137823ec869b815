/*
 * Watches CPU use while the screen is off and reports the heaviest packages to registered
 * listeners. A screen-off event from the event bus bumps a lock counter, resets the tracker's
 * phase to -1 and starts a 50 s timer that ticks every 5 s. Screen-on cancels the timer and runs
 * its finish step at once. During the last 30 s, each tick measures per-package growth since the
 * previous tick's baseline, hands it to listeners sorted largest first, then takes a new baseline.
 * The tracker's stored key_screen_lock phase (-1 none, 0 baseline taken, 1 measured) carries state
 * from one tick to the next.
 */
package app.cpu.thief;

import android.content.Context;
import android.os.CountDownTimer;

import app.evsavan.util.EvsaVanUtil;
import app.cache.PackageCacheManager;
import app.thermal.ProcessUsage;
import app.model.flag.EnabledFlag;
import app.settings.AppSettingsStore;
import app.clean.model.AppInfo;

import com.at.windfury.cleaner.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CPU小偷监控的管理
 */
public class CpuThiefMonitor {
    /**
     * Single shared monitor, created by getInstance with the context of its first caller.
     */
    public static CpuThiefMonitor instance;
    public AppSettingsStore prefs;

    /**
     * Registering on the event bus here is what lets screen on/off events reach onEventMainThread.
     * The monitor keeps its own AppSettingsStore for the lock counter, separate from the
     * tracker's.
     */
    public CpuThiefMonitor(Context context) {
        this.context = context;
        MyApplication.eventBus.register(this);
        this.prefs = new AppSettingsStore(context);
        this.tracker = new UsageTracker(this.context);
    }

    /**
     * Created lazily; later calls return the same object and ignore their context argument.
     */
    public static CpuThiefMonitor getInstance(Context context) {
        if (instance == null) {
            CpuThiefMonitor newInstance = new CpuThiefMonitor(context);
            instance = newInstance;
        }
        return instance;
    }

    /**
     * 屏幕点亮、熄灭的监听
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnabledFlag event) {
        boolean enabled = event.enabled;
        // Screen on: cancel stops further ticks, and calling onFinish by hand still delivers the
        // listeners' onFinish when a window was running. If no window had started, the call does
        // nothing.
        if (enabled) {//点亮
            timer.cancel();
            timer.onFinish();
        } else {
            // Counts screen-off events; the first one reads 0 and stores 1.
            lastCount = this.prefs.getLong("key_screen_lock_times", 0);
            prefs.putLong("key_screen_lock_times", lastCount + 1);
            // Screen-off begins a 50 s monitoring window. Its first measuring tick takes a fresh
            // baseline (phase -1) and reports nothing, as on first use.
            tracker.prefs.putInt("key_screen_lock", -1);
            tracker.startTime = 0;
            this.timer.start();
        }
    }
    public Context context;
    /**
     * Callbacks come in order: onStart once per window, onDataChanged on each measuring tick, then
     * onFinish when the window ends or the screen turns on.
     */
    public interface Listener {
        void onStart();
        void onDataChanged(List<ProcessUsage> processes);
        void onFinish();
    }

    /**
     * CPU占用时间监控
     */
    public TrackerBase tracker;

    /**
     * 计时器工具
     */
    public CountDownTimer timer = new CountDownTimer(50000, 5000) {

        // True between a window's first tick and its onFinish, so onStart and onFinish each fire
        // only once per window.
        public boolean started = false;

        @Override
        public void onTick(long millis) {

            if (!started) {
                for (Listener l : listeners) {
                    l.onStart();
                }
                started = true;
            }
            // Ticks with more than 30 s left only trigger onStart. With 5 s steps, measuring
            // starts at about the 30 s tick.
            if (millis <= 30 * 1000) {
                TrackerBase measureTracker = CpuThiefMonitor.this.tracker;
                // Measures only when an earlier tick has taken a baseline (phase 0).
                boolean isScreenLock = measureTracker.prefs.getInt("key_screen_lock", -1) == 0;
                if (isScreenLock) {
                    // endTime becomes total CPU time since the baseline and startTime becomes busy
                    // CPU time; computeUsage clamps both at 0.
                    measureTracker.endTime = measureTracker.computeUsage(true);
                    measureTracker.startTime = measureTracker.computeUsage(false);
                    UsageTracker usageTracker = (UsageTracker) measureTracker;
                    List<ProcessUsage> processes = new ArrayList<>();
                    if (usageTracker.baseline != null) {
                        usageTracker.currentMemory = EvsaVanUtil.getProcessMemoryMap(usageTracker.context);
                        for (Map.Entry<String, Long> entry : usageTracker.currentMemory.entrySet()) {
                            String pkg = entry.getKey();
                            // gap is how far a package's value rose since the baseline. A package
                            // missing from the baseline counts from zero, and a drop is clamped to
                            // 0.
                            long gap = entry.getValue().longValue();
                            if (usageTracker.baseline.containsKey(pkg)) {
                                gap -= usageTracker.baseline.get(pkg).longValue();
                            }
                            if (gap < 0) {
                                gap = 0;
                            }
                            ProcessUsage process = new ProcessUsage();
                            process.packageName = pkg;
                            // timestamp holds the gap, and ValueComparator sorts on it.
                            process.timestamp = gap;
                            // Gap as a truncated percent of the total CPU delta: a gap of 600 with
                            // endTime 3000 gives 20.
                            process.cpuPercent = (int) ((gap * 100.0f) / usageTracker.endTime);
                            processes.add(process);
                        }
                    }
                    measureTracker.processes = processes;
                    // Phase 1 tells the step below to take a fresh baseline in this same tick.
                    measureTracker.prefs.putInt("key_screen_lock", 1);
                }
                CpuThiefMonitor.this.sessionStart = CpuThiefMonitor.this.tracker.startTime;
                CpuThiefMonitor.this.sessionEnd = CpuThiefMonitor.this.tracker.endTime;
                List<ProcessUsage> values = new ArrayList<ProcessUsage>();
                // Both deltas must be non-zero. After a screen-off reset startTime is 0, so
                // listeners get an empty list until a real measurement has run.
                if (sessionStart != 0 && sessionEnd != 0) {
                    values = tracker.processes;
                }
                context.getPackageManager();
                // Labels come from the cached app list; packages not in it keep whatever label
                // they had.
                List<AppInfo> appInfos = PackageCacheManager.instance.getCacheItems();
                HashMap<String, AppInfo> appsByPackage = new HashMap<>();
                for(AppInfo info:appInfos){
                    appsByPackage.put(info.packageName,info);
                }
                for (ProcessUsage process : values) {
                    AppInfo info = appsByPackage.get(process.packageName);
                    if (info != null) {
                        process.label = info.label;
                    }
                }
                // Largest gap first.
                Collections.sort(values, new ValueComparator(CpuThiefMonitor.this));
                for (Listener listener : listeners) {
                    // Each listener gets its own list holding the same ProcessUsage objects, so
                    // reordering one list leaves the others alone.
                    ArrayList<ProcessUsage> temp = new ArrayList<>();
                    for (ProcessUsage tmp : values) {
                        temp.add(tmp);
                    }
                    listener.onDataChanged(temp);
                }

                int screenLock = CpuThiefMonitor.this.tracker.prefs.getInt("key_screen_lock", -1);
                // After a measurement (1), or on the first measuring tick (-1), this records busy
                // and total CPU times and the per-package map as the next baseline. Each later
                // tick therefore covers about 5 s.
                if (screenLock == 1 || screenLock == -1) {
                    TrackerBase baselineTracker = CpuThiefMonitor.this.tracker;
                    ((UsageTracker) baselineTracker).busyCpuBaseline = EvsaVanUtil.getCpuTime(false);
                    ((UsageTracker) baselineTracker).totalCpuBaseline = EvsaVanUtil.getCpuTime(true);
                    UsageTracker usageTracker = (UsageTracker) baselineTracker;
                    usageTracker.baseline = EvsaVanUtil.getProcessMemoryMap(usageTracker.context);
                    baselineTracker.prefs.putInt("key_screen_lock", 0);
                }
            }
        }

        @Override
        public void onFinish() {
            // Skips the listeners if no tick ran, such as a screen-on with no window active.
            if (started) {
                for (Listener l : listeners) {
                    l.onFinish();
                }
                started = false;
            }
        }
    };
    /**
     * Screen-off count read just before the latest increment.
     */
    public long lastCount;
    /**
     * Copies of the tracker's startTime and endTime from the latest measuring tick.
     */
    public long sessionStart;
    public long sessionEnd;
    /**
     * Filled by the recorder and registrar constructors; every entry is called in list order.
     */
    public List<Listener> listeners = new ArrayList<Listener>();
}
