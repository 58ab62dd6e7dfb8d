package us.zoom.sdk;

/**
 * Who deleted a chat message. The ordinal is the native value.
 */
public enum ZoomVideoSDKChatMessageDeleteType {
    /**
     * The ordinal is the native value, so the order must stay.
     */
    ZoomVideoSDKChatDeleteBy_None,
    ZoomVideoSDKChatDeleteBy_Self,
    ZoomVideoSDKChatDeleteBy_Host
}
