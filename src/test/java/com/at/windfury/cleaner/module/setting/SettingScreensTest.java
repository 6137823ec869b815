/*
 * Exercises the settings screens under Robolectric. Tests click rows of the settings and
 * notification-settings lists through UiTests and check three things: the value held by the shared
 * NotificationChecker, that a NotificationChecker rebuilt over the same database reads the same
 * value, and which activity was started next. Other tests cover the master notification switch
 * derived from its sub-switches, the app settings store round trip, the about screen's link, the
 * feedback mail, and the web page screen's progress, alerts and back handling.
 */
package com.at.windfury.cleaner.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.UiTests;
import com.at.windfury.cleaner.module.memory.IgnoreProcessListActivity;
import com.at.windfury.cleaner.module.residue.IgnoreResidueListActivity;

import app.runtime.LauncherModel;
import app.settings.AppSettingsStore;
import app.settings.NotificationChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class SettingScreensTest {

    Application app;
    NotificationChecker settings;

    @Before
    public void setUp() throws Exception {
        app = UiTests.app();
        // The shared settings object that the screens change. Tests read it directly and compare
        // it with a freshly rebuilt copy.
        settings = LauncherModel.getInstance().settings;
    }

    /**
     * Idles the looper first so pending adapter updates and layout have run, then returns the view
     * with the given id inside the row at that adapter position.
     */
    static View row(RecyclerView list, int position, int id) {
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Returns the class name of the next started activity, or null. The intent is consumed, so
     * each call sees only starts made since the previous call.
     */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void settingsTogglesPersistAndNavRowsOpenScreens() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = activity.mRecyclerView;
        // Fourteen rows. The positions clicked below (1, 2, 5, 7, 10, 12, 13) depend on this
        // order.
        assertEquals(14, list.getAdapter().getItemCount());

        // The current value is read first so the test holds whatever the default is; one click
        // must flip it.
        boolean smartBoost = settings.getBoolean("key_smart_boost");
        UiTests.click(row(list, 5, R.id.icon_iv));
        assertEquals(!smartBoost, settings.getBoolean("key_smart_boost"));
        // A new checker over the same database, after check(), shows the toggle was stored and not
        // only kept in memory.
        NotificationChecker reopened = new NotificationChecker(settings.database, app);
        reopened.check();
        assertEquals(!smartBoost, reopened.getBoolean("key_smart_boost"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Starting from on, the first click turns notifications off and removes notification 1; a
        // second click turns them on and posts it again.
        settings.setBoolean("notificationtoggle", true);
        UiTests.click(row(list, 1, R.id.icon_iv));
        assertFalse(settings.getBoolean("notificationtoggle"));
        assertNull(shadowOf(manager).getNotification(1));
        UiTests.click(row(list, 1, R.id.icon_iv));
        assertNotNull(shadowOf(manager).getNotification(1));

        UiTests.click(row(list, 7, R.id.item_rl));
        assertEquals(IgnoreProcessListActivity.class.getName(), next(activity));
        UiTests.click(row(list, 10, R.id.item_rl));
        assertEquals(IgnoreResidueListActivity.class.getName(), next(activity));
        UiTests.click(row(list, 12, R.id.item_rl));
        assertEquals(FeedbackActivity.class.getName(), next(activity));
        UiTests.click(row(list, 13, R.id.item_rl));
        assertEquals(AboutActivity.class.getName(), next(activity));
        // Clicking row 2's label, not its icon, opens the notification settings screen.
        UiTests.click(row(list, 2, R.id.label_tv));
        assertEquals(NotificationSettingActivity.class.getName(), next(activity));
    }

    @Test
    public void notificationSettingsValueDialogStoresAndHighlights() throws Exception {
        // The raw stored string is put straight into the backing map before the screen opens, so
        // row 12 shows it with the MB suffix.
        settings.settings.settings.put("junk_files_notify_size", "300");
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        RecyclerView list = activity.mRecyclerView;
        TextView label = (TextView) row(list, 12, R.id.label_tv);
        assertEquals("300MB", label.getText().toString());

        boolean cpuNotice = settings.getBoolean("cpu_notice");
        UiTests.click(row(list, 6, R.id.icon_iv));
        assertEquals(!cpuNotice, settings.getBoolean("cpu_notice"));

        // Tapping row 12's label opens the value dialog as a fragment tagged
        // "NotificationSettingDialog"; its entry at position 2 is 500MB.
        UiTests.click(row(list, 12, R.id.label_tv));
        NotificationSettingDialog dialog = (NotificationSettingDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("NotificationSettingDialog");
        assertEquals(app.getString(R.string.dialog_title_junk_size), dialog.mTitleTv.getText().toString());
        TextView choice = (TextView) row(dialog.mRecyclerView, 2, R.id.text_tv);
        assertEquals("500MB", choice.getText().toString());
        // Choosing 500MB stores 500 as an int, colours the chosen entry green4, and refreshes the
        // row label on the screen behind the dialog.
        UiTests.click(choice);
        assertEquals(500, settings.getInt("junk_files_notify_size"));
        assertEquals(app.getResources().getColor(R.color.green4),
                ((TextView) row(dialog.mRecyclerView, 2, R.id.text_tv)).getCurrentTextColor());
        assertEquals("500MB", ((TextView) row(list, 12, R.id.label_tv)).getText().toString());
        NotificationChecker reopened = new NotificationChecker(settings.database, app);
        reopened.check();
        assertEquals(500, reopened.getInt("junk_files_notify_size"));
    }

    @Test
    public void masterSwitchFollowsSubSwitches() throws Exception {
        // The six sub-switch keys, spelled as they are stored; the master value is derived from
        // them.
        String[] subs = {"memoryboost_need", "cpu_notice", "key_boot_up_notice", "storge_runout",
                "junk_cleaning", "key_deep_cache_promote"};
        for (String key : subs) settings.settings.settings.put(key, "true");
        // Storing "null" makes refresh() recompute the master switch: with all six true it becomes
        // true, and once cpu_notice is false it becomes false.
        settings.settings.settings.put("key_notification_swicth", "null");
        settings.refresh();
        assertTrue(settings.getBoolean("key_notification_swicth"));
        settings.settings.settings.put("cpu_notice", "false");
        settings.settings.settings.put("key_notification_swicth", "null");
        settings.refresh();
        assertFalse(settings.getBoolean("key_notification_swicth"));
    }

    @Test
    public void appSettingsRoundTrip() throws Exception {
        // Values are written through the shared store, then read by a new AppSettingsStore, which
        // shows they persist beyond one instance.
        LauncherModel.getInstance().appSettingsStore.putBoolean("wallpaper_scan_memory_junk", true);
        LauncherModel.getInstance().appSettingsStore.putInt("key_start_boot_time", 7);
        AppSettingsStore reopened = new AppSettingsStore(app);
        assertTrue(reopened.getBoolean("wallpaper_scan_memory_junk", false));
        assertEquals(7, reopened.getInt("key_start_boot_time", 0));
    }

    @Test
    public void aboutLinksOpenWebPage() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Terms of Use", activity.mUserTv.getText().toString());
        // The privacy link starts WebViewActivity with the page address in "extra_key_url".
        UiTests.click(activity.mPrivacyTv);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://docs.example/doc/privacy-policy", web.getStringExtra("extra_key_url"));
    }

    @Test
    public void feedbackEmptyToastsElseMails() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View send = activity.findViewById(R.id.tv_send);
        // With empty content, send shows the feedback_empty toast and starts nothing; idling lets
        // the toast post.
        UiTests.click(send);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.mContentEt.setText("Great app");
        UiTests.click(send);
        // Once content is typed, send starts an ACTION_SENDTO mailto intent with the feedback
        // subject and the typed text as the body.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(app.getString(R.string.feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Great app", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void webPageLoadsShowsAlertsAndGoesBack() throws Exception {
        Intent intent = new Intent(app, WebViewActivity.class);
        intent.putExtra("extra_key_url", "https://docs.example/doc/user-agreement");
        intent.putExtra("extra_key_title", "Terms");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://docs.example/doc/user-agreement", shadowOf(activity.mWebView).getLastLoadedUrl());
        // The activity's own chrome client is called directly: progress 40 is mirrored on the
        // progress bar, and a JavaScript alert is shown as a dialog.
        activity.webChromeClient.onProgressChanged(activity.mWebView, 40);
        assertEquals(40, activity.mProgressBar.getProgress());
        // The JsResult gets a no-op listener because the test never confirms or cancels the alert.
        activity.webChromeClient.onJsAlert(activity.mWebView, "", "Hello", new JsResult(result -> { }));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // When the web view can go back, the back key navigates inside it and the activity stays
        // open; when it cannot, back finishes the activity.
        shadowOf(activity.mWebView).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(activity.mWebView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.mWebView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
