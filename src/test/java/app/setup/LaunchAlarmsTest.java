/*
 * Checks the alarms armed by a first launch. Each alarm is found in the shadow alarm manager,
 * cancelled so that a later re-arm can be told apart, and fired by sending its PendingIntent. It
 * must then either reappear about eight hours ahead or have done its one-off work. The main looper
 * and the background executor are drained before asserting.
 */
package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.statistic.StatisticAgent;
import app.statistic.db.StatisticEntry;
import lib.concurrent.executor.TaskExecutors;

/** Launch arms the statistics upload alarm and GlobalReceiver's alarms; firing them runs their receivers. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAlarmsTest {

    /**
     * One hour in milliseconds. The long literal keeps products such as 8 * HOUR in long
     * arithmetic.
     */
    static final long HOUR = 3600 * 1000L;

    @Test
    public void uploadAlarmTriesAnUploadAndArmsItselfAgain() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // A request id of -1 makes the lookup match on the action alone.
        ShadowAlarmManager.ScheduledAlarm upload = LaunchJobs.alarm(app, "com.fs.statistic.action.", -1);
        assertNotNull(upload);
        // Backdates the last upload time to 1, so a value above 1 afterwards shows the fired
        // receiver recorded a new attempt.
        app.getSharedPreferences("at_statistic", 0).edit().putLong("at_statistic_last_upload_period_time", 1L).commit();

        // Cancelling first, and proving the lookup is then null, means any alarm found after
        // firing was armed anew by the receiver.
        app.getSystemService(AlarmManager.class).cancel(upload.operation);
        assertNull(LaunchJobs.alarm(app, "com.fs.statistic.action.", -1));
        upload.operation.send();
        ShadowLooper.idleMainLooper();

        assertTrue(StatisticAgent.getInstance().getLastUploadTime(app) > 1L);
        ShadowAlarmManager.ScheduledAlarm again = LaunchJobs.alarm(app, "com.fs.statistic.action.", -1);
        // The new trigger must be at least eight hours from now, less a minute of slack for time
        // spent between arming and this check.
        assertTrue(again.triggerAtTime >= System.currentTimeMillis() + 8 * HOUR - 60000);
    }

    @Test
    public void launchEventAlarmStoresTheLaunchRowAndArmsItselfAgain() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // Request id 999 picks the launch-event alarm among the alarms that share
        // ACTION_ALARM_TASK.
        ShadowAlarmManager.ScheduledAlarm launch = LaunchJobs.alarm(app, AlarmScheduler.ACTION_ALARM_TASK, 999);
        assertNotNull(launch);

        app.getSystemService(AlarmManager.class).cancel(launch.operation);
        assertNull(LaunchJobs.alarm(app, AlarmScheduler.ACTION_ALARM_TASK, 999));
        launch.operation.send();
        ShadowLooper.idleMainLooper();
        // Waits on an empty task submitted to the background executor, giving work the receiver
        // queued there its turn before the rows are read.
        TaskExecutors.background.submit(() -> null).get();

        StatisticEntry row = LaunchJobs.rows(true).get(0);
        // The stored row must carry pn 1, the same value a LaunchEvent row carries in
        // StatisticQueueTest.
        assertEquals(1, new JSONObject(row.data).getInt("pn"));
        ShadowAlarmManager.ScheduledAlarm again = LaunchJobs.alarm(app, AlarmScheduler.ACTION_ALARM_TASK, 999);
        assertTrue(again.triggerAtTime >= System.currentTimeMillis() + 8 * HOUR - 60000);
    }

    @Test
    public void dayTwoAlarmSendsTheRetentionEventOnce() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // Request id 4 is the day-two alarm. Its trigger must equal the stored first launch time
        // plus DAY_MS, within one second.
        ShadowAlarmManager.ScheduledAlarm dayTwo = LaunchJobs.alarm(app, AlarmScheduler.ACTION_ALARM_TASK, 4);
        assertNotNull(dayTwo);
        long first = AppBootstrap.prefs(app).getLong("first_launch_time", 0);
        assertEquals(first + AppBootstrap.DAY_MS, dayTwo.triggerAtTime, 1000);

        dayTwo.operation.send();
        ShadowLooper.idleMainLooper();
        TaskExecutors.background.submit(() -> null).get();

        // The stored flag is what the test takes as proof that the day-two event was sent.
        assertTrue(AppBootstrap.prefs(app).getBoolean("day_two_retention_sent", false));
    }
}
