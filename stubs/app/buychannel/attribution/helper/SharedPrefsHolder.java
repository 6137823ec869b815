// Stand-in for the buy-channel SDK's check-time holder (the 8-hour server check): it keeps the check
// times in the buy-channel prefs and contacts no server.
package app.buychannel.attribution.helper;

import android.content.Context;
import android.content.SharedPreferences;

import app.attribution.task.PrefsProvider;

public class SharedPrefsHolder {

    public static SharedPrefsHolder instance;

    private final SharedPreferences prefs;

    private SharedPrefsHolder(Context context) {
        prefs = PrefsProvider.get(context).prefs;
    }

    public static synchronized SharedPrefsHolder getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHolder(context);
        }
        return instance;
    }

    public void setCheckTime(long time) {
        prefs.edit().putLong("last_check_time", time).apply();
    }

    public void clearLastCheck() {
        prefs.edit().remove("next_check_time").apply();
    }

    /** Notes when the next check is due; no check runs (no server). */
    public void scheduleCheck(long delayMs) {
        prefs.edit().putLong("next_check_time", System.currentTimeMillis() + delayMs).apply();
    }
}
