package us.zoom.sdk;

/**
 * Why an invite by phone failed. The ordinal is the native value.
 */
public enum ZoomVideoSDKPhoneFailedReason {
    /**
     * Each ordinal is a native value, so reordering or inserting constants changes the reason that
     * is reported.
     */
    PhoneFailedReason_None,
    PhoneFailedReason_Busy,
    PhoneFailedReason_Not_Available,
    PhoneFailedReason_User_Hangup,
    PhoneFailedReason_Other_Fail,
    PhoneFailedReason_No_Answer,
    PhoneFailedReason_Block_No_Host,
    PhoneFailedReason_Block_High_Rate,
    PhoneFailedReason_Block_Too_Frequent
}
