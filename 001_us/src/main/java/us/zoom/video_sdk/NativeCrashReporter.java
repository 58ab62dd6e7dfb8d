package us.zoom.video_sdk;

import com.belrozo.videobox.stabilility.NativeCrashException;

public class NativeCrashReporter {

    public static void reportNativeCrash(String minidumpFilename) {
        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Throws NullPointerException when no default handler is installed.
        exceptionHandler.uncaughtException(Thread.currentThread(), new NativeCrashException(minidumpFilename));
    }
}
