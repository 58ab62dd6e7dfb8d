/*
 * Each logging method forwards to print with a fixed Android priority. d, debug, logDebug and log
 * write DEBUG, the i and info forms write INFO, the w and warn forms write WARN, and the e and
 * error forms write ERROR. Overloads that take a Throwable add its stack trace. print formats the
 * message and writes it through Log.println under the caller's tag. The backend set by setLogger
 * only gates output: while it is null everything is written, and while it reports disabled nothing
 * is.
 */
package us.zoom.video_sdk;

import android.util.Log;

/**
 * The SDK's one logger: printf-style messages written to android.util.Log, while the
 * backend set through {@link #setLogger} is enabled.
 */
public class LogUtil {
    /**
     * Null until setLogger runs; only its isEnabled is ever read.
     */
    private static com.belrozo.cmmlib.Logger sLogger;

    public static void setLogger(com.belrozo.cmmlib.Logger logger) {
        sLogger = logger;
    }

    private static void print(int priority, String tag, Throwable t, String fmt, Object... args) {
        // Checked before any formatting, so disabled logging costs no String.format work.
        if (sLogger != null && !sLogger.isEnabled()) {
            return;
        }
        // A null format logs as an empty message rather than failing.
        String msg = fmt == null ? "" : fmt;
        // Without arguments the format is not run, so a literal % in a plain message stays as
        // written.
        if (args != null && args.length > 0) {
            try {
                // A bad format or an argument mismatch does not throw. The raw format and the
                // arguments are logged instead, so ("id=%d", "x") writes "id=%d [x]".
                msg = String.format(msg, args);
            } catch (RuntimeException e) {
                msg = msg + " " + java.util.Arrays.toString(args);
            }
        }
        if (t != null) {
            // The stack trace follows the message on a new line, in the same log entry.
            msg = msg + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, msg);
    }

    public static void d(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, null, fmt, args);
    }

    public static void debug(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, null, fmt, args);
    }

    public static void logDebug(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, null, fmt, args);
    }

    public static void log(String tag, String fmt, Object... args) {
        print(Log.DEBUG, tag, null, fmt, args);
    }

    public static void i(String tag, String fmt, Object... args) {
        print(Log.INFO, tag, null, fmt, args);
    }

    public static void info(String tag, String fmt, Object... args) {
        print(Log.INFO, tag, null, fmt, args);
    }

    public static void logInfo(String tag, String fmt, Object... args) {
        print(Log.INFO, tag, null, fmt, args);
    }

    public static void info(String tag, Throwable t, String fmt, Object... args) {
        print(Log.INFO, tag, t, fmt, args);
    }

    public static void logInfo(String tag, Throwable t, String fmt, Object... args) {
        print(Log.INFO, tag, t, fmt, args);
    }

    public static void w(String tag, String fmt, Object... args) {
        print(Log.WARN, tag, null, fmt, args);
    }

    public static void warn(String tag, String fmt, Object... args) {
        print(Log.WARN, tag, null, fmt, args);
    }

    public static void w(String tag, Throwable t, String fmt, Object... args) {
        print(Log.WARN, tag, t, fmt, args);
    }

    public static void warn(String tag, Throwable t, String fmt, Object... args) {
        print(Log.WARN, tag, t, fmt, args);
    }

    public static void logWarn(String tag, Throwable t, String fmt, Object... args) {
        print(Log.WARN, tag, t, fmt, args);
    }

    public static void e(String tag, String fmt, Object... args) {
        print(Log.ERROR, tag, null, fmt, args);
    }

    public static void error(String tag, String fmt, Object... args) {
        print(Log.ERROR, tag, null, fmt, args);
    }

    public static void e(String tag, Throwable t, String fmt, Object... args) {
        print(Log.ERROR, tag, t, fmt, args);
    }

    public static void error(String tag, Throwable t, String fmt, Object... args) {
        print(Log.ERROR, tag, t, fmt, args);
    }

    public static void logError(String tag, Throwable t, String fmt, Object... args) {
        print(Log.ERROR, tag, t, fmt, args);
    }
}
