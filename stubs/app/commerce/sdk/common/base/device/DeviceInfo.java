package app.commerce.sdk.common.base.device;

import android.content.Context;

/** Stand-in for the commerce SDK (device info): knows nothing about the device. */
public class DeviceInfo {

    public static String versionName;

    public static String getAndroidId(Context context) {
        return null;
    }

    public static String getCountry(Context context) {
        return null;
    }

    public static int getVersionCode(Context context) {
        return 0;
    }
}
