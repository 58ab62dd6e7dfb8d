package us.zoom.sdk;

import android.content.Intent;
import android.view.View;

/**
 * UI helper for sharing.
 */
public interface ZoomVideoSDKShareHelper {

    /**
     * Start sharing view.
     * @param view The sharing view.
     * @return see {@link ZoomVideoSDKErrors#ZoomVideoSDKErrors_Success}
     */
    public int startShareView(View view);


    /**
     * Start sharing screen.
     * @param data The Intent data of sharing screen.
     * @return see {@link ZoomVideoSDKErrors#ZoomVideoSDKErrors_Success}
     */
    public int startShareScreen(Intent data);


    /**
     * Stop sharing.
     * @return see {@link ZoomVideoSDKErrors#ZoomVideoSDKErrors_Success}
     */
    public int stopShare();


    /**
     * Judge whether it is sharing now.
     * @return true if is in sharing or false if not in output sharing; return true when calling startShare and return false when stopShare.
     */
    public boolean isSharingOut();


    /**
     * Judge whether it is screen sharing now.
     * @return true if is screen sharing or false if not in screen sharing; return true when calling startShareScreen and return false when stopShare.
     */
    public boolean isScreenSharingOut();


    /**
     * Judge whether someone else is sharing.
     * @return true if someone is sharing or false if not in share; return true when calling other success startShare and return false when callback stopShare.
     */
    public boolean isOtherSharing();


    /**
     * Lock share.
     * @param lock If true, lock share; otherwise, unlock share.
     * @return see {@link ZoomVideoSDKErrors#ZoomVideoSDKErrors_Success}
     */
    public int lockShare(boolean lock);


    /**
     * Judge whether share is locked.
     * @return true if locked and false if not locked.
     */
    public boolean isShareLocked();

    /**
     * Start sharing external yuv data.
     * @param source The SDK B will use sender to send the external yuv data.
     * @return ZoomVideoSDKErrors_Success if calling successfully, otherwise failure.
     */
    public int startSharingExternalSource(ZoomVideoSDKShareSource source);

    /**
     * Start sharing external yuv data and audio data.
     * @param source The SDK B will use sender to send the external yuv data.
     * @param audio_source The SDK B will use sender to send the external audio data.
     * @return ZoomVideoSDKErrors_Success if calling successfully, otherwise failure.
     */
    public int startSharingExternalSource(ZoomVideoSDKShareSource source, ZoomVideoSDKShareAudioSource audio_source);

    /**
     * Determine whether share do-annotation is supported.
     *
     * @return return true if supported.
     *
     */
    public boolean isAnnotationFeatureSupport();

    /**
     * Set whether disable self to do-annotate.
     * @param disable whether self can do annotate
     *
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     */
    public int disableViewerAnnotation(boolean disable);

    /**
     * Query whether self can do-annotate the shared content to others.
     *
     * @return if it is sharing out and disable self to do-annotate except host and co-host, return true. otherwise, return false.
     */
    public boolean isViewerAnnotationDisabled();

    /**
     * The helper is tied to the share view it was created from. Pass it back to
     * destroyAnnotationHelper when finished.
     */
    public ZoomVideoSDKAnnotationHelper createAnnotationHelper(ZoomVideoSDKVideoView shareView);
    /**
     * Releases a helper created by createAnnotationHelper.
     */
    public int destroyAnnotationHelper(ZoomVideoSDKAnnotationHelper annotationHelper);


    /**
     * Enable/disable sharing audio
     * @param isShareDeviceAudio Whether share audio.
     *
     * @return Error code. See {@link us.zoom.sdk.ZoomVideoSDKErrors}.
     *
     */
    public int enableShareDeviceAudio(boolean isShareDeviceAudio);
    /**
     * Determine whether share audio is enabled.
     * @return return true if share audio is enabled.
     *
     */
    public boolean isShareDeviceAudioEnabled();
}
