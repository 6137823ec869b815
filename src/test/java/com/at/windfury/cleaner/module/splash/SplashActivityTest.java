/*
 * Walks SplashActivity through its start paths with Robolectric. A new user must tick the
 * agreement and grant four permissions before HomeActivity starts. A returning user who has
 * already agreed and holds the permissions sees a three-second countdown instead. The countdown
 * runs on RxJava's computation scheduler, which tests replace with a TestScheduler so time is
 * advanced by hand. Every step is followed by idling the main looper so that posted UI updates
 * land before the assertions.
 */
package com.at.windfury.cleaner.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.home.HomeActivity;

import app.prefs.PrefsEditor;
import app.runtime.LauncherModel;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears the LauncherModel singleton so each launch starts without state from an earlier
        // test.
        LauncherModel.instance = null;
    }

    @After
    public void tearDown() {
        // Removes the scheduler handler installed by the countdown tests, so later tests get the
        // real computation scheduler.
        RxJavaPlugins.reset();
    }

    SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    void click(SplashActivity splash, int id) {
        splash.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newUserAgreesThenIsAskedForPermissionsThenGoesHome() {
        SplashActivity splash = launch();
        // For a new user the splash layout is INVISIBLE and the agreement texts are filled.
        assertEquals(View.INVISIBLE, splash.mSplashLayout.getVisibility());
        assertTrue(splash.mUserTv.getText().length() > 0);
        assertTrue(splash.mAgreeTv.getText().length() > 0);

        // The box starts ticked, so the first tap unticks it. Start then only toasts no_agree_tip
        // and launches nothing.
        click(splash, R.id.iv_check);
        assertFalse(splash.agreeChecked);
        assertEquals(R.drawable.uncheck, shadowOf(splash.mIvCheck.getDrawable()).getCreatedFromResId());
        click(splash, R.id.start);
        assertEquals(app.getString(R.string.no_agree_tip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Ticking again and pressing start stores key_agree_privacy and requests four permissions.
        click(splash, R.id.iv_check);
        click(splash, R.id.start);
        assertTrue(PrefsEditor.getDefault(app).preferences.getBoolean("key_agree_privacy", false));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(4, request.requestedPermissions.length);
        // Robolectric records the request but never answers it, so the result is fed back by hand
        // with all four granted. HomeActivity then starts and the splash finishes.
        int[] granted = new int[4];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void returningUserCountsDownThenGoesHome() {
        // An agreement already stored, plus granted permissions, skip the agreement step and go
        // straight to the countdown.
        PrefsEditor.getDefault(app).edit().putBoolean("key_agree_privacy", true).commit();
        shadowOf(app).grantPermissions(com.at.windfury.cleaner.AppStartTest.PERMISSIONS);
        TestScheduler clock = new TestScheduler();
        // Every lookup of the computation scheduler now returns this clock, so the countdown moves
        // only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        SplashActivity splash = launch();
        TextView skip = splash.mSkipTv;
        assertEquals(View.VISIBLE, splash.mSplashLayout.getVisibility());
        // The label shows 3, then 2 after one second with no navigation yet, then 1 after two
        // seconds. HomeActivity has already started at that point, so navigation happens on the
        // tick that shows 1.
        assertEquals(app.getString(R.string.skip_tip, 3), skip.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.skip_tip, 2), skip.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.skip_tip, 1), skip.getText().toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringCountdownStopsIt() {
        PrefsEditor.getDefault(app).edit().putBoolean("key_agree_privacy", true).commit();
        shadowOf(app).grantPermissions(com.at.windfury.cleaner.AppStartTest.PERMISSIONS);
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Destroying the activity before any time passes must dispose the countdown; advancing the
        // full three seconds afterwards starts nothing.
        controller.pause().stop().destroy();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skipGoesHomeAtOnce() {
        PrefsEditor.getDefault(app).edit().putBoolean("key_agree_privacy", true).commit();
        shadowOf(app).grantPermissions(com.at.windfury.cleaner.AppStartTest.PERMISSIONS);
        // The fresh TestScheduler is never advanced, so the skip tap is the only way home.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());

        SplashActivity splash = launch();
        click(splash, R.id.skip_tv);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
