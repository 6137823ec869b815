/*
 * Robolectric tests for the permission screens. They cover the guide's rows and the settings each
 * row opens, the home screen starting the guide only once, the usage-access sheet, and the
 * accessibility service wiring itself into AccessibilityHelper and the event bus. Only the
 * accessibility test registers on the bus, so the holder field is set there alone. The row and
 * settings checks branch on the real grant state, so they pass whether or not a permission is
 * held.
 */
package com.at.windfury.cleaner.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.UiTests;
import com.at.windfury.cleaner.module.home.HomeActivity;
import com.at.windfury.cleaner.module.uninstall.UninstallDetailActivity;
import com.at.windfury.cleaner.permission.accessibility.PermissionAccessibilityService;

import app.core.base.common.permission.PermissionGuide;
import app.permission.guide.AccessibilityHelper;
import app.permission.model.ServiceHolder;
import app.prefs.PrefsEditor;
import app.ui.decoration.UsageAccessLauncher;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    /**
     * Last ServiceHolder posted while registered. It is null before the first post.
     */
    ServiceHolder holder;

    @Subscribe
    public void onService(ServiceHolder event) {
        holder = event;
    }

    @Test
    public void guideListsRowsWithStateAndOpensSettings() throws Exception {
        Application app = UiTests.app();
        Intent intent = PermissionGuideActivity.newIntent(app, "home_func");
        PermissionGuideActivity activity = Robolectric.buildActivity(PermissionGuideActivity.class, intent).setup().get();
        PermissionGuideLayout layout = activity.guideLayout;
        // Four rows are expected. Index 0 is the toast permission and index 3 the lock-screen one,
        // which the rest of the test relies on.
        assertEquals(4, layout.getChildCount());

        PermissionItemLayout lockScreen = (PermissionItemLayout) layout.getChildAt(3);
        assertEquals(PermissionGuide.LOCK_SCREEN, lockScreen.permissionKey);
        assertEquals(app.getString(R.string.permission_lockscreen_title), lockScreen.mTitleVew.getText().toString());
        assertEquals(app.getString(R.string.permission_lockscreen_tip), lockScreen.mTipView.getText().toString());
        boolean granted = layout.permissionGuide.isGranted(PermissionGuide.LOCK_SCREEN);
        // The expected icon is picked from the same PermissionGuide's grant check, and
        // getCreatedFromResId reports which drawable resource the view was loaded from.
        assertEquals(granted ? R.drawable.ic_permission_granted : R.drawable.ic_permission_go,
                shadowOf(lockScreen.mStatusView.getDrawable()).getCreatedFromResId());

        // Tapping is only checked when the permission is missing. The lock-screen row must then
        // open the overlay-permission settings.
        if (!granted) {
            UiTests.click(lockScreen.mStatusView);
            Intent settings = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
            // Runs work the tap posted before the next row is checked.
            ShadowLooper.idleMainLooper();
        }
        PermissionItemLayout toast = (PermissionItemLayout) layout.getChildAt(0);
        if (!layout.permissionGuide.isGranted(PermissionGuide.TOAST)) {
            UiTests.click(toast.mStatusView);
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        }
    }

    @Test
    public void homeOpensGuideOnceWhileOverlayIsMissing() throws Exception {
        Application app = UiTests.app();
        // Written with commit, which is synchronous, so HomeActivity sees false when it is
        // created.
        PrefsEditor.getDefault(app).preferences.edit().putBoolean("key_first_install_open_clean", false).commit();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, guidesStarted(home.get()));
        // Going back through pause, stop, start and resume must not start the guide again. The
        // first guidesStarted call emptied the queue, so this count sees only new launches.
        home.pause().stop().start().resume();
        assertEquals(0, guidesStarted(home.get()));
    }

    /**
     * Pops every recorded started intent from the activity's shadow and counts those aimed at
     * PermissionGuideActivity, leaving the queue empty. It assumes every recorded intent is
     * explicit, because getComponent is dereferenced.
     */
    static int guidesStarted(Activity activity) {
        int count = 0;
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (PermissionGuideActivity.class.getName().equals(i.getComponent().getClassName())) count++;
        }
        return count;
    }

    @Test
    public void usageAccessSheetOpensFromUninstallPromptAndCloses() throws Exception {
        Application app = UiTests.app();
        // With a null activity, the launch is recorded on the application's shadow, so it is read
        // from there rather than from an activity.
        new UsageAccessLauncher((UninstallDetailActivity) null).run();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UsageAccessGuideActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the sheet from the recorded intent so it starts with the same extras.
        UsageAccessGuideActivity sheet = Robolectric.buildActivity(UsageAccessGuideActivity.class, intent).setup().get();
        UiTests.click(sheet.closeView);
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void accessibilityServiceRegistersAndForwardsEvents() throws Exception {
        MyApplication.eventBus.register(this);
        PermissionAccessibilityService service = Robolectric.setupService(PermissionAccessibilityService.class);
        // Called directly because setupService only creates the service. The connect callback is
        // what publishes it.
        service.onServiceConnected();
        assertSame(service, AccessibilityHelper.getInstance().service);
        assertSame(service, holder.service);

        AccessibilityEvent[] received = new AccessibilityEvent[1];
        // A one-element array lets the lambda store the event. The static listener is reset to
        // null at the end so it does not leak into other tests.
        PermissionAccessibilityService.listener = event -> received[0] = event;
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        service.onAccessibilityEvent(event);
        assertSame(event, received[0]);

        // Unbinding must clear the helper's reference and post a ServiceHolder whose service is
        // null.
        service.onUnbind(new Intent());
        assertNull(AccessibilityHelper.getInstance().service);
        assertNull(holder.service);
        PermissionAccessibilityService.listener = null;
        MyApplication.eventBus.unregister(this);
    }
}
