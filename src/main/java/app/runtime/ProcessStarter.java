/*
 * Final step of launcher loading: it marks the owning LauncherModel loaded, starts an
 * UpdateCategoryTask on the shared executor unless an update is already flagged, then posts an
 * EventMarker on the application event bus.
 */
package app.runtime;

import com.at.windfury.cleaner.MyApplication;

import app.file.category.FileCategoryManager;
import app.file.category.UpdateCategoryTask;
import app.model.flag.EventMarker;
import app.task.BackgroundTask;
import app.utils.TimeRange;

public class ProcessStarter implements Runnable {
    public final LauncherModel.Loader owner;

    public ProcessStarter(LauncherModel.Loader loader) {
        owner = loader;
    }

    @Override
    public void run() {

        owner.outer.loaded = true;

        FileCategoryManager categoryHelper = FileCategoryManager.instance;
        // The updating flag is set before the task starts, so a repeated run does not launch a
        // second update.
        if (!categoryHelper.updating) {
            categoryHelper.updating = true;
            BackgroundTask<Void, Void, TimeRange> categoriesTask = new UpdateCategoryTask(categoryHelper);
            categoriesTask.executeOnExecutor(BackgroundTask.EXECUTOR);
        }

        MyApplication.eventBus.post(new EventMarker());
    }
}
