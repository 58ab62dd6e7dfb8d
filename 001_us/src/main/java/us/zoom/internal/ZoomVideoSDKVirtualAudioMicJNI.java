/*
 * Bridges a caller's virtual microphone to native code: the native counterpart is created while
 * the object is built, and the onMic callbacks forward initialize, start, stop and uninitialize
 * events to the wrapped mic, doing nothing when it is null.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKVirtualAudioMic;

public class ZoomVideoSDKVirtualAudioMicJNI {
    private ZoomVideoSDKVirtualAudioMic virtualAudioMic;
    /**
     * A field initializer runs before the constructor body, so the native object is created before
     * virtualAudioMic is assigned.
     */
    private long nativeHandle = createVirtualAudioMicImpl();

    public ZoomVideoSDKVirtualAudioMicJNI(ZoomVideoSDKVirtualAudioMic m) {
        this.virtualAudioMic = m;
    }

    private native long createVirtualAudioMicImpl();
    public static native void release(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void onMicInitialize(long nativeSender) {
        if(null != virtualAudioMic) {
            // Each initialize wraps the given native sender handle in a new
            // ZoomVideoSDKAudioRawDataSenderImpl.
            virtualAudioMic.onMicInitialize(new ZoomVideoSDKAudioRawDataSenderImpl(nativeSender));
        }
    }

    public void onMicStartSend() {
        if(null != virtualAudioMic) {
            virtualAudioMic.onMicStartSend();
        }
    }

    public void onMicStopSend() {
        if(null != virtualAudioMic) {
            virtualAudioMic.onMicStopSend();
        }
    }

    public void onMicUninitialized() {
        if(null != virtualAudioMic) {
            virtualAudioMic.onMicUninitialized();
        }
    }
}
