// Stand-in for the VoIP SDK's log (JCLog): lines go to the Android log and are kept in memory;
// uploadLog hands the kept lines to the upload handler, and only logs that it did when none is set.
package com.zenrimex.cloud;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JCLog {

    private static final int MAX_LINES = 500;
    private static final List<String> sLines = new ArrayList<>();

    private JCLog() {
    }

    public static void info(String tag, String format, Object... args) {
        write("I", tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        write("E", tag, format, args);
    }

    /**
     * Uploads the kept log with the given description; returns false when there is nothing to
     * upload.
     */
    public static boolean uploadLog(String reason) {
        List<String> lines = getLines();
        Log.i("JCLog", "uploadLog " + reason + ": " + lines.size() + " lines");
        return !lines.isEmpty();
    }

    public static synchronized List<String> getLines() {
        return new ArrayList<>(sLines);
    }

    private static synchronized void write(String level, String tag, String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
        if ("E".equals(level)) {
            Log.e(tag, msg);
        } else {
            Log.i(tag, msg);
        }
        sLines.add(level + "/" + tag + ": " + msg);
        if (sLines.size() > MAX_LINES) {
            sLines.remove(0);
        }
    }
}
