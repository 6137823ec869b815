/*
 * Each flag is computed once from Build.VERSION.SDK_INT when the class loads, so callers test a
 * boolean instead of comparing API levels. All flags except statisticsMode are final;
 * statisticsMode is a mutable switch that starts on.
 */
package app.evsavan.storage.os;

import android.os.Build;

/**
 * Platform features the storage helpers test for.
 */
public final class SdkFlags {

    /** StorageManager.getVolumePaths (API 14). */
    public static final boolean hasVolumePaths = Build.VERSION.SDK_INT >= 14;

    /** Environment.isExternalStorageEmulated (API 11). */
    public static final boolean hasEmulatedStorage = Build.VERSION.SDK_INT >= 11;

    /** StatFs long block counts (API 18). */
    public static final boolean moreJellyBeanMr2 = Build.VERSION.SDK_INT >= 18;

    /** UsageStatsManager as a public service, Context.USAGE_STATS_SERVICE (API 22). */
    public static final boolean hasUsageStatsApi = Build.VERSION.SDK_INT >= 22;

    /** Usage stats exist at all (API 21). */
    public static final boolean usageStatsEnabled = Build.VERSION.SDK_INT >= 21;

    /** Display.getState (API 20). */
    public static final boolean hasDisplayStateApi = Build.VERSION.SDK_INT >= 20;

    /** The install listener records the paths a newly installed app creates (AppPathRecorder). */
    public static boolean statisticsMode = true;

    /**
     * The constructor is private because the class only holds static flags.
     */
    private SdkFlags() {
    }
}
