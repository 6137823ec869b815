/*
 * Stores a named boolean flag in the private "caller" shared-preferences file, opened through
 * PrefsEditor on the application-wide context held in MyApplication.instance.
 */
package app.permission;

import android.content.Context;

import com.at.windfury.cleaner.MyApplication;

import app.prefs.PrefsEditor;
import util.StringUtils;

public class LogConfig {
    private static final String CALLER_PREF = "caller";


    public static void saveCallerFlag(String name, boolean value) {
        PrefsEditor prefsCache = PrefsEditor.open(MyApplication.instance, CALLER_PREF, Context.MODE_PRIVATE);
        StringUtils.putBooleanPref(prefsCache.preferences, name, value);
    }
}
