package app.commerce.sdk.daemon.util;

import android.content.Context;

/** Stand-in for the commerce SDK (prefs factory): hands out ProcessPreferences over plain SharedPreferences. */
public class PreferencesFactory {

    public static PreferencesFactory instance;

    public final Context context;

    public PreferencesFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public ProcessPreferences getPreferences(String name) {
        return new ProcessPreferences(context, name);
    }
}
