package us.zoom.internal;

/**
 * Video capability item.
 */
public class VideoCapabilityItem {

    /**
     * Copies the values as given, with no range check; fps is stored in the field named frame.
     */
    public VideoCapabilityItem(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.frame = fps;
    }
    public int width;
    public int height;
    public int frame;
};
