package us.zoom.internal.enums;

/**
 * Mic test status.
 */
public interface ZoomVideoSDK_TESTMIC_STATUS {
    /**Can test.*/
    int ZoomVideoSDKMic_CanTest       = 0;
    /**Recording.*/
    int ZoomVideoSDKMic_Recording     = 1;
    /**Can playback.*/
    int ZoomVideoSDKMic_CanPlay       = 2;
}
