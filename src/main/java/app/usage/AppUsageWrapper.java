/*
 * Builds the app manager rows by joining each AppInfo with the launch tracker's record for its
 * package. It also writes the launch count back onto the AppInfo.
 */
package app.usage;

import app.clean.model.AppInfo;
import app.launch.LaunchTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs installed apps with their launch statistics for the app manager lists.
 */
public class AppUsageWrapper {

    /**
     * A new, changeable list with one AppUsage per app, carrying the app's usage record from the
     * launch tracker (null when it has none) and its launch count; an app the package cache has
     * not labelled yet is shown by its package name.
     */
    public static List<AppUsage> wrap(List<AppInfo> apps) {
        List<AppUsage> usages = new ArrayList<>();
        // This is read once per call. If no tracker has been created yet, every app gets a null
        // record and a launch count of 0.
        LaunchTracker tracker = LaunchTracker.instance;
        for (AppInfo app : apps) {
            // This changes the caller's AppInfo, so the label stays filled in after the call
            // returns.
            if (app.label == null) {
                app.label = app.packageName;
            }
            AppUsage usage = new AppUsage();
            usage.appInfo = app;
            usage.usageRecord = tracker == null ? null : tracker.recordsByPackage.get(app.packageName);
            // The count goes onto the AppInfo rather than the AppUsage, so code holding only the
            // AppInfo sees it too.
            app.launchCount = usage.usageRecord == null ? 0 : usage.usageRecord.launchCount;
            usages.add(usage);
        }
        return usages;
    }
}
