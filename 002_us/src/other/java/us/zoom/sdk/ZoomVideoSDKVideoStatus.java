package us.zoom.sdk;

/**
 * Video status.
 */
public class ZoomVideoSDKVideoStatus {
    /**
     * Plain value holder; both flags are fixed at construction and never change.
     */
    private boolean hasVideoDevice;
    private boolean on;

    public ZoomVideoSDKVideoStatus(boolean hasDevice, boolean isOn) {
        this.hasVideoDevice = hasDevice;
        this.on = isOn;
    }

    /**
     * Has video device or not.
     *
     * @return {@code True} if you have a video device, otherwise; {@code False}.
     */
    public boolean isHasVideoDevice() {
        return hasVideoDevice;
    }

    /**
     * Is video on or not.
     *
     * @return {@code True} if video has been turned on, otherwise; {@code False}.
     */
    public boolean isOn() {
        return on;
    }
}
