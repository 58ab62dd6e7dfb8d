package us.zoom.sdk;

/**
 * Format of frames sent from an outside source. The ordinal is the native value.
 */
public enum ExternalSourceDataFormat {
    /**
     * The ordinal is sent natively, so adding or reordering constants changes their meaning.
     */
    ExternalSourceDataFormat_I420_Full
}
