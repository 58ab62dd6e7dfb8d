/*
 * Holds one video capture option as width, height and frame rate plus a rotation code, and turns
 * that code into an SDK data mode enum.
 */
package us.zoom.internal;

/**
 * Video capability item.
 */
public class VideoCapabilityItem {

    public VideoCapabilityItem(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.frame = fps;
    }
    public int width;
    public int height;
    public int frame;
    /** Native rotation code: 0 none, 1 horizontal, 2 vertical, as ZoomVideoSDKVideoCapabilityImpl sets it. */
    public int dataMode;

    /**
     * Treats dataMode as an ordinal of the enum; any value outside its range, such as -1, falls
     * back to the first constant instead of throwing.
     */
    public us.zoom.sdk.ZoomVideoSDKVideoSourceDataMode getConvertMode() {
        us.zoom.sdk.ZoomVideoSDKVideoSourceDataMode[] modes = us.zoom.sdk.ZoomVideoSDKVideoSourceDataMode.values();
        return dataMode >= 0 && dataMode < modes.length ? modes[dataMode] : modes[0];
    }

    public void setDataMode(int dataMode) {
        this.dataMode = dataMode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
};
