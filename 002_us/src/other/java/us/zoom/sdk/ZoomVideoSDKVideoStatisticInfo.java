/*
 * Read-only width, height, fps and bpf, set only by the package-private constructor and exposed
 * through getters; the share statistics subclass reuses the class unchanged.
 */
package us.zoom.sdk;

public class ZoomVideoSDKVideoStatisticInfo {

    ZoomVideoSDKVideoStatisticInfo(int width, int height, int fps, int bpf) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bpf = bpf;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getBpf() {
        return bpf;
    }

    private int width;
    private int height;
    private int fps;
    private int bpf;
}
