/*
 * Checks background data the screens read: package cache and data sizes, file category counts and
 * sizes from the media store, similar-photo groups written to duplicate_photo, folders created
 * after a new app appears, and the external cache cleaner. The work runs on background threads and
 * posted looper messages, so waitFor advances both real time and the main looper until a condition
 * holds. Files are written through JunkTestSupport, and FakeMedia answers media store queries with
 * fixed sizes.
 */
package app.file.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.function.clean.file.FileType;

import app.cache.ExternalCacheCleaner;
import app.cache.PackageCacheManager;
import app.clean.AppPathRecorder;
import app.clean.JunkTestSupport;
import app.duplicate.DuplicatePhotoManager;
import app.duplicate.PhotoBeanHelper;
import app.file.category.event.RefreshCategoryEvent;
import app.model.flag.TitleHolder;
import app.runtime.LauncherModel;
import app.utils.file.FileNameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Background data the screens read: package sizes, file categories, similar photos, new-app paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundDataTest {
    final Context context = RuntimeEnvironment.getApplication();
    final JunkTestSupport files = new JunkTestSupport();

    /**
     * Polls up to 300 times, each sleeping 30 ms of real time for background threads and advancing
     * the main looper by 30 ms for posted work, about 9 seconds in all, then fails if the
     * condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Media store rows: two images and one video. */
    public static class FakeMedia extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Each row carries one value, the size: images 100 and 200, video 1000, any other uri no
         * rows; the columns are named by the caller's projection.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(p);
            String path = uri.getPath();
            long[] sizes = path.contains("images") ? new long[]{100, 200} : path.contains("video") ? new long[]{1000} : new long[0];
            for (long size : sizes) cursor.addRow(new Object[]{size});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void packageSizesOfANewApp() throws Exception {
        PackageCacheManager cache = PackageCacheManager.instance;
        // Waits for the cache's start-up load, so the package installed next is handled as an
        // addition.
        waitFor(() -> cache.ready);
        JunkTestSupport.install(context, "com.example.fresh");
        files.write("Android/data/com.example.fresh/cache/c.bin", 3000);
        files.write("Android/data/com.example.fresh/files/f.bin", 500);
        // The TitleHolder event names the new package and makes the cache measure it.
        MyApplication.eventBus.post(new TitleHolder("com.example.fresh"));
        // Polls until size is non-zero, since an entry can appear before its sizes are filled.
        waitFor(() -> cache.packages.containsKey("com.example.fresh") && cache.packages.get("com.example.fresh").size > 0);
        // The cache folder counts as cache size, the files folder as data size.
        assertEquals(3000L, cache.packages.get("com.example.fresh").cacheSize);
        assertEquals(500L, cache.packages.get("com.example.fresh").dataSize);
    }

    @Test
    public void fileCategoriesFromMediaStore() throws Exception {
        // Registers FakeMedia under the media authority, so the manager's queries land there.
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        FileCategoryManager manager = FileCategoryManager.instance;
        // The start-up update may still run against the media store as it was before.
        waitFor(() -> !manager.updating);
        // Clearing first makes the wait below see only results of this refresh.
        manager.categoryInfos.clear();
        MyApplication.eventBus.post(new RefreshCategoryEvent());
        waitFor(() -> manager.categoryInfos.containsKey(FileType.OTHER) && !manager.updating
                && manager.categoryInfos.containsKey(FileType.IMAGE) && manager.categoryInfos.get(FileType.IMAGE).count == 2);
        assertEquals(2L, manager.categoryInfos.get(FileType.IMAGE).count);
        // Images: two rows, 100 + 200 = 300 bytes; video 1000; music has no rows, so its size is 0
        // while it still has an entry.
        assertEquals(300L, manager.categoryInfos.get(FileType.IMAGE).size);
        assertEquals(1000L, manager.categoryInfos.get(FileType.VIDEO).size);
        assertEquals(0L, manager.categoryInfos.get(FileType.MUSIC).size);
        assertNotNull(manager.categoryInfos.get(FileType.APK));
    }

    @Test
    public void similarPhotosStoredInGroups() throws Exception {
        // The manager stores its rows through LauncherModel, so that must exist first.
        waitFor(() -> LauncherModel.getInstance() != null);
        // The photo folders are kept in statics, which outlive the storage of earlier tests.
        FileNameUtils.rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        PhotoBeanHelper.paths.clear();
        // Scanned folders: DCIM and the storage root.
        PhotoBeanHelper.paths.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
        PhotoBeanHelper.paths.add(FileNameUtils.rootPath);
        // Two identical red photos a minute apart and a blue one a minute later.
        photo("DCIM/Camera/red1.jpg", Color.RED, "2024:01:01 10:00:00");
        photo("DCIM/Camera/red2.jpg", Color.RED, "2024:01:01 10:01:00");
        photo("DCIM/Camera/blue.jpg", Color.BLUE, "2024:01:01 10:02:00");
        // startScan returns at once; scanning stays true until the scan has stored its rows.
        DuplicatePhotoManager manager = new DuplicatePhotoManager();
        manager.startScan();
        waitFor(() -> !manager.scanning);
        // Sorted by path: blue.jpg, red1.jpg, red2.jpg.
        Cursor c = LauncherModel.getInstance().dataHelper.query("duplicate_photo", null, null, null, "path asc");
        assertEquals(3, c.getCount());
        int[] rows = new int[3];
        for (int i = 0; c.moveToNext(); i++) rows[i] = c.getInt(c.getColumnIndex("row_index"));
        c.close();
        // blue, red1, red2: the two red photos share a group, the blue one has none
        assertEquals(-1, rows[0]);
        assertTrue(rows[1] > 0);
        assertEquals(rows[1], rows[2]);
        // Both red photos count as duplicates.
        assertEquals(2, manager.duplicateCount);
    }

    void photo(String path, int color, String time) throws Exception {
        // The class runs in Robolectric's native graphics mode, so this bitmap holds real pixels
        // and compresses to a real JPEG.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Writing zero bytes first creates the file and its folders under the test storage.
        File file = files.write(path, 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // The EXIF date taken, in the colon-separated form EXIF uses; saveAttributes rewrites the
        // file.
        exif.setAttribute(ExifInterface.TAG_DATETIME, time);
        exif.saveAttributes();
    }

    @Test
    public void newAppPathsRecordedAfterTheDelay() throws Exception {
        AppPathRecorder recorder = AppPathRecorder.instance;
        // A new-app event starts the recorder's watch for new folders.
        MyApplication.eventBus.post(new TitleHolder("com.example.newapp"));
        ShadowLooper.idleMainLooper();
        files.write("NewAppFolder/data.bin", 10);
        // Two minutes of looper time pass the recorder's delay, after which folders created since
        // the event are listed relative to the storage root, with slashes on both ends.
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertTrue(recorder.newPaths.contains("/NewAppFolder/"));
    }

    @Test
    public void externalCacheCleanerEmptiesOtherAppsCaches() throws Exception {
        // Marks external storage as mounted before the cleaner looks at it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two levels up from this app's external cache dir is the shared Android/data folder.
        File data = context.getExternalCacheDir().getParentFile().getParentFile();
        File cache = new File(data, "com.example.other/cache/c.bin");
        File kept = new File(data, "com.example.other/files/f.bin");
        for (File f : new File[]{cache, kept}) {
            f.getParentFile().mkdirs();
            new FileOutputStream(f).close();
        }
        // run executes on this thread, so the results can be checked right after.
        new ExternalCacheCleaner(context).run();
        assertFalse(cache.exists());
        // Only the other app's cache folder is emptied; its files folder stays.
        assertTrue(kept.exists());
    }
}
