package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * Video raw send.
 */
public interface ZoomVideoSDKVideoSender {

    /**
     * Rotation codes for sendVideoFrame count quarter turns: 0, 90, 180 and 270 degrees map to
     * 0..3.
     */
    int ROTATION_ACTION_0 = 0;

    int ROTATION_ACTION_90 = 1;

    int ROTATION_ACTION_180 = 2;

    int ROTATION_ACTION_270 = 3;

    /**
     * Send a video frame.
     *
     * @param data The data to be sent.
     * @param width The width of a single frame in the data.
     * @param height The height of a single frame in the data.
     * @param frameSize The frame data size.
     * @param rotation The rotation of video frame.
     */
    void sendVideoFrame(ByteBuffer data, int width, int height, int frameSize, int rotation);
}
