package us.zoom.sdk;

/**
 * A canvas object is linked with a video raw data subscription object.
 * It is used to rendering video data.
 * A canvas object associated with multiple subscriptions is NOT supported，which means you need to use one except NULL(displays a black frame) if multi canvas provided.
 *
 */
public interface ZoomVideoSDKVideoCanvas {
    /**
     * Subscribe raw data for rendering.
     *
     * @param view rendering view.
     * @param aspectMode raw data aspect mode
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspectMode);

    /**
     * Subscribe raw data for rendering.
     *
     * @param view rendering view.
     * @param aspectMode raw data aspect mode
     * @param resloution raw data resolution setting
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspectMode, ZoomVideoSDKVideoResolution resloution);


    /**
     * Stop raw data.
     *
     * @param view rendering view for stop.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int unSubscribe(ZoomVideoSDKVideoView view);

    /**
     * Get subscription object stream type of current canvas object.
     *
     * @return Subscription object stream type. See {@link us.zoom.sdk.ZoomVideoSDKCanvasType}.
     */
    public ZoomVideoSDKCanvasType getCanvasType();


    /**
     * Get subscription object video status of current canvas object.
     *
     * @return Subscription object's video status. See {@link us.zoom.sdk.ZoomVideoSDKVideoStatus}.
     */
    public ZoomVideoSDKVideoStatus getVideoStatus();
    /**
     * Get subscription object share status of current canvas object.
     *
     * @return Subscription object's share status. See {@link us.zoom.sdk.ZoomVideoSDKShareStatus}.
     */
    public ZoomVideoSDKShareStatus getShareStatus();

    /**
     *
     * set video resolution
     * @param view rendering view.
     * @param resolution - video resolution
     * @return if the function succeeds, the return value is #ZoomVideoSDKErrors_Success.
     */
    public int setResolution(ZoomVideoSDKVideoView view,ZoomVideoSDKVideoResolution resolution);


    /**
     *
     * set video aspect mode
     * @param view rendering view.
     * @param aspect - video aspect mode
     * @return if the function succeeds, the return value is #ZoomVideoSDKErrors_Success.
     */
    public int setAspectMode(ZoomVideoSDKVideoView view,ZoomVideoSDKVideoAspect aspect);

}
