/*
 * Works on the scan results that ResidueCleaner loads after a real scan of files planted on shared
 * storage. setUp resets the engine, plants the files, scans through the CleanManager's session and
 * loads the results into a cleaner. The cleaner's view is a proxy that returns null for every
 * call, so no screen is needed. The tests check how selection changes the selected totals, which
 * files a clean removes, how an ignored residue leaves and comes back, and that a system cache row
 * drawn on a recycled view drops the file row's listeners.
 */
package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.at.windfury.cleaner.R;

import app.cache.ui.CacheChildAdapter;
import app.cache.ui.CacheToggleListener;
import app.cache.ui.CleanListAdapter;
import app.cache.ui.ResidueCleaner;
import app.cache.ui.ResidueView;
import app.clean.ignore.IgnoreItemGroup;
import app.clean.ignore.IgnoreResidueBean;
import app.clean.model.CacheAppInfo;
import app.clean.model.CacheInfo;
import app.clean.model.CleanCategory;
import app.clean.model.CleanGroup;
import app.clean.model.CleanItem;
import app.clean.model.CleanChildItem;
import app.clean.model.CleanParentItem;
import app.clean.model.SysCacheItem;
import app.clean.model.TextRecord;
import app.task.queue.CleanSession;
import cleaner.core.widget.SelectionState;
import f.d.b.a.o.e.scan.MemorySizeStat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Selection sizes, clean, ignore and un-ignore on the scan results. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    Activity activity;
    JunkTestSupport files;
    CleanSession session;
    ResidueCleaner cleaner;

    @Before
    public void setUp() throws Exception {
        JunkTestSupport.resetEngine();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        files = new JunkTestSupport().plant(activity);
        session = CleanManager.getInstance(activity).cleanState;
        JunkTestSupport.scan(session);
        // A dynamic proxy implements the ResidueView interface; every method does nothing and
        // returns null.
        cleaner = new ResidueCleaner(activity, (ResidueView) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{ResidueView.class}, (p, m, a) -> null));
        cleaner.loadResults();
    }

    @Test
    public void selectionFollowsChildrenAndSizes() {
        CleanListAdapter adapter = new CleanListAdapter(cleaner.groups, activity);
        CleanGroup cache = ResidueCleaner.cacheGroup;
        CleanParentItem app = (CleanParentItem) cache.items.get(0);
        CleanChildItem first = app.children.get(0);
        CleanChildItem second = new CleanChildItem();
        second.path = files.root + "/Android/data/com.example.cached/cache2";
        second.size = 1000L;
        second.setChecked(false);
        app.addChild(second);
        // The parent's size is raised by hand to match the added child: 3000 + 1000 = 4000.
        app.size += second.size;
        cache.refreshSelectState(true);
        assertEquals(SelectionState.MULT_SELECTED, app.selectState);
        // Only the planted 3000 byte cache file counts as selected, because the new 1000 byte
        // child is unchecked.
        assertEquals(3000L, MemorySizeStat.CacheSize.getTotalSize());

        // Unchecking the only checked child leaves the app and the group with nothing selected and
        // a selected total of 0.
        new CacheToggleListener(adapter, cache, first).onClick(null);
        assertEquals(SelectionState.NONE_SELECTED, app.selectState);
        assertEquals(SelectionState.NONE_SELECTED, cache.selectState);
        assertEquals(0L, MemorySizeStat.CacheSize.getTotalSize());

        // Toggling the app selects both of its children: 3000 + 1000 = 4000.
        adapter.toggleChild(cache, app);
        assertEquals(SelectionState.ALL_SELECTED, cache.selectState);
        assertEquals(4000L, MemorySizeStat.CacheSize.getTotalSize());
        // Toggling a fully selected group clears it.
        adapter.toggleGroup(cache);
        assertEquals(SelectionState.NONE_SELECTED, cache.selectState);
        assertEquals(0L, MemorySizeStat.CacheSize.getTotalSize());
    }

    @Test
    public void cleanDeletesOnlyTheSelected() {
        ((CleanParentItem) cleaner.apkGroup.items.get(0)).setChecked(false);
        // Iterates over a copy of the group list, so the calls are free to change the list itself.
        for (CleanGroup group : new ArrayList<>(cleaner.groups)) {
            cleaner.removeEmptyItems(group);
        }
        // Each sub-item list is filled from its group before the delete runs.
        cleaner.cacheSubItems.addAll(ResidueCleaner.toNodeList(ResidueCleaner.cacheGroup));
        cleaner.tempSubItems.addAll(ResidueCleaner.toNodeList(cleaner.tempGroup));
        cleaner.adSubItems.addAll(ResidueCleaner.toNodeList(cleaner.adGroup));
        cleaner.apkSubItems.addAll(ResidueCleaner.toNodeList(cleaner.apkGroup));
        cleaner.residueSubItems.addAll(ResidueCleaner.toNodeList(cleaner.residueGroup));
        cleaner.bigFileSubItems.addAll(ResidueCleaner.toNodeList(cleaner.bigFileGroup));
        // The background step is called directly, so the deletion runs on the test thread and has
        // finished when the call returns.
        cleaner.new DeleteTask().doInBackground(new Object[0]);

        assertFalse(files.cache.exists());
        assertFalse(files.residueDir.exists());
        assertFalse(files.tmp.exists());
        assertFalse(files.log.exists());
        assertFalse(files.adDir.exists());
        assertTrue(files.apk.exists());
        assertTrue(files.big.exists());
        assertTrue(files.thumbs.exists());
    }

    @Test
    public void ignoreAndUnignoreResidue() throws Exception {
        // The only residue the scan finds is the planted com.example.gone folder.
        CacheInfo residue = (CacheInfo) session.residualResults.get(0);
        IgnoreResidueBean bean = new IgnoreResidueBean(residue);
        ContentValues values = new ContentValues();
        values.put("type", bean.type);
        values.put("title", bean.title);
        // key_1 holds the bean's package names joined into one string.
        values.put("key_1", bean.joinPackageNames());
        session.storage.ignoreReader.database.insert("clean_ignore_table", values);

        // The rescan now skips the ignored residue, so neither a result nor a selected size
        // remains.
        JunkTestSupport.scan(session);
        assertTrue(session.residualResults.isEmpty());
        assertEquals(0L, MemorySizeStat.ResidueFileSize.getTotalSize());

        ArrayList<IgnoreItemGroup> groups = new ArrayList<>();
        // The test expects the row just written to come back when loading type 3 ignore rows; it
        // is wrapped here as a residue group.
        groups.add(new IgnoreItemGroup(session.storage.ignoreReader.loadByType(3), CleanCategory.RESIDUE));
        CacheChildAdapter adapter = new CacheChildAdapter(groups, activity);
        View row = adapter.getChildView(0, 0, true, null, new FrameLayout(activity));
        // The delete button on the first row of the first group removes the ignore entry from the
        // groups and from the table.
        row.findViewById(R.id.delete_button).performClick();
        assertTrue(groups.isEmpty());
        assertTrue(session.storage.ignoreReader.loadByType(3).isEmpty());
        // With the ignore row gone, the rescan finds the residue again.
        JunkTestSupport.scan(session);
        assertEquals(1, session.residualResults.size());
    }

    /** System cache sub rows show the app and size; one drawn on a recycled file row keeps none of its taps. */
    @Test
    public void systemCacheRowOnRecycledView() {
        CacheAppInfo app = new CacheAppInfo("com.example.cached", "Cached");
        TextRecord record = new TextRecord();
        record.title = "img";
        app.addChild(record);
        CacheAppInfo system = new CacheAppInfo("android", "System");
        system.addChild(new SysCacheItem("com.example.cached", "Cached", 2048L));
        CleanGroup group = new CleanGroup(activity, new ArrayList<>(List.<CleanItem>of(app, record, system, system.children.get(0))),
                CleanCategory.APP_CACHE);
        CleanListAdapter adapter = new CleanListAdapter(new ArrayList<>(List.of(group)), activity);
        // Child 1 is the TextRecord, drawn as a file row with a click listener.
        View row = adapter.getChildView(0, 1, false, null, new FrameLayout(activity));
        assertTrue(row.hasOnClickListeners());
        // Child 3, the system cache entry, is drawn into that same row; the adapter reuses the
        // view rather than inflating a new one.
        assertSame(row, adapter.getChildView(0, 3, true, row, new FrameLayout(activity)));
        assertEquals("Cached", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The reused row keeps neither the click listener nor the long-click listener of the file
        // row.
        assertFalse(row.hasOnClickListeners());
        assertNull(shadowOf(row).getOnLongClickListener());
    }
}
