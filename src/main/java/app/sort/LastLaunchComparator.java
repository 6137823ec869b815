/*
 * Orders app usages by last launch time, oldest first; an app with no usage record counts as time
 * 0 and sorts before all others.
 */
package app.sort;

import java.util.Comparator;

import app.usage.AppUsage;
import app.usage.UsageRecord;

public class LastLaunchComparator implements Comparator {
    @Override
    public int compare(Object first, Object second) {
        AppUsage appUsage1 = (AppUsage) first;
        AppUsage appUsage2 = (AppUsage) second;
        UsageRecord record1 = appUsage1.usageRecord;
        UsageRecord record2 = appUsage2.usageRecord;
        long time1 = record1 == null ? 0L : record1.lastLaunchTime;
        long time2 = record2 == null ? 0L : record2.lastLaunchTime;
        return time1 < time2 ? -1 : (time1 > time2 ? 1 : 0);
    }
}
