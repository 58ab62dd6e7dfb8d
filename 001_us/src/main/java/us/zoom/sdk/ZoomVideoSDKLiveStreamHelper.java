package us.zoom.sdk;

/**
 * Live stream of the session to an outside streaming service.
 */
public interface ZoomVideoSDKLiveStreamHelper {

    /**
     * canStartLiveStream returns 0 when the current user may call this.
     */
    public int startLiveStream(String streamUrl, String streamKey, String broadcastUrl);

    public int stopLiveStream();

    /**
     * @return 0 when the current user may start a live stream.
     */
    public int canStartLiveStream();
}
