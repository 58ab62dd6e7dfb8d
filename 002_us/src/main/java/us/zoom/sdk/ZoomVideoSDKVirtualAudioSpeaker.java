package us.zoom.sdk;

/**
 * Receives audio in place of the device speaker: mixed, per-user and share audio.
 */
public interface ZoomVideoSDKVirtualAudioSpeaker {

    /**
     * @param rawData The audio raw data.
    */
    void onVirtualSpeakerMixedAudioReceived(ZoomVideoSDKAudioRawData rawData);

    /**
     * @param rawData The audio raw data.
     * @param user The user object.
     */
    void onVirtualSpeakerOneWayAudioReceived(ZoomVideoSDKAudioRawData rawData, ZoomVideoSDKUser user);

    /**
     * @param rawData The audio raw Data.
     */
    void onVirtualSpeakerShareAudioReceived(ZoomVideoSDKAudioRawData rawData);
}
