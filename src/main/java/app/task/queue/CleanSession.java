/*
 * Runs one full junk scan of the installed apps and shared storage. It collects the found items
 * into per-category result lists and reports sizes and progress through CleanEventDispatcher and
 * the app event bus. JunkScanner.start runs scanAll on its own thread. scanAll resets the results,
 * starts the memory scan, runs the app-cache, residue and storage-walk scans in turn, marking each
 * one done, then waits for the memory scan and posts ScanResult. Result lists change under the
 * session lock, and the volatile scanning flag is how stop and cancel cut the walk and the wait
 * short.
 */
package app.task.queue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;
import com.at.windfury.cleaner.function.clean.file.FileType;

import app.cache.PackageCacheManager;
import app.clean.CleanEventDispatcher;
import app.clean.MemoryScanState;
import app.clean.MemoryScanTask;
import app.clean.filetype.ExtensionClassifier;
import app.clean.ignore.IgnoreAdBean;
import app.clean.ignore.IgnoreBean;
import app.clean.ignore.IgnoreCacheAppBean;
import app.clean.ignore.IgnoreResidueBean;
import app.clean.ignore.IgnoreCachePathBean;
import app.clean.model.AppInfo;
import app.clean.model.CacheAppInfo;
import app.clean.model.CacheInfo;
import app.clean.model.CleanCategory;
import app.clean.model.CleanFileItem;
import app.clean.model.CleanChildItem;
import app.clean.model.CleanParentItem;
import app.clean.model.FileFlag;
import app.clean.model.MemoryCleanItem;
import app.clean.model.ScanItem;
import app.clean.model.SysCacheItem;
import app.clean.model.TextRecord;
import app.launch.StatisticsDb;
import app.launch.store.CleanIgnoreReader;
import app.runtime.LauncherModel;
import app.settings.ProcessMemoryManager;
import app.utils.PackageUtils;
import cleaner.core.widget.SelectionState;
import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanResult;
import f.d.b.a.o.e.scan.ScanStartEvent;
import f.d.b.a.o.e.scan.ScanState;
import f.d.b.a.o.e.scan.StorageCategory;
import util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One junk scan of the device and its results: the app caches under Android/data, residue folders
 * of uninstalled apps, temp, APK, big and ad-cache files on shared storage, and running apps. The
 * lists hold the parent items of each category; the size stats follow as items are found.
 */
public class CleanSession {
    /** Files at least this big are listed as big files. */
    public static final long BIG_FILE_SIZE = 10L * 1024 * 1024;
    /** Deepest folder level walked under the storage root. */
    public static final int MAX_DEPTH = 12;
    /**
     * Compared with lower-cased extensions in walk, so "LOG" or "Tmp" match as well.
     */
    public static final Set<String> TEMP_EXTENSIONS = new HashSet<>(Arrays.asList("tmp", "temp", "log"));
    /** Folder names of ad SDK caches (lower case). */
    public static final Set<String> AD_FOLDERS = new HashSet<>(Arrays.asList(
            ".adcache", "adcache", "ad_cache", ".ads", "admob", "adnetwork", "vungle", ".vungle",
            "vungle_cache", "applovin", "mobvista", "mintegral", "inmobi", ".inmobi", "tapjoy",
            "chartboost", "unityads", "unityadscache", "baidu_ad_sdk", "gdtdownload"));

    /**
     * Assigned from outside this class; when a scan ends, JunkScanner removes itself from
     * queue.pending, and it skips that step while this is null.
     */
    public TaskQueue queue;
    public Context context;
    public SharedPreferences prefs;
    public JunkScanner scanner;
    /**
     * Volatile because stop and cancel clear it from other threads while the scan thread reads it
     * in walk and awaitMemoryScan; scanAll sets it true at its start and false at its end.
     */
    public volatile boolean scanning;
    /**
     * Wall-clock start of the current scanAll, used for the stage timestamp and the stored scan
     * duration.
     */
    public long startTime;
    public boolean scanStarted;
    /**
     * Set true by ScanResultSubscriber on the main thread once a ScanResult is posted.
     */
    public boolean scanFinished;
    public long lastFreeTime;

