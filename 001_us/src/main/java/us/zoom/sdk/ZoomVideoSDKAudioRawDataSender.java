package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * Given to a virtual mic in {@link ZoomVideoSDKVirtualAudioMic#onMicInitialize}; sends its audio
 * into the session.
 */
public interface ZoomVideoSDKAudioRawDataSender {

    /**
     * @param data PCM audio.
     * @param dataLength length of data in bytes.
     * @param sampleRate sample rate in hz, such as 48000.
     * @param channelCount number of channels.
     * @return Error code, 0 on success.
     */
    public int send(ByteBuffer data, int dataLength, int sampleRate, int channelCount);
}
