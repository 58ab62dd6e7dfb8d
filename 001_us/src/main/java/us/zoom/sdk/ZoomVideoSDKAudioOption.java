package us.zoom.sdk;

/**
 * Settings for the local audio when joining a session.
 */
public class ZoomVideoSDKAudioOption {
    /**
     * default is true
     */
    public boolean connect = true;
    /**
     * default is false
     */
    public boolean mute = false;
}
