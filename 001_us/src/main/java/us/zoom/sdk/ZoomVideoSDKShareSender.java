package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * An interface that provides a way to send video frames into the ZoomSDK.
 */
public interface ZoomVideoSDKShareSender {

    /**
     * Send video data frames.
     *
     * @param data share video data buffer from yourself
     * @param width share video data width(pixel).
     * @param height share video data height(pixel).
     * @param stride not use.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    @Deprecated
    public int sendShareFrame(ByteBuffer data, int width, int height, int stride);
    /**
     * Send video data frames other format data with rotation.
     *
     * @param data video data buffer from yourself
     * @param width  video data width(pixel).
     * @param height video data height(pixel).
     * @param rotation video data rotation, value: 0 , 90 , 180, 270.
     * @param format data format, call this function will overwrite setExternalVideoSource.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int sendShareFrame(ByteBuffer data, int width, int height, int rotation, ExternalSourceDataFormat format);

}
