/*
 * Static helpers for file paths. They read extensions, sum sizes and delete recursively, walking
 * directory trees depth-first with listFiles. They also check paths and copy streams. A missing,
 * empty or unlistable path gives 0 or false rather than an exception.
 */
package app.utils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File name and path helpers (also imported as app.utils.io.FileNameUtils).
 */
public class FileNameUtils {
    /** Root of the shared external storage. */
    public static String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Extension after the last dot of the name, without the dot; "" when there is none. */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        // Examples: "photo.jpg" gives "jpg" and "a.tar.gz" gives "gz". A dot in a directory name
        // ("dir.v2/readme") sits before the last separator, so it gives "". A trailing dot
        // ("name.") also gives "".
        int slash = fileName.lastIndexOf(File.separatorChar);
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot < slash || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1);
    }

    /** Size of a file, or of everything under a directory; 0 for a missing path. */
    public static long getFileSize(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        return sizeOf(new File(path));
    }

    /**
     * Recurses into subdirectories. A directory whose listFiles returns null, for example because
     * it cannot be read, adds 0.
     */
    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += sizeOf(f);
            }
        }
        return size;
    }

    /** Deletes a file, or a directory with everything under it. */
    public static boolean deleteByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory. A child that
     * cannot be deleted is not reported on its own; it shows up as false from this directory's
     * delete. The file must not be null.
     */
    public static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    delete(f);
                }
            }
        }
        return file.delete();
    }

    /** True when the path names an existing file. */
    public static boolean isValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** True when the path names an existing directory that can be listed. */
    public static boolean isPhotoDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // list() returns null when the directory cannot be read, so an unreadable directory counts
        // as false.
        return dir.isDirectory() && dir.list() != null;
    }

    /**
     * Copies in 8 KB chunks until end of stream. Neither stream is closed here, so the caller
     * keeps ownership of both.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }
}
