/*
 * Keeps the Context passed to its constructor in a public final field and holds no other state.
 */
package app.shell;

import android.content.Context;

/**
 * Holder of the root shell's context; RootChecker only creates it (su is looked up by path).
 */
public class RootShell {

    public final Context context;

    public RootShell(Context context) {
        this.context = context;
    }
}
