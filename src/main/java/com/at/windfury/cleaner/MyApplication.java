/*
 * The Application builds the process's shared singletons in a fixed order in onCreate. It sets its
 * own statics first, then LauncherModel, then the launch and boost jobs that read it. After that
 * come the package and file managers and the app loader. The notification's service is started
 * last, once onCreate returns. The static start methods reassign each singleton on every call.
 */
package com.at.windfury.cleaner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import org.greenrobot.eventbus.EventBus;

import app.ads.AdIdFetcher;
import app.battery3.BatteryState;
import app.boost.BoostManager;
import app.boost.BoostProtector;
import app.clean.CacheManager;
import app.core.base.common.UiHandler;
import app.core.base.common.config.AppConfig;
import app.cpu.thief.CpuTempManager;
import app.cpu.thief.CpuThiefMonitor;
import app.cpu.thief.CpuThiefRecorder;
import app.cpu.thief.CpuThiefRegistrar;
import app.evsavan.util.AppInitializer;
import app.launch.LaunchTracker;
import app.cache.PackageCacheManager;
import app.clean.AppPathRecorder;
import app.file.category.FileCategoryManager;
import app.lifecycle.AppStateMonitor;
import app.notification.CleanerNotification;
import app.runtime.LauncherModel;
import app.settings.AppWhitelist;
import app.settings.ProcessMemoryManager;
import power.ignore.ProcessManager;
import app.setup.AlarmScheduler;
import app.setup.AppBootstrap;
import app.statistic.StatisticAgent;
import com.at.windfury.cleaner.function.installisten.InstallReceiver;
import com.at.windfury.cleaner.receiver.ScreenBroadcastReceiver;
import cleaner.core.ApplicationStarter;

/**
 * The app's Application. It keeps the process-wide statics the rest of the code reads and starts
 * what the app starts with the process.
 */
public class MyApplication extends Application {

    /**
     * Set at the start of onCreate; getMainPackageName reads it, so it is null until the
     * Application has been created.
     */
    public static MyApplication instance;
    /**
     * context and appContext both hold the same application Context object.
     */
    public static Context context;
    public static Context appContext;
    // Sticky posts go to the default bus, so the app's bus is that one.
    public static EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are assigned before anything is constructed, so the objects built below can
        // already read them.
        instance = this;
        context = getApplicationContext();
        appContext = context;
        // Registered in Application.onCreate, which runs before any activity of the process, so
        // the callbacks see every activity.
        registerActivityLifecycleCallbacks(AppStateMonitor.INSTANCE.lifecycleCallbacks);
        // The process's model of shared helpers, bound to this application.
        LauncherModel.instance = new LauncherModel(this);
        // Both calls come after LauncherModel.instance is set, because startBoost reads
        // LauncherModel.getInstance().dataHelper for CpuThiefRecorder.
        startLaunchJobs(this);
        startBoost(this);
        // Junk clean: package sizes (Home, app manager, memory...), media category sizes
        new PackageCacheManager(this);
        FileCategoryManager.instance = new FileCategoryManager(this);
        AppPathRecorder.instance = new AppPathRecorder(this);
        // App manager and app data (keep after the package cache and the managers the loader reads).
        InstallReceiver.register(this);
        CacheManager.getInstance(this);
        LauncherModel.startLoading();
        new LaunchTracker(this);
        // The status-bar notification; it shows itself when the settings toggle is on.
        CleanerNotification.instance = new CleanerNotification(this);
        // Its foreground service, started once onCreate has returned.
        UiHandler.handler.post(new ApplicationStarter(this));
    }

    /**
     * Memory boost, CPU temperature, battery monitors and the screen-off CPU monitor (its
     * recorder creates it; the screen receiver posts the on/off flag it runs on).
     */
    public static void startBoost(MyApplication application) {
        // Built on this Application (a test process creates several; a device one).
        ProcessMemoryManager.instance = new ProcessMemoryManager(application);
        // Each assignment replaces the previous singleton, so calling this again rebinds them all
        // to the application passed in.
        ProcessManager.instance = new ProcessManager(application);
        CpuThiefMonitor.instance = new CpuThiefMonitor(application);
        // Cleared on every call; nothing in this method creates a BoostProtector.
        BoostProtector.instance = null;
        BoostManager.instance = new BoostManager(application);
        AppWhitelist.loadWhitelist(application);
        CpuTempManager.instance = new CpuTempManager(application);
        app.battery2.BatteryMonitor.instance = new app.battery2.BatteryMonitor(application);
        app.battery3.BatteryTimeEstimator.instance = new app.battery3.BatteryTimeEstimator(application);
        f.d.b.a.o.j.monitor.PhoneStateMonitor.instance = new f.d.b.a.o.j.monitor.PhoneStateMonitor();
        BatteryState.instance = new BatteryState();
        // This needs LauncherModel's instance to exist already, so startBoost must not run before
        // onCreate assigns it.
        CpuThiefRecorder.instance = new CpuThiefRecorder(application, LauncherModel.getInstance().dataHelper);
        CpuThiefRegistrar.instance = new CpuThiefRegistrar(application);
        // A single receiver handles both the screen-on and screen-off broadcasts.
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        // Context.RECEIVER_NOT_EXPORTED exists from API 33, and older releases take the
        // two-argument call. System broadcasts such as screen on and off still arrive at a
        // non-exported receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(new ScreenBroadcastReceiver(), screen, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(new ScreenBroadcastReceiver(), screen);
        }
    }

    /**
     * The statistics (queue, upload alarm, launch count), GlobalReceiver's 8-hour launch-event alarm,
     * the install versions, the ad id (off the main thread), the buy-channel attribution and the
     * retention tracker.
     */
    public static void startLaunchJobs(Context app) {
        // The statistics key, secret and channel number all come from this AppConfig instance.
        AppConfig appConfig = AppConfig.getInstance();
        // DeviceInfo records the 4th argument as the channel number ("ch") and the 5th as the package ("pi")
        StatisticAgent.getInstance().init(app, appConfig.statisticAppKey, appConfig.statisticAppSecret,
                appConfig.channelNumber(), app.getPackageName(), null);
        AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
        // The alarm is scheduled only when isScheduled reports it missing, so a later process
        // start does not schedule it again. The period is 28800000 ms, which is 8 × 60 × 60 ×
        // 1000, or 8 hours.
        if (!alarmScheduler.isScheduled(999)) {
            alarmScheduler.scheduleAlarm(0, 999, 28800000L);
        }
        AppInitializer.init(app);
        // Fetching the advertising id blocks, so it runs on its own named thread and onCreate does
        // not wait for it.
        new Thread(new AdIdFetcher(app), "getAdvertisingId").start();
        AppBootstrap.startAttribution(app);
        AppBootstrap.startRetentionTracker(app);
    }

    /**
     * Throws NullPointerException if called before onCreate has set instance.
     */
    public static String getMainPackageName() {
        return instance.getPackageName();
    }

    public static void startForceService(MyApplication application) {
        // startService on a service that is already running does not create a second instance, so
        // ForceService.onCreate runs only on the first start.
        application.startService(new Intent(application, ForceService.class));
    }
}
