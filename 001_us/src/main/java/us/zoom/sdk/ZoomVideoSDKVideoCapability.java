package us.zoom.sdk;

/**
 * The video encoding setting, to get the video encoding info
 *
 */
public interface ZoomVideoSDKVideoCapability {
    /**
     * Encoding size and frame rate. Width and height can be set, but the frame rate is read-only.
     */
    public int getWidth();
    public int getHeight();
    public int getFrame();
    public ZoomVideoSDKVideoSourceDataMode getDataMode();
    public void setDataMode(ZoomVideoSDKVideoSourceDataMode mode);
    public void setWidth(int width);
    public void setHeight(int height);
}
