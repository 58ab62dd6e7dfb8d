package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKDelegate;

/**
 * the callback JNI wrapper of operation to happen in meeting.
 */
public class SimpleZoomVideoSDKDelegateJNI extends ZoomVideoSDKDelegateJNI {
    public SimpleZoomVideoSDKDelegateJNI(ZoomVideoSDKDelegate delegate) {
        super(delegate);
    }
}
