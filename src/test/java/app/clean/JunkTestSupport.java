/*
 * Prepares junk scans. resetEngine drops the scan engine's singletons and scan state. plant writes
 * a known set of files under external storage and installs the one app that owns a cache. scan
 * runs a session's scanner thread to the end while the main looper delivers its posts. The sizes
 * written here are the ones the scan and clean tests assert.
 */
package app.clean;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import app.launch.StatisticsDb;
import app.prefs.PrefsEditor;
import app.settings.ProcessMemoryManager;
import app.task.queue.CleanSession;
import app.task.queue.TaskQueue;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.robolectric.shadows.ShadowLooper;

/** Files planted on shared storage before a junk scan, and a fresh scan engine. */
public class JunkTestSupport {
    public final File root = Environment.getExternalStorageDirectory();
    public File cache, residueDir, apk, tmp, log, big, adDir, thumbs;

    public static void resetEngine() {
        CleanManager.instance = null;
        TaskQueue.instance = null;
        CleanEventDispatcher.instance = null;
        StatisticsDb.instance = null;
        MemoryScanState.instance = null;
        ProcessMemoryManager.instance = null;
        ScanEvent.resetAll();
        // Zeroing every state's timestamp keeps times from earlier tests out of this scan.
        for (ScanState state : ScanState.values()) {
            state.timestamp = 0L;
        }
    }

    /**
     * Installs a bare package with only its name set.
     */
    public static void install(Context context, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Runs the session's scan job on its thread; the main looper takes the memory scan's result. */
    public static void scan(CleanSession session) throws InterruptedException {
        session.scanner.start();
        // Joining in 10 ms slices lets the main looper run in between, so posts to the main thread
        // are handled while the scanner thread still runs.
        while (session.scanner.thread.isAlive()) {
            ShadowLooper.idleMainLooper();
            session.scanner.thread.join(10);
        }
        // One last idle picks up whatever the thread posted just before it ended.
        ShadowLooper.idleMainLooper();
    }

    public JunkTestSupport plant(Context context) throws IOException {
        // Past the first-install clean: every group is scanned and cleaned.
        PrefsEditor.getDefault(context).preferences.edit().putBoolean("key_first_install_open_clean", false).commit();
        install(context, "com.example.cached");
        cache = write("Android/data/com.example.cached/cache/img.bin", 3000);
        // Two levels up from a.dat is the package folder Android/data/com.example.gone, which no
        // installed app owns.
        residueDir = write("Android/data/com.example.gone/files/a.dat", 2000).getParentFile().getParentFile();
        apk = write("Download/old.apk", 1000);
        tmp = write("work/x.tmp", 500);
        log = write("logs/run.log", 400);
        // The ad and thumbnail entries are their folders, not the files inside them.
        adDir = write("UnityAdsCache/ad.bin", 700).getParentFile();
        thumbs = write("DCIM/.thumbnails/t1.jpg", 300).getParentFile();
        big = new File(root, "Movies/film.mkv");
        big.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes the file one byte over BIG_FILE_SIZE without writing any bytes.
            f.setLength(CleanSession.BIG_FILE_SIZE + 1);
        }
        return this;
    }

    public File write(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the file's length equals size.
            out.write(new byte[size]);
        }
        return file;
    }
}
