/*
 * Checks the statistics pipeline from event, to queued row, to upload attempt. Each test starts
 * from LaunchJobs.firstLaunch, sends events, then reads the rows on the statistics executor and
 * checks their JSON fields and priorities. The upload tests install a spying StatisticManager that
 * records every batch handed to uploadEvents and still calls the real upload. Since those uploads
 * return false, every row must stay queued.
 */
package app.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import analytics.launch.LaunchEvent;
import analytics.umeng.UmengEvent;
import app.ads.AdIdCache;
import app.base.device.DeviceIdUtils;
import app.setup.LaunchJobs;
import app.statistic.db.StatisticDaoImpl;
import app.statistic.db.StatisticEntry;
import app.statistic.upload.RealtimeUploadTask;

/** Events become queued rows; the upload try batches them by priority and size and stops at the blank DES key. */
@RunWith(RobolectricTestRunner.class)
public class StatisticQueueTest {

    @Test
    public void umengEventIsStoredAsOneRowWithItsFieldsAndTheDevice() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // One event with its object and entrance fields set, sent through the app context.
        UmengEvent event = new UmengEvent("c000_function");
        event.object = "junk";
        event.entrance = "home";
        event.send(app);

        // The event must become exactly one immediate row at priority 1. It carries the event's
        // fields under the short keys asserted below, plus the device id from DeviceIdUtils, the
        // package name and channel 200.
        List<StatisticEntry> rows = LaunchJobs.rows(true);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).priority);
        JSONObject data = new JSONObject(rows.get(0).data);
        assertEquals(4, data.getInt("pn"));
        assertEquals("c000_function", data.getString("op"));
        assertEquals("junk", data.getString("oj"));
        assertEquals("home", data.getString("et"));
        assertEquals("1", data.getString("sr"));
        assertEquals("1", data.getString("at"));
        assertEquals(DeviceIdUtils.getUniqueId(app), data.getString("ui"));
        assertEquals(app.getPackageName(), data.getString("pi"));
        assertEquals(200, data.getInt("ch"));
    }

    /** The first screen event starts the advertising id fetch (Play services answer); the next one carries the id. */
    @Test
    public void screenEventAfterTheFetchCarriesTheAdvertisingId() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // A package with the store's name and a fake service bound for the advertising-id intent
        // let the id fetch complete inside the test.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        // The fake Binder answers like an AIDL stub: it writes no exception, then the string
        // "ad-id-1" for transaction code 1 and the int 0 for any other code.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("ad-id-1");
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), service);
        // This first event is stored before the fetch has finished, so its row carries the
        // fallback value asserted at the end.
        new UmengEvent("f000_enter_home").send(app);
        // Polls at most 100 times with 20 ms sleeps until AdIdCache holds the fake id. The main
        // looper is idled on each round.
        for (int i = 0; i < 100 && !"ad-id-1".equals(AdIdCache.adId); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        new UmengEvent("c000_function").send(app);

        List<String> events = new ArrayList<>();
        for (StatisticEntry row : LaunchJobs.rows(true)) {
            JSONObject data = new JSONObject(row.data);
            events.add(data.getString("op") + " " + data.getString("ai"));
        }
        // Sorting makes the comparison independent of the order in which the rows come back.
        Collections.sort(events);
        assertEquals(List.of("c000_function ad-id-1", "f000_enter_home UNABLE-TO-RETRIEVE"), events);
    }

    @Test
    public void launchEventStoresTheLaunchCountAndResetsIt() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        new LaunchEvent().send(app);

        List<StatisticEntry> rows = LaunchJobs.rows(true);
        assertEquals(1, rows.size());
        // A LaunchEvent row gets priority 65536. The launch counter in preferences must then read
        // 0, and the -1 default tells a reset apart from a missing key.
        assertEquals(65536, rows.get(0).priority);
        JSONObject data = new JSONObject(rows.get(0).data);
        assertEquals(1, data.getInt("pn"));
        assertEquals(1, data.getInt("uo"));
        assertEquals(1, data.getInt("mp"));
        assertEquals(0, app.getSharedPreferences("at_statistic", 0).getInt("at_statistic_launch_times", -1));
    }

    @Test
    public void uploadTryStopsAtTheHiddenKeyAndLeavesTheRowsQueued() throws Exception {
        Application app = LaunchJobs.firstLaunch();
        // The spy goes in before the events are sent and the upload starts, so getInstance returns
        // it everywhere after this line.
        List<List<StatisticEntry>> batches = spyUploads();
        new UmengEvent("f000_enter_home").send(app);
        new LaunchEvent().send(app);
        // Starts an upload try on the spy with the argument 50.
        StatisticManager.getInstance().uploadAndRecord(app, 50);

        // Both rows must still be queued, and the last batch seen must fail again when retried
        // directly.
        assertEquals(2, LaunchJobs.rows(true).size());
        assertFalse(batches.isEmpty());
        assertFalse(StatisticManager.getInstance().uploadEvents(batches.get(batches.size() - 1)));
        // The user-data upload is recorded as failed, yet the last upload time is still set above
        // 0.
        assertFalse(StatisticAgent.getInstance().isUploadUserDataSuccess(app));
        assertTrue(StatisticAgent.getInstance().getLastUploadTime(app) > 0);
    }

    @Test
    public void batchesTakeHigherPrioritiesFirstFiftyAtATimeAndHoldBack4096() throws Exception {
        final Application app = LaunchJobs.firstLaunch();
        final StatisticDaoImpl dao = (StatisticDaoImpl) StatisticManager.getInstance().database.statisticDao();
        LaunchJobs.onStatisticThread(() -> {
            // Inserts 90 rows cycling on i % 3: 0 gives 65536, 1 gives 4096 and 2 gives 1, so each
            // priority gets 30 rows.
            for (int i = 0; i < 90; i++) {
                StatisticEntry entry = new StatisticEntry();
                entry.data = "{}";
                entry.priority = i % 3 == 0 ? 65536 : i % 3 == 1 ? 4096 : 1;
                entry.immediate = true;
                dao.insert(entry);
            }
            return null;
        });
        List<List<StatisticEntry>> batches = spyUploads();
        LaunchJobs.onStatisticThread(() -> {
            // Runs the upload task directly on the statistics thread, where the database may be
            // used, with a null constructor argument.
            new RealtimeUploadTask(null).uploadEntries(app, StatisticManager.getInstance().database);
            return null;
        });

        // Only 60 rows are offered: the 30 at 65536 come first, then the 30 at 1, split into
        // batches of 50 and 10. The 4096 rows never appear. Row i sits in batch i / 50 at position
        // i % 50, so i = 55 is batch 1, position 5, priority 1.
        assertEquals(2, batches.size());
        assertEquals(50, batches.get(0).size());
        assertEquals(10, batches.get(1).size());
        for (int i = 0; i < 60; i++) {
            assertEquals(i < 30 ? 65536 : 1, batches.get(i / 50).get(i % 50).priority);
        }
        // All 90 rows remain because every batch upload fails.
        assertEquals(90, LaunchJobs.rows(true).size());
    }

    /** Puts a StatisticManager in place that notes every batch and then tries the real upload. */
    static List<List<StatisticEntry>> spyUploads() {
        // The list is shared with the anonymous subclass below and returned to the test.
        final List<List<StatisticEntry>> batches = new ArrayList<>();
        StatisticManager real = StatisticManager.getInstance();
        StatisticManager spy = new StatisticManager() {
            @Override
            public boolean uploadEvents(List<StatisticEntry> list) {
                // Each batch is copied, so later changes to the list passed in cannot alter what
                // was recorded.
                batches.add(new ArrayList<>(list));
                return super.uploadEvents(list);
            }
        };
        // The spy borrows the real manager's database, executor, client and alarm manager.
        // Replacing the static instance makes every getInstance call return the spy.
        spy.database = real.database;
        spy.executor = real.executor;
        spy.client = real.client;
        spy.alarmManager = real.alarmManager;
        StatisticManager.instance = spy;
        return batches;
    }
}