    /**
     * Assigned by scanMemory; while it is null, awaitMemoryScan has nothing to wait for.
     */
    public MemoryScanState memoryState;
    /**
     * Cleared by reset and searched by removeCleaned together with the file result lists.
     */
    public ArrayList<MemoryCleanItem> memoryItems = new ArrayList<>();
    public CleanEventDispatcher eventDispatcher;
    /** Same as eventDispatcher. */
    public CleanEventDispatcher sizeStats;
    public IgnoreStore storage;
    public LabelProvider labelProvider;

    /**
     * Within this class each list changes only under the session lock (add in the scans, clear in
     * reset, remove in removeCleaned).
     */
    public ArrayList<CleanParentItem> cacheResults = new ArrayList<>();
    /**
     * Holds CacheInfo items, one per missing package, even when that package left both a data
     * folder and an obb folder.
     */
    public ArrayList<CleanParentItem> residualResults = new ArrayList<>();
    /**
     * Temp files and gallery thumbnail folders found by walk.
     */
    public ArrayList<CleanParentItem> sdcardResults = new ArrayList<>();
    public ArrayList<CleanParentItem> apkResults = new ArrayList<>();
    public ArrayList<CleanParentItem> bigFileResults = new ArrayList<>();
    /**
     * ScanItem entries, one per ad-cache folder, each with its total size and its folder and file
     * counts.
     */
    public ArrayList<CleanParentItem> adResults = new ArrayList<>();

    // Sizes found by the last scan, in bytes
    public long cacheSize;
    public long residueFileSize;
    public long tempFileSize;
    public long apkFileSize;
    public long bigFolderSize;
    public long bigFileSize;
    public long adSize;
    public long memoryFileSize;

    /**
     * Prefers the application context, so the session does not keep an Activity alive. Every new
     * session registers its own pair of subscribers on the event bus, and both share one
     * FlagHolder that points back to this session.
     */
    public CleanSession(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The "clean_session" preferences store key_clean_scan_time, written at the end of
        // scanAll.
        this.prefs = this.context.getSharedPreferences("clean_session", Context.MODE_PRIVATE);
        this.eventDispatcher = CleanEventDispatcher.getInstance();
        this.sizeStats = eventDispatcher;
        this.storage = new IgnoreStore(this.context);
        this.labelProvider = new LabelProvider();
        this.scanner = new JunkScanner();
        FlagHolder holder = new FlagHolder(this);
        MyApplication.eventBus.register(new ScanStartSubscriber(holder));
        MyApplication.eventBus.register(new ScanResultSubscriber(holder));
    }

    /** Clears the results of the last scan. */
    public synchronized void reset() {
        // Called at the start of scanAll, so results from an earlier run are never mixed with the
        // new ones.
        cacheResults.clear();
        residualResults.clear();
        sdcardResults.clear();
        apkResults.clear();
        bigFileResults.clear();
        adResults.clear();
        memoryItems.clear();
        cacheSize = residueFileSize = tempFileSize = apkFileSize = 0L;
        bigFolderSize = bigFileSize = adSize = memoryFileSize = 0L;
        FileSizeStat.init();
        MemorySizeStat.init();
        ScanEvent.resetAll();
    }

    /**
     * Drops what a clean deleted from the results: the checked children of each cleaned item, and
     * the item itself once nothing of it is left.
     */
    public synchronized void removeCleaned(List<CleanParentItem> cleaned) {
        // memoryItems is included, so a cleaned memory item is removed as well; an item that is in
        // none of the lists is simply not found.
        List<List<? extends CleanParentItem>> lists = Arrays.asList(cacheResults, residualResults,
                sdcardResults, apkResults, bigFileResults, adResults, memoryItems);
        for (CleanParentItem item : cleaned) {
            // Checked children go even when the parent stays: an item with children A (checked)
            // and B (unchecked) keeps B and stays listed.
            item.children.removeIf(CleanChildItem::isChecked);
            if (item.children.isEmpty()) {
                for (List<? extends CleanParentItem> list : lists) {
                    // Every list is tried because the item's category is not known here;
                    // List.remove matches by equals.
                    list.remove(item);
                }
            }
        }
    }

