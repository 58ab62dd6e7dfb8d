/*
 * Bridges a share source to a native delegate. Construction stores the source and creates the
 * native handle. The start callback wraps the sender handle through JNIMappingHelper before
 * forwarding it, and the stop callback drops that mapping, forwards the stop and frees the native
 * handle.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKShareSource;

public class ZoomVideoSDKShareSourceJNI {

    private long nativeHandle;
    private ZoomVideoSDKShareSource shareSource;

    public long getNativeHandle() {
        return nativeHandle;
    }

    public ZoomVideoSDKShareSourceJNI(ZoomVideoSDKShareSource shareSource) {
        this.shareSource = shareSource;
        this.nativeHandle = createShareSourceDelegateImpl();
    }

    public void onShareSendStarted(long pSender) {
        if (shareSource != null) {
            shareSource.onShareSendStarted(JNIMappingHelper.createShareSender(shareSource, pSender));
        }
    }

    public void onShareSendStopped() {
        if (shareSource != null) {
            JNIMappingHelper.removeShareSender(shareSource);
            shareSource.onShareSendStopped();
        }
        // Zeroing the handle after release makes a second stop call skip the native release.
        if (nativeHandle != 0) {
            release(nativeHandle);
            nativeHandle = 0;
        }
    }

    private native long createShareSourceDelegateImpl();

    public native static void release(long handle);
}
