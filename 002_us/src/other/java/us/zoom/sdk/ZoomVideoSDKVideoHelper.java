/*
 * Declares controls for the local video: starting, stopping and rotating it, switching cameras,
 * and listing the available camera devices.
 */
package us.zoom.sdk;

import java.util.List;

public interface ZoomVideoSDKVideoHelper {
    int startVideo();

    int stopVideo();

    boolean rotateMyVideo(int rotation);

    boolean switchCamera();

    boolean switchCamera(ZoomVideoSDKCameraDevice device);

    int getNumberOfCameras();

    List<ZoomVideoSDKCameraDevice> getCameraList();

}
