/*
 * startAttribution and startRetentionTracker run at launch, and trackDayTwoRetention runs when the
 * request-4 alarm fires. The app_setup preferences tie them together: first_launch_time is written
 * once and fixes when the alarm fires, and day_two_retention_sent both stops the alarm from being
 * armed again and keeps the event from being logged twice.
 */
package app.setup;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.at.windfury.cleaner.MyApplication;

import analytics.AnalyticsClient;
import analytics.AnalyticsProvider;
import app.attribution.task.AppsFlyerProxy;
import app.attribution.task.ChannelCallbackTask;
import app.attribution.task.EvsaVanApi;
import app.attribution.task.StartupTask;
import app.buychannel.sdk.referrer.ReferrerStore;
import app.buychannel.sdk.source.InstallReferrerSource;
import app.core.base.common.config.AppConfig;
import app.looper.AsyncExecutor;
import tracking.Task;
import tracking.impl.RetentionTracker;
import tracking.stats.core.Stats;

/**
 * What the app starts at launch besides its screens: the buy-channel attribution and the retention
 * tracker with its day-two alarm (GlobalReceiver request 4). Prefs "app_setup": first_launch_time,
 * day_two_retention_sent.
 */
public final class AppBootstrap {

    public static final int REQUEST_DAY_TWO = 4;
    /**
     * One day, 86 400 000 ms.
     */
    public static final long DAY_MS = 24 * 3600 * 1000L;

    private AppBootstrap() {
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("app_setup", Context.MODE_PRIVATE);
    }

    /**
     * Install referrer (stored for StartupTask), StartupTask (ad id, APK channel, first referrer,
     * version alarm) and the AppsFlyer handler (conversion data, else organic after 15 s).
     */
    public static void startAttribution(final Context context) {
        final Context app = context.getApplicationContext();
        // Set before any attribution work starts, so the tasks started below find them.
        EvsaVanApi.appContext = app;
        EvsaVanApi.initialized = true;
        // The referrer arrives asynchronously; an empty one is not stored.
        InstallReferrerSource.request(app, new InstallReferrerSource.Listener() {
            @Override
            public void onReferrer(String referrer) {
                if (!TextUtils.isEmpty(referrer)) {
                    ReferrerStore.getInstance(app).prefs.edit().putString("referrer_data", referrer).commit();
                }
            }
        });
        // StartupTask runs on the worker handler, not on the caller's thread.
        AsyncExecutor.getInstance().workerHandler.post(new StartupTask(AppConfig.getInstance().channelConfig));
        AppsFlyerProxy.getInstance(app).start();
    }

    /** The retention tracker listens for attribution; the day-two alarm is armed once, a day after the first launch. */
    public static void startRetentionTracker(Context context) {
        RetentionTracker tracker = RetentionTracker.TrackerHolder.INSTANCE;
        tracker.context = context.getApplicationContext();
        ((AnalyticsClient) AnalyticsProvider.instance).addListener(tracker);
        SharedPreferences prefs = prefs(context);
        long now = System.currentTimeMillis();
        // 0 means no launch was ever recorded; the first call stores now, and later launches reuse
        // that value.
        long first = prefs.getLong("first_launch_time", 0L);
        if (first == 0L) {
            first = now;
            prefs.edit().putLong("first_launch_time", first).apply();
        }
        AlarmScheduler scheduler = AlarmScheduler.getInstance();
        // Armed only while the event is unsent, the window of two days from first launch is open,
        // and no request-4 alarm exists. Example: first launch at T and now T+30 h gives max(0,
        // T+24 h−now) = 0, so it fires at once; at T+50 h nothing is armed.
        if (!prefs.getBoolean("day_two_retention_sent", false) && now < first + 2 * DAY_MS
                && !scheduler.isScheduled(REQUEST_DAY_TWO)) {
            scheduler.scheduleAlarm(AlarmManager.RTC_WAKEUP, REQUEST_DAY_TWO, Math.max(0L, first + DAY_MS - now));
        }
    }

    /**
     * GlobalReceiver request 4: the retention event goes to the tracking SDK once the saved channel
     * has come back to the tracker (ChannelCallbackTask → RetentionTracker.onResult → its tasks).
     */
    public static void trackDayTwoRetention() {
        final Context context = MyApplication.context;
        final RetentionTracker tracker = RetentionTracker.TrackerHolder.INSTANCE;
        // The alarm can fire in a process where startRetentionTracker has not run, so the context
        // is filled in here.
        if (tracker.context == null) {
            tracker.context = context;
        }
        // Once the event has been sent, later alarms do nothing.
        if (prefs(context).getBoolean("day_two_retention_sent", false)) {
            return;
        }
        tracker.listener.register(new Task() {
            @Override
            public void execute() {
                // The task unregisters itself first, so a later result does not log the event
                // again.
                tracker.listener.unregister(this);
                Stats.Tracker.logEvent(tracker.eventName);
                // Set only after logging; from then on both this method and startRetentionTracker
                // skip the day-two work.
                prefs(context).edit().putBoolean("day_two_retention_sent", true).commit();
            }
        });
        // run() is called directly, on the current thread, rather than being started as a thread.
        new ChannelCallbackTask(context, tracker).run();
    }
}
