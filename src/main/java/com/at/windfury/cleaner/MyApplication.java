package com.at.windfury.cleaner;

import android.app.Application;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import app.ads.AdIdFetcher;
import app.core.base.common.config.AppConfig;
import app.evsavan.util.AppInitializer;
import app.lifecycle.AppStateMonitor;
import app.setup.AlarmScheduler;
import app.setup.AppBootstrap;
import app.statistic.StatisticAgent;

/**
 * The app's Application. It keeps the process-wide statics the rest of the code reads and starts
 * what the app starts with the process.
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public static Context context;
    public static Context appContext;
    // Sticky posts go to the default bus, so the app's bus is that one.
    public static EventBus eventBus = EventBus.getDefault();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        registerActivityLifecycleCallbacks(AppStateMonitor.INSTANCE.lifecycleCallbacks);
        startLaunchJobs(this);
    }

    /**
     * The statistics (queue, upload alarm, launch count), GlobalReceiver's 8-hour launch-event alarm,
     * the install versions, the ad id (off the main thread), the buy-channel attribution and the
     * retention tracker.
     */
    public static void startLaunchJobs(Context app) {
        AppConfig appConfig = AppConfig.getInstance();
        // DeviceInfo records the 4th argument as the channel number ("ch") and the 5th as the package ("pi")
        StatisticAgent.getInstance().init(app, appConfig.statisticAppKey, appConfig.statisticAppSecret,
                appConfig.channelNumber(), app.getPackageName(), null);
        AlarmScheduler alarmScheduler = AlarmScheduler.getInstance();
        if (!alarmScheduler.isScheduled(999)) {
            alarmScheduler.scheduleAlarm(0, 999, 28800000L);
        }
        AppInitializer.init(app);
        new Thread(new AdIdFetcher(app), "getAdvertisingId").start();
        AppBootstrap.startAttribution(app);
        AppBootstrap.startRetentionTracker(app);
    }

    public static String getMainPackageName() {
        return instance.getPackageName();
    }

    public static void startForceService(MyApplication application) {
    }
}
