/*
 * Test helper that gives each test a true first launch even though Robolectric keeps static fields
 * between tests. firstLaunch stops the threads and executors left from an earlier test, then nulls
 * the cached singletons. Next it wipes the named preference files and the statistics database.
 * Only then does it start the launch jobs and run their startup task to the end. The other helpers
 * read the statistics database on its own executor and find armed alarms by action and request id.
 */
package app.setup;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;

import com.at.windfury.cleaner.MyApplication;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.ads.AdIdCache;
import app.ads.AlarmRegistry;
import app.attribution.task.AppsFlyerProxy;
import app.attribution.task.BuyChannelManager;
import app.attribution.task.PrefsProvider;
import app.buychannel.attribution.helper.SharedPrefsHolder;
import app.buychannel.sdk.referrer.ReferrerStore;
import app.core.base.common.config.AppConfig;
import app.evsavan.util.EvsaVanUtil;
import app.looper.AsyncExecutor;
import app.statistic.StatisticAgent;
import app.statistic.StatisticManager;
import app.statistic.db.StatisticDaoImpl;
import app.statistic.db.StatisticEntry;

/** Test help: a first launch of the launch jobs (Robolectric keeps statics between tests). */
public final class LaunchJobs {

    public static Application firstLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The old worker thread is quit and joined before the singletons are cleared, so tasks
        // queued with the previous context cannot run against the new app.
        if (AsyncExecutor.instance != null) { // stops what an earlier start queued (with its old context)
            AsyncExecutor.instance.thread.quit();
            AsyncExecutor.instance.thread.join();
        }
        // The old statistics executor is interrupted and given up to ten seconds to end before its
        // database is closed, so no task still holds it when the file is deleted below.
        StatisticManager old = StatisticManager.instance;
        if (old != null && old.executor != null) {
            old.executor.shutdownNow();
            old.executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
            if (old.database != null) {
                old.database.close();
            }
        }
        // Each singleton is nulled so the next getInstance rebuilds it against the current
        // Application instead of keeping the previous test's context.
        StatisticAgent.instance = null;
        StatisticManager.instance = null;
        AppConfig.instance = null;
        AlarmScheduler.instance = null;
        PrefsProvider.instance = null;
        BuyChannelManager.instance = null;
        AppsFlyerProxy.instance = null;
        AlarmRegistry.instance = null;
        AsyncExecutor.instance = null;
        SharedPrefsHolder.instance = null;
        // ReferrerStore's instance is reached by reflection, unlike the fields above, which are
        // assigned directly.
        Field referrer = ReferrerStore.class.getDeclaredField("instance");
        referrer.setAccessible(true);
        referrer.set(null, null);
        EvsaVanUtil.setSVersionsLoaded(false);
        AdIdCache.adId = null;
        // Clears all six preference files and drops the database, so no first launch time, counter
        // or queued row carries over.
        for (String name : new String[] {"at_statistic", "install_version_sp", "buy_channel_sdk", "appsflyer_data", "app_setup", "referrer_data"}) {
            app.getSharedPreferences(name, 0).edit().clear().commit();
        }
        app.deleteDatabase("statistic_data_db");
        MyApplication.startLaunchJobs(app);
        // Idling the worker's looper runs the queued startup task now, so it finishes inside the
        // calling test.
        shadowOf(AsyncExecutor.getInstance().workerHandler.getLooper()).idle(); // the startup task ends inside the test
        return app;
    }

    /** Runs on the statistics thread (Room refuses the main thread) and waits for what is queued before it. */
    public static <T> T onStatisticThread(Callable<T> job) throws Exception {
        // A failure inside the job reaches the caller wrapped in an ExecutionException from
        // Future.get.
        return StatisticManager.getInstance().executor.submit(job).get();
    }

    public static List<StatisticEntry> rows(final boolean immediate) throws Exception {
        // Casts to the concrete DAO to reach findByImmediate. The flag selects which queued rows
        // come back.
        return onStatisticThread(() -> ((StatisticDaoImpl) StatisticManager.getInstance().database.statisticDao()).findByImmediate(immediate));
    }

    /** The armed alarm whose broadcast has this action (and request id, for GlobalReceiver), or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(Application app, String action, int requestId) {
        // Returns the first scheduled alarm that matches. A negative requestId skips the extra
        // check. An intent without a requestId extra reads as -1, so it never matches a
        // non-negative id.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            PendingIntent op = alarm.operation;
            if (op != null && action.equals(shadowOf(op).getSavedIntent().getAction())
                    && (requestId < 0 || shadowOf(op).getSavedIntent().getIntExtra("requestId", -1) == requestId)) {
                return alarm;
            }
        }
        return null;
    }
}
