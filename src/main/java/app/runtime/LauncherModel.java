/*
 * Lazily created singleton that builds the app's data stores from one context and loads them once
 * on a background thread. The constructor shares a single BoostDataProvider among the stores that
 * take one, and logs elapsed time at start and end. startLoading starts the Loader thread only
 * while it is still NEW; Loader.run calls loadOnce. loadOnce runs check and refresh (and, for some
 * stores, notifyChanged) on each store and then on three static managers, in a fixed sequence.
 * Finally it hands a ProcessStarter to the IO scheduler, and that task is what marks the model
 * loaded.
 */
package app.runtime;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import cleaner.core.UserPreferences;
import app.boost.BoostManager;
import app.boost.IgnoreListManager;
import app.cache.usage.UsageStatsStore;
import app.cpu.thief.CpuTempManager;
import app.database.BoostDataProvider;
import app.file.category.FileCategoryManager;
import app.settings.AppSettingsStore;
import app.settings.ProcessMemoryManager;
import app.settings.NotificationChecker;
import app.settings.RootChecker;
import power.ignore.BatteryIgnoreList;
import util.log.Logger;
import util.StringUtils;

public class LauncherModel {

    /**
     * Set lazily by getInstance; stays null if construction throws.
     */
    public static LauncherModel instance;
    public final IgnoreListManager ignoreListManager;
    public final AppSettingsStore appSettingsStore;
    public final BatteryIgnoreList batteryIgnoreList;
    /**
     * Created together with the model so startLoading can test its state; a Thread can be started
     * only once.
     */
    public final NamedThread loaderThread = new Loader(this, "LauncherModel-Thread");
    public final NotificationChecker settings;
    public final UsageStatsStore usageStatsStore;
    public final RootChecker rootChecker;

    /**
     * Stays false through construction and loadOnce; only the ProcessStarter task scheduled at the
     * end of loading sets it to true.
     */
    public boolean loaded;
    public Context appContext;
    public BoostDataProvider dataHelper;
    public ProcessMemoryManager memoryManager;

    public LauncherModel(Context context) {
        // Logs the current time minus UserPreferences' elapsed-time value; for example, now 5000
        // and stored 4200 logs "LauncherModel start = 800".
        Logger.logTagged("cost_log_launcher_model", StringUtils.newBuilder("LauncherModel start = ").append(System.currentTimeMillis() - UserPreferences.InstanceHolder.INSTANCE.getElapsedTime()).toString());
        loaded = false;

        // The application context is used for most of the helpers below; batteryIgnoreList and
        // usageStatsStore receive the original context argument instead.
        appContext = context.getApplicationContext();
        // Built before the stores below because four of them take this same provider instance.
        dataHelper = new BoostDataProvider(appContext);
        memoryManager = ProcessMemoryManager.getInstance(appContext);

        settings = new NotificationChecker(dataHelper, appContext);
        ignoreListManager = new IgnoreListManager(dataHelper, appContext);
        batteryIgnoreList = new BatteryIgnoreList(dataHelper, context);
        rootChecker = new RootChecker(appContext);

        appSettingsStore = new AppSettingsStore(appContext);
        usageStatsStore = new UsageStatsStore(context, dataHelper);

        Logger.logTagged("cost_log_launcher_model", StringUtils.newBuilder("LauncherModel end = ").append(System.currentTimeMillis() - UserPreferences.InstanceHolder.INSTANCE.getElapsedTime()).toString());
    }

    public static LauncherModel getInstance() {
        // Any exception from the constructor is printed and swallowed, so the caller gets null and
        // a later call tries to build the model again.
        try {
            if (instance == null) {
                instance = new LauncherModel(MyApplication.instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Runs the first load once, on the loader thread; later calls do nothing.
     */
    public static synchronized void startLoading() {
        // The class-level lock stops two callers from both seeing state NEW and calling start
        // twice, which would throw IllegalThreadStateException.
        LauncherModel model = getInstance();
        if (model != null && model.loaderThread.getState() == Thread.State.NEW) {
            model.loaderThread.start();
        }
    }

    /**
     * Thread subclass that keeps a reference to the model, so run can reach the private loadOnce
     * and ProcessStarter can reach the model through outer.
     */
    static final class Loader extends NamedThread {
        final LauncherModel outer;

        Loader(LauncherModel outer, String name) {
            super(name);
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.loadOnce(this);
        }
    }

    /**
     * Every step runs synchronously on the loader thread, so a slow store delays all later steps
     * and the setting of the loaded flag.
     */
    private void loadOnce(Loader loader) {

        System.currentTimeMillis();

        appSettingsStore.check();
        appSettingsStore.refresh();
        appSettingsStore.notifyChanged();

        settings.check();
        settings.refresh();
        settings.notifyChanged();

        usageStatsStore.check();
        usageStatsStore.refresh();

        ignoreListManager.check();
        ignoreListManager.refresh();

        rootChecker.check();
        rootChecker.refresh();
        rootChecker.notifyChanged();

        // These three managers come from static instance fields; if any of them is still null
        // here, the loader thread fails with NullPointerException before ProcessStarter is
        // scheduled.
        BoostManager.instance.check();
        BoostManager.instance.refresh();

        FileCategoryManager.instance.check();
        FileCategoryManager.instance.refresh();

        CpuTempManager.instance.check();
        CpuTempManager.instance.refresh();

        // Passing the Loader lets ProcessStarter reach this model; loaded becomes true only when
        // that task runs, not when this method returns.
        UserPreferences.scheduleOnIo(new ProcessStarter(loader));

    }
}
