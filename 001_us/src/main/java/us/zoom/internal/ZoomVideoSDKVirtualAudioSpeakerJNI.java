/*
 * Connects a native virtual audio speaker to a Java ZoomVideoSDKVirtualAudioSpeaker listener. The
 * constructor stores the listener and then obtains a native handle, which getNativeHandle returns.
 * Each receive method takes a native raw-audio handle and reads its buffer, length, sample rate
 * and channel count through AudioRawData. It wraps those values and the handle in a
 * ZoomVideoSDKAudioRawDataImpl and passes that to the matching listener method.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKVirtualAudioSpeaker;

public class ZoomVideoSDKVirtualAudioSpeakerJNI {

    private ZoomVideoSDKVirtualAudioSpeaker virtualAudioSpeaker;

    private long nativeHandle;

    private native long createVirtualAudioSpeakerImpl();

    public static native void release(long handle);

    public ZoomVideoSDKVirtualAudioSpeakerJNI(ZoomVideoSDKVirtualAudioSpeaker vas) {
        this.virtualAudioSpeaker = vas;
        this.nativeHandle = createVirtualAudioSpeakerImpl();
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public void onVirtualSpeakerMixedAudioReceived(long iZoomVideoSDKAudioRawData) {
        // With a null listener the method does nothing, so no AudioRawData reads are made for the
        // handle.
        if (virtualAudioSpeaker != null) {
            ZoomVideoSDKAudioRawDataImpl zoomVideoSDKAudioRawData = new ZoomVideoSDKAudioRawDataImpl(AudioRawData.getBuffer(iZoomVideoSDKAudioRawData),
                    AudioRawData.getBufferLen(iZoomVideoSDKAudioRawData),
                    AudioRawData.getSampleRate(iZoomVideoSDKAudioRawData),
                    AudioRawData.getChannelNum(iZoomVideoSDKAudioRawData), iZoomVideoSDKAudioRawData);
            virtualAudioSpeaker.onVirtualSpeakerMixedAudioReceived(zoomVideoSDKAudioRawData);
        }
    }

    public void onVirtualSpeakerOneWayAudioReceived(long iZoomVideoSDKAudioRawData, long user) {
        if (virtualAudioSpeaker != null) {
            ZoomVideoSDKAudioRawDataImpl zoomVideoSDKAudioRawData = new ZoomVideoSDKAudioRawDataImpl(AudioRawData.getBuffer(iZoomVideoSDKAudioRawData),
                    AudioRawData.getBufferLen(iZoomVideoSDKAudioRawData),
                    AudioRawData.getSampleRate(iZoomVideoSDKAudioRawData),
                    AudioRawData.getChannelNum(iZoomVideoSDKAudioRawData), iZoomVideoSDKAudioRawData);
            // The second argument is a native user handle, which JNIMappingHelper turns into the
            // SDK user object before the listener sees it.
            virtualAudioSpeaker.onVirtualSpeakerOneWayAudioReceived(zoomVideoSDKAudioRawData, JNIMappingHelper.getUserByHandle(user));
        }
    }

    public void onVirtualSpeakerShareAudioReceived(long iZoomVideoSDKAudioRawData) {
        if (virtualAudioSpeaker != null) {
            ZoomVideoSDKAudioRawDataImpl zoomVideoSDKAudioRawData = new ZoomVideoSDKAudioRawDataImpl(AudioRawData.getBuffer(iZoomVideoSDKAudioRawData),
                    AudioRawData.getBufferLen(iZoomVideoSDKAudioRawData),
                    AudioRawData.getSampleRate(iZoomVideoSDKAudioRawData),
                    AudioRawData.getChannelNum(iZoomVideoSDKAudioRawData), iZoomVideoSDKAudioRawData);
            virtualAudioSpeaker.onVirtualSpeakerShareAudioReceived(zoomVideoSDKAudioRawData);
        }
    }
}
