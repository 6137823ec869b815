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

    private SdkFlags() {
    }
}
