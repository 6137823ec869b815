/*
 * Drives a junk-cleaning screen through a ResidueView. It copies scan results from the shared
 * CleanManager session into per-category CleanGroup lists, animates a progress bar toward the
 * manager's reported progress, and deletes queued items in a background DeleteTask. The
 * constructor picks which groups are listed, keeping only the ad and temp groups when
 * AppCleanHelper's first-install clean flag is set. During a clean, items are drained from each
 * *SubItems list into the matching *Items list as their files are deleted; each progress update
 * removes the item from its group, and completion subtracts the deleted bytes from the size stats,
 * reports them and prunes them from the session. Deleted media paths are gathered by kind in
 * deleteFile and removed from the media store at the end of the task.
 */
package app.cache.ui;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import analytics.umeng.UmengEvent;
import app.clean.CleanEventDispatcher;
import app.clean.CleanManager;
import app.clean.MemoryScanState;
import app.clean.filetype.ExtensionClassifier;
import app.clean.model.CleanCategory;
import app.clean.model.CleanChildItem;
import app.clean.model.CleanGroup;
import app.clean.model.CleanItem;
import app.clean.model.CleanParentItem;
import app.clean.model.ItemType;
import f.d.b.a.o.e.scan.FileSizeStat;
import f.d.b.a.o.e.scan.MemorySizeStat;
import f.d.b.a.o.e.scan.ScanEvent;
import f.d.b.a.o.e.scan.ScanState;
import app.task.queue.CleanSession;
import app.file.category.FileCategoryManager;
import cleaner.core.widget.SelectionState;
import app.task.BackgroundTask;
import app.utils.AppCleanHelper;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.function.clean.file.FileType;

import shared.size.report.CleanStats;

