package app.ads;

import android.os.Environment;

import java.io.File;

public class PathUtils {

    public static void normalizeName(String name) {
        name.replace(".", "_");
    }
    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
        String separator = File.separator;
    }
}
