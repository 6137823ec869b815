/*
 * Start-to-Home test that runs the Application named in the manifest and fakes a device with known
 * memory and storage. It launches the activity behind the package manager's launch intent and taps
 * its start button. The next started activity must be HomeActivity. Native graphics mode lets each
 * screen be drawn to real pixels and saved as a PNG. launch and screenshot are the shared steps
 * for any activity.
 */
package com.at.windfury.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.at.windfury.cleaner.module.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start command: starts the app as Android does (the Application from the manifest, then the
 * launcher activity) and follows a new user's path to Home, writing target/screens/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * These permissions are granted to the app before any activity starts.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    @Test
    public void startsFromLauncherToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The device: 4 GB of RAM with 1.5 GB free, 64 GB of storage with 24 GB free.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB total, and 3L << 29 is 1.5 GiB available.
        memory.totalMem = 4L << 30;
        memory.availMem = 3L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        for (java.io.File volume : new java.io.File[] {Environment.getDataDirectory(), Environment.getExternalStorageDirectory()}) {
            // With ShadowStatFs's 4096-byte blocks, 1 << 24 blocks is 64 GiB, and 6 << 20 free and
            // available blocks is 24 GiB, for both the data and the external volume.
            ShadowStatFs.registerStats(volume, 1 << 24, 6 << 20, 6 << 20);
        }

        // The launch intent resolves to the manifest's launcher activity.
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        screenshot(splash, "splash");
        splash.findViewById(R.id.start).performClick();
        // Idling after the click runs posted work, so the next start is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();

        Activity home = launch(shadowOf(splash).getNextStartedActivity());
        assertEquals(HomeActivity.class, home.getClass());
        screenshot(home, "home");
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws Exception {
        // The class is loaded by the intent's component name, so any activity can be launched.
        // setup drives it through create, start, resume and visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, and draw renders the whole view tree
        // into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs creates target/screens on the
        // first write, and PNG is lossless, so the quality of 100 has no effect.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
