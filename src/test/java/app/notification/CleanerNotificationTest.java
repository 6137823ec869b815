/*
 * Checks the persistent cleaner notification: ForceService keeps it in the foreground as id 1
 * while the settings toggle is on, its texts follow memory readings, junk scans and boost results,
 * and its shortcut PendingIntents open the matching screens. memory feeds the shadow
 * ActivityManager with megabyte values, shown inflates notification 1, and text reads a hidden
 * field as empty, so every check compares plain strings.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.at.windfury.cleaner.ForceService;
import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.UiTests;
import com.at.windfury.cleaner.module.battery.BatteryDetailActivity;
import com.at.windfury.cleaner.module.cpu.CPUDetailActivity;
import com.at.windfury.cleaner.module.residue.ResidueDetailActivity;
import com.at.windfury.cleaner.module.result.CleanResultActivity;
import com.at.windfury.cleaner.module.setting.SettingActivity;

import app.clean.CleanManager;
import app.clean.JunkTestSupport;
import app.model.flag.EntryListHolder;
import app.ui.result.ResultItem;
import f.d.b.a.o.e.scan.ScanState;

import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CleanerNotificationTest {

    Application app;
    CleanerNotification notification;

    @Before
    public void setUp() throws Exception {
        app = UiTests.app();
        notification = CleanerNotification.instance;
    }

    void memory(long availMb, long totalMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns megabytes into bytes.
        info.availMem = availMb << 20;
        info.totalMem = totalMb << 20;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    View shown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(manager).getNotification(1));
        // Inflates the RemoteViews of notification 1 into a throwaway parent so its texts can be
        // read.
        return shadowOf(manager).getNotification(1).contentView.apply(app, new FrameLayout(app));
    }

    String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Hidden views read as empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    View toggle(SettingActivity settings) {
        // Lets the RecyclerView lay out; position 1 holds the status-bar notification switch whose
        // icon is clicked.
        ShadowLooper.idleMainLooper();
        return settings.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon_iv);
    }

    @Test
    public void heldInForegroundByTheAppsServiceWhileToggleOn() throws Exception {
        memory(200, 1000);
        // Idling lets the app start ForceService.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForceService.class.getName(), started.getComponent().getClassName());
        // Starting the service puts it in the foreground with notification 1.
        Service service = Robolectric.buildService(ForceService.class, started).create().startCommand(0, 1).get();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        View root = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        // 200 MB free of 1000 leaves (1000 − 200) / 1000 = 80 percent used, shown with the
        // to-be-optimized label.
        assertEquals("80", text(root, R.id.tv_cleaner));
        assertEquals(app.getString(R.string.to_be_optimized), text(root, R.id.tv_f1));

        // Settings: status-bar notification off, then on again
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UiTests.click(toggle(settings));
        // Off stops the service's foreground state and removes notification 1.
        assertTrue(shadowOf(service).isForegroundStopped());
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(1));
        UiTests.click(toggle(settings));
        assertFalse(shadowOf(service).isForegroundStopped());
        // On again restores the foreground state and the same content.
        assertEquals("80", text(shown(), R.id.tv_cleaner));
    }

    @Test
    public void contentFollowsReadings() throws Exception {
        memory(200, 1000);
        // With both flags false the notification is redrawn from the current readings.
        notification.updateNotification(app, false, false);
        View root = shown();
        assertEquals("80", text(root, R.id.tv_cleaner));
        assertEquals(app.getString(R.string.to_be_optimized), text(root, R.id.tv_f1));

        memory(700, 1000);
        notification.updateNotification(app, false, false);
        root = shown();
        // 700 MB free of 1000 is 30 percent used: the number hides and the already-optimum text
        // shows.
        assertEquals("", text(root, R.id.tv_cleaner));
        assertEquals(app.getString(R.string.already_optimum), text(root, R.id.tv_f1));

        // a scan finds 150 MB of junk, then the clean deletes it
        try (RandomAccessFile junk = new RandomAccessFile(new JunkTestSupport().write("work/big.tmp", 0), "rw")) {
            // setLength makes a 150 MB file without writing its data.
            junk.setLength(150L << 20);
        }
        // The scan's junk total appears in tv_e as 150MB, and DELETE_FINISH on the event bus
        // clears it.
        JunkTestSupport.scan(CleanManager.getInstance(app).cleanState);
        assertEquals("150MB", text(shown(), R.id.tv_e));
        MyApplication.eventBus.post(ScanState.DELETE_FINISH);
        assertEquals("", text(shown(), R.id.tv_e));

        // boost done
        memory(200, 1000);
        notification.updateNotification(app, false, false);
        // An empty EntryListHolder marks a boost as done: even with 80 percent used again, the
        // notification shows already optimum with no number.
        MyApplication.eventBus.post(new EntryListHolder(new ArrayList<>()));
        root = shown();
        assertEquals("", text(root, R.id.tv_cleaner));
        assertEquals(app.getString(R.string.already_optimum), text(root, R.id.tv_f1));
    }

    @Test
    public void shortcutsOpenTheirScreensFromNotification() throws Exception {
        // Four shortcut intents, each checked against its screen and category by index.
        PendingIntent[] intents = {notification.residueIntent, notification.cleanResultIntent,
                notification.batteryIntent, notification.cpuIntent};
        Class<?>[] screens = {ResidueDetailActivity.class, CleanResultActivity.class,
                BatteryDetailActivity.class, CPUDetailActivity.class};
        int[] types = {3, 2, 7, 8};
        for (int i = 0; i < intents.length; i++) {
            assertTrue(shadowOf(intents[i]).isActivity());
            // Each must be immutable and open an activity.
            assertTrue((shadowOf(intents[i]).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
            Intent intent = shadowOf(intents[i]).getSavedIntent();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("from_notification", false));
            // The ResultItem extra carries the category code given at the same index in types.
            assertEquals(types[i], ((ResultItem) intent.getSerializableExtra("EXTRA_ACTION_TYPE")).category);
        }
    }
}
