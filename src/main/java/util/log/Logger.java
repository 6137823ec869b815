/*
 * Every overload passes its tag, message and optional cause to one printer. The printer checks the
 * enabled switch and writes a single debug entry, and join builds the messages for the
 * variable-argument forms.
 */
package util.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Debug log: every member writes one Log.d line under its tag while {@link #enabled} is set.
 * Arguments are joined with spaces; a cause is appended with its stack trace.
 */
public final class Logger {

    /**
     * Public and mutable, so any caller can silence all logging at run time.
     */
    public static boolean enabled = true;

    private Logger() {
    }

    public static void log(String msg) {
        print("Logger", msg, null);
    }

    public static void log(String tag, String msg) {
        print(tag, msg, null);
    }

    public static void log(String tag, String msg, String extra) {
        // The extra text follows the message after one space, for example "scan done".
        print(tag, msg + " " + extra, null);
    }

    public static void log(String tag, Object... args) {
        print(tag, join(args), null);
    }

    public static void log(String tag, Throwable cause, Object... args) {
        print(tag, join(args), cause);
    }

    public static void debug(String msg) {
        print("Logger", msg, null);
    }

    public static void debug(String tag, String msg) {
        print(tag, msg, null);
    }

    public static void debug(String tag, Object... args) {
        print(tag, join(args), null);
    }

    public static void info(String tag, String msg) {
        print(tag, msg, null);
    }

    public static void info(String tag, Object... args) {
        print(tag, join(args), null);
    }

    public static void error(String tag, String msg, Throwable cause) {
        print(tag, msg, cause);
    }

    public static void i(String tag, Throwable cause, Object... args) {
        print(tag, join(args), cause);
    }

    public static void logArgs(String tag, Object[] args) {
        print(tag, join(args), null);
    }

    public static void logArgs(String tag, Throwable cause, Object[] args) {
        print(tag, join(args), cause);
    }

    public static void logArgsWithCause(String tag, Throwable cause, Object... args) {
        print(tag, join(args), cause);
    }

    public static void logTagged(String tag, String msg) {
        print(tag, msg, null);
    }

    public static void logFlag(String tag, String name, boolean flag) {
        print(tag, name + " " + flag, null);
    }

    /**
     * A null array logs "null"; null elements log as "null" through String.valueOf.
     */
    private static String join(Object[] args) {
        if (args == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (Object arg : args) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Nested arrays print their contents, for example [a, b], instead of an identity
            // string.
            builder.append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
        }
        return builder.toString();
    }

    private static void print(String tag, String msg, Throwable cause) {
        // When logging is off, the method returns before any stack trace is formatted.
        if (!enabled) {
            return;
        }
        if (cause != null) {
            msg = msg + "\n" + Log.getStackTraceString(cause);
        }
        Log.d(tag, msg);
    }
}
