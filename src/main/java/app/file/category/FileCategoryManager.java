/*
 * Keeps per-category counts and sizes in a concurrent map and announces changes with
 * CategoryUpdatedEvent on the application event bus. A RefreshCategoryEvent stores fresh storage
 * usage and calls startUpdate, which runs UpdateCategoryTask in the background. That task calls
 * updateCategoryInfo for each category: MediaStore queries for media types, the package cache for
 * APKs, and OTHER derived from what storage is left. The updating flag keeps runs from overlapping
 * and is cleared by the task. The APK figures are also refreshed when the system cache scan
 * finishes.
 */
package app.file.category;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.function.clean.file.FileType;

import app.evsavan.util.EvsaVanUtil;
import app.cache.PackageCacheManager;
import app.clean.model.AppInfo;
import f.d.b.a.o.e.scan.ScanEvent;
import app.file.category.event.CategoryUpdatedEvent;
import app.file.category.event.RefreshCategoryEvent;
import app.settings.StateChecker;
import app.utils.TimeRange;
import app.utils.file.FileNameUtils;

import app.task.BackgroundTask;
import util.log.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FileCategoryManager extends StateChecker {

    /**
     * MIME types of the document query built for ordinal 2 in updateCategoryInfo; each becomes one
     * OR-joined equality test.
     */
    public static final String[] DOCUMENT_MIME_TYPES = new String[]{
            "text/plain", "application/pdf",
            "application/msword",
            "application/vnd.ms-excel"
    };

    public static FileCategoryManager instance;

    public final Object eventSubscriber;

    /**
     * UpdateCategoryTask and the OTHER branch treat the last entry as OTHER and every earlier
     * entry as a category whose size is subtracted from it, so OTHER must stay last.
     */
    public final FileType[] categories = new FileType[]{
            FileType.IMAGE,
            FileType.APK,
            FileType.VIDEO,
            FileType.MUSIC,
            FileType.OTHER,
    };
    /**
     * Written both by the background task and by the main-thread scan handler; setInfo changes
     * existing CategoryInfo objects in place instead of replacing them.
     */
    public final Map<FileType, CategoryInfo> categoryInfos = new ConcurrentHashMap<>();
    public Context context;//上下文

    /**
     * Replaced as a whole object by the refresh handler and by the task's completion; volatile
     * makes the new object visible to other threads.
     */
    public volatile TimeRange storageInfo = new TimeRange();//存储空间信息

    public ContentResolver contentResolver;
    /**
     * True while an UpdateCategoryTask is pending. It is set inside synchronized startUpdate,
     * cleared in UpdateCategoryTask.onPostExecute, and read by the scan handler.
     */
    public boolean updating;

    public FileCategoryManager(Context self) {
        Executors.newCachedThreadPool();
        new HashSet<>();

        // The subscriber object, not the manager, is registered on the bus, so only
        // EventSubscriber's handlers receive events.
        eventSubscriber = new EventSubscriber(this);

        this.context = self.getApplicationContext();
        contentResolver = context.getContentResolver();
        MyApplication.eventBus.register(eventSubscriber);
    }

    /**
     * Creates the entry on first use for a type and overwrites both fields on later calls.
     */
    public final void setInfo(FileType type, long count, long totalSize) {
        CategoryInfo info = categoryInfos.get(type);
        if (info == null) {
            info = new CategoryInfo();
            categoryInfos.put(type, info);
        }
        info.count = count;
        info.size = totalSize;
    }

    @Override
    public void check() {
        EvsaVanUtil.getStoragePaths(context);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void notifyChanged() {
        // Tells CategoryUpdatedEvent subscribers that categoryInfos or storageInfo changed.
        MyApplication.eventBus.post(new CategoryUpdatedEvent());
    }

    /** Recomputes every category in the background, unless an update already runs. */
    public synchronized void startUpdate() {
        // A call while a task is pending returns at once without queueing another run.
        if (updating) {
            return;
        }
        updating = true;
        new UpdateCategoryTask(this).executeOnExecutor(BackgroundTask.executor);
    }

    /**
     * Event handlers of the manager. A public static class, so EventBus can call them on the JVM
     * too.
     */
    public static class EventSubscriber {
        public final FileCategoryManager manager;

        public EventSubscriber(FileCategoryManager manager) {
            this.manager = manager;
        }

        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onEventAsync(RefreshCategoryEvent event) {
            manager.storageInfo = EvsaVanUtil.getStorageUsage(manager.context);
            // The storage figures are fresh; the category sizes follow.
            manager.startUpdate();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ScanEvent event) {
            // After the system cache scan, APK figures come from the cleanable list. The event is
            // posted here only when no full update is running, because the task posts its own on
            // completion.
            if (event.equals(ScanEvent.SysCacheScanDoneEvent)) {
                manager.updateApkInfo();
                if (!manager.updating) {
                    CategoryUpdatedEvent eventNtfy = new CategoryUpdatedEvent();
                    MyApplication.eventBus.post(eventNtfy);
                }
            }
        }
    }

    /**
     * Count is the number of cleanable items and size the sum of their getSize values; for
     * example, three APKs of 2, 5 and 8 MB give count 3 and size 15 MB.
     */
    public final void updateApkInfo() {
        ArrayList<AppInfo> apkList = PackageCacheManager.instance.getCleanableItems();
        int count = apkList.size();
        long size = 0;
        for (int i = 0; i < count; i++) {
            size += apkList.get(i).getSize();
        }
        setInfo(FileType.APK, count, size);
    }

    public final void updateCategoryInfo(FileType file, TimeRange storage) {
        long startTime = SystemClock.uptimeMillis();
        if (file == FileType.APK) {
            // Before the package scan is done, APK figures are estimated from the cache items only
            // when nothing is stored yet (count and size both zero), so an earlier result is not
            // overwritten by an estimate.
            if (PackageCacheManager.instance.isScanDone()) {
                updateApkInfo();
            } else {
                CategoryInfo apkInfo = categoryInfos.get(FileType.APK);
                if (apkInfo == null) {
                    apkInfo = new CategoryInfo();
                    categoryInfos.put(FileType.APK, apkInfo);
                }

                if (apkInfo.count == 0 && apkInfo.size == 0) {
                    List<AppInfo> list = PackageCacheManager.instance.getCacheItems();
                    long totalSize = 0;
                    long count = 0;
                    for (final AppInfo info : list) {
                        // Hidden entries are left out of both count and size; each size is read
                        // from the file at the entry's path.
                        if (info.hidden) {
                            continue;
                        }
                        count++;
                        totalSize += FileNameUtils.getFileSize(context, info.path);
                    }
                    setInfo(file, count, totalSize);
                }
            }
        } else if (file == FileType.OTHER) {
            // OTHER is storage.start minus storage.end, minus the sizes stored for the earlier
            // categories. For example, 64000 − 20000 = 44000; subtracting 5000, 1000, 10000 and
            // 2000 leaves 26000. A category with no entry yet subtracts nothing.
            long totalSize = storage.start - storage.end;
            Logger.log("FileCategoryManager", "" + EvsaVanUtil.formatFileSize(storage.start));
            Logger.log("FileCategoryManager", "" + EvsaVanUtil.formatFileSize(storage.end));
            Logger.log("FileCategoryManager", "" + EvsaVanUtil.formatFileSize(totalSize));
            for (int i = 0; i < categories.length - 1; ++i) {
                FileType other = categories[i];
                CategoryInfo info = categoryInfos.get(other);
                if (info != null) {
                    totalSize -= info.size;
                }
            }
            setInfo(file, Long.MAX_VALUE, totalSize);
        } else {
            // When this ordinal has no content URI, nothing is stored and the previous figures
            // stay.
            Uri uri = getContentUri(file);
            if (uri != null) {
                long totalSize = 0;
                long totalCount = 0;
                String selection = null;

                // Aggregates are refused in projections from API 29 on, so the sizes are summed here.
                String[] projection = new String[]{MediaStore.Images.ImageColumns.SIZE};
                //按类型序号确定查询条件
                switch (file.ordinal()) {
                    case 2:
                        StringBuilder result = new StringBuilder();
                        int typeCount = DOCUMENT_MIME_TYPES.length;
                        if (typeCount > 0) {
                            result.append(MediaStore.Files.FileColumns.MIME_TYPE).append("='").append(DOCUMENT_MIME_TYPES[0]).append("'");
                            for (int i = 1; i < typeCount; ++i) {
                                result.append(" OR ").append(MediaStore.Files.FileColumns.MIME_TYPE).append("='").append(DOCUMENT_MIME_TYPES[i]).append("'");
                            }
                        }
                        selection = result.toString();
                        break;
                    case 5:
                        selection = MediaStore.Files.FileColumns.MIME_TYPE + "='application/zip'";
                        break;
                }

                Cursor cursor = null;
                try {
                    // Count is the cursor's row count and size is the SIZE column summed over all
                    // rows. A null cursor or a failed query leaves what was summed so far, which
                    // setInfo still stores below. A non-null cursor is closed in every case.
                    cursor = contentResolver.query(uri, projection, selection, null, null);
                    if (cursor != null) {
                        totalCount = cursor.getCount();
                        while (cursor.moveToNext()) {
                            totalSize += cursor.getLong(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                setInfo(file, totalCount, totalSize);
            }
        }

        // uptimeMillis is a monotonic clock, so the logged duration is not affected by wall-clock
        // changes.
        long endTime = SystemClock.uptimeMillis();
        Logger.log("FileCategoryManager", "刷新文件分类[" + file.label + "" + (endTime - startTime));
    }

    /**
     * Maps ordinals to MediaStore external tables: 2 and 5 to Files, 1 to Audio, 4 to Images and 0
     * to Video. Any other ordinal, or a thrown exception or error, gives null.
     */
    public final Uri getContentUri(FileType category) {
        Uri uri = null;
        try {
            //按类型序号选择媒体库地址
            switch (category.ordinal()) {
                case 2:
                case 5:
                    uri = MediaStore.Files.getContentUri("external");
                    break;
                case 1:
                    uri = MediaStore.Audio.Media.getContentUri("external");
                    break;
                case 4:
                    uri = MediaStore.Images.Media.getContentUri("external");
                    break;
                case 0:
                    uri = MediaStore.Video.Media.getContentUri("external");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return uri;
    }

}
