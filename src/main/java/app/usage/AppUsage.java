/*
 * Pairs an app's AppInfo with its UsageRecord; its size is the AppInfo size, or 0 without one.
 */
package app.usage;

import app.clean.model.AppInfo;
import app.clean.model.SizeProvider;

public class AppUsage implements SizeProvider {
    public AppInfo appInfo;
    public UsageRecord usageRecord;

    @Override
    public long getSize() {
        return appInfo == null ? 0L : (0L + appInfo.getSize());
    }

}
