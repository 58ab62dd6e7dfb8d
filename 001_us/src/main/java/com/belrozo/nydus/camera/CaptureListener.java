package com.belrozo.nydus.camera;

import android.media.Image;

import com.belrozo.nydus.VideoFormat;

/**
 * Receives the captured frames of an AbsCameraCapture.
 */
public interface CaptureListener {

    /**
     * A camera1 preview frame. The buffer goes back to the camera after this returns, so it must
     * not be kept.
     */
    void onFrameCaptured(byte[] data, VideoFormat format);

    /**
     * A camera2 frame. The image is closed after this returns.
     *
     * @param frameSize bytes of one frame in the capture format
     */
    void onImageFrameCapture(VideoFormat format, int videoType, int frameSize, Image image);
}
