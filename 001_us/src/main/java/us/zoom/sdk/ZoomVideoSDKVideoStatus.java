package us.zoom.sdk;

/**
 * A interface is obtained from ZoomVideoSDKUser .
 * User's Video status in a session .
 */
public interface ZoomVideoSDKVideoStatus {

    /**
     * Judge whether user has video device (front or rear).
     * @return true if has video device and false if not.
     */
    public boolean isHasVideoDevice();

    /**
     * Judge whether the user's video is on.
     * @return true if video is on and false if not.
     */
    public boolean isOn();
}