    /** Sets the selected-size stat to a found size and posts it. */
    public void bindSize(long size, MemorySizeStat stat) {
        stat.size = size;
        // postSticky keeps this stat as the latest, so subscribers that register later still
        // receive it.
        MyApplication.eventBus.postSticky(stat);
    }

    /** Runs every scan on the calling thread. */
    public void scanAll() {
        reset();
        scanning = true;
        startTime = System.currentTimeMillis();
        // The same SCAN_ING constant is reused on every run, so its timestamp is overwritten and
        // the dispatcher keeps that shared object as its stage.
        ScanState stage = ScanState.SCAN_ING;
        stage.timestamp = startTime;
        eventDispatcher.scanStage = stage;
        MyApplication.eventBus.post(stage);
        MyApplication.eventBus.post(new ScanStartEvent());
        // The memory scan runs alongside the file scans; the last of them waits for its result.
        scanMemory();
        // Ignore rules are read once per scan, so rules added while a scan runs apply from the
        // next scan.
        IgnoreSet ignored = new IgnoreSet(storage.ignoreReader);
        File root = Environment.getExternalStorageDirectory();
        // Each stage has its own try, so a failing stage still gets its done event and the later
        // stages still run.
        try {
            scanAppCache(root, ignored);
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventDispatcher.markScanDone(ScanEvent.SysCacheScanDoneEvent);
        try {
            scanResidue(root, ignored);
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventDispatcher.markScanDone(ScanEvent.ResidueScanDoneEvent);
        try {
            walk(root, 0, ignored);
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventDispatcher.markScanDone(ScanEvent.SDCardScanDoneEvent);
        // The one walk finds temp, APK and big files together, so their three done events are
        // marked at the same time after it.
        eventDispatcher.markScanDone(ScanEvent.ApkScanDoneEvent);
        eventDispatcher.markScanDone(ScanEvent.BigFileScanDoneEvent);
        // Ad folders are also found by the walk, but their done event waits until the memory scan
        // has finished or the scan has been stopped.
        awaitMemoryScan();
        eventDispatcher.markScanDone(ScanEvent.AdScanDoneEvent);
        scanning = false;
        long used = System.currentTimeMillis() - startTime;
        // The stored duration is at least 3000 ms: a 1200 ms scan stores 3000, a 7500 ms scan
        // stores 7500. It is also stored after a stopped scan.
        prefs.edit().putLong("key_clean_scan_time", Math.max(3000L, used)).apply();
        // Posted even after stop or cancel, so ScanResultSubscriber still marks the session
        // finished.
        MyApplication.eventBus.post(new ScanResult());
    }

    /**
     * App caches: Android/data/&lt;package&gt;/cache of each installed app, and first the apps'
     * internal caches, which only the system can free (listed when usage access allows reading
     * them).
     */
    public void scanAppCache(File root, IgnoreSet ignored) {
        String self = context.getPackageName();
        // Group for the apps' internal caches; each child is a SysCacheItem.
        CacheAppInfo system = new CacheAppInfo("android", context.getString(R.string.clean_group_sys_cache));
        // Freed as a whole by the system: no path of its own to delete.
        system.path = null;
        for (String[] app : installedApps()) {
            // This is 0 below API 26 or when stats cannot be read, so the system group then stays
            // empty and is not listed.
            long internal = internalCacheSize(app[0]);
            if (internal > 0L && !app[0].equals(self)) {
                system.addChild(new SysCacheItem(app[0], app[1], internal));
                system.size += internal;
            }
        }
        if (!system.children.isEmpty()) {
            synchronized (this) {
                cacheResults.add(system);
            }
            // The size is added to both the found stat and the selected stat, so the internal
            // caches start out counted as selected.
            cacheSize += system.size;
            eventDispatcher.addFileSize(FileSizeStat.CacheSize, system.size);
            eventDispatcher.addMemorySize(MemorySizeStat.CacheSize, system.size);
        }
        for (String[] app : installedApps()) {
            String pkg = app[0];
            // Ignored apps are skipped entirely. Ignored paths are matched on the package and the
            // absolute path joined by a newline, the same form IgnoreSet builds.
            if (pkg.equals(self) || ignored.cacheApps.contains(pkg)) {
                continue;
            }
            // Progress is posted for every app that is not skipped, including apps whose cache
            // folder turns out to be missing or empty.
            eventDispatcher.postProgress(StorageCategory.SysCache, pkg);
            File cacheDir = new File(root, "Android/data/" + pkg + "/cache");
            if (!cacheDir.isDirectory() || ignored.cachePaths.contains(pkg + "\n" + cacheDir.getAbsolutePath())) {
                continue;
            }
            int[] counts = new int[2];
            long size = measure(cacheDir, counts);
            // An empty or unreadable cache folder is not listed.
            if (size <= 0L) {
                continue;
            }
            CacheAppInfo info = new CacheAppInfo(pkg, app[1]);
            TextRecord record = new TextRecord();
            record.title = cacheDir.getName();
            record.packageName = pkg;
            record.path = cacheDir.getAbsolutePath();
            record.name = record.title;
            record.size = size;
            record.dirCount = counts[0];
            record.fileCount = counts[1];
            info.addChild(record);
            // Each app here has exactly one child, so the app's size equals that child's size.
            info.size = size;
            synchronized (this) {
                cacheResults.add(info);
            }
            cacheSize += size;
            eventDispatcher.addFileSize(FileSizeStat.CacheSize, size);
            eventDispatcher.addMemorySize(MemorySizeStat.CacheSize, size);
        }
    }

    /** Residue: folders under Android/data and Android/obb named after packages no longer installed. */
    public void scanResidue(File root, IgnoreSet ignored) {
        HashSet<String> installed = new HashSet<>();
        for (String[] app : installedApps()) {
            installed.add(app[0]);
        }
        // Keyed by folder name, so a package with folders in both Android/data and Android/obb
        // becomes one item with two paths and summed sizes.
        Map<String, CacheInfo> byPackage = new HashMap<>();
        for (String area : new String[]{"Android/data", "Android/obb"}) {
            File[] dirs = new File(root, area).listFiles();
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                String pkg = dir.getName();
                // Only names with a dot that do not start with one count as packages:
                // "com.example" passes, while ".nomedia" and "cache" do not.
                if (!dir.isDirectory() || !pkg.contains(".") || pkg.startsWith(".")
                        || installed.contains(pkg) || ignored.residuePackages.contains(pkg)) {
                    continue;
                }
                int[] counts = new int[2];
                Set<FileType> types = new HashSet<>();
                long size = measure(dir, counts, types);
                CacheInfo info = byPackage.get(pkg);
                if (info == null) {
                    info = new CacheInfo();
                    info.packageName = pkg;
                    info.packageNames.add(pkg);
                    info.appName = pkg;
                    info.label = pkg;
                    info.title = pkg;
                    // The item's main path is the first folder found, so the data folder wins over
                    // the obb folder.
                    info.path = dir.getAbsolutePath();
                    info.filePath = info.path;
                    info.name = pkg;
                    byPackage.put(pkg, info);
                }
                info.pathList.add(dir.getAbsolutePath());
                info.size += size;
                info.fileSize += size;
                // The +1 counts the package folder itself, which measure does not count.
                info.dirCount += counts[0] + 1;
                info.fileCount += counts[1];
                info.fileTypes.addAll(types);
            }
        }
        // HashMap order, so residue items are listed in no particular order.
        for (CacheInfo info : byPackage.values()) {
            synchronized (this) {
                residualResults.add(info);
            }
            residueFileSize += info.size;
            eventDispatcher.addFileSize(FileSizeStat.ResidueFileSize, info.size);
            eventDispatcher.addMemorySize(MemorySizeStat.ResidueFileSize, info.size);
        }
    }

    /**
     * Walks shared storage (app folders under Android/ excepted) for temp files, gallery
     * thumbnails, APK files, big files and ad-cache folders.
     */
    public void walk(File dir, int depth, IgnoreSet ignored) {
        File[] files = dir.listFiles();
        // The root is depth 0, so folders down to 12 levels below it are listed. An unreadable
        // folder gives a null listing. Clearing scanning ends the walk at the next folder.
        if (files == null || depth > MAX_DEPTH || !scanning) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                String lower = name.toLowerCase(Locale.US);
                // Only the top-level Android folder is skipped, since the cache and residue scans
                // cover it; a folder named "android" deeper down is still walked.
                if (depth == 0 && lower.equals("android")) {
                    continue;
                }
                // A thumbnail folder becomes one unchecked item and is not walked. Passing null
                // means it never adds to the selected size.
                if (lower.equals(".thumbnails")) {
                    CleanFileItem item = new CleanFileItem(CleanCategory.TEMP, file);
                    item.size = measure(file, new int[2]);
                    item.fileFlag = FileFlag.GALLERY_THUMBNAILS;
                    item.setChecked(false);
                    if (item.size > 0L) {
                        addFound(sdcardResults, item, FileSizeStat.TempFileSize, null);
                        tempFileSize += item.size;
                    }
                    continue;
                }
                // An ad folder is never walked, even when it is ignored; an ignored one is simply
                // not listed.
                if (AD_FOLDERS.contains(lower)) {
                    if (!ignored.adPaths.contains(file.getAbsolutePath())) {
                        int[] counts = new int[2];
                        ScanItem item = new ScanItem();
                        item.title = name;
                        item.name = name;
                        item.path = file.getAbsolutePath();
                        item.size = measure(file, counts);
                        item.dirCount = counts[0];
                        item.fileCount = counts[1];
                        if (item.size > 0L) {
                            addFound(adResults, item, FileSizeStat.AdSize, MemorySizeStat.AdSize);
                            adSize += item.size;
                        }
                    }
                    continue;
                }
                eventDispatcher.postProgress(StorageCategory.SDCard, file.getAbsolutePath());
                walk(file, depth + 1, ignored);
                continue;
            }
            String ext = app.utils.file.FileNameUtils.getExtension(name).toLowerCase(Locale.US);
            // Checks run in order, so a file matches only the first category it fits: a 50 MB .log
            // file is a temp file and a 50 MB .apk is an APK, not a big file.
            if (TEMP_EXTENSIONS.contains(ext)) {
                CleanFileItem item = new CleanFileItem(CleanCategory.TEMP, file);
                item.setChecked(true);
                addFound(sdcardResults, item, FileSizeStat.TempFileSize, MemorySizeStat.TempFileSize);
                tempFileSize += item.size;
            } else if (ExtensionClassifier.getFileType(ExtensionClassifier.typeByExt, name) == FileType.APK) {
                CleanFileItem item = new CleanFileItem(CleanCategory.APK, file);
                item.setChecked(true);
                addFound(apkResults, item, FileSizeStat.APKFileSize, MemorySizeStat.APKFileSize);
                apkFileSize += item.size;
            } else if (file.length() >= BIG_FILE_SIZE) {
                CleanFileItem item = new CleanFileItem(CleanCategory.BIG_FILE, file);
                item.setChecked(false);
                addFound(bigFileResults, item, FileSizeStat.BigFileSize, null);
                bigFileSize += item.size;
            }
        }
    }

