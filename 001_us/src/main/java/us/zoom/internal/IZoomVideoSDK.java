/*
 * The entry point to the native video SDK. Every public static method forwards to a private native
 * method and returns its result unchanged. initialize and cleanup bracket the SDK's lifetime.
 * Listeners and the internal event sink are registered by long handle. joinSession and
 * leaveSession control the session. The many get*Helper methods each return a native handle for
 * one feature area. None of these results are cached in Java, so each call asks native again.
 */
package us.zoom.internal;

public class IZoomVideoSDK {
    /**
     * initParams is typed as Object and passed through unchecked, so its real type is decided only
     * by the native side.
     */
    public static int initialize(Object initParams) {
        return initializeImpl(initParams);
    }

    private static native int initializeImpl(Object initParams);

    public static int cleanup() {
        return cleanupImpl();
    }

    private static native int cleanupImpl();

    /**
     * Takes a native handle rather than a Java listener object, so the caller must already own a
     * native listener object and pass its handle.
     */
    public static void addListener(long handle) {
        addListenerImpl(handle);
    }

    private static native void addListenerImpl(long handle);

    public static void removeListener(long handle) {
        removeListenerImpl(handle);
    }

    private static native void removeListenerImpl(long handle);

    public static void setInternalEvent(long handle){
         setInternalEventImpl(handle);
    }

    private static native void setInternalEventImpl(long handle);

    /**
     * Returns a long handle, not a status code, so success has to be judged from the handle's
     * value rather than from an error number.
     */
    public static long joinSession(Object SessionContext) {
        return joinSessionImpl(SessionContext);
    }

    private static native long joinSessionImpl(Object SessionContext);

    /**
     * The boolean is passed straight to native, which decides between leaving and ending the
     * session. The int result is its status.
     */
    public static int leaveSession(boolean end) {
        return leaveSessionImpl(end);
    }

    private static native int leaveSessionImpl(boolean end);

    public static long getSessionInfo() {
        return getSessionInfoImpl();
    }

    private static native long getSessionInfoImpl();

    public static boolean isInSession() {
        return isInSessionImpl();
    }

    private static native boolean isInSessionImpl();

    public static String getSDKVersion() {
        return getSDKVersionImpl();
    }

    private static native String getSDKVersionImpl();

    /**
     * Each helper getter returns a raw native handle as a long. The Java layer stores nothing, so
     * two calls can return different handles if the native state changes between them.
     */
    public static long getAudioHelper() {
        return getAudioHelperImpl();
    }

    private static native long getAudioHelperImpl();

    public static long getVideoHelper() {
        return getVideoHelperImpl();
    }

    private static native long getVideoHelperImpl();

    public static long getRecordingHelper() {
        return getRecordingHelperImpl();
    }

    private static native long getRecordingHelperImpl();

    public static long getUserHelper() {
        return getUserHelperImpl();
    }

    private static native long getUserHelperImpl();

    public static long getShareHelper() {
        return getShareHelperImpl();
    }

    private native static long getShareHelperImpl();

    public static long getLiveStreamHelper() {
        return getLiveStreamHelperImpl();
    }

    private static native long getLiveStreamHelperImpl();

    public static long getPhoneHelper() {
        return getPhoneHelperImpl();
    }

    private static native long getPhoneHelperImpl();

    public static long getChatHelper() {
        return getChatHelperImpl();
    }

    private static native long getChatHelperImpl();

    public static long getCmdChannel() {
        return getCmdChannelImpl();
    }

    private static native long getCmdChannelImpl();

    public static long getAudioSettingHelper() {
        return getAudioSettingHelperImpl();
    }

    private static native long getAudioSettingHelperImpl();

    public static long getAudioDeviceTestHelper() {
        return getAudioDeviceTestHelperImpl();
    }

    private static native long getAudioDeviceTestHelperImpl();

    public static long getNetworkConnectionHelper() {
        return getNetworkConnectionHelperImpl();
    }

    private static native long getNetworkConnectionHelperImpl();

    public static long getCRCHelper() {
        return getCRCHelperImpl();
    }

    private static native long getCRCHelperImpl();

    public static long getVideoSettingHelper() {
        return getVideoSettingHelperImpl();
    }

    private static native long getVideoSettingHelperImpl();

    public static long getShareSettingHelper() {
        return getShareSettingHelperImpl();
    }

    private static native long getShareSettingHelperImpl();

    public static long getLiveTranscriptionHelper() {
        return getLiveTranscriptionHelperImpl();
    }

    private static native long getLiveTranscriptionHelperImpl();
}
