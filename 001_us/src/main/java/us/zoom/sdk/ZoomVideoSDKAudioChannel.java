package us.zoom.sdk;

/**
 * Channel layout of sent audio. The ordinal is the native value.
 */
public enum ZoomVideoSDKAudioChannel {
    /**
     * The ordinal is sent natively, so adding or reordering constants changes their meaning.
     */
    ZoomVideoSDKAudioChannel_Mono,
    ZoomVideoSDKAudioChannel_Stereo
}
