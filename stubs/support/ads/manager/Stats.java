// Stand-in for the ad SDK's interstitial manager and its remote config: it never loads or shows an
// ad and posts no ad events. levelOf is the app's gauge rule kept beside it.
package support.ads.manager;

import android.app.Activity;
import android.content.Context;

public class Stats {

    public static class Ads {

        public static void bindInterstitial(String placement, Activity activity) {
        }

        public static void loadInterstitial(String placement, Object listener, Activity activity) {
        }

        public static void showInterstitial(String placement) {
        }

        public static Config getConfig(Context context, boolean remote) {
            return new Config();
        }

        /**
         * Gauge level of a used fraction: 1 is normal, 2 is high (over 80 percent).
         */
        public static int levelOf(float usedFraction) {
            return usedFraction > 0.8f ? 2 : 1;
        }
    }

    public static class Config {
        /**
         * The remote config has no answer here, so the default applies: show the guide.
         */
        public boolean shouldShowPermissionGuide() {
            return true;
        }
    }
}
