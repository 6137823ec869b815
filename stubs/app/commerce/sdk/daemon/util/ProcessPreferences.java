package app.commerce.sdk.daemon.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the commerce SDK (cross-process prefs): plain private SharedPreferences of the given name. */
public class ProcessPreferences {

    public final SharedPreferences prefs;

    public ProcessPreferences(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
