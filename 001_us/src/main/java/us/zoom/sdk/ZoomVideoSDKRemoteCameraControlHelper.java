package us.zoom.sdk;

/**
 * interface acquired from {@link ZoomVideoSDKUser#getRemoteCameraControlHelper()}, associated with another session user's remote camera, call method to control its remote camera.
 * It will be terminated after call method{@link #giveUpControlRemoteCamera()}, or meeting ends
 */
public interface ZoomVideoSDKRemoteCameraControlHelper {

    /**
     * Call the method to requestControlRemoteCamera to controller joins next under some condition:
     * 	Both users who control or are controlled have all enabled related camera control option("Allow others to request control of your camera"), which can be configured on the cloud portal.  If one of them disables the option, it cannot be controlled by others or control others' cameras.
     * 	The controller has been authorized to control related camera(set vise-versa).
     * 	The user who is controlled's camera is currently at sharing status.
     * <br /> be noted that only when await onCallbackRequestReceived return true can the controller  have the rights to control related camera
     * @return see {@link ZoomVideoSDKErrors}
     */
    public int requestControlRemoteCamera();

    /**
     * give up to control another user's camera immediately.
     * @return see {@link ZoomVideoSDKErrors}
     */
    public int giveUpControlRemoteCamera();

    /**
     * Turn left with particular step
     * @param step Turning left step.
     * @return see {@link ZoomVideoSDKErrors}
     */
    public int turnLeft(int step);

    /**
     * turn right with particular step
     * @param step Turning right step.
     * @return see {@link ZoomVideoSDKErrors}
     */
    public int turnRight(int step);

    /**
     * turn up with particular step
     * @param step Turning up step.
     * @return see {@link ZoomVideoSDKErrors}
     */
    public int turnUp(int step);

    /**
     * turn down with particular step
     * @param step Turning down step.
     * @return see {@link ZoomVideoSDKErrors}
     */
    public int turnDown(int step);

    /**
     * zoom in with particular step
     * @param step Zoom in step.
     * @return see {@link ZoomVideoSDKErrors}
     */
    public int zoomIn(int step);

    /**
     * zoom out with particular step
     * @param step Zoom out step.
     * @return see {@link ZoomVideoSDKErrors}
     */
    public int zoomOut(int step);

}
