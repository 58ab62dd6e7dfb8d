package us.zoom.sdk;

/**
 * State of an invite by phone. The ordinal is the native value; on PhoneStatus_Failed
 * the reason comes as a {@link ZoomVideoSDKPhoneFailedReason}.
 */
public enum ZoomVideoSDKPhoneStatus {
    /**
     * Each ordinal is the native status value, so reordering or inserting constants breaks the
     * mapping.
     */
    PhoneStatus_None,
    PhoneStatus_Calling,
    PhoneStatus_Ringing,
    PhoneStatus_Accepted,
    PhoneStatus_Failed,
    PhoneStatus_Success,
    PhoneStatus_Timeout,
    PhoneStatus_Canceling,
    PhoneStatus_Canceled,
    PhoneStatus_Cancel_Failed
}
