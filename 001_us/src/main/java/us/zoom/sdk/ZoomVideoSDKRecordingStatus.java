package us.zoom.sdk;

/**
 * State of the cloud recording. The ordinal is the native value.
 */
public enum ZoomVideoSDKRecordingStatus {
    /**
     * Recording_Start is ordinal 0; ordinals are the native values, so the order must stay.
     */
    Recording_Start,
    Recording_Stop,
    Recording_DiskFull,
    Recording_Pause,
    Recording_Connecting
}
