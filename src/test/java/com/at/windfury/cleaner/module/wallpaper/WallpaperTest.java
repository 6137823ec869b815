/*
 * Robolectric tests for the live-wallpaper flow: the guide screen that sends the user to the
 * system live-wallpaper chooser and handles its result, and the wallpaper engine drawing a boost
 * button into a bitmap-backed surface and reacting to taps and long presses. Each test instance
 * registers on the app event bus before the test and unregisters after it, so the VisibilityFlags
 * the code posts land in a field the assertions read. Lottie's task executor is made synchronous
 * so animation compositions are parsed on the calling thread.
 */
package com.at.windfury.cleaner.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.airbnb.lottie.LottieTask;
import com.android.internal.view.BaseSurfaceHolder;
import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.UiTests;
import com.at.windfury.cleaner.module.setting.SettingActivity;

import app.lib.common.util.DensityUtils;
import app.model.flag.EntryListHolder;
import app.model.flag.VisibilityFlags;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes canvas drawing render real pixels, which the engine test needs for
 * its getPixel check on the bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    Application app;
    /**
     * Last VisibilityFlags seen on the bus. It stays null until something posts one, so asserting
     * on posted.primary also checks that a post happened.
     */
    VisibilityFlags posted;

    /**
     * EventBus calls this for every VisibilityFlags posted while this instance is registered, on
     * the posting thread by default.
     */
    @Subscribe
    public void onFlags(VisibilityFlags flags) {
        posted = flags;
    }

    @Before
    public void setUp() throws Exception {
        app = UiTests.app();
        // Running Lottie tasks inline means the composition is ready as soon as setup() returns,
        // without waiting on a background thread.
        LottieTask.EXECUTOR = Runnable::run;
        // Registering is paired with the unregister in tearDown, so a finished test's instance
        // never keeps receiving events from later tests.
        MyApplication.eventBus.register(this);
    }

    @After
    public void tearDown() throws Exception {
        MyApplication.eventBus.unregister(this);
    }

    /**
     * Covers the guide from opening the chooser through a RESULT_OK: toast, posted flags,
     * finishing, and the stored scan preference.
     */
    @Test
    public void guideOpensPickerAndStoresSuccess() throws Exception {
        // The settings screen is created first and only checked non-null at the end.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        WallpaperGuideActivity guide = Robolectric.buildActivity(WallpaperGuideActivity.class).setup().get();
        // Running the queued main-looper tasks advances the Lottie animation, so its frame is past
        // 0 by the time it is asserted.
        ShadowLooper.idleMainLooper();
        // the guide's animation is loaded and has run past its first frame
        assertNotNull(guide.mAnimationView.getComposition());
        assertTrue(guide.mAnimationView.getFrame() > 0);

        UiTests.click(guide.findViewById(R.id.setWallpaper));
        ShadowActivity.IntentForResult picker = shadowOf(guide).getNextStartedActivityForResult();
        // These are the WallpaperManager ACTION_CHANGE_LIVE_WALLPAPER and
        // EXTRA_LIVE_WALLPAPER_COMPONENT strings. The extra must name this app's
        // LiveWallpaperService.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.intent.getAction());
        assertEquals(1, picker.requestCode);
        ComponentName service = picker.intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
        assertEquals(LiveWallpaperService.class.getName(), service.getClassName());

        // Storing false first means the true read back below can only come from the result
        // handling.
        LauncherModel.getInstance().appSettingsStore.putBoolean("wallpaper_scan_memory_junk", false);
        // Robolectric finds the request code by matching this intent against the recorded start,
        // then delivers RESULT_OK to the guide.
        shadowOf(guide).receiveResult(picker.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.wallpaper_set_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(posted.primary);
        assertTrue(guide.isFinishing());
        assertTrue(LauncherModel.getInstance().appSettingsStore.getBoolean("wallpaper_scan_memory_junk", false));
        assertNotNull(settings);
    }

    /** A surface that draws into a bitmap. */
    public static class BitmapHolder extends BaseSurfaceHolder {
        /**
         * Every lockCanvas returns a new Canvas over this one bitmap, so everything the engine
         * draws accumulates here. unlockCanvasAndPost does nothing, so reading the bitmap is the
         * only way to see the output.
         */
        final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

        BitmapHolder() {
            // Makes the holder report a 480x800 surface frame that matches the bitmap.
            setSurfaceFrameSize(480, 800);
        }

        @Override public void onUpdateSurface() { }
        @Override public void onRelayoutContainer() { }
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public boolean isCreating() { return false; }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
    }

    /**
     * Looks the field up on WallpaperService.Engine itself, because getDeclaredField does not
     * search superclasses. This lets it write the framework's private fields on an engine
     * subclass, and it throws NoSuchFieldException if the field is missing.
     */
    static void set(Object target, String name, Object value) throws Exception {
        Field field = WallpaperService.Engine.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Down time and event time are both the current uptime, and the meta state is 0.
     */
    static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * Wires an engine by hand, checks the drawn button colour, then covers a long press, a tap
     * that cleans, a late clean result and destroy, using handler message 1 as the spinner marker.
     */
    @Test
    public void engineDrawsButtonTapBoostsLongPressTurnsOff() throws Exception {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.WallpaperEngine engine = (LiveWallpaperService.WallpaperEngine) service.onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        set(engine, "mSurfaceHolder", holder);
        Field unsafeField = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Class<?> wrapper = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        set(engine, "mIWallpaperEngine", ((sun.misc.Unsafe) unsafeField.get(null)).allocateInstance(wrapper));
        // Called in the order the framework uses: engine created, then its surface created.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);

        // the boost button sits at the right edge, 140dp above the bottom
        int side = DensityUtils.dpToPx(48f);
        // One pixel inside the button square's top-left corner. For example, if dpToPx gives 48
        // and 140, then x = 480 - 48 + 1 = 433 and y = 800 - 140 - 48 + 1 = 613.
        int x = 480 - side + 1;
        int y = 800 - DensityUtils.dpToPx(140f) - side + 1;
        // ORing with 0xFF000000 forces the alpha to opaque, so only the RGB value of the pixel is
        // compared with the green.
        assertEquals(Color.rgb(0x43, 0xA0, 0x47), holder.bitmap.getPixel(x, y) | 0xFF000000);

        // Set to true so the false written by the long press can be seen.
        LauncherModel.getInstance().appSettingsStore.putBoolean("wallpaper_scan_memory_junk", true);
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x + 2, y + 2));
        // Advancing the main looper's clock by a second before ACTION_UP lets any delayed
        // long-press callback run. Both the posted flags and the stored preference must then read
        // false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        engine.onTouchEvent(touch(MotionEvent.ACTION_UP, x + 2, y + 2));
        assertFalse(posted.primary);
        assertFalse(LauncherModel.getInstance().appSettingsStore.getBoolean("wallpaper_scan_memory_junk", true));

        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x + 2, y + 2));
        // Down and up with no time passing count as a tap, which must queue message 1.
        engine.onTouchEvent(touch(MotionEvent.ACTION_UP, x + 2, y + 2));
        assertTrue(engine.handler.hasMessages(1));
        // Formatting the template with an empty argument and trimming it gives text the toast must
        // end with, whatever amount is inserted, as long as the placeholder comes before the rest
        // of the text.
        String freed = app.getString(R.string.has_clear_mem, "");
        // Polls for up to 100 rounds. Each round advances the looper clock 100 ms and sleeps 10 ms
        // of real time, because idleFor moves only the main looper's clock. If no toast ever
        // appears, the endsWith call below fails with a NullPointerException.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(freed.trim()));
        assertFalse(engine.handler.hasMessages(1));

        // a clean that ends more than 2500 ms after the scan started still stops the spinner
        engine.handler.sendEmptyMessage(1);
        // Puts the scan start 3000 ms in the past, so the clean result below arrives after the
        // 2500 ms mark.
        engine.startTime = System.currentTimeMillis() - 3000L;
        RunningAppModel cleaned = new RunningAppModel();
        cleaned.memory = 2048;
        // Stands in for a finished clean: one app with memory 2048, delivered to the engine
        // through the bus.
        MyApplication.eventBus.post(new EntryListHolder(Collections.singletonList(cleaned)));
        ShadowLooper.idleMainLooper();
        assertFalse(engine.handler.hasMessages(1));
        // destroying the engine ends a running spinner
        engine.handler.sendEmptyMessage(1);
        // Destroying must remove the pending message 1 queued just above.
        engine.onDestroy();
        assertFalse(engine.handler.hasMessages(1));
    }
}
