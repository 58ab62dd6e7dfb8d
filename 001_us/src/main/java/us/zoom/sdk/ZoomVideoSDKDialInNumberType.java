package us.zoom.sdk;

/**
 * Kind of a dial-in number. The ordinal is the native value.
 */
public enum ZoomVideoSDKDialInNumberType {
    /**
     * Each ordinal is the native value, so reordering or inserting constants changes what they
     * mean.
     */
    ZoomVideoSDKDialInNumType_None,
    ZoomVideoSDKDialInNumType_Toll,
    ZoomVideoSDKDialInNumType_TollFree
}
