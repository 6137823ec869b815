package app.commerce.sdk.daemon.util;

/** Stand-in for the commerce SDK (daemon log): drops everything. */
public class DaemonLog {

    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void error(String tag, String msg, Throwable t) {
    }
}
