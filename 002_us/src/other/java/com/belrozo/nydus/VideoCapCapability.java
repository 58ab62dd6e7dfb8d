package com.belrozo.nydus;

import java.io.Serializable;

/**
 * The VideoCapCapability is the info of a video capture device.
 */
public class VideoCapCapability implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize, since Java
     * checks it against the stored stream.
     */
    private static final long serialVersionUID = -7453051511606223589L;

    /**
     * The width of a video capture.
     */
    public int width;

    /**
     * The height of a video capture.
     */
    public int height;

    /**
     * The maxFps of a video capture.
     */
    public float maxFps;

    /**
     * The minFps of a video capture.
     */
    public float minFps;

    /**
     * The videoType of a video capture type.
     */
    public int videoType;

    /**
     * Lists videoType first, ahead of the size and frame-rate fields; this text is meant for logs
     * and is not parsed anywhere shown.
     */
    @Override
    public String toString() {
        return "VideoCapCapability{"
                + "videoType=" + videoType
                + ", width=" + width
                + ", height=" + height
                + ", maxFps=" + maxFps
                + ", minFps=" + minFps
                + '}';
    }
}
