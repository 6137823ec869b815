package app.battery;

import java.util.Comparator;

// Orders by battery score or by energy score, highest first.
public final class ProcessComparator implements Comparator {
    /**
     * True selects batteryScore as the key, false selects energyScore; either way the order is the
     * same.
     */
    public final boolean descending;

    public ProcessComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public int compare(Object first, Object second) {
        AppBatteryInfo info1 = (AppBatteryInfo) first;
        AppBatteryInfo info2 = (AppBatteryInfo) second;
        double score1;
        double score2;
        if (this.descending) {
            score1 = info1.batteryScore;
            score2 = info2.batteryScore;
        } else {
            score1 = info1.energyScore;
            score2 = info2.energyScore;
        }

        // Reversed result puts larger scores first: 0.9 against 0.4 gives -1. Equal scores and NaN
        // give 0.
        return score1 < score2 ? 1 : (score1 > score2 ? -1 : 0);
    }
}
