/*
 * Snapshots the first two levels of every storage root when an app is installed, and later reports
 * the entries that have appeared since. The constructor registers a PackageInstallListener. That
 * listener sets packageName, clears cachedPaths and newPaths, and calls scanPaths. It then either
 * posts message 801 after a delay or registers scanEventListener for a window that message 802
 * closes. Handling 801 rescans the roots, adds unseen first-level keys and unseen children of
 * recorded directories to newPaths (blacklisted keys are skipped), and logs them with the
 * package's cache size text. Keys are relative to their root, and directory keys end in the
 * separator.
 */
package app.clean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.at.windfury.cleaner.MyApplication;

import app.evsavan.util.EvsaVanUtil;
import app.cache.PackageCacheManager;
import app.model.intent.Callback;
import app.model.flag.SizeMarker;

import util.log.Logger;
import util.StringUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppPathRecorder {
    static final String TAG = "AppPath";
    /**
     * Assigned by CleanManager, not by this class.
     */
    public static AppPathRecorder instance;
    public Context context;
    /**
     * Snapshot keyed by first-level path relative to its root. If the same key occurs under two
     * roots, the root that scanPaths visits last (in HashSet order) supplies the entry.
     */
    public HashMap<String, PathInfo> cachedPaths = new HashMap<>();
    /**
     * Accumulates across 801 handlings; only PackageInstallListener clears it, just before it
     * takes a fresh snapshot.
     */
    public HashSet<String> newPaths = new HashSet<>();
    /**
     * Directory keys are compared with a lowercased key by whole-key equality, not as prefixes.
     * Every entry ends in a slash, so a plain file key never matches, and repeated entries
     * collapse once copied into blacklist.
     */
    @SuppressLint("SdCardPath")
    public List<String> excludedPrefixes = Arrays.asList(
            "/dcim/", "/android/",
            "/download/", "/pictures/", "/ringtones/", "/music/",
            "/bluetooth/", "/goadsdk/", "/data/", "/appcache/", "/movies/",
            "/video/", "/backups/", "/lost.dir/", "/sounds/", "/media/",
            "/.android_secure/", "/libs/", "/temp/", "/system/", "/bluetooth/", "/.data/",
            "/.android/", "/.profig.os/", "/.userreturn/", "/.thumbnails/", "/documents/",
            "/download/", "/sharesdk/", "/music/", "/.sys/", "/.sysdata/",
            "/.tmp/", "/adm/", "/system/", "/.system/", "/backucup/", "/documents/",
            "/miui/", "/.android.analytics/", "/games/", "/.sysstudio/", "/systemandroid/",
            "/videos/", "/.temp/", "/cache/", "/backup/", "/video/", "/news_sdk/", "/.android_lt_conf/",
            "/.sysdatag/", "/image/", "/downloads/", "/appdata/", "/databases/", "/.systemservice/",
            "/cacheimages/", "/downloads/", "/.tmfs/", "/images/", "/.notes/", "/camera/", "/null/",
            "/.downloaded/", "/ad/", "/log/", "/logs/", "/sdcard/", "/backup/", "/data/", "/beam/",
            "/caches/", "/config/", "/appsavers/", "/apptemp/", "/apps/", "/my apks/", "/makeup/",
            "/.smt/", "/.systemcache/", "/.tempdown/", "/.video/", "/allthedown/", "/androidimage/",
            "/messages/", "/musica/", "/sql/"
    );
    /**
     * Set from each install event; while it is null or empty, message 801 does nothing.
     */
    public String packageName;
    public HashSet<String> blacklist = new HashSet<>();

    /**
     * Keeps the application context so a long-lived instance holds no activity. Each construction
     * registers one more listener on MyApplication.eventBus; CleanManager creates one only while
     * instance is null.
     */
    public AppPathRecorder(Context context) {
        this.context = context.getApplicationContext();
        this.blacklist.addAll(excludedPrefixes);
        PackageInstallListener r = new PackageInstallListener(this);
        MyApplication.eventBus.register(r);
    }

    /**
     * Fills cachedPaths without clearing it, so callers clear it first. A root that is missing, or
     * whose listFiles returns null, is skipped.
     */
    public final void scanPaths() {
        // A copy of the storage roots, whatever kind of set is returned.
        HashSet<String> storagePaths = storageRoots();
        //遍历所有存储路径
        for (String path : storagePaths) {
            File folder = new File(path);
            if (!folder.exists()) continue;
            String rootPath = folder.getPath();
            File[] files = folder.listFiles();
            if (files == null) continue;
            for (File child : files) {
                // Example: root /storage/emulated/0 with child directory Foo gives the key /Foo/,
                // and its file bar.txt gives /Foo/bar.txt.
                String childPath = child.getPath().replaceFirst(rootPath, "");
                if (child.isDirectory())
                    childPath = StringUtils.newBuilder(childPath).append(File.separator).toString();
                PathInfo pathInfo = new PathInfo(childPath);
                //如果是文件夹，就继续获取子目录链表
                if (child.isDirectory()) {
                    File[] subFiles = child.listFiles();
                    // An empty or unlistable directory is still cached with no sub-paths, so it is
                    // not later reported as new.
                    if (subFiles != null && subFiles.length != 0) {
                        for (File subFile : subFiles) {
                            String subPath = subFile.getPath().replaceFirst(rootPath, "");
                            if (subFile.isDirectory())
                                subPath = StringUtils.newBuilder(subPath).append(File.separator).toString();
                            pathInfo.subPaths.add(subPath);
                        }
                    }
                }
                cachedPaths.put(pathInfo.path, pathInfo);
            }
        }
    }

    /** The storage roots; the shared storage when none is listed. */
    public final HashSet<String> storageRoots() {
        HashSet<String> roots = new HashSet<String>(EvsaVanUtil.getStoragePaths(context));
        if (roots.isEmpty()) {
            roots.add(Environment.getExternalStorageDirectory().getPath());
        }
        return roots;
    }

    /**
     * One first-level key and the keys of its direct children; this is the baseline for spotting
     * new children.
     */
    public static class PathInfo {
        public HashSet<String> subPaths = new HashSet<>();
        public String path;

        public PathInfo(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            StringBuilder sb = StringUtils.newBuilder("Path=").append(path).append("; mSubPaths=");
            for (String subPath : subPaths)
                sb.append(subPath).append(",");
            return sb.toString();
        }
    }

    /**
     * A single final instance, so the register and unregister calls in PackageInstallListener and
     * for message 802 act on the same subscriber.
     */
    public final Callback<SizeMarker> scanEventListener = new SizeMarkerListener(this);

    /**
     * Public and static so EventBus can call it on the JVM too. A size marker within the window
     * means the new app has been used: its paths are compared at once.
     */
    public static class SizeMarkerListener implements Callback<SizeMarker> {
        public final AppPathRecorder recorder;

        public SizeMarkerListener(AppPathRecorder recorder) {
            this.recorder = recorder;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(SizeMarker event) {
            if (event != null) {
                // Triggers at once the same 801 comparison that statistics mode schedules after a
                // delay; null events are ignored.
                recorder.handler.sendEmptyMessage(801);
            }
        }
    }

    /**
     * Uses the looper of the thread that constructs the recorder. Message 801 runs the comparison
     * and 802 closes the size-marker window.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 801) {
                // No install has been recorded yet, so there is no baseline to compare against.
                if (TextUtils.isEmpty(packageName)) return;
                //遍历所有目录，找出一共生成的新目录；
                HashSet<String> storagePaths = storageRoots();
                for (String path : storagePaths) {
                    File folder = new File(path);
                    if (!folder.exists()) continue;
                    String rootPath = folder.getPath();
                    File[] files = folder.listFiles();
                    if (files == null) continue;
                    for (File child : files) {
                        String fullPath = child.getPath();
                        String childPath = fullPath.replaceFirst(rootPath, "");
                        if (child.isDirectory())
                            childPath = StringUtils.newBuilder(childPath).append(File.separator).toString();
                        // A key absent from the snapshot is new as a whole; the continue keeps its
                        // children from being listed separately.
                        PathInfo pathInfo = cachedPaths.get(childPath);
                        if (pathInfo == null) {
                            // Example: a new /Download/ lowercases to /download/, so it is only
                            // logged.
                            if (blacklist.contains(childPath.toLowerCase())) {
                                Logger.logArgsWithCause(TAG, null,
                                        new Object[]{StringUtils.concatStrings("检测到黑名单中的路径：", childPath)});
                            } else {
                                newPaths.add(childPath);
                            }
                            continue;
                        }
                        // For a recorded directory, each child key missing from its recorded
                        // subPaths is new. Recorded plain files and empty or unlistable
                        // directories add nothing.
                        if (child.isDirectory()) {
                            File[] subFiles = child.listFiles();
                            if (subFiles == null || subFiles.length == 0) continue;
                            for (File subFile : subFiles) {
                                String subPath = subFile.getPath().replaceFirst(rootPath, "");
                                if (subFile.isDirectory())
                                    subPath = StringUtils.newBuilder(subPath).append(File.separator).toString();
                                if (pathInfo.subPaths.contains(subPath)) continue;
                                // Tests the parent key, so new children of a parent such as
                                // /Android/ are logged and dropped.
                                if (blacklist.contains(childPath.toLowerCase())) {
                                    Logger.logArgsWithCause(TAG, null,
                                            new Object[]{StringUtils.concatStrings("检测到黑名单中的路径：", subPath)});
                                    continue;
                                }
                                newPaths.add(subPath);
                            }
                        }
                    }
                }

                // The log line holds the package name, the text PackageCacheManager gives for it,
                // and then every key in newPaths, including keys kept from earlier 801 handlings.
                StringBuilder sb = StringUtils.newBuilder("包名 : ");
                sb.append(packageName);
                sb.append("; 应用名 : ");
                String appSizeName = PackageCacheManager.instance.getCacheSizeText(packageName);
                sb.append(appSizeName);
                sb.append("; 应用路径 : ");
                StringBuilder joinedPaths = new StringBuilder();
                for (String newPath : newPaths) {
                    sb.append(newPath).append(" ; ");
                    joinedPaths.append(newPath).append("#");
                }
                Logger.log(TAG, StringUtils.newBuilder("生成的路径：").append(sb.toString()).toString());
            } else if (msg.what == 802) {
                // Ends the window: later size markers no longer trigger a comparison, though an
                // 801 already queued still runs.
                MyApplication.eventBus.unregister(scanEventListener);
            }
        }
    };
}
