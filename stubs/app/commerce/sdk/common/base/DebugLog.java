package app.commerce.sdk.common.base;

/** Stand-in for the commerce SDK (debug log): disabled, drops everything. */
public class DebugLog {

    public static boolean isEnabled() {
        return false;
    }

    public static void info(String tag, String msg) {
    }

    public static void error(String tag, String msg) {
    }
}
