/*
 * Wraps one SharedPreferences file and creates its Editor only on first edit, so every edit call
 * reuses the same editor until commit applies it. Files are opened through the application
 * context, and getDefault picks the package's default preferences file name.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * A SharedPreferences file with a lazily opened editor.
 */
public class PrefsEditor {

    /**
     * Opened preference files by name; a cleared reference means the file is opened again.
     */
    public static final Map<String, SoftReference<SharedPreferences>> cache = new HashMap<>();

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

    /**
     * Keeps one editor per wrapper, so repeated edits accumulate in it.
     */
    public void ensureEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }
    }

    /**
     * Does nothing if edit was never called; the editor is kept afterwards, so later edits go into
     * the same editor.
     */
    public void commit() {
        if (editor != null) {
            editor.apply();
        }
    }
}
