package us.zoom.sdk;

/**
 * What a raw data pipe carries. The ordinal is the native value.
 */
public enum ZoomVideoSDKRawDataType {
    /**
     * Video is ordinal 0 and Share is 1; these are the native values.
     */
    ZoomVideoSDKRawDataType_Video,
    ZoomVideoSDKRawDataType_Share
}
