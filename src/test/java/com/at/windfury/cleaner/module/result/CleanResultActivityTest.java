/*
 * Drives CleanResultActivity under Robolectric. Each test builds it from an intent that carries a
 * ResultItem for a numeric type and an optional result text, then advances the main looper past
 * the Lottie animation. It then checks the shown text, the animation assets chosen per type, which
 * activity starts after finishing, and the boost started from a notification. Several tests depend
 * on global state held in LauncherModel, ValueStore and BoostManager.instance, so each one sets
 * that state before launching.
 */
package com.at.windfury.cleaner.module.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieTask;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.UiTests;
import com.at.windfury.cleaner.module.wallpaper.WallpaperGuideActivity;

import app.boost.BoostManager;
import app.evsavan.util.EvsaVanUtil;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import app.runtime.ValueStore;
import app.ui.result.ResultItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CleanResultActivityTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        app = UiTests.app();
        // Lottie's tasks now run on the calling thread, so the composition is already set when
        // setup() returns and the first test can assert it without waiting for a background load.
        LottieTask.EXECUTOR = Runnable::run;
    }

    /**
     * The type is wrapped as a ResultItem extra, and "result_text" is added only when the text is
     * non-null, so null cases exercise the activity's fallback labels.
     */
    static Intent intent(Application app, int type, String text) {
        Intent intent = new Intent(app, CleanResultActivity.class);
        intent.putExtra("EXTRA_ACTION_TYPE", ResultItem.forType(type));
        if (text != null) intent.putExtra("result_text", text);
        return intent;
    }

    /** Starts the page and lets its Lottie animation run to the end. */
    static CleanResultActivity finishAnimation(ActivityController<CleanResultActivity> controller) {
        CleanResultActivity activity = controller.setup().get();
        // Three seconds of looper time is assumed to cover the whole animation; tests that read
        // the result label depend on that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void junkResultPlaysAnimationThenShowsFreedSize() throws Exception {
        // Type 3 with "12 MB": once setup returns the composition exists, and after idling the
        // animation view is GONE, the result group is VISIBLE and the label is clean_finished with
        // the given size.
        ActivityController<CleanResultActivity> c = Robolectric.buildActivity(CleanResultActivity.class, intent(app, 3, "12 MB"));
        CleanResultActivity activity = c.setup().get();
        assertNotNull(activity.mLottieAnimationView.getComposition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.mResultGp.getVisibility());
        assertEquals(View.GONE, activity.mLottieAnimationView.getVisibility());
        assertEquals(app.getString(R.string.clean_finished, "12 MB"), activity.mResultTv.getText().toString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultTextPerType() throws Exception {
        // Each row is {type, result text or null, expected label}. A text is formatted into a
        // type-specific string; without one a fixed title is shown. For example, type 7 with "2 h"
        // gives block_ads("2 h"), and type 7 with null gives no_ads; types 3 and 4 both fall back
        // to no_junk.
        String[][] cases = {
                {"7", "2 h", app.getString(R.string.block_ads, "2 h")},
                {"8", "3°C", app.getString(R.string.most_battery_saver, "3°C")},
                {"5", "80 MB", app.getString(R.string.clean_finished, "80 MB")},
                {"7", null, app.getString(R.string.no_ads)},
                {"8", null, app.getString(R.string.battery_saver_title)},
                {"2", null, app.getString(R.string.boost_title)},
                {"3", null, app.getString(R.string.no_junk)},
                {"4", null, app.getString(R.string.no_junk)}};
        for (String[] c : cases) {
            CleanResultActivity activity = finishAnimation(Robolectric.buildActivity(CleanResultActivity.class,
                    intent(app, Integer.parseInt(c[0]), c[1])));
            // The type string is the assertion message, so a failure names the case.
            assertEquals(c[0], c[2], activity.mResultTv.getText().toString());
        }
    }

    @Test
    public void assetPerType() throws Exception {
        // Parallel arrays read by the same index: types[i] must map to files[i] and dirs[i]. Types
        // 5 and 2 share the memory-result assets.
        int[] types = {3, 5, 2, 7, 8};
        String[] files = {"lottie_residue_result.json", "lottie_memory_result.json", "lottie_memory_result.json",
                "lottie_battery_result.json", "lottie_cpu_cool.json"};
        String[] dirs = {"images/residue_result", "images/memory_result", "images/memory_result",
                "images/battery_result", "images/cpu_cool"};
        for (int i = 0; i < types.length; i++) {
            ResultItem item = ResultItem.forType(types[i]);
            assertEquals(files[i], item.getLottieFile());
            assertEquals(dirs[i], item.getImageDir());
            // Opening and closing the asset shows the named file really exists in the packaged
            // assets, not only that the name matches.
            app.getAssets().open(item.getLottieFile()).close();
        }
        // Types outside the mapped set have no animation file; this includes 4, which still has a
        // fallback label.
        for (int type : new int[]{-1, 0, 1, 4, 6, 10}) {
            assertNull(ResultItem.forType(type).getLottieFile());
        }
    }

    @Test
    public void everyFifthBoostResultOffersWallpaperGuide() throws Exception {
        // The launch counter is shared app state that outlives each activity; setting it to zero
        // fixes where the five-step pattern starts.
        LauncherModel.getInstance().appSettingsStore.putInt("key_start_boot_time", 0);
        // Counting from 0, finishes 0 and 5 start WallpaperGuideActivity (i % 5 == 0) and finishes
        // 1 to 4 do not. The final count of 6 shows that each finish adds exactly one.
        for (int i = 0; i < 6; i++) {
            CleanResultActivity activity = finishAnimation(Robolectric.buildActivity(CleanResultActivity.class, intent(app, 2, null)));
            activity.finish();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // this finish started.
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean guide = next != null && WallpaperGuideActivity.class.getName().equals(next.getComponent().getClassName());
            assertEquals("finish " + i, i % 5 == 0, guide);
        }
        assertEquals(6, LauncherModel.getInstance().appSettingsStore.getInt("key_start_boot_time", 0));
    }

    @Test
    public void boostFromNotificationBoostsSavedAppsAndShowsFreedSize() throws Exception {
        // An earlier test in the same process may already have set the manager; a new one is
        // created only when it is absent.
        if (BoostManager.instance == null) BoostManager.instance = new BoostManager(app);
        List<RunningAppModel> apps = new ArrayList<>();
        // Two saved apps using 100 and 50; the activity is expected to sum them, so the freed size
        // is formatSize(150).
        for (long memory : new long[]{100, 50}) {
            RunningAppModel model = new RunningAppModel();
            model.packageName = "pkg" + memory;
            model.memory = memory;
            apps.add(model);
        }
        ValueStore.put("key_to_boost_running_apps", apps);
        Intent intent = intent(app, 2, null);
        // With fromNotification set, the activity takes the saved list from ValueStore and boosts
        // it instead of relying on a passed text.
        intent.putExtra(CleanResultActivity.fromNotification, true);
        CleanResultActivity activity = finishAnimation(Robolectric.buildActivity(CleanResultActivity.class, intent));
        String freed = EvsaVanUtil.formatSize(150).toString();
        // The computed size is written back into the activity's own intent as "result_text", and
        // the label is formatted from it.
        assertEquals(freed, activity.getIntent().getStringExtra("result_text"));
        assertEquals(app.getString(R.string.clean_finished, freed), activity.mResultTv.getText().toString());
        // take now returns null, which shows the activity consumed the saved list, so a later
        // launch finds nothing to boost.
        assertNull(ValueStore.take("key_to_boost_running_apps"));
    }
}
