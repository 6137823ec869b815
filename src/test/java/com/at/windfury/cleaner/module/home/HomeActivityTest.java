/*
 * Checks the Home screen: its gauges follow the faked memory info, it shows four cards, and the
 * cards, RAM gauge and toolbar start the expected screens, while back finishes it. launch() sets
 * the memory info before building the activity, then drains the main looper so posted work has
 * run.
 */
package com.at.windfury.cleaner.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.module.setting.SettingActivity;

import app.evsavan.util.EvsaVanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    HomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total with 1 GiB available gives 3 GiB used, which is 75%.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @Test
    public void showsGaugesFromTheDeviceAndTheFourCards() {
        HomeActivity home = launch();
        // 3 GB of 4 GB used
        assertEquals(home.getString(R.string.home_ram_percent, 75), home.mRamPercentTv.getText().toString());
        assertEquals(home.getString(R.string.home_ram_usage, EvsaVanUtil.formatFileSize(3L << 30).toString(),
                EvsaVanUtil.formatFileSize(4L << 30).toString()), home.mRamTotalTv.getText().toString());
        // No storage stats are set here, so the storage text only has to be non-empty.
        assertTrue(home.mStorageTotalTv.getText().length() > 0);
        RecyclerView grid = home.mRecyclerView;
        assertEquals(4, grid.getAdapter().getItemCount());
        // A child count of 4 shows that all four cards were laid out, not just counted by the
        // adapter.
        assertEquals(4, grid.getChildCount());
    }

    @Test
    public void cardsGaugesAndToolbarStartTheirScreens() {
        HomeActivity home = launch();
        ((android.view.ViewGroup) home.mRecyclerView.getChildAt(1)).getChildAt(0).performClick();
        // The click went to the first child of the second card. Its intent must carry a ResultItem
        // with the residue card's category.
        Intent junk = shadowOf(home).getNextStartedActivity();
        assertEquals(home.residueCard.category, ((app.ui.result.ResultItem) junk.getSerializableExtra("EXTRA_ACTION_TYPE")).category);
        // Drains work posted by the first click before the next one, as UiTests.click does.
        ShadowLooper.idleMainLooper();

        home.mRamBgIv.performClick();
        Intent boost = shadowOf(home).getNextStartedActivity();
        assertEquals(home.ramCard.category, ((app.ui.result.ResultItem) boost.getSerializableExtra("EXTRA_ACTION_TYPE")).category);

        // The android.R.id.home menu item is the toolbar's home button, and it must open
        // SettingActivity.
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back on Home must finish the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
