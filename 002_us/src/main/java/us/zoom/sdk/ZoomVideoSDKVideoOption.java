package us.zoom.sdk;

/**
 * Settings for the local video when joining a session.
 */
public class ZoomVideoSDKVideoOption {
    /**
     * default is true
     */
    public boolean localVideoOn = true;
}
