/*
 * Serializable value describing one video capture mode: its type, frame size and frame-rate
 * bounds, with toString listing every field for logs.
 */
package com.belrozo.nydus;

import java.io.Serializable;

public class VideoCapCapability implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
     */
    private static final long serialVersionUID = -7453051511606223589L;

    public int videoType;

    public int width;
    public int height;
    public float maxFps;
    public float minFps;

    @Override
    public String toString() {
        return "VideoCapCapability{" +
            "videoType=" + videoType +
            ", width=" + width +
            ", height=" + height +
            ", maxFps=" + maxFps +
            ", minFps=" + minFps +
            '}';
    }
}
