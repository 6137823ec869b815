/*
 * Orders app usages by trimmed label using a locale-aware Collator, so accents and case follow
 * that locale's rules rather than raw character codes.
 */
package app.sort;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.usage.AppUsage;

public class NameComparator implements Comparator {
    /**
     * Language and region come from JVM system properties, defaulting to en and US when unset.
     */
    public String language = System.getProperty("user.language", "en");
    public String region = System.getProperty("user.region", "US");

    @Override
    public int compare(Object first, Object second) {
        AppUsage appUsage1 = (AppUsage) first;
        AppUsage appUsage2 = (AppUsage) second;
        String label1 = appUsage1.appInfo.label.trim();
        String label2 = appUsage2.appInfo.label.trim();
        // A new Collator is fetched on every comparison; the result is then reduced to -1, 0 or 1.
        Collator collator = Collator.getInstance(new Locale(language, region));
        int result = collator.compare(label1, label2);
        return result < 0 ? -1 : (result > 0 ? 1 : 0);
    }
}
