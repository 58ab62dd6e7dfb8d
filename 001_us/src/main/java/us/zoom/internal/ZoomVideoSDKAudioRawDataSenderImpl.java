package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.sdk.ZoomVideoSDKAudioRawDataSender;

/**
 * Sends virtual-mic audio through the native sender handle given at initialize; a zero handle
 * returns 1 without calling native code.
 */
public class ZoomVideoSDKAudioRawDataSenderImpl implements ZoomVideoSDKAudioRawDataSender {
    /**
     * volatile so a handle written on one thread is seen by send on another; the shown code sets
     * it only in the constructor.
     */
    private volatile long mNativeHandle = 0L;

    public ZoomVideoSDKAudioRawDataSenderImpl(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    @Override
    public int send(ByteBuffer data, int dataLength, int sampleRate, int channelCount) {
        if (mNativeHandle == 0) return 1;
        return IZoomVideoSDKAudioSender.send(mNativeHandle, data, dataLength, sampleRate, channelCount);
    }
}
