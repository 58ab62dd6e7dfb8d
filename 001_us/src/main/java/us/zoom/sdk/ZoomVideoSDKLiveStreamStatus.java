package us.zoom.sdk;

/**
 * State of the live stream. The ordinal is the native value.
 */
public enum ZoomVideoSDKLiveStreamStatus {
    /**
     * Each constant's ordinal is the native state value, so this order must stay as it is.
     */
    ZoomVideoSDKLiveStreamStatus_None,
    ZoomVideoSDKLiveStreamStatus_InProgress,
    ZoomVideoSDKLiveStreamStatus_Connecting,
    ZoomVideoSDKLiveStreamStatus_FailedTimeout,
    ZoomVideoSDKLiveStreamStatus_StartFailed,
    ZoomVideoSDKLiveStreamStatus_Ended
}
