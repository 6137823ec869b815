/*
 * Drives the junk screen as a user would, on planted files: scan, listing, leaf details, clean and
 * result screen, then the first-run clean and the ignore list. Each test resets the clean engine
 * and plants fresh files through JunkTestSupport. Scanning and cleaning finish off the main
 * thread, so waitFor alternates sleeps with main-looper time until a condition holds. The custom
 * shadow fixes each process's memory figure so the running-app group has a known size.
 */
package com.at.windfury.cleaner.module.residue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Debug;
import android.view.View;

import com.at.windfury.cleaner.dialog.common.AlertDialogFragment;
import com.at.windfury.cleaner.module.home.HomeActivity;
import com.at.windfury.cleaner.module.result.CleanResultActivity;

import app.cache.ui.CleanListAdapter;
import app.clean.model.CleanParentItem;
import app.clean.model.MemoryCleanItem;
import app.evsavan.util.EvsaVanUtil;

import app.clean.CleanEventDispatcher;
import app.clean.CleanManager;
import app.clean.JunkTestSupport;
import app.prefs.PrefsEditor;
import app.ui.result.ResultItem;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanState;

import butterknife.internal.DebouncingOnClickListener;
import lib.ad.sdk.core.event.AdShowEvent;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

/** The junk screen as a user reaches it: scan, clean, first-run clean, ignore list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ResidueScreenTest.ProcessMemory.class)
public class ResidueScreenTest {
    /** Each running process uses 150000 kB. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Builds one MemoryInfo per pid, each with otherPss 150000. The header total below
            // counts this as 150000 * 1024 bytes.
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].otherPss = 150000;
            }
            return infos;
        }
    }

    Application app;
    JunkTestSupport files;

    @Before
    public void setUp() throws Exception {
        // The engine is reset before the app is fetched and the files are planted, so no earlier
        // scan's state remains.
        JunkTestSupport.resetEngine();
        app = RuntimeEnvironment.getApplication();
        // files keeps the planted File handles that are checked after the clean.
        files = new JunkTestSupport().plant(app);
    }

    ResidueDetailActivity open(String source) throws Exception {
        // ButterKnife re-enables clicks through a handler kept in a static, bound to the first
        // test's main looper; a click in a later test would be dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // The item's source is set per test: "home" for a normal visit and "func_guide" for the
        // first-run guide.
        ResultItem item = ResultItem.forType(3);
        item.source = source;
        Intent intent = new Intent(app, ResidueDetailActivity.class).putExtra("EXTRA_ACTION_TYPE", item);
        // setup drives the activity to resumed, which is where the scan begins.
        return Robolectric.buildActivity(ResidueDetailActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds of a 30 ms sleep plus 30 ms of main-looper time, about 9 s of
        // wall time. A timeout then fails on the final assert.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void scanThenCleanDeletesSelectedAndOpensResult() throws Exception {
        // The installed package runs as a service-importance process, so it appears in the memory
        // group.
        JunkTestSupport.install(app, "com.example.music");
        ActivityManager am = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo music = new ActivityManager.RunningAppProcessInfo(
                "com.example.music", 4100, new String[]{"com.example.music"});
        music.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf(am).setProcesses(Collections.singletonList(music));
        ResidueDetailActivity a = open("home");
        // Waits until every scan has reported done and the presenter is no longer scanning.
        waitFor(() -> ScanEvent.allScansDone() && !a.presenter.scanning);
        // an ad shown over the screen leaves it as it is
        a.handleAdShow(new AdShowEvent());
        assertTrue(a.presenter.groups.contains(a.presenter.apkGroup));
        assertTrue(a.presenter.apkGroup.expanded);
        assertTrue(a.mCleanBtn.isEnabled());
        assertNotNull(a.resultText);
        // The running app is listed and selected; the header counts each selected byte once.
        MemoryCleanItem musicItem = (MemoryCleanItem) a.presenter.memoryGroup.items.get(0);
        assertTrue(a.presenter.groups.contains(a.presenter.memoryGroup));
        assertEquals("com.example.music", musicItem.memoryInfo.packageName);
        assertTrue(musicItem.isAllSelected());
        // The planted sizes 3000 + 2000 + 1000 + 900 + 700 give 7600 bytes. The process adds
        // 150000 * 1024 = 153,600,000 bytes, for a total of 153,607,600.
        assertEquals(3000 + 2000 + 1000 + 900 + 700 + 150000L * 1024, HomeActivity.residueCardValue);

        // Tapping a leaf shows its size and path.
        CleanParentItem apk = (CleanParentItem) a.presenter.apkGroup.items.get(0);
        // Opens the detail dialog for the first APK leaf. The dialog is the last
        // AlertDialogFragment found, and its message must show the 1000-byte size and contain
        // "Download".
        CleanListAdapter.confirmDelete(a.adapter, apk, EvsaVanUtil.formatFileSize(apk.getSize()));
        ShadowLooper.idleMainLooper();
        AlertDialogFragment details = null;
        for (Object f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment) details = (AlertDialogFragment) f;
        }
        String message = details.config.message.toString();
        assertTrue(message, message.contains(EvsaVanUtil.formatFileSize(1000L).toString()) && message.contains("Download"));
        // The dialog is dismissed before the clean button is tapped.
        details.dismissAllowingStateLoss();

        a.mCleanBtn.performClick();
        waitFor(() -> a.presenter.finished);
        // The cache, tmp and residue directory must be deleted, while big and thumbs must survive.
        assertFalse(files.cache.exists());
        assertFalse(files.tmp.exists());
        assertFalse(files.residueDir.exists());
        assertTrue(files.big.exists());
        assertTrue(files.thumbs.exists());
        assertEquals(ScanState.DELETE_FINISH, CleanEventDispatcher.getInstance().scanStage);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(result.getStringExtra("result_text"));
        // getBackgroundPackage is the last package passed to killBackgroundProcesses, so this
        // waits until the running app has been stopped.
        waitFor(() -> "com.example.music".equals(shadowOf(am).getBackgroundPackage()));

        // Reopened within the minute: only what the clean left, with its size.
        ResidueDetailActivity again = open("home");
        // Only the temp and big-file groups remain, in that order, and the temp group holds one
        // item of 300 bytes.
        assertEquals(Arrays.asList(again.presenter.tempGroup, again.presenter.bigFileGroup), again.presenter.groups);
        assertEquals(1, again.presenter.tempGroup.items.size());
        assertEquals(300L, again.adapter.groupSize(again.presenter.tempGroup));
    }

    @Test
    public void firstRunGuidePressesCleanOnce() throws Exception {
        PrefsEditor prefs = PrefsEditor.getDefault(app);
        // With this flag set, opening from "func_guide" must clean without a tap. Afterwards the
        // tmp file is gone and the flag reads false.
        prefs.preferences.edit().putBoolean("key_first_install_open_clean", true).commit();
        ResidueDetailActivity a = open("func_guide");
        waitFor(() -> a.presenter.finished);
        assertFalse(files.tmp.exists());
        assertFalse(prefs.preferences.getBoolean("key_first_install_open_clean", true));
    }

    @Test
    public void ignoreListShowsIgnoredItemsOrEmptyView() throws Exception {
        IgnoreResidueListActivity empty = Robolectric.buildActivity(IgnoreResidueListActivity.class).setup().get();
        // The list fills asynchronously, so the wait is for its adapter. With no ignored rows, the
        // blank layout shows.
        waitFor(() -> empty.mListView.getExpandableListAdapter() != null);
        assertEquals(View.VISIBLE, empty.mBlankLayout.getVisibility());

        ContentValues values = new ContentValues();
        values.put("type", 3);
        values.put("title", "com.example.gone");
        values.put("key_1", "com.example.gone");
        // A row written straight into clean_ignore_table, with type 3 and the package as both
        // title and key_1, must give one group and a visible tip in a newly built list.
        CleanManager.getInstance(app).cleanState.storage.ignoreReader.database.insert("clean_ignore_table", values);
        IgnoreResidueListActivity list = Robolectric.buildActivity(IgnoreResidueListActivity.class).setup().get();
        waitFor(() -> list.mListView.getExpandableListAdapter() != null);
        assertEquals(1, list.groups.size());
        assertEquals(View.VISIBLE, list.mTipTv.getVisibility());
    }
}
