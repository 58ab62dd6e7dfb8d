package us.zoom.sdk;

/**
 * What a canvas shows. The ordinal is the native value.
 */
public enum ZoomVideoSDKCanvasType {
    /**
     * The ordinal is the native value, so the order must stay.
     */
    ZoomVideoSDKCanvasType_VideoData,
    ZoomVideoSDKCanvasType_ShareData
}
