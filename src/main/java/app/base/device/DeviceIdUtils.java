/*
 * Supplies device identifiers and a tablet test. getUniqueId keeps a prefs-backed UUID in a static
 * field under the class lock, so every caller in the process gets the same value. getDeviceId,
 * initDeviceId and init all go through getUniqueId. The advertising id and the tablet test are
 * computed fresh on each call.
 */
package app.base.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.UUID;

import app.evsavan.util.EvsaVanUtil;

/**
 * Device identity: a random id made on first use and kept in prefs, the Google advertising id,
 * and the tablet test from the screen configuration.
 */
public final class DeviceIdUtils {

    /** Set once {@link #initDeviceId} has made or loaded the unique id. */
    public static volatile boolean initialized;

    /**
     * Cached after the first call; it is read and written only inside synchronized getUniqueId.
     */
    private static String uniqueId;

    private DeviceIdUtils() {
    }

    /**
     * Stable per install: a UUID stored in the "device_id" prefs the first time it is asked for.
     */
    public static synchronized String getUniqueId(Context context) {
        if (uniqueId == null) {
            // Stored in its own "device_id" prefs file, separate from the buy-channel stores.
            SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            uniqueId = prefs.getString("unique_id", null);
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
                // apply writes in the background; the cached field already holds the value, so
                // callers in this process do not depend on that write.
                prefs.edit().putString("unique_id", uniqueId).apply();
            }
        }
        return uniqueId;
    }

    /** Same id as {@link #getUniqueId}. */
    public static String getDeviceId(Context context) {
        return getUniqueId(context);
    }

    /**
     * Reads the id from Google Play services; must run off the main thread. Null when Play
     * services are missing or the lookup fails.
     */
    public static String getAdvertisingId(Context context) {
        try {
            // Any exception, including a missing Play services library or calling this on the main
            // thread, returns null.
            return EvsaVanUtil.getAdvertisingIdInfo(context).adId;
        } catch (Exception e) {
            return null;
        }
    }

    /** Large or bigger screens count as tablets. */
    public static boolean isTablet(Context context) {
        // The mask isolates the screen-size bits, so both LARGE and XLARGE screens pass.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void initDeviceId(Context context) {
        getUniqueId(context);
        // Set only after the id has been cached.
        initialized = true;
    }

    public static void init(Context context) {
        initDeviceId(context);
    }
}
