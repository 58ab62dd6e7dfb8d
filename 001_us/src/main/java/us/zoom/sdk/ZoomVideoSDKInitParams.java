package us.zoom.sdk;

/**
 * Parameters of {@link ZoomVideoSDK#initialize}. The native side reads the fields by name.
 */
public class ZoomVideoSDKInitParams {
    /**
     * Web domain of the service; "https://" is put in front when no scheme is given.
     */
    public String domain = null;
    /**
     * The native side reads these fields by name, so renaming one hides it from initialize.
     */
    public boolean enableLog = false;
    public String logFilePrefix = null;
}
