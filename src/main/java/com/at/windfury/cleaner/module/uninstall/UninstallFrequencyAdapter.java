/*
 * Splits the base adapter's items into three lists by last launch and sorts each list. The
 * non-empty lists are joined back into items. Meanwhile a SectionedList built from the matching
 * titles and lists answers which positions are headers and which are footers, and getItemViewType
 * turns that into the row type.
 */
package com.at.windfury.cleaner.module.uninstall;

import androidx.appcompat.app.AppCompatActivity;

import com.at.windfury.cleaner.R;

import app.home.section.SectionedList;
import app.launch.LaunchTracker;
import app.sort.LastLaunchComparator;
import app.usage.AppUsage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app list grouped by how often the apps are used, judged by their last launch: rarely (never
 * launched, or over 30 days ago), sometimes (8 to 30 days) and often (the last 7 days). Within a
 * section the app used longest ago comes first; empty sections are left out.
 */
public class UninstallFrequencyAdapter extends UninstallAppAdapter {

    public SectionedList<AppUsage> sections;

    public UninstallFrequencyAdapter(AppCompatActivity activity, String searchText) {
        // The super constructor has to fill items, because items is read right after it returns.
        super(activity, 3, searchText);
        List<AppUsage> rarely = new ArrayList<>();
        List<AppUsage> sometimes = new ArrayList<>();
        List<AppUsage> often = new ArrayList<>();
        for (AppUsage item : items) {
            int section = sectionOf(item);
            if (section == 0) {
                rarely.add(item);
            } else if (section == 1) {
                sometimes.add(item);
            } else {
                often.add(item);
            }
        }
        List<String> titles = new ArrayList<>();
        List<List<? extends AppUsage>> groups = new ArrayList<>();
        addSection(titles, groups, activity.getString(R.string.uninstall_rarely_used), rarely);
        addSection(titles, groups, activity.getString(R.string.uninstall_sometimes_used), sometimes);
        addSection(titles, groups, activity.getString(R.string.uninstall_often_used), often);
        sections = new SectionedList<>(titles, groups);
        // The rows follow the sections, so a row's position is its position in items.
        items.clear();
        for (List<? extends AppUsage> group : groups) {
            items.addAll(group);
        }
    }

    /**
     * 0 rarely, 1 sometimes, 2 often.
     */
    public static int sectionOf(AppUsage item) {
        // A missing record and a launch count of 0 both count as never launched.
        if (item.usageRecord == null || item.usageRecord.launchCount == 0) {
            return 0;
        }
        int days = LaunchTracker.daysSince(item.usageRecord.lastLaunchTime);
        // Days greater than 30 give 0, 8 to 30 give 1, and 7 or fewer (including 0 or a negative
        // value) give 2. For example, days = 31 gives 0, days = 30 gives 1 and days = 7 gives 2.
        return days > 30 ? 0 : (days > 7 ? 1 : 2);
    }

    public static void addSection(List<String> titles, List<List<? extends AppUsage>> groups, String title, List<AppUsage> group) {
        // An empty group adds neither a title nor a list, so titles and groups stay the same
        // length with matching indexes. The sort reorders the list passed in, in place.
        if (!group.isEmpty()) {
            Collections.sort(group, new LastLaunchComparator());
            titles.add(title);
            groups.add(group);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are checked before footers, and every other position is an app row of type 3.
        if (sections.isSectionHeader(position)) {
            return 1;
        } else if (sections.isSectionFooter(position)) {
            return 2;
        } else {
            return 3;
        }
    }
}
