package us.zoom.sdk;

/**
 * Receives the frames of a subscribed raw data pipe, or of the video preview.
 */
public interface ZoomVideoSDKRawDataPipeDelegate {

    /**
     * Whether the pipe's source currently sends data. The ordinal is the native value.
     */
    public enum RawDataStatus {
        /**
         * Ordinals are native values, so On must stay first (0) and Off second (1).
         */
        RawData_On,
        RawData_Off
    }

    void onRawDataFrameReceived(ZoomVideoSDKVideoRawData rawData);

    void onRawDataStatusChanged(RawDataStatus status);
}
