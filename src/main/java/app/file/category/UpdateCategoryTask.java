/*
 * Runs a full category refresh off the caller's thread for FileCategoryManager.startUpdate. It
 * reads storage usage once and updates each category in order. On completion it publishes the
 * storage figures, clears the updating flag so another update can start, and posts
 * CategoryUpdatedEvent.
 */
package app.file.category;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.function.clean.file.FileType;

import app.evsavan.util.EvsaVanUtil;
import app.file.category.event.CategoryUpdatedEvent;
import app.task.BackgroundTask;
import app.utils.TimeRange;

import util.log.Logger;

public class UpdateCategoryTask extends BackgroundTask<Void, Void, TimeRange> {
    public final FileCategoryManager manager;

    public UpdateCategoryTask(FileCategoryManager manager) {
        this.manager = manager;
    }

    @Override
    public TimeRange doInBackground(Void... params) {
        TimeRange storage = EvsaVanUtil.getStorageUsage(manager.context);
        Logger.log("FileCategoryManager", "start updateCategoryInfo.");

        // Every category except the last is updated first; OTHER comes after them because its size
        // is derived from theirs.
        for (int i = 0, count = manager.categories.length - 1; i < count; ++i) {
            manager.updateCategoryInfo(manager.categories[i], storage);
        }
        manager.updateCategoryInfo(FileType.OTHER, storage);

        Logger.log("FileCategoryManager", "end of updateCategoryInfo.");
        return storage;
    }

    @Override
    public void onPostExecute(TimeRange result) {
        manager.storageInfo = result;
        manager.updating = false;

        CategoryUpdatedEvent eventNtfy = new CategoryUpdatedEvent();
        MyApplication.eventBus.post(eventNtfy);
    }
}
