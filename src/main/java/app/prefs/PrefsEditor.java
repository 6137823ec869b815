package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A SharedPreferences file with a lazily opened editor.
 */
public class PrefsEditor {

    public final SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PrefsEditor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PrefsEditor getDefault(Context context) {
        return open(context, context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PrefsEditor open(Context context, String name, int mode) {
        return new PrefsEditor(context.getApplicationContext().getSharedPreferences(name, mode));
    }

    public SharedPreferences.Editor edit() {
        ensureEditor();
        return editor;
    }

    public void ensureEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }
    }

    public void commit() {
        if (editor != null) {
            editor.apply();
        }
    }
}
