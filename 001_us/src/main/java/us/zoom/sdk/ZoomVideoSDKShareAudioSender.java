package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * An interface that provides a way to send shared audio frames into the ZoomSDK.
 */
public interface ZoomVideoSDKShareAudioSender {
    /**
     * Send audio data frames.
     * @param data mic audio data buffer from yourself
     * @param len Mic audio data length byte.
     * @param sample_rate Mic audio data sample rate hz, such as 48000(hz).
     * @param channel_num Mic audio channel, call one of {@link us.zoom.sdk.ZoomVideoSDKAudioChannel}
     *            like ZoomVideoSDKAudioChannel_Mono.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int sendShareAudio(ByteBuffer data, int len, int sample_rate, ZoomVideoSDKAudioChannel channel_num);
}