    /**
     * Adds the item under the lock and always counts it as found. It counts the item as selected
     * only when a selected stat is given and item.isAllSelected() holds. The caller updates the
     * session's own size field separately.
     */
    public void addFound(List<CleanParentItem> list, CleanParentItem item, FileSizeStat found, MemorySizeStat selected) {
        synchronized (this) {
            list.add(item);
        }
        eventDispatcher.addFileSize(found, item.size);
        if (selected != null && item.isAllSelected()) {
            eventDispatcher.addMemorySize(selected, item.size);
        }
    }

    /**
     * Running apps, when the memory junk setting is on. Started before the file scans, whose last
     * one marks the memory scan done too (CleanEventDispatcher.checkScanDone).
     */
    public void scanMemory() {
        // Any failure is logged, and the scan goes on without memory results.
        try {
            memoryState = MemoryScanState.getInstance();
            if (memoryState.isScanMemoryJunk()) {
                // SessionScanCallback gives the task a way back to this session.
                new MemoryScanTask(memoryState, ProcessMemoryManager.getInstance(context), new SessionScanCallback(this))
                        .executeOnExecutor(MemoryScanTask.executor, context);
            }
        } catch (Exception e) {
            Logger.log("CleanManager_Scan", "memory scan not started: " + e);
        }
    }

