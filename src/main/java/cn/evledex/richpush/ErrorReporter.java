package cn.evledex.richpush;

import com.water.richprocess.CLogUtil;

/**
 * Errors inside the module are logged; none of them stops the app.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        CLogUtil.D("ErrorReporter", String.valueOf(e));
    }
}
