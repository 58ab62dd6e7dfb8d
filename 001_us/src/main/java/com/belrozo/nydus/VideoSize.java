/*
 * Mutable width and height pair for video frames. It can be compared exactly through equals and
 * hashCode, or by aspect ratio through similarTo, and setSize and reset overwrite the fields in
 * place.
 */
package com.belrozo.nydus;

import androidx.annotation.NonNull;

/**
 * 视频尺寸，主要用于：
 * 1. 判定size是否相等，以及size比例是否一致
 */
public class VideoSize {

    public int width;

    public int height;


    public VideoSize() {
    }

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSize(@NonNull VideoSize size) {
        width = size.width;
        height = size.height;
    }

    /**
     * Empty only when both sides are zero, so 0x480 counts as non-empty.
     */
    public boolean isEmpty() {
        return width == 0 && height == 0;
    }

    public void reset() {
        width = 0;
        height = 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize size = (VideoSize) obj;
        return size.width == this.width && size.height == this.height;
    }

    @Override
    public int hashCode() {
        // Packs width above the low 16 bits and height into them: 1920x1080 gives 125829120 | 1080
        // = 125830200.
        return (width << 16) | height;
    }

    /**
     * 判断两个size比例是否一致
     */
    public boolean similarTo(Object obj) {
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize size = (VideoSize) obj;
        // Cross-multiplies instead of dividing, so there is no rounding and no division by zero.
        // For example, 1920x1080 against 1280x720 gives 1280*1080 = 1920*720 = 1382400, which is
        // true. An empty size matches every size, because both products are zero.
        return size.width * height == width * size.height;
    }
}
