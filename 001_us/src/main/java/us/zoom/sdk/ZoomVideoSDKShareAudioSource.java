package us.zoom.sdk;

/**
 * An interface that provides APIs for sharing audio source.
 */
public interface ZoomVideoSDKShareAudioSource {
    /**
     * Triggered when the mobile app is ready to start sharing audio.
     *  if {@link us.zoom.sdk.ZoomVideoSDKShareAudioSender} is null,it means you can not sending audio data.
     * @param sender audio data sender.
     */
    public void onStartSendAudio(ZoomVideoSDKShareAudioSender sender);

    /**
     * Triggered when  the mobile app stopped sending audio data, you can ignore it.
     */
    public void onStopSendAudio();
}
