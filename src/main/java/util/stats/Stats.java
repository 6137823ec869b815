/*
 * Picks a median battery reading by its charge-to-current ratio and formats durations as hours and
 * minutes.
 */
package util.stats;

import app.battery3.BatteryReading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small statistics helpers for the battery estimate.
 */
public class Stats {

    public static final Stats helper = new Stats();

    /** The reading with the median remaining-time ratio (charge over current); null for none. */
    public BatteryReading median(List<BatteryReading> readings) {
        if (readings == null || readings.isEmpty()) {
            return null;
        }
        // Sorts a copy, so the caller's list keeps its order.
        List<BatteryReading> sorted = new ArrayList<>(readings);
        Collections.sort(sorted, new Comparator<BatteryReading>() {
            @Override
            public int compare(BatteryReading a, BatteryReading b) {
                return Double.compare(ratio(a), ratio(b));
            }
        });
        // For an even count, this takes the upper middle: with 4 readings, index 2.
        return sorted.get(sorted.size() / 2);
    }

    private static double ratio(BatteryReading r) {
        // A zero current would divide by zero, so it ranks as the largest ratio and sorts last.
        return r.mCurrentNow == 0 ? Double.MAX_VALUE : (double) r.mChargeNow / Math.abs(r.mCurrentNow);
    }

    /** "2h 05m" style text for a duration in ms. */
    public String formatDuration(long millis) {
        // Negative input clamps to 0 minutes. For example, 7,500,000 ms is 125 minutes and prints
        // "2h 05m".
        long minutes = Math.max(0, millis) / 60000L;
        return String.format(java.util.Locale.US, "%dh %02dm", minutes / 60, minutes % 60);
    }
}
