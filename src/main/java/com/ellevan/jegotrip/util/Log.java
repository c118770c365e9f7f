/*
 * Static logging front end: the many method names all lead to v, d, i, e or w, and only d and i
 * test isLoggable against the level field.
 */
package com.ellevan.jegotrip.util;

/**
 * The app's logger. Every call hands on to android.util.Log at the level its name gives.
 */
public class Log {

    /** Log levels a caller can test with isLoggable. */
    public enum DebugLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }

    /**
     * Tag used by the overloads that take no tag.
     */
    private static final String TAG = "JegoTrip";

    /** Lowest level that is written. */
    private static DebugLevel level = DebugLevel.VERBOSE;

    /**
     * Compares enum ordinals, so the declaration order in DebugLevel is the ranking; with level at
     * VERBOSE, DEBUG (1) against VERBOSE (0) gives 1 >= 0, so every level passes.
     */
    public static boolean isLoggable(DebugLevel debugLevel) {
        return debugLevel.compareTo(level) >= 0;
    }

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null on.
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isLoggable(DebugLevel.DEBUG)) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isLoggable(DebugLevel.INFO)) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        // Error level is written without the isLoggable test.
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String msg) {
        i(TAG, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    /**
     * log and print write at debug level, like d.
     */
    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String msg) {
        d(TAG, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * warn is the only call that writes at warning level.
     */
    public static void warn(String tag, String msg, Throwable tr) {
        android.util.Log.w(tag, String.valueOf(msg), tr);
    }

    public static void error(String msg) {
        e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void logError(String msg) {
        e(TAG, msg);
    }

    public static void printError(String msg) {
        e(TAG, msg);
    }
}
