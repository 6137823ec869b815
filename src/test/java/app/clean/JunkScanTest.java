/*
 * Runs one full scan over the planted files and checks that each lands in its own result list with
 * its size. The files are the app cache, the residue of an uninstalled package, the APK, the temp
 * and log files, the thumbnail folder, the ad folder and the big file. It then compares the found
 * totals with the selected totals kept per category.
 */
package app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.clean.model.CacheAppInfo;
import app.clean.model.CacheInfo;
import app.clean.model.CleanFileItem;
import app.clean.model.CleanParentItem;
import app.clean.model.FileFlag;
import app.task.queue.CleanSession;
import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import f.d.b.a.o.e.scan.ScanEvent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan finds planted files in their groups, with their sizes. */
@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {
    Context context;
    JunkTestSupport files;

    @Before
    public void setUp() throws Exception {
        JunkTestSupport.resetEngine();
        context = RuntimeEnvironment.getApplication();
        files = new JunkTestSupport().plant(context);
    }

    /**
     * Matches on the item's paths and fails with the list size, so a missing file shows how many
     * items were found.
     */
    static CleanParentItem find(List<CleanParentItem> list, String path) {
        for (CleanParentItem item : list) {
            if (item.getPaths().contains(path)) {
                return item;
            }
        }
        throw new AssertionError("not found: " + path + " in " + list.size() + " items");
    }

    @Test
    public void scanFindsPlantedFilesInTheirGroups() throws Exception {
        CleanSession session = CleanManager.getInstance(context).cleanState;
        JunkTestSupport.scan(session);

        // Only com.example.cached was installed, so its 3000 byte cache is the first cache result.
        CacheAppInfo app = (CacheAppInfo) session.cacheResults.get(0);
        assertEquals("com.example.cached", app.packageName);
        assertEquals(3000L, app.getSize());
        assertEquals(files.cache.getParent(), app.children.get(0).getLabel());

        // com.example.gone is not installed, so its 2000 byte data folder is reported as residue.
        CacheInfo residue = (CacheInfo) find(session.residualResults, files.residueDir.getPath());
        assertEquals("com.example.gone", residue.packageName);
        assertEquals(2000L, residue.getSize());

        assertEquals(1000L, find(session.apkResults, files.apk.getPath()).getSize());
        assertEquals(500L, find(session.sdcardResults, files.tmp.getPath()).getSize());
        assertEquals(400L, find(session.sdcardResults, files.log.getPath()).getSize());
        CleanFileItem thumbs = (CleanFileItem) find(session.sdcardResults, files.thumbs.getPath());
        // The thumbnail folder is flagged and found, but left unselected.
        assertEquals(FileFlag.GALLERY_THUMBNAILS, thumbs.fileFlag);
        assertTrue(thumbs.isNoneSelected());
        assertEquals(700L, find(session.adResults, files.adDir.getPath()).getSize());
        assertTrue(find(session.bigFileResults, files.big.getPath()).isNoneSelected());

        // Found and selected sizes: thumbnails and big files are found but not selected.
        assertEquals(1200L, FileSizeStat.TempFileSize.getTotalSize());
        // The selected temp size is 900 = 500 + 400; the 300 bytes of thumbnails count only toward
        // the found 1200.
        assertEquals(900L, MemorySizeStat.TempFileSize.getTotalSize());
        // The big file is found at its full size, but none of it is selected.
        assertEquals(CleanSession.BIG_FILE_SIZE + 1, FileSizeStat.BigFileSize.getTotalSize());
        assertEquals(0L, MemorySizeStat.BigFileSize.getTotalSize());
        assertTrue(ScanEvent.allScansDone());
    }
}
