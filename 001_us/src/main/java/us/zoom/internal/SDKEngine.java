/*
 * Static wrappers that forward heartbeat and NEON-support queries to their native implementations.
 */
package us.zoom.internal;

public class SDKEngine {
    public static void heartBeat() {
        heartBeatImpl();
    }

    public static boolean isNeonSupported() {
        return isNeonSupportedImpl();
    }

    static native void heartBeatImpl();
    static native boolean isNeonSupportedImpl();
}
