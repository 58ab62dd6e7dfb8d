package us.zoom.sdk;

import java.util.List;

/**
 * A interface is obtained from ZoomVideoSDKSession .
 * Only remote user has volume property
 */
public interface ZoomVideoSDKUser {

    /**
     * @return user's custom identity
     */
    public String getCustomIdentity();

    /**
     * @return user ID
     */
    public String getUserID();

    /**
     * @return user's name
     */
    public String getUserName();


    /**
     * Get the video state of the user's raw video subscription object.
     * @return {@link us.zoom.sdk.ZoomVideoSDKVideoStatus}
     */
    @Deprecated
    public ZoomVideoSDKVideoStatus getVideoStatus();


    /**
     * Get the audio state of the user.
     * @return {@link us.zoom.sdk.ZoomVideoSDKAudioStatus}
     */
    public ZoomVideoSDKAudioStatus getAudioStatus();

    /**
     * Get the share state of the user.
     * @return {@link us.zoom.sdk.ZoomVideoSDKShareStatus}
     */
    // it has been deprecated. please use getVideoPipe and getSharePipe
    @Deprecated
    public ZoomVideoSDKShareStatus getShareStatus();

    /**
     * get the user's raw video subscription object for getting the raw data, video state, video device name.
     * @return {@link us.zoom.sdk.ZoomVideoSDKRawDataPipe}
     */
    public ZoomVideoSDKRawDataPipe getVideoPipe();

    /**
     * Get the user's raw share subscription object for getting the raw data, share state
     * @return {@link us.zoom.sdk.ZoomVideoSDKRawDataPipe}
     */
    public ZoomVideoSDKRawDataPipe getSharePipe();

    /**
     *
     * @return user's video canvas object.
     */
    public ZoomVideoSDKVideoCanvas getVideoCanvas();

    /**
     *
     * @return user's share canvas object.
     */
    public ZoomVideoSDKVideoCanvas getShareCanvas();

    /**
     * Check whether user is host.
     * @return {@code true} if the user is host, {@code false} otherwise.
     */
    public boolean isHost();

    /**
     * Check whether is co-host.
     * @return true if the user is co-host and false if not.
     */
    public boolean isManager();

    /**
     * Get user's video statistic information.
     * @return all the Video status of the user. .
     */
    public ZoomVideoSDKVideoStatisticInfo getVideoStatisticInfo();


    /**
     * Get user's share statistic information.
     * @return all the Share status of the user. .
     */
    public ZoomVideoSDKShareStatisticInfo getShareStatisticInfo();


    /**
     *
     * @return all the multi raw data stream for getting the data, video state, video device name.
     */
    public List<ZoomVideoSDKRawDataPipe> getMultiCameraStreamList();

    /**
     *
     * @return all the multi user's canvas object.
     */
    public List<ZoomVideoSDKVideoCanvas> getMultiCameraCanvasList();

    /**
     * Get the remote camera control.
     * @return see {@link ZoomVideoSDKRemoteCameraControlHelper}
     */
    public ZoomVideoSDKRemoteCameraControlHelper getRemoteCameraControlHelper();

    /**
     * Set the user's audio volume
     * @param volume 0f - 1f
     * @param isShare whether share audio data
     * @return true if success, otherwise false
     */
    public boolean setUserVolume(float volume, boolean isShare);

    /**
     * Get the user's audio volume
     * @param isShare whether share audio data internal, if true, the volume will be default
     * @return float
     */
    public float getUserVolume(boolean isShare);

    /**
     * check whether can set user's audio volume
     * @param isShare whether share audio data
     * @return Bool
     */
    public boolean canSetUserVolume(boolean isShare);

    /**
     * Check whether the user(that is, yourself) has given the consent of cloud recording, even when the user leaves the session and rejoins it.
     * @return true if the user has given the consent of cloud recording.
     */
    public boolean hasIndividualRecordingConsent();
}
