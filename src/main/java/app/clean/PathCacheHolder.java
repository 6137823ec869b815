/*
 * Holds a shared, initially empty path set; the constructor keeps nothing from its Context.
 */
package app.clean;

import android.content.Context;

import java.util.HashSet;

public class PathCacheHolder {
    public static PathCacheHolder instance;
    public HashSet<String> paths = new HashSet<String>() {
    };

    public PathCacheHolder(Context context) {
        context.getApplicationContext();
    }
}
