package app.runtime;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import cleaner.core.UserPreferences;
import app.boost.BoostManager;
import app.boost.IgnoreListManager;
import app.cache.usage.UsageStatsStore;
import app.cpu.thief.CpuTempManager;
import app.database.AppDatabase2;
import app.file.category.FileCategoryManager;
import app.settings.AppSettingsStore;
import app.settings.ProcessMemoryManager;
import app.settings.NotificationChecker;
import app.settings.RootChecker;
import power.ignore.BatteryIgnoreList;
import util.log.Logger;
import util.StringUtils;

/**
 * Holds the shared helpers; loadOnce runs on the loader thread and then queues follow-up work.
 */
public class LauncherModel {

    public static LauncherModel instance;
    public final IgnoreListManager widgetCache;
    public final AppSettingsStore providerHelper;
    public final BatteryIgnoreList iconManager;
    /**
     * Created together with the model but not started here; its run calls loadOnce.
     */
    public final NamedThread loaderThread = new Loader(this, "LauncherModel-Thread");
    public final NotificationChecker workspaceCache;
    public final UsageStatsStore shortcutHelper;
    public final RootChecker pageCache;

    public boolean loaded;
    public Context appContext;
    public AppDatabase2 dataHelper;
    public ProcessMemoryManager cacheManager;

    public LauncherModel(Context context) {
        Logger.logTagged("cost_log_launcher_model", StringUtils.newBuilder("LauncherModel start = ").append(System.currentTimeMillis() - UserPreferences.InstanceHolder.INSTANCE.getElapsedTime()).toString());
        loaded = false;

        // The application context outlives any single activity passed in.
        appContext = context.getApplicationContext();
        // Must exist before the helpers below, which all receive it.
        dataHelper = new AppDatabase2(appContext);
        cacheManager = ProcessMemoryManager.getInstance(appContext);

        workspaceCache = new NotificationChecker(dataHelper, appContext);
        widgetCache = new IgnoreListManager(dataHelper, appContext);
        iconManager = new BatteryIgnoreList(dataHelper, context);
        pageCache = new RootChecker(appContext);

        providerHelper = new AppSettingsStore(appContext);
        shortcutHelper = new UsageStatsStore(context, dataHelper);

        Logger.logTagged("cost_log_launcher_model", StringUtils.newBuilder("LauncherModel end = ").append(System.currentTimeMillis() - UserPreferences.InstanceHolder.INSTANCE.getElapsedTime()).toString());
    }

    public static LauncherModel getInstance() {
        // If construction throws, this returns null and the next call tries again.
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
        LauncherModel model = getInstance();
        if (model != null && model.loaderThread.getState() == Thread.State.NEW) {
            model.loaderThread.start();
        }
    }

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
     * Each helper is checked before it is refreshed, and some are then notified.
     */
    private void loadOnce(Loader loader) {

        System.currentTimeMillis();

        providerHelper.check();
        providerHelper.refresh();
        providerHelper.notifyChanged();

        workspaceCache.check();
        workspaceCache.refresh();
        workspaceCache.notifyChanged();

        shortcutHelper.check();
        shortcutHelper.refresh();

        widgetCache.check();
        widgetCache.refresh();

        pageCache.check();
        pageCache.refresh();
        pageCache.notifyChanged();

        BoostManager.instance.check();
        BoostManager.instance.refresh();

        FileCategoryManager.instance.check();
        FileCategoryManager.instance.refresh();

        CpuTempManager.instance.check();
        CpuTempManager.instance.refresh();

        // ProcessStarter then sets loaded, starts a category update if none is running, and posts
        // EventMarker.
        UserPreferences.scheduleOnIo(new ProcessStarter(loader));

    }
}
