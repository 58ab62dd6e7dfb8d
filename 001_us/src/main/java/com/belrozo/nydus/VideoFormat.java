package com.belrozo.nydus;

/**
 * 视频采集格式：宽、高、nydus 视频类型和帧率。
 * The capture classes read it as the negotiated output format and fill in what was left unset
 * (videoType 0).
 */
public class VideoFormat {

    public int width;

    public int height;

    /**
     * nydus video type: 0 = unset, 1 = YUV_420_888 (camera2), 12 = NV21 (camera1).
     */
    public int videoType;

    public float fps;

    /**
     * All fields start at 0, so videoType starts unset.
     */
    public VideoFormat() {
    }
}
