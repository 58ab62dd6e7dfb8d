/*
 * Holds a width and height pair with value equality, a matching hash, and an aspect-ratio
 * comparison.
 */
package com.belrozo.nydus;

public class VideoSize {

    public int width;
    public int height;

    public VideoSize() {
    }

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VideoSize)) {
            return false;
        }

        VideoSize size = (VideoSize) obj;
        return (size.width == width) && (size.height == height);
    }

    public int hashCode() {
        // Puts width in the upper bits and ORs in height, e.g. 640x480 gives (640<<16)|480 =
        // 0x028001E0; equal sizes always hash alike.
        return (width << 16) | height;
    }

    public boolean similarTo(Object obj) {
        if (!(obj instanceof VideoSize)) {
            return false;
        }
        VideoSize size = (VideoSize) obj;
        // Compares aspect ratios by cross-multiplying instead of dividing, so 1280x720 matches
        // 640x360 because 1280*360 and 720*640 both equal 460800.
        return (width * size.height) == (height * size.width);
    }

}
