package com.at.windfury.cleaner.module.residue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.at.windfury.cleaner.module.result.CleanResultActivity;

import app.clean.CleanEventDispatcher;
import app.clean.CleanManager;
import app.clean.JunkTestSupport;
import app.prefs.PrefsEditor;
import app.ui.result.ResultItem;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanState;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The junk screen as a user reaches it: scan, clean, first-run clean, ignore list. */
@RunWith(RobolectricTestRunner.class)
public class ResidueScreenTest {
    Application app;
    JunkTestSupport files;

    @Before
    public void setUp() throws Exception {
        JunkTestSupport.resetEngine();
        app = RuntimeEnvironment.getApplication();
        files = new JunkTestSupport().plant(app);
    }

    ResidueDetailActivity open(String source) {
        ResultItem item = ResultItem.forType(3);
        item.source = source;
        Intent intent = new Intent(app, ResidueDetailActivity.class).putExtra("EXTRA_ACTION_TYPE", item);
        return Robolectric.buildActivity(ResidueDetailActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void scanThenCleanDeletesSelectedAndOpensResult() throws Exception {
        ResidueDetailActivity a = open("home");
        waitFor(() -> ScanEvent.allScansDone() && !a.presenter.scanning);
        assertTrue(a.presenter.groups.contains(a.presenter.apkGroup));
        assertTrue(a.presenter.apkGroup.expanded);
        assertTrue(a.mCleanBtn.isEnabled());
        assertNotNull(a.resultText);

        a.mCleanBtn.performClick();
        waitFor(() -> a.presenter.finished);
        assertFalse(files.cache.exists());
        assertFalse(files.tmp.exists());
        assertFalse(files.residueDir.exists());
        assertTrue(files.big.exists());
        assertTrue(files.thumbs.exists());
        assertEquals(ScanState.DELETE_FINISH, CleanEventDispatcher.getInstance().scanStage);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(result.getStringExtra("result_text"));
    }

    @Test
    public void firstRunGuidePressesCleanOnce() throws Exception {
        PrefsEditor prefs = PrefsEditor.getDefault(app);
        prefs.preferences.edit().putBoolean("key_first_install_open_clean", true).commit();
        ResidueDetailActivity a = open("func_guide");
        waitFor(() -> a.presenter.finished);
        assertFalse(files.tmp.exists());
        assertFalse(prefs.preferences.getBoolean("key_first_install_open_clean", true));
    }

    @Test
    public void ignoreListShowsIgnoredItemsOrEmptyView() throws Exception {
        IgnoreResidueListActivity empty = Robolectric.buildActivity(IgnoreResidueListActivity.class).setup().get();
        waitFor(() -> empty.mListView.getExpandableListAdapter() != null);
        assertEquals(View.VISIBLE, empty.mBlankLayout.getVisibility());

        ContentValues values = new ContentValues();
        values.put("type", 3);
        values.put("title", "com.example.gone");
        values.put("key_1", "com.example.gone");
        CleanManager.getInstance(app).cleanState.storage.ignoreReader.database.insert("clean_ignore_table", values);
        IgnoreResidueListActivity list = Robolectric.buildActivity(IgnoreResidueListActivity.class).setup().get();
        waitFor(() -> list.mListView.getExpandableListAdapter() != null);
        assertEquals(1, list.groups.size());
        assertEquals(View.VISIBLE, list.mTipTv.getVisibility());
    }
}
