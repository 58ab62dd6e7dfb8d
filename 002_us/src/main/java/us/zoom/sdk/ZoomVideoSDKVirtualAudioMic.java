package us.zoom.sdk;

/**
 * Callbacks for a virtual mic; the sender from onMicInitialize is the channel for pushing audio.
 */
public interface ZoomVideoSDKVirtualAudioMic {

    /**
     * @param sender the audio sender object.
     */
    void onMicInitialize(ZoomVideoSDKAudioRawDataSender sender);

    /**
     * Start send audio.
     */
    void onMicStartSend();

    /**
     * Stop send audio.
     */
    void onMicStopSend();

    /**
     * Uninitialize.
     */
    void onMicUninitialized();
}
