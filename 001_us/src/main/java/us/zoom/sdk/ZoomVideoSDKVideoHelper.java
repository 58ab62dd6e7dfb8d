package us.zoom.sdk;

import java.util.List;

/**
 * UI helper for video.
 */
public interface ZoomVideoSDKVideoHelper {

    /**
     * Start video.
     * @return {@link ZoomVideoSDKErrors#ZoomVideoSDKErrors_Success} for successful, otherwise failed.
     */
    public int startVideo();


    /**
     * Stop video.
     * @return {@link ZoomVideoSDKErrors#ZoomVideoSDKErrors_Success} for successful, otherwise failed.
     */
    public int stopVideo();


    /**
     * Rotate video with specified rotation.
     *
     * @param rotation Rotation value. 0 means not rotated while 90 means rotate 90 degrees to the right.
     * @return {@code true} if the invocation is successful, {@code false} otherwise.
     */
    public boolean rotateMyVideo(int rotation);


    /**
     * Switch video.
     * @return true if calling successfully.
     */
    public boolean switchCamera();


    /**
     * Switch to the given camera.
     * @param cameraDevice The camera device to use.
     * @return true if calling successfully.
     */
    public boolean switchCamera(ZoomVideoSDKCameraDevice cameraDevice);


    /**
     * Get the number of cameras.
     * @return the number of cameras.
     */
    public int getNumberOfCameras();


    /**
     *  get camera list.
     * @return  the list of camera devices.
     */
    public List<ZoomVideoSDKCameraDevice> getCameraList();


    /**
     *  Set video quality preference.
     * @param preference  The video quality preference item.
     * @return int if nil is true success else failed.
     */
    public int setVideoQualityPreference(ZoomVideoSDKVideoPreferenceSetting preference);

    /**
     *  Start video preview.
     *
     * @param delegate render delegate which call back delegate.
     * @return 0 fails otherwise success.
     */
    public int startVideoPreview(ZoomVideoSDKRawDataPipeDelegate delegate);

    /**
     *  Stop video preview.
     *
     * @param delegate render delegate which call back delegate.
     * @return 0 fails otherwise success.
     */
    public int stopVideoPreview(ZoomVideoSDKRawDataPipeDelegate delegate);

    /**
     *  Start video preview on a view.
     *
     * @param view rendering view.
     * @param aspectMode video aspect mode.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int startVideoCanvasPreview(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspectMode);

    /**
     *  Stop video preview on a view.
     *
     * @param view rendering view.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int stopVideoCanvasPreview(ZoomVideoSDKVideoView view);

    /**
     * Check whether the original aspect ratio is enabled.
     * @return true if enabled.
     */
    public boolean isOriginalAspectRatioEnabled();

    /**
     * Enable or disable the original aspect ratio.
     * @param enabled Whether to enable it.
     * @return true if calling successfully.
     */
    public boolean enableOriginalAspectRatio(boolean enabled);

    /**
     * Mirror my video.
     * @param enable Whether to mirror.
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int mirrorMyVideo(boolean enable);

    /**
     * Check whether my video is mirrored.
     * @return true if mirrored.
     */
    public boolean isMyVideoMirrored();
}
