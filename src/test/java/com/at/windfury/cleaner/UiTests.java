/*
 * Shared steps that give each UI test a fresh state. app() returns the current Application after
 * dropping a LauncherModel tied to another context, and forces ButterKnife's static debounce flag
 * back on. click() taps a view and drains the main looper.
 */
package com.at.windfury.cleaner;

import android.app.Application;
import android.view.View;

import app.runtime.LauncherModel;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared steps of the ui tests. Robolectric makes a new Application per test but keeps statics:
 * a LauncherModel or a ButterKnife debounce left by an earlier test would belong to a dead app.
 */
public class UiTests {

    public static Application app() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only a model whose appContext differs is cleared, so repeated calls within one test keep
        // the same model.
        if (LauncherModel.instance != null && LauncherModel.instance.appContext != app) {
            LauncherModel.instance = null;
        }
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Setting the static enabled flag through reflection lets the next click through even if
        // an earlier test's re-enable never ran.
        enabled.set(null, true);
        return app;
    }

    /** A tap, then the main looper runs what it posted (and ButterKnife re-enables clicks). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
