/*
 * Read-only width, height and frame value, set only by the package-private constructor and exposed
 * through getters.
 */
package us.zoom.sdk;

public class ZoomVideoSDKVideoCapability {

    ZoomVideoSDKVideoCapability(int width, int height, int frame) {
        this.width = width;
        this.height = height;
        this.frame = frame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrame(){
        return frame;
    }

    private int width;
    private int height;
    private int frame;
}
