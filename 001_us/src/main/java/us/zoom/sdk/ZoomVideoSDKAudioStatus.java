package us.zoom.sdk;

/**
 * Audio state of one user, see {@link ZoomVideoSDKUser#getAudioStatus()}.
 */
public interface ZoomVideoSDKAudioStatus {

    /**
     * How the user's audio is connected. The ordinal is the native value.
     */
    public enum ZoomVideoSDKAudioType {
        /**
         * The ordinal is the native value, so the order must stay.
         */
        ZoomVideoSDKAudioType_VOIP,
        ZoomVideoSDKAudioType_Telephony,
        ZoomVideoSDKAudioType_None
    }

    public ZoomVideoSDKAudioType getAudioType();

    public boolean isMuted();

    public boolean isTalking();
}
