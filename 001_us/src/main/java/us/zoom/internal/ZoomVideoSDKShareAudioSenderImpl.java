/*
 * Forwards shared-audio buffers to native code through the handle given at construction; release()
 * sets it to 0, after which sends return 1 without reaching native code.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.sdk.ZoomVideoSDKAudioChannel;
import us.zoom.sdk.ZoomVideoSDKShareAudioSender;

public class ZoomVideoSDKShareAudioSenderImpl implements ZoomVideoSDKShareAudioSender {
    private volatile long mNativeHandle = 0L;
    public ZoomVideoSDKShareAudioSenderImpl(long nativeHandle)
    {
        this.mNativeHandle = nativeHandle;
    }
    @Override
    public int sendShareAudio(ByteBuffer data, int dataLength, int sampleRate, ZoomVideoSDKAudioChannel channel) {
        if (mNativeHandle == 0) return 1;
        // A null channel returns 7; otherwise the channel's ordinal is passed as the native
        // channel value.
        if (channel == null) return 7;
        if (mNativeHandle == 0) return 1;
        return IZoomVideoSDKShareAudioSender.sendShareAudio(mNativeHandle, data, dataLength, sampleRate, channel.ordinal());
    }

    public void release() {
        this.mNativeHandle = 0;
    }

}
