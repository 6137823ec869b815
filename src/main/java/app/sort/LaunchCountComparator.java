/*
 * Orders app usages by the launch count in their AppInfo, highest count first; equal counts
 * compare as 0.
 */
package app.sort;

import java.util.Comparator;

import app.usage.AppUsage;

public class LaunchCountComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        AppUsage appUsage1 = (AppUsage) first;
        AppUsage appUsage2 = (AppUsage) second;
        long count1 = appUsage1.appInfo.launchCount;
        long count2 = appUsage2.appInfo.launchCount;
        return count1 > count2 ? -1 : (count1 < count2 ? 1 : 0);
    }
}
