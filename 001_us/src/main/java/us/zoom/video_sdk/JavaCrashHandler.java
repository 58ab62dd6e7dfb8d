package us.zoom.video_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.stabilility.NativeCrashException;

/**
 * Default uncaught exception handler of the SDK: logs the crash, a native one by its minidump
 * file name, then hands it on to the handler that was installed before.
 */
public class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "JavaCrashHandler";

    @Nullable
    private final Thread.UncaughtExceptionHandler mOriginHandler;

    public JavaCrashHandler(@Nullable Thread.UncaughtExceptionHandler originHandler) {
        mOriginHandler = originHandler;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        // A native crash carries its minidump file name as the message, so no stack trace is
        // logged for it.
        if (ex instanceof NativeCrashException) {
            LogUtil.e(TAG, "native crash, thread=%s, minidump=%s", thread.getName(), ex.getMessage());
        } else {
            LogUtil.e(TAG, ex, "java crash, thread=%s", thread.getName());
        }
        // Passing the crash on leaves the previously installed handler in charge of what happens
        // next.
        if (mOriginHandler != null) {
            mOriginHandler.uncaughtException(thread, ex);
        }
    }
}
