/*
 * Answers consent and first-run questions from install facts or from fixed values.
 */
package lib.device.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about this install that decide consent and first-run behaviour.
 */
public class DeviceUtil {

    /**
     * A new user runs the version first installed: no update has replaced it.
     */
    public static boolean isNewUser(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The two times are equal until the first update replaces the install, after which
            // this returns false.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find this app, the user is treated as new, which also
            // means consent is required.
            return true;
        }
    }

    /**
     * The distribution channel. Stand-in for the buy-channel SDK's answer: none is known here.
     */
    public static String getChannel(Context context) {
        return "";
    }

    public static boolean isRestricted(Context context) {
        return false;
    }

    /**
     * Both consent checks follow isNewUser, so an updated install never asks again.
     */
    public static boolean requiresConsent(Context context) {
        return isNewUser(context);
    }

    public static boolean requiresPrivacyConsent(Context context) {
        return isNewUser(context);
    }

    public static boolean shouldSkipFirstClean(Context context) {
        return false;
    }
}
