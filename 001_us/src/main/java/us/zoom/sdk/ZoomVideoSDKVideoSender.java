package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * An interface that provides a way to send video frames into the ZoomSDK.
 */
public interface ZoomVideoSDKVideoSender {
    /**
     * Rotation action：0.
     */
    public static final int ROTATION_ACTION_0   = 0;
    /**
     * Rotation action：90.
     */
    public static final int ROTATION_ACTION_90  = 1;
    /**
     * Rotation action：180.
     */
    public static final int ROTATION_ACTION_180 = 2;
    /**
     * Rotation action：270.
     */
    public static final int ROTATION_ACTION_270 = 3;

    /**
     * Send video data frames.
     *
     * @param data video data buffer from yourself
     * @param width video data width(pixel).
     * @param height video data height(pixel).
     * @param stride not use.
     * @param rotation has removed.
     */
    @Deprecated
    public void sendVideoFrame(ByteBuffer data, int width, int height, int stride, int rotation);
    /**
     * Send video data frames other format data with rotation.
     *
     * @param data video data buffer from yourself
     * @param width video data width(pixel).
     * @param height video data height(pixel).
     * @param stride not use.
     * @param rotation video data rotation, value: 0 , 90 , 180, 270.
     * @param format data format, call this function will overwrite setExternalVideoSource.
     */
    public void sendVideoFrame(ByteBuffer data, int width, int height, int stride, int rotation, ExternalSourceDataFormat format);
}