import util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ResidueCleaner {
    public ResidueView view;
    public Context context;
    /**
     * Checked before each item in moveProcessed, so setting it stops a delete between items;
     * onPostExecute then announces DELETE_SUSPEND instead of DELETE_FINISH.
     */
    public boolean suspended;

    /**
     * Fraction shown on the bar, from 0 to 1, advanced by progressHandler; in the early phase it
     * can run ahead of the manager's real progress.
     */
    public float progress;
    /**
     * Added to accumulated on each 16 ms tick while progress is below 0.5, so the bar's lead over
     * the real progress grows by 0.001 per tick, about 0.06 per second.
     */
    public float increment = 0.001f;
    public float accumulated = 0f;
    /**
     * Per-tick advance for the final run to 1.0, set to a tenth of the remaining gap; zero means
     * it has not been computed yet.
     */
    public float stepSize = 0.0f;
    public long timestamp;
    public boolean finished = false;
    public boolean enabled = true;
    /**
     * Static, so every instance shares it and each constructor replaces it; selectAll and
     * loadResults act on whichever group was built last.
     */
    public static CleanGroup cacheGroup;
    public CleanGroup tempGroup;
    public CleanGroup residueGroup;
    public CleanGroup apkGroup;
    public CleanGroup bigFileGroup;
    public CleanGroup adGroup;
    public CleanGroup memoryGroup;
    public CleanEventDispatcher manager;
    public CleanManager sizeHelper;
    public final ArrayList<CleanItem> items = new ArrayList<>();
    /**
     * Groups that take part in refresh, selection and removal, in the order the constructor adds
     * them; the seven group fields exist even when left out of this list.
     */
    public List<CleanGroup> groups;
    /** Whether the cache group is selected as a whole when the scan is done. */
    public static boolean autoCheckCache = true;
    /** True from the start of a scan until every scan is done. */
    public boolean scanning;
    /** False once a clean has started. */
    public boolean idle = true;
    public long scanStartTime;
    /** Groups held back from the list while a clean runs. */
    public final ArrayList<CleanGroup> pendingGroups = new ArrayList<>();
    public final ArrayList<String> cleanedFiles = new ArrayList<>();
    public final ArrayList<String> cleanedFolders = new ArrayList<>();
    public final ArrayList<String> cleanedApks = new ArrayList<>();
    public final ArrayList<String> cleanedApps = new ArrayList<>();

    /**
     * Paths deleted by deleteFile, sorted by media kind; the task passes each list to
     * deleteMediaFromStore after all queues are processed.
     */
    public ArrayList<String> musicPaths = new ArrayList();
    public ArrayList<String> imagePaths = new ArrayList();
    public ArrayList<String> videoPaths = new ArrayList();
    public ArrayList<String> documentPaths = new ArrayList();

    /**
     * Cleaned items per category; after the task these drive size subtraction, stats reporting and
     * removal from the session.
     */
    public ArrayList<CleanParentItem> cacheItems = new ArrayList<>();
    public ArrayList<CleanParentItem> residueItems = new ArrayList<>();
    public ArrayList<CleanParentItem> tempItems = new ArrayList<>();
    public ArrayList<CleanParentItem> apkItems = new ArrayList<>();
    public ArrayList<CleanParentItem> bigFileItems = new ArrayList<>();
    public ArrayList<CleanParentItem> adItems = new ArrayList<>();
    public ArrayList<CleanParentItem> memoryItems = new ArrayList<>();

    /**
     * Items queued for cleaning per category; moveProcessed empties each from the front into the
     * matching list above.
     */
    public ArrayList<CleanParentItem> cacheSubItems = new ArrayList<>();
    public ArrayList<CleanParentItem> residueSubItems = new ArrayList<>();
    public ArrayList<CleanParentItem> tempSubItems = new ArrayList<>();
    public ArrayList<CleanParentItem> apkSubItems = new ArrayList<>();
    public ArrayList<CleanParentItem> bigFileSubItems = new ArrayList<>();
    public ArrayList<CleanParentItem> adSubItems = new ArrayList<>();
    public ArrayList<CleanParentItem> memorySubItems = new ArrayList<>();

    /**
     * Keeps only the CleanParentItem entries of a group, in their order, dropping every other row;
     * the result is a new list, so changing it leaves the group's list alone.
     */
    public static List<CleanParentItem> toNodeList(CleanGroup group) {
        List<CleanItem> items = group.items;
        ArrayList<CleanParentItem> resultSet = new ArrayList();
        for (Object ci : items) {
            if (ci instanceof CleanParentItem)
                resultSet.add((CleanParentItem) ci);
        }
        return resultSet;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread
     * constructing ResidueCleaner; message 49 is the fast tracking loop and 50 the slower
     * finishing loop.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 49) {
                // check计算是否完成
                float target = sizeHelper.getProgress();
                // Shows the value from the previous tick; the value computed below only appears on
                // the next message.
                view.setProgress(progress);
                // 读工作已经做完，加速度完成
                if (target >= 0.90f) {
                    if (target == 1.0f) {
                        // 剩余进度平分10份
                        stepSize = (1.0f - progress) / 10.0f;
                    }
                    // 降低频率
                    sendEmptyMessageDelayed(50, 200);
                } else {
                    // 读工作还在进行（不超读）
                    if (progress < 0.5f) {
                        // Below 0.5 the bar leads the real progress by a growing margin: with
                        // target 0.2 after 50 ticks, accumulated is about 0.05 and progress
                        // becomes about 0.25.
                        accumulated += increment;
                        progress = target + accumulated;
                    } else {
                        // From 0.5 on the bar creeps 0.0005 per tick but jumps to the real
                        // progress when that is higher, so it never moves backwards here.
                        float step = progress + 0.0005f;
                        progress = Math.max(step, target);
                    }
                    // 进度条渐进
                    sendEmptyMessageDelayed(49, 16);
                }
            } else if (msg.what == 50) {
                // Once the real progress is exactly 1.0 the bar closes the gap in about ten steps
                // 10 ms apart: from 0.8, stepSize is 0.02 and ten ticks reach 1.0, after which no
                // further message is sent.
                if (sizeHelper.getProgress() == 1.0f) {
                    if (stepSize == 0.0f) {
                        stepSize = (1.0f - progress) / 10.0f;
                    }
                    progress += stepSize;
                    progress = Math.min(progress, 1.0f);
                    view.setProgress(progress);
                    if (progress < 1.0f) {
                        // 还在走
                        sendEmptyMessageDelayed(50, 10);
                    }
                } else {
                    // Until the work finishes the bar creeps 0.002 per 200 ms, about 0.01 per
                    // second, and is held at 0.98 so it never shows completion early.
                    progress += 0.002f;
                    progress = Math.min(progress, 0.98f);
                    // 进度条渐进
                    view.setProgress(progress);
                    sendEmptyMessageDelayed(50, 200);
                }
            }
        }
    };

    /**
     * Needs a thread with a Looper, since progressHandler is created along with the instance.
     */
    public ResidueCleaner(Context context, ResidueView view) {
        this.context = context;
        this.view = view;
        manager = CleanEventDispatcher.getInstance();
        sizeHelper = CleanManager.getInstance(this.context);
        groups = new ArrayList<>();
        items.clear();

        // Each group has its own item list.
        cacheGroup = new CleanGroup(context, new ArrayList<CleanItem>(), CleanCategory.APP_CACHE);
        residueGroup = new CleanGroup(context, new ArrayList<CleanItem>(), CleanCategory.RESIDUE);
        tempGroup = new CleanGroup(context, new ArrayList<CleanItem>(), CleanCategory.TEMP);
        apkGroup = new CleanGroup(context, new ArrayList<CleanItem>(), CleanCategory.APK);
        bigFileGroup = new CleanGroup(context, new ArrayList<CleanItem>(), CleanCategory.BIG_FILE);
        adGroup = new CleanGroup(context, new ArrayList<CleanItem>(), CleanCategory.AD);
        memoryGroup = new CleanGroup(context, new ArrayList<CleanItem>(), CleanCategory.MEMORY);

        // With the first-install clean flag set only the ad and temp groups are listed; otherwise
        // all are, with memory added only when memory-junk scanning is on.
        if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
            groups.add(cacheGroup);
        }
        groups.add(adGroup);

        groups.add(tempGroup);
        if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
            groups.add(residueGroup);
            groups.add(apkGroup);
            if (MemoryScanState.getInstance().isScanMemoryJunk())
                groups.add(memoryGroup);
            groups.add(bigFileGroup);
        }
    }

    /** Gives every group a copy of the session's current results. */
    public void loadResults() {
        CleanSession session = sizeHelper.cleanState;
        // Copying under the session lock keeps writers that also lock the session from changing a
        // list mid-copy; the copies are shallow, so items are shared but removals from a group
        // list do not reach the session.
        synchronized (session) {
            cacheGroup.items = new ArrayList<CleanItem>(session.cacheResults);
            residueGroup.items = new ArrayList<CleanItem>(session.residualResults);
            tempGroup.items = new ArrayList<CleanItem>(session.sdcardResults);
            apkGroup.items = new ArrayList<CleanItem>(session.apkResults);
            bigFileGroup.items = new ArrayList<CleanItem>(session.bigFileResults);
            adGroup.items = new ArrayList<CleanItem>(session.adResults);
            memoryGroup.items = new ArrayList<CleanItem>(session.memoryItems);
        }
        // All seven groups are loaded, but only listed groups recompute their select state.
        for (CleanGroup group : groups) {
            group.refreshSelectState(false);
        }
    }

    /** While scanning, shows the results found so far; marks the groups whose scan is done. */
    public void refreshGroups() {
        if (scanning) {
            loadResults();
        }
        for (CleanGroup group : groups) {
            // A group opens and becomes active only once its category's scan is done, so
            // unfinished categories stay collapsed.
            group.expanded = ScanEvent.of(group.category).done;
            group.active = group.expanded;
        }
        view.refreshList();
    }

    /**
     * Unlike refreshGroups it neither reloads results nor touches active; it only syncs expansion
     * to each category's done flag.
     */
    public void finishScan() {
        for (CleanGroup group : groups) {
            group.expanded = ScanEvent.of(group.category).done;
        }
        view.refreshList();
    }

    public final void reportScanWait(boolean residueScanned, long waitTime) {
        // The wait time goes in the entrance field and the residue flag in module, both as
        // strings; position is always 3.
        UmengEvent event = new UmengEvent("t000_scan_wait");
        event.entrance = String.valueOf(waitTime);
        event.module = String.valueOf(residueScanned);
        event.position = String.valueOf(3);
        event.send(MyApplication.appContext);
    }

    // 以查出的size同步清理页面
    public final void updateSizeStats() {
        CleanSession cleanState = sizeHelper.cleanState;
        // init runs before the bindings; each session size is then bound to the stat of the same
        // category, with big folder and big file bound separately.
        MemorySizeStat.init();
        cleanState.bindSize(cleanState.cacheSize, MemorySizeStat.CacheSize);
        cleanState.bindSize(cleanState.residueFileSize, MemorySizeStat.ResidueFileSize);
        cleanState.bindSize(cleanState.tempFileSize, MemorySizeStat.TempFileSize);
        cleanState.bindSize(cleanState.apkFileSize, MemorySizeStat.APKFileSize);
        cleanState.bindSize(cleanState.bigFolderSize, MemorySizeStat.BigFolderSize);
        cleanState.bindSize(cleanState.bigFileSize, MemorySizeStat.BigFileSize);
        cleanState.bindSize(cleanState.adSize, MemorySizeStat.AdSize);
        cleanState.bindSize(cleanState.memoryFileSize, MemorySizeStat.MemoryFileSize);
    }

    // 移除子条目和未选中的条目，分组为空时移除分组
    public final void removeEmptyItems(CleanGroup group) {
        // Iterator removal lets entries be dropped during the walk without a
        // ConcurrentModificationException; the list is refreshed after every single removal.
        Iterator<CleanItem> iterator = group.items.iterator();
        while (iterator.hasNext()) {
            CleanItem ci = iterator.next();
            if (ci.type.equals(ItemType.SUB_ITEM)) {
                iterator.remove();
                view.refreshList();
                continue;
            }
            // Every entry that is not a sub-item is taken to be a CleanParentItem; any other type
            // throws ClassCastException here.
            CleanParentItem node = (CleanParentItem) ci;
            if (node.isNoneSelected()) {
                iterator.remove();
                view.refreshList();
            }
        }
        // An emptied group leaves groups, so later refreshes and removeEmptyGroups no longer see
        // it.
        if (group.size() == 0) {
            groups.remove(group);
            view.refreshList();
        }
    }

    public void selectAll(boolean selected) {
        // Only the cache group changes: the group, each parent item and each child all get the
        // same state.
        SelectionState state = selected ? SelectionState.ALL_SELECTED : SelectionState.NONE_SELECTED;
        cacheGroup.selectState = state;
        for (CleanItem item : cacheGroup.items) {
            if (item.isItem()) {
                CleanParentItem parentItem = (CleanParentItem) item;
                parentItem.selectState = state;
                for (CleanChildItem mChild : parentItem.children) {
                    mChild.setChecked(selected);
                }
            }
        }

        // The posted size is the category's scanned total when the group reports all selected and
        // 0 otherwise, so selectAll(false) posts 0.
        long cacheSize = 0L;
        if (cacheGroup.isAllSelected()) {
            FileSizeStat stat = FileSizeStat.of(cacheGroup.category);
            cacheSize = stat.getTotalSize();
        }

        MemorySizeStat memorySizeStat = MemorySizeStat.of(cacheGroup.category);
        memorySizeStat.size = cacheSize;
        // Posted sticky, so subscribers that register later still receive the latest cache size.
        EventBus.getDefault().postSticky(memorySizeStat);
    }

    /**
     * Returns true exactly when groups ends up empty, including when it was empty already.
     */
    public boolean removeEmptyGroups() {
        Iterator<CleanGroup> iterator = groups.iterator();
        while (iterator.hasNext()) {
            CleanGroup group = iterator.next();
            if (group.size() == 0) {
                iterator.remove();
            }
        }
        boolean isAllDone = groups.size() == 0;
        return isAllDone;
    }

    /**
     * A parent without children counts at its own size, a parent with children by its checked
     * children only: parent A of 100 plus parent B with children of 30 checked and 20 unchecked
     * gives 130.
     */
    public final long subtractSizes(FileSizeStat fileSizeStat, MemorySizeStat memorySizeStat, ArrayList<CleanParentItem> list) {
        long totalSize = 0L;
        for (CleanParentItem parentItem : list) {
            ArrayList<CleanChildItem> itemList = parentItem.children;
            if (itemList.isEmpty()) {
                totalSize += parentItem.getSize();
            } else {
                for (CleanChildItem childItem : itemList) {
                    if (childItem.isChecked()) {
                        totalSize += childItem.getSize();
                    }
                }
            }
        }
        // Both stats become their total minus the cleaned bytes, floored at zero: a total of 500
        // less 130 leaves 370, and a total of 100 leaves 0.
        fileSizeStat.size = Math.max(0L, fileSizeStat.getTotalSize() - totalSize);
        memorySizeStat.size = Math.max(0L, memorySizeStat.getTotalSize() - totalSize);
        return totalSize;
    }

    /**
     * Deletes queued items in doInBackground, hands each finished item to onProgressUpdate through
     * publishProgress, and settles sizes, stats and the stage event in onPostExecute.
     */
    public class DeleteTask extends BackgroundTask {
        public final void moveProcessed(List<CleanParentItem> unprocessed, List<CleanParentItem> processed) {
            int size = unprocessed.size();
            // The count taken on entry bounds the loop and suspended is checked before each item,
            // so a suspension leaves the items not yet taken in the unprocessed list.
            while (size > 0 && !suspended && unprocessed.size() > 0) {
                CleanParentItem item = unprocessed.remove(0);
                // A null entry ends the whole list; it has already been removed and is not added
                // to processed.
                if (item == null) {
                    break;
                }
                ArrayList<CleanChildItem> children = item.children;
                // A childless item deletes every path it holds; otherwise only checked children
                // are deleted, with each child's label used as the path, and the item's size drops
                // by each such child's size whatever the delete returned.
                if (children.size() == 0) {
                    for (String path : item.getPaths()) {
                        deleteCategory(ResidueCleaner.this, path);
                    }
                } else {
                    for (CleanChildItem child : children) {
                        if (child.isChecked()) {
                            String itemPath = child.getLabel();
                            deleteCategory(ResidueCleaner.this, itemPath);
                            item.setSize(item.getSize() - child.getSize());
                        }
                    }
                }
                processed.add(item);
                publishProgress(item);
                --size;
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Memory items move to the cleaned list without any file deletion, whatever the
            // first-install flag says.
            ResidueCleaner.this.memoryItems.addAll(ResidueCleaner.this.memorySubItems);
            ResidueCleaner.this.memorySubItems.clear();
            // Residue, APK and big-file queues are processed only when the first-install clean
            // flag is off, matching the groups the constructor lists.
            if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
                moveProcessed(ResidueCleaner.this.residueSubItems, ResidueCleaner.this.residueItems);
                moveProcessed(ResidueCleaner.this.apkSubItems, ResidueCleaner.this.apkItems);
                moveProcessed(ResidueCleaner.this.bigFileSubItems, ResidueCleaner.this.bigFileItems);
            }
            moveProcessed(ResidueCleaner.this.cacheSubItems, ResidueCleaner.this.cacheItems);
            moveProcessed(ResidueCleaner.this.adSubItems, ResidueCleaner.this.adItems);
            moveProcessed(ResidueCleaner.this.tempSubItems, ResidueCleaner.this.tempItems);
            // Media store entries go last, after every queue has filled the path lists through
            // deleteFile.
            deleteMediaFromStore(FileType.MUSIC, musicPaths);
            deleteMediaFromStore(FileType.IMAGE, imagePaths);
            deleteMediaFromStore(FileType.VIDEO, videoPaths);
            deleteMediaFromStore(FileType.DOCUMENT, documentPaths);
            return null;
        }

        @Override
        public void onProgressUpdate(Object... values) {
            CleanParentItem item = (CleanParentItem) values[0];
            CleanCategory category = item.category;
            CleanGroup itemGroup = null;
            // The item is removed from the first listed group of its category; when that category
            // is not listed, only the refresh happens.
            for (CleanGroup group : groups) {
                if (group.category.equals(category)) {
                    itemGroup = group;
                    break;
                }
            }
            if (itemGroup != null) {
                if (itemGroup.items.contains(item)) {
                    itemGroup.items.remove(item);
                    if (itemGroup.items.isEmpty()) {
                        // removeEmptyGroups drops every empty group, not just this one.
                        removeEmptyGroups();
                    }
                }
            }
            view.refreshList();
        }

        @Override
        public void onPostExecute(Object placeHolder) {
            // Each cleaned list is subtracted from its size stats and then reported; the residue,
            // APK, big-file and memory lists are skipped when the first-install clean flag is on.
            if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
                subtractSizes(FileSizeStat.ResidueFileSize, MemorySizeStat.ResidueFileSize, residueItems);
                subtractSizes(FileSizeStat.APKFileSize, MemorySizeStat.APKFileSize, apkItems);
                subtractSizes(FileSizeStat.BigFileSize, MemorySizeStat.BigFileSize, bigFileItems);
                subtractSizes(FileSizeStat.MemoryFileSize, MemorySizeStat.MemoryFileSize, memoryItems);
            }
            subtractSizes(FileSizeStat.CacheSize, MemorySizeStat.CacheSize, cacheItems);
            subtractSizes(FileSizeStat.TempFileSize, MemorySizeStat.TempFileSize, tempItems);
            subtractSizes(FileSizeStat.AdSize, MemorySizeStat.AdSize, adItems);

            if (!AppCleanHelper.Holder.INSTANCE.shouldCleanOnFirstInstall()) {
                CleanStats.Reporter.report(sizeHelper.cleanState.residueFileSize, residueItems);
                CleanStats.Reporter.report(sizeHelper.cleanState.apkFileSize, apkItems);
                CleanStats.Reporter.report(sizeHelper.cleanState.bigFileSize, bigFileItems);
                CleanStats.Reporter.report(sizeHelper.cleanState.memoryFileSize, memoryItems);
            }
            CleanStats.Reporter.report(sizeHelper.cleanState.cacheSize, cacheItems);
            CleanStats.Reporter.report(sizeHelper.cleanState.tempFileSize, tempItems);
            CleanStats.Reporter.report(sizeHelper.cleanState.adSize, adItems);
            // A later visit lists only what this clean left.
            for (ArrayList<CleanParentItem> cleaned : Arrays.asList(cacheItems, residueItems, tempItems,
                    apkItems, bigFileItems, adItems, memoryItems)) {
                sizeHelper.cleanState.removeCleaned(cleaned);
            }

            view.onDataChanged();
            finished = true;
            long elapsedTime = (System.currentTimeMillis() - ScanState.DELETE_ING.timestamp) / 1000;
            // 阶段变更间隔超过2秒才广播
            if (suspended) {
                // The stage is stored either way but posted only when over 2 s have passed since
                // that stage's own timestamp: a DELETE_FINISH posted at 0 ms is not posted again
                // at 1500 ms but is at 2500 ms.
                CleanEventDispatcher dispatcher = CleanEventDispatcher.getInstance();
                dispatcher.scanStage = ScanState.DELETE_SUSPEND;
                long currentTimeMillis = System.currentTimeMillis();
                ScanState stage = dispatcher.scanStage;
                if (currentTimeMillis - stage.timestamp > 2000L) {
                    stage.timestamp = System.currentTimeMillis();
                    MyApplication.eventBus.post(dispatcher.scanStage);
                }
            } else {
                CleanEventDispatcher dispatcher = CleanEventDispatcher.getInstance();
                dispatcher.scanStage = ScanState.DELETE_FINISH;
                long currentTimeMillis = System.currentTimeMillis();
                ScanState stage = dispatcher.scanStage;
                if (currentTimeMillis - stage.timestamp > 2000L) {
                    stage.timestamp = System.currentTimeMillis();
                    MyApplication.eventBus.post(dispatcher.scanStage);
                }
            }
        }
    }

    /**
     * Removes the given paths' rows from the media store content URI for the file type, one delete
     * per path matched on the _data column, in a single batch.
     */
    public final void deleteMediaFromStore(FileType fileType, List<String> paths) {
        if (paths.isEmpty()) {
            return;
        }
        FileCategoryManager manager = FileCategoryManager.instance;
        ArrayList<String> deletePaths = new ArrayList<>(paths);
        Uri uri = manager.getContentUri(fileType);
        // Nothing is done when the manager has no content URI for the type.
        if (uri == null || deletePaths.size() == 0) {
            return;
        }

        ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        for (String deletePath : deletePaths) {
            String selection = "_data=?";
            String[] selectionArgs = {deletePath};
            // The one builder is reused: each pass replaces its selection with a fresh argument
            // array and build() captures a separate operation, so every path gets its own delete.
            builder.withSelection(selection, selectionArgs);
            operations.add(builder.build());
        }
        try {
            ContentResolver resolver = manager.contentResolver;
            String authority = uri.getAuthority();
            // The batch runs against the URI's authority; any exception is printed and dropped, so
            // the media store may keep rows for files already gone from disk.
            resolver.applyBatch(authority, operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 目录则先递归删除内容，再删除路径本身
    public static boolean deleteCategory(ResidueCleaner cleaner, String path) {
        boolean ret = false;
        // Null, empty or missing paths return false without touching the filesystem.
        if (path != null && !"".equals(path)) {
            File dir = new File(path);
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    // deleteRecursively also removes the directory itself once its contents are
                    // gone, so the deleteFile call after it then finds nothing and returns false.
                    cleaner.deleteRecursively(path);
                }
                Log.d("zxc", "deleteCategory: " + path);
                ret = cleaner.deleteFile(path);
            }
        }
        return ret;
    }

    public final boolean deleteRecursively(String itemPath) {
        // 路径加上separator
        String dirPath = itemPath.endsWith(File.separator) ? itemPath : StringUtils.newBuilder(itemPath).append(File.separator).toString();
        File dir = new File(dirPath);
        boolean success = true;
        // A path that is missing or not a directory, or whose listing fails, returns false without
        // deleting anything.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) return false;
            // Files go through deleteFile so their media paths are recorded, subdirectories
            // recurse, and the first failure stops the walk, leaving the remaining entries and the
            // directory in place.
            for (File item : files) {
                if (item.isFile()) {
                    String filePath = item.getAbsolutePath();
                    success = deleteFile(filePath);
                } else {
                    String subPath = item.getAbsolutePath();
                    success = deleteRecursively(subPath);
                }
                if (!success) {
                    break;
                }
            }
        } else {
            return false;
        }
        // The directory is deleted only when every entry went; an empty directory is deleted
        // straight away.
        return success && dir.delete();
    }

    public final boolean deleteFile(String path) {
        boolean success = false;
        // Blank paths, even all whitespace, return false; a missing file also returns false and is
        // not recorded.
        if (path != null && !"".equals(path.trim())) {
            File file = new File(path);
            if (file.exists()) {
                success = file.delete();
            }
            if (success) {
                // 按分类记录已删除的媒体路径
                int ordinal = ExtensionClassifier.getFileType(ExtensionClassifier.typeByExt, path).ordinal();
                // The cases rely on the declaration order of the enum the classifier returns: 0
                // video, 1 music, 2 document, 4 image; a file of any other ordinal is deleted but
                // not recorded.
                switch (ordinal) {
                    case 0:
                        videoPaths.add(path);
                        break;
                    case 1:
                        musicPaths.add(path);
                        break;
                    case 2:
                        documentPaths.add(path);
                        break;
                    case 4:
                        imagePaths.add(path);
                        break;
                }
            }
        }
        return success;
    }

    /**
     * True when the dispatcher's current stage is this state and that state's timestamp is over 60
     * s old, e.g. 61000 ms ago; a different current stage always gives false.
     */
    public final boolean isStale(ScanState state) {
        return this.manager.scanStage.equals(state)
                && System.currentTimeMillis() - state.timestamp > 60000L;
    }
}
