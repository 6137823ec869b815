/*
 * Reads the PATH environment variable and splits it into its directories, in order, for su
 * lookups; log forwards a message to Logger.debug under the RootUtils tag.
 */
package app.shell;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import util.log.Logger;

/**
 * su lookup helpers: the directories of $PATH and the ones where su was found.
 */
public class RootUtils {

    public static final List<String> outputLines = new ArrayList<>();

    /** Directories of the PATH environment variable, in order. */
    public static Iterable<String> getPaths() throws TimeoutException {
        String path = System.getenv("PATH");
        if (TextUtils.isEmpty(path)) {
            return new ArrayList<>();
        }
        // Splitting "/sbin::/system/bin:" gives "/sbin", "" and "/system/bin": inner empty entries
        // stay, while String.split drops the trailing ones.
        return new ArrayList<>(Arrays.asList(path.split(":")));
    }

    public static void log(String msg) {
        Logger.debug("RootUtils", msg);
    }
}
