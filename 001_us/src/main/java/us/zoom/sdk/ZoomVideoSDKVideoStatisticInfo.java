package us.zoom.sdk;

/**
 * Statistics for a single user's stream, as opposed to totals for the whole session.
 */
public interface ZoomVideoSDKVideoStatisticInfo {
    /**
     * @return Get the network status.
     */
    public ZoomVideoSDKNetworkStatus getVideoNetworkStatus();

    /**
     * Get video width.
     * @return The video width.
     */
    public int getWidth();

    /**
     * Get video height.
     * @return The video height.
     */
    public int getHeight();

    /**
     * Get video frames per second.
     * @return The video frames per second.
     */
    public int getFps();

    /**
     * Get the byte per frame.
     * @return The byte per frame.
     */
    public int getBpf();
}
