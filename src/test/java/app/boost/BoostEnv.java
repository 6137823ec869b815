/*
 * Gives each boost, CPU and battery test a fresh world on Robolectric's application. reset clears
 * or rebuilds the static singletons and the event bus subscribers. run and process add apps to one
 * process list, which the shadow ActivityManager then reports. row, click and tap drive
 * RecyclerView rows through the main looper. waitFor reaches work on real background threads by
 * idling the main looper and polling. Call reset first in each test, because run relies on the
 * package cache that reset leaves loaded.
 */
package app.boost;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.PackageCacheManager;
import app.model.flag.TitleHolder;
import app.battery3.BatteryState;
import app.cpu.thief.CpuTempManager;
import app.cpu.thief.CpuThiefMonitor;
import app.cpu.thief.CpuThiefRecorder;
import app.runtime.LauncherModel;
import app.settings.AppWhitelist;
import app.settings.ProcessMemoryManager;
import power.ignore.ProcessManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Test setup for the boost/CPU/battery tests: fresh singletons, running apps, waiting. */
public final class BoostEnv {

    /**
     * Shared by run and process. Every call appends to it and hands the whole list to the shadow
     * again, so processes build up over a test; reset empties it.
     */
    static final List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Robolectric keeps statics between tests: rebuild the singletons on this test's app. */
    public static void reset() {
        processes.clear();
        // A test that ends right after a click could leave ButterKnife's debouncer switched off in
        // its static field, which would swallow the next test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Singletons nulled here are rebuilt on demand by their getters; the lines below build the
        // rest at once on this test's Application.
        LauncherModel.instance = null;
        ProcessMemoryManager.instance = null;
        ProcessManager.instance = null;
        BoostProtector.instance = null;
        CpuThiefMonitor.instance = null;
        AppWhitelist.lastAccess.clear();
        BoostManager.instance = new BoostManager(app());
        CpuTempManager.instance = new CpuTempManager(app());
        // Must come after LauncherModel.instance is nulled, so the recorder gets the data helper
        // of the newly built LauncherModel.
        CpuThiefRecorder.instance = new CpuThiefRecorder(app(), LauncherModel.getInstance().dataHelper);
        BatteryState.instance = new BatteryState();
        // The package cache is kept across tests and made only once; its first load is awaited at
        // the end of reset.
        if (PackageCacheManager.instance == null) {
            PackageCacheManager.instance = new PackageCacheManager(app());
        }
        // each test's Application made new monitors: the earlier ones leave the bus
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        // Iterates over a copy of the keys, because unregistering removes entries from this map
        // while the loop runs.
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if ((subscriber instanceof app.battery3.BatteryTimeEstimator && subscriber != app.battery3.BatteryTimeEstimator.instance)
                    || (subscriber instanceof CpuThiefMonitor && subscriber != CpuThiefMonitor.instance)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        // its first load replaces the whole map: let it land before tests add their apps
        waitFor(() -> !PackageCacheManager.instance.packages.isEmpty());
    }

    /** Installs a user app, lists it in the package cache and runs it as process pid. */
    public static void run(String pkg, String label, int pid) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        // Gives each app its own uid derived from its pid; for example, pid 4200001 gets uid
        // 4210001.
        pi.applicationInfo.uid = 10000 + pid;
        shadowOf(app().getPackageManager()).installPackage(pi);
        // Sends the cache a TitleHolder for the package directly on the test thread, so the app is
        // listed before run returns.
        PackageCacheManager.instance.onEventBackgroundThread(new TitleHolder(pkg));
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[]{pkg});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        processes.add(p);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** One more process (its own name) of an app. */
    public static void process(String pkg, int pid) {
        // Adds an extra process named after the package plus a suffix, for example
        // "com.a:p4200005", sharing the app's package list; its importance is left at the default.
        processes.add(new ActivityManager.RunningAppProcessInfo(pkg + ":p" + pid, pid, new String[]{pkg}));
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** Lays the list out and clicks view id in the row at position. */
    public static void click(RecyclerView rv, int position, int id) {
        tap(row(rv, position).findViewById(id));
    }

    /** Lays the list out and returns the row at position. */
    public static View row(RecyclerView rv, int position) {
        // A -1 from an index lookup fails here with a clear message, instead of scrolling to a bad
        // position.
        if (position < 0) {
            fail("not listed");
        }
        rv.scrollToPosition(position);
        // A fixed, exact 720 by 1280 size makes the list lay out its rows, so the holder lookup
        // below can find the row scrolled to; that lookup returns null for a position that was not
        // laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A click; ButterKnife's debouncing listener is re-enabled by a main-looper post. */
    public static void tap(View view) {
        // Idling first runs any pending post that re-enables the debouncer; idling afterwards runs
        // any work the click posted.
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until cond holds (background tasks run on real threads). */
    public static void waitFor(BooleanSupplier cond) {
        // Polls up to 300 rounds with a 10 ms sleep each, about three seconds plus looper time,
        // before failing.
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on polling; the loop ends only when the
                // condition holds or the rounds run out.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }
}
