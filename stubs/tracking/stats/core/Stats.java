// Stand-in for the tracking SDK's event logger (it triggers interstitials); it records nothing.
package tracking.stats.core;

import android.app.Activity;

public class Stats {
    public static class Tracker {
        public static void logEvent(String event) {
        }

        public static void report(String event, Activity activity) {
        }
    }
}
