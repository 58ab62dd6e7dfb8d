package us.zoom.sdk;

/**
 * Who attendees may chat with. The ordinal is the native value.
 */
public enum ZoomVideoSDKChatPrivilegeType {
    /**
     * The ordinal is the native value, so the order must stay.
     */
    ZoomVideoSDKChatPrivilege_Publicly_And_Privately,
    ZoomVideoSDKChatPrivilege_No_One,
    ZoomVideoSDKChatPrivilege_Publicly
}
