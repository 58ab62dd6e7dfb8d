package us.zoom.internal;

/**
 * Static wrappers over native I420 video frames; every call takes the native handle of one frame.
 * The video twin of AudioRawData.
 */
public class YUVRawDataI420 {
    /**
     * Asks whether the frame can still take a reference, before addRef.
     */
    public static boolean canAddRef(long handle) {
        return canAddRefImpl(handle);
    }

    private static native boolean canAddRefImpl(long handle);

    /**
     * Each successful addRef must be matched by one release, or the native frame is never freed.
     */
    public static boolean addRef(long handle) {
        return addRefImpl(handle);
    }

    private static native boolean addRefImpl(long handle);

    /**
     * Returns the references left; at 0 the native frame is freed.
     */
    public static int release(long handle) {
        return releaseImpl(handle);
    }

    private static native int releaseImpl(long handle);
}
