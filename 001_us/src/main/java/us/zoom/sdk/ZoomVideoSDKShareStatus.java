package us.zoom.sdk;

/**
 * Share state of a user. The ordinal is the native value.
 */
public enum ZoomVideoSDKShareStatus {
    /**
     * None is ordinal 0; ordinals are native values, so the order must stay.
     */
    ZoomVideoSDKShareStatus_None,
    ZoomVideoSDKShareStatus_Start,
    ZoomVideoSDKShareStatus_Pause,
    ZoomVideoSDKShareStatus_Resume,
    ZoomVideoSDKShareStatus_Stop
}
