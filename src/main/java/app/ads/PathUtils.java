/*
 * Replaces every dot in a name with an underscore; for example, a.b.c becomes a_b_c.
 */
package app.ads;

import android.os.Environment;

import java.io.File;

public class PathUtils {

    public static String normalizeName(String name) {
        return name.replace(".", "_");
    }
    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
        String separator = File.separator;
    }
}
