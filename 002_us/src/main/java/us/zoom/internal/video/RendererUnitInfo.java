/*
 * Holds a rectangle as mutable left, top, width and height fields; toString prints them in that
 * order, as in [0, 0, 640, 360].
 */
package us.zoom.internal.video;

public class RendererUnitInfo {
    public int left;
    public int top;
    public int width;
    public int height;

    public RendererUnitInfo(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return String.format("[%d, %d, %d, %d]", left, top, width, height);
    }
}
