/*
 * Checks the four sort comparators of the app manager and the frequency section chosen for an app,
 * using hand-built AppUsage values. app() fills in an AppInfo, and adds a UsageRecord only when a
 * last use time is given. order() sorts a copy of the list and joins the trimmed labels for
 * comparison.
 */
package app.sort;

import static org.junit.Assert.assertEquals;

import app.clean.model.AppInfo;
import app.usage.AppUsage;
import app.usage.UsageRecord;

import com.at.windfury.cleaner.module.uninstall.UninstallFrequencyAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app manager's orders and frequency sections. */
@RunWith(RobolectricTestRunner.class)
public class AppListRulesTest {
    /**
     * One day in milliseconds, computed in long arithmetic.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    static AppUsage app(String name, long size, int launches, Long lastUse) {
        AppUsage usage = new AppUsage();
        usage.appInfo = new AppInfo();
        // The package name uses the trimmed label, so " banana" gives "pkg.banana", while the
        // label itself keeps its leading space.
        usage.appInfo.packageName = "pkg." + name.trim();
        usage.appInfo.label = name;
        usage.appInfo.size = size;
        usage.appInfo.launchCount = launches;
        if (lastUse != null) {
            // A null lastUse leaves usageRecord null, which is how a never-used app is modelled.
            usage.usageRecord = new UsageRecord(usage.appInfo.packageName, launches, lastUse, 0);
        }
        return usage;
    }

    static String order(List<AppUsage> apps, Comparator comparator) {
        // Sorting a copy leaves the shared fixture list in its original order for the next
        // comparator.
        List<AppUsage> sorted = new ArrayList<>(apps);
        Collections.sort(sorted, comparator);
        StringBuilder names = new StringBuilder();
        for (AppUsage usage : sorted) names.append(usage.appInfo.label.trim()).append(' ');
        return names.toString().trim();
    }

    long now = System.currentTimeMillis();
    /**
     * The fixture: banana has size 30, 2 launches and a last use 40 days ago. Apple has size 10, 9
     * launches and a last use now. cherry has size 20, 0 launches and no record.
     */
    List<AppUsage> apps = Arrays.asList(app(" banana", 30, 2, now - 40 * DAY), app("Apple", 10, 9, now),
            app("cherry", 20, 0, null));

    @Test
    public void comparatorsOrder() {
        // The expected orders require names to compare without the leading space and regardless of
        // case. Size sorts descending (30, 20, 10) and launches descending (9, 2, 0). Last launch
        // sorts oldest first, with the app that has no record ahead of the one last used 40 days
        // ago.
        assertEquals("Apple banana cherry", order(apps, new NameComparator()));
        assertEquals("banana cherry Apple", order(apps, new AppSizeComparator()));
        assertEquals("Apple banana cherry", order(apps, new LaunchCountComparator()));
        assertEquals("cherry banana Apple", order(apps, new LastLaunchComparator()));
    }

    @Test
    public void frequencySections() {
        // The expected sections are 0 for never used or last used 40 days ago, 1 for 10 days ago,
        // and 2 for one day ago.
        assertEquals(0, UninstallFrequencyAdapter.sectionOf(app("never", 1, 0, null)));
        assertEquals(0, UninstallFrequencyAdapter.sectionOf(app("old", 1, 3, now - 40 * DAY)));
        assertEquals(1, UninstallFrequencyAdapter.sectionOf(app("month", 1, 3, now - 10 * DAY)));
        assertEquals(2, UninstallFrequencyAdapter.sectionOf(app("week", 1, 3, now - DAY)));
    }
}
