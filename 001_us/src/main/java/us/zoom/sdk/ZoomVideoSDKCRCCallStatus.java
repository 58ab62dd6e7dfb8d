package us.zoom.sdk;

/**
 * State of a room device (CRC) call. The ordinal is the native value.
 */
public enum ZoomVideoSDKCRCCallStatus {
    /**
     * The ordinal is the native value, so the order must stay.
     */
    CRCCallOutStatus_Success,
    CRCCallOutStatus_Ringing,
    CRCCallOutStatus_Timeout,
    CRCCallOutStatus_Failed
}
