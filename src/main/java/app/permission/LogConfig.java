package app.permission;

import app.prefs.PrefsCache;
import util.StringUtils;

public class LogConfig {
    private static final String CALLER_PREF = "caller";


    /**
     * Stores the flag under the given name in the "caller" preferences group.
     */
    public static void saveCallerFlag(String name, boolean value) {
        PrefsCache prefsCache = PrefsCache.forName(CALLER_PREF);
        StringUtils.putBoolean(prefsCache.preferences, name, value);
    }
}
