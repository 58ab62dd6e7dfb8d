package us.zoom.video_sdk;

import com.belrozo.videobox.stabilility.NativeCrashException;

public class NativeCrashReporter {

    public static void reportNativeCrash(String minidumpFilename) {
        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The SDK's start installs JavaCrashHandler here; only before it, with no handler of the
        // app's own, is this null and the call throws NullPointerException.
        exceptionHandler.uncaughtException(Thread.currentThread(), new NativeCrashException(minidumpFilename));
    }
}
