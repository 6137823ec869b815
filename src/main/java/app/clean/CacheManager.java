package app.clean;

import android.content.Context;
import android.os.Environment;

import com.at.windfury.cleaner.MyApplication;

import app.clean.model.CacheInfo;
import app.task.queue.CleanSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Residue of apps removed while the app runs. A removed package's folders are looked up at once
 * when the junk scan's residue pass is done, or queued until it is. ready is set when an uninstall
 * was started from this app's own app manager.
 */
public class CacheManager {
    public static CacheManager instance;

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public Context context;
    public volatile boolean ready;
    public final ArrayList<String> pendingPaths = new ArrayList<>();
    /** Residue found for removed packages, by package name. */
    public final HashMap<String, CacheInfo> residues = new HashMap<>();

    public CacheManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MyApplication.eventBus.register(new ResidueFoundListener(this));
        MyApplication.eventBus.register(new ResidueDoneListener(this));
    }

    /** Looks for the folders a removed package left on shared storage. */
    public static void prefetch(CacheManager manager, String packageName) {
        if (packageName == null) {
            return;
        }
        File root = Environment.getExternalStorageDirectory();
        CacheInfo info = null;
        for (String area : new String[]{"Android/data", "Android/obb"}) {
            File dir = new File(root, area + "/" + packageName);
            if (!dir.isDirectory()) {
                continue;
            }
            if (info == null) {
                info = new CacheInfo();
                info.packageName = packageName;
                info.packageNames.add(packageName);
                info.appName = packageName;
                info.label = packageName;
                info.title = packageName;
                info.path = dir.getAbsolutePath();
                info.filePath = info.path;
            }
            int[] counts = new int[2];
            long size = CleanSession.measure(dir, counts);
            info.pathList.add(dir.getAbsolutePath());
            info.size += size;
            info.fileSize += size;
            info.dirCount += counts[0] + 1;
            info.fileCount += counts[1];
        }
        if (info != null) {
            synchronized (manager.residues) {
                manager.residues.put(packageName, info);
            }
        }
    }

    public CacheInfo find(String packageName) {
        synchronized (residues) {
            return residues.get(packageName);
        }
    }
}
