/*
 * Static pass-throughs for audio raw-data frames that live in native code and are named by a long
 * handle. Each public method hands the handle unchanged to its private native counterpart and
 * returns that result. Nothing is checked or cached in Java, so a zero or stale handle goes
 * straight to native. The buffer, length, sample rate and channel count all describe the same
 * frame.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

public class AudioRawData {
    public static boolean canAddRef(long handle) {
        return canAddRefImpl(handle);
    }

    private static native boolean canAddRefImpl(long handle);

    public static boolean addRef(long handle) {
        return addRefImpl(handle);
    }

    private static native boolean addRefImpl(long handle);

    /**
     * Returns the native count as an int. Unlike addRef and canAddRef, which return booleans, it
     * gives no simple success flag.
     */
    public static int release(long handle) {
        return releaseImpl(handle);
    }

    private static native int releaseImpl(long handle);

    public static ByteBuffer getBuffer(long handle) {
        return getBufferImpl(handle);
    }

    private static native ByteBuffer getBufferImpl(long handle);

    public static int getBufferLen(long handle) {
        return getBufferLenImpl(handle);
    }

    private static native int getBufferLenImpl(long handle);

    public static int getSampleRate(long handle) {
        return getSampleRateImpl(handle);
    }

    private static native int getSampleRateImpl(long handle);

    public static int getChannelNum(long handle) {
        return getChannelNumImpl(handle);
    }

    private static native int getChannelNumImpl(long handle);
}
