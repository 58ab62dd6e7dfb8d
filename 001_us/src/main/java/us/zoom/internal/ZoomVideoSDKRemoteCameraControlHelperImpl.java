/*
 * Forwards remote camera control for one user to native code: request or give up control, then
 * turn or zoom by a step. Each method passes the stored handle and step unchanged and returns the
 * native int as is.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKRemoteCameraControlHelper;

/**
 * Forwards remote camera control calls to the native helper of one user.
 */
public class ZoomVideoSDKRemoteCameraControlHelperImpl implements ZoomVideoSDKRemoteCameraControlHelper {

    /**
     * The only state kept; Java keeps no record of whether control was requested or granted.
     */
    private long nativeHandle;

    public ZoomVideoSDKRemoteCameraControlHelperImpl(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Override
    public int requestControlRemoteCamera() {
        return IZoomVideoSDKRemoteCameraControlHelper.requestControlRemoteCamera(nativeHandle);
    }

    @Override
    public int giveUpControlRemoteCamera() {
        return IZoomVideoSDKRemoteCameraControlHelper.giveUpControlRemoteCamera(nativeHandle);
    }

    /**
     * The step is not range-checked here, and turn and zoom calls are forwarded whether or not
     * requestControlRemoteCamera was called first.
     */
    @Override
    public int turnLeft(int step) {
        return IZoomVideoSDKRemoteCameraControlHelper.turnLeft(nativeHandle, step);
    }

    @Override
    public int turnRight(int step) {
        return IZoomVideoSDKRemoteCameraControlHelper.turnRight(nativeHandle, step);
    }

    @Override
    public int turnUp(int step) {
        return IZoomVideoSDKRemoteCameraControlHelper.turnUp(nativeHandle, step);
    }

    @Override
    public int turnDown(int step) {
        return IZoomVideoSDKRemoteCameraControlHelper.turnDown(nativeHandle, step);
    }

    @Override
    public int zoomIn(int step) {
        return IZoomVideoSDKRemoteCameraControlHelper.zoomIn(nativeHandle, step);
    }

    @Override
    public int zoomOut(int step) {
        return IZoomVideoSDKRemoteCameraControlHelper.zoomOut(nativeHandle, step);
    }
}