    /**
     * Waits until the memory scan has handed its apps and sizes to the session (its results come
     * on the main thread, so this runs on the scan thread), or the scan is stopped.
     */
    public void awaitMemoryScan() {
        // Checks every 10 ms. Returns at once when no memory scan state was set, and as soon as
        // scanning is cleared by stop or cancel.
        while (memoryState != null && memoryState.scanning && scanning) {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the scan thread's owner can still see it, then
                // stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Internal cache of a package from StorageStatsManager; 0 without usage access. */
    public long internalCacheSize(String packageName) {
        // StorageStatsManager exists only from API 26.
        if (Build.VERSION.SDK_INT < 26) {
            return 0L;
        }
        try {
            // The query can throw, for example without usage access or for an unknown package;
            // every such failure maps to 0, which scanAppCache treats as no cache.
            StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
            return stats.getCacheBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Package name and label of each installed app that is not a system app. Labels come from the
     * package cache when it has them.
     */
    public List<String[]> installedApps() {
        ArrayList<String[]> apps = new ArrayList<>();
        PackageCacheManager cache = PackageCacheManager.instance;
        List<PackageInfo> list = PackageUtils.getInstalledPackages(context);
        if (list != null) {
            for (PackageInfo info : list) {
                // System apps are skipped; a PackageInfo without applicationInfo is kept.
                if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                // The cached label is used only when the cache is ready and its entry has a label;
                // otherwise PackageUtils.getAppLabel supplies it.
                AppInfo known = cache != null && cache.ready ? cache.packages.get(info.packageName) : null;
                String label = known != null && known.label != null ? known.label
                        : PackageUtils.getAppLabel(context, info.packageName);
                // Index 0 is the package name and index 1 the label; the scans read them in that
                // order.
                apps.add(new String[]{info.packageName, label});
            }
        }
        return apps;
    }

    /**
     * Same walk without collecting file types.
     */
    public static long measure(File file, int[] counts) {
        return measure(file, counts, null);
    }

    /** Size of everything under file; counts[0] folders and counts[1] files found below it. */
    public static long measure(File file, int[] counts, Set<FileType> types) {
        // A file counts itself and returns its length. A folder counts its subfolders and
        // recurses, but is not counted itself: a folder holding a.txt (100 bytes) and sub/b.txt
        // (50 bytes) gives 150 with counts {1, 2}.
        if (file.isFile()) {
            counts[1]++;
            if (types != null) {
                FileType type = ExtensionClassifier.getFileType(ExtensionClassifier.typeByExtNoArchive, file.getName());
                // OTHER is left out, so the set only holds recognised types.
                if (type != FileType.OTHER) {
                    types.add(type);
                }
            }
            return file.length();
        }
        long size = 0L;
        File[] files = file.listFiles();
        // An unreadable folder lists as null and adds 0. There is no depth limit here.
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    counts[0]++;
                }
                size += measure(f, counts, types);
            }
        }
        return size;
    }

    /** The scan job of the queue: runs the scan on its own thread. */
    public class JunkScanner extends AbstractTask {
        public Thread thread;

        /**
         * Synchronized so two callers cannot both see running as false and start two threads; a
         * start while a scan runs does nothing.
         */
        @Override
        public synchronized void start() {
            if (running) {
                return;
            }
            running = true;
            started = true;
            finished = false;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanAll();
                    } finally {
                        // The flags are reset and the queue entry removed in finally, so this also
                        // happens when scanAll throws.
                        running = false;
                        finished = true;
                        if (queue != null) {
                            queue.pending.remove(JunkScanner.this);
                        }
                    }
                }
            }, "junk-scan");
            thread.start();
        }

        @Override
        public void stop() {
            // Only the walk and the memory wait check this flag, so the app-cache and residue
            // scans run to their end. scanAll still marks its done events and posts ScanResult.
            scanning = false;
        }

        @Override
        public void cancel() {
            scanning = false;
            paused = true;
        }
    }

    /** The clean ignore table. */
    public static class IgnoreStore {
        public CleanIgnoreReader ignoreReader;

        public IgnoreStore(Context context) {
            // The app's boost.db, through the clean store's holder; the launch statistics' own
            // helper when the model could not be built.
            LauncherModel model = LauncherModel.getInstance();
            if (model != null && model.dataHelper != null) {
                ignoreReader = new CleanIgnoreReader(model.dataHelper.cleanDbHolder.database);
                return;
            }
            if (StatisticsDb.instance == null) {
                StatisticsDb.instance = new StatisticsDb(context);
            }
            ignoreReader = new CleanIgnoreReader(StatisticsDb.instance.database);
        }
    }

    /** Ignored keys by kind, read from the ignore table before a scan. */
    public static class IgnoreSet {
        public final HashSet<String> cacheApps = new HashSet<>();
        public final HashSet<String> cachePaths = new HashSet<>();
        public final HashSet<String> residuePackages = new HashSet<>();
        public final HashSet<String> adPaths = new HashSet<>();

        /**
         * Ignore types 1 to 4 feed the app, cache-path, residue and ad sets. Null beans are
         * skipped. Each bean is cast to the class its type implies, so a bean of another class
         * throws ClassCastException.
         */
        public IgnoreSet(CleanIgnoreReader reader) {
            for (IgnoreBean bean : reader.loadByType(1)) {
                if (bean != null) {
                    cacheApps.add(((IgnoreCacheAppBean) bean).packageName);
                }
            }
            for (IgnoreBean bean : reader.loadByType(2)) {
                if (bean != null) {
                    // key1 and key2 are joined by a newline, the same form scanAppCache looks up.
                    cachePaths.add(((IgnoreCachePathBean) bean).key1 + "\n" + ((IgnoreCachePathBean) bean).key2);
                }
            }
            for (IgnoreBean bean : reader.loadByType(3)) {
                if (bean != null) {
                    residuePackages.addAll(((IgnoreResidueBean) bean).pkgNameSet);
                }
            }
            for (IgnoreBean bean : reader.loadByType(4)) {
                if (bean != null) {
                    adPaths.add(((IgnoreAdBean) bean).path);
                }
            }
        }
    }

    /** Short text for a path: the path below the storage root. */
    public static class LabelProvider {
        /**
         * With root /storage/emulated/0, "/storage/emulated/0/Download/a.zip" gives
         * "Download/a.zip"; null and paths outside the root come back unchanged.
         */
        public String getLabel(String path) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (path != null && path.startsWith(root)) {
                String rel = path.substring(root.length());
                return rel.startsWith(File.separator) ? rel.substring(1) : rel;
            }
            return path;
        }
    }

    /**
     * Gives the event subscribers a back reference to the session, so they can set its flags.
     */
    public static class FlagHolder {
        public final CleanSession session;

        public FlagHolder(CleanSession session) {
            this.session = session;
        }
    }

    /** Hands the memory scan's result to the session. */
    public static class SessionScanCallback implements MemoryScanState.ScanCallback {
        /**
         * The session the memory scan's results are handed to.
         */
        public final CleanSession cleanSession;

        public SessionScanCallback(CleanSession cleanSession) {
            this.cleanSession = cleanSession;
        }
    }
}
