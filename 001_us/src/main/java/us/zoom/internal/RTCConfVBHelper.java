/*
 * Exposes native entry points for virtual background and annotation setup: init runs two native
 * initialisers, destroy forwards to native teardown, and the create methods return helper objects
 * built in native code.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKVideoView;
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundHelper;

public class RTCConfVBHelper {
    /**
     * Runs the virtual background initialiser first and the annotation initialiser second; neither
     * returns a value to Java.
     */
    public static void init() {
        initImpl();
        initAnnotateImpl();
    }

    public static void destroyZoomVideoSDKObj() {
        destroyZoomVideoSDKObjImpl();
    }

    public static native void destroyZoomVideoSDKObjImpl();

    public static native void initImpl();

    public static native void initAnnotateImpl();

    public static native ZoomVideoSDKVirtualBackgroundHelper createHelperImpl();

    /**
     * Takes the target video view and a native handle, and returns an annotation helper created in
     * native code.
     */
    public static native ZoomVideoSDKAnnotationHelper createAnnotationHelperImpl(ZoomVideoSDKVideoView videoView, long nativeHandle);
}
