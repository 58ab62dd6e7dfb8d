package us.zoom.sdk;

/**
 * State of one of a user's extra camera streams. The native value is mapped to the ordinal
 * by JNIMappingHelper.mappingMultiCameraStreamStatus.
 */
public enum ZoomVideoSDKMultiCameraStreamStatus {
    /**
     * The order must match the ordinals that JNIMappingHelper.mappingMultiCameraStreamStatus
     * returns.
     */
    Status_Joined,
    Status_Left
}
