package standin.engine;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKCameraDevice: a camera handle of
 * IZoomVideoSDKVideoHelper.getCameraList gives the camera's id, a name after its facing (from
 * android.hardware.Camera.getCameraInfo) and whether it is the selected one ({@link VideoState}).
 * An unknown handle answers "" or false.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKCameraDevice", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKCameraDevice {

    @Implementation
    protected static String getDeviceIdImpl(long pObj) {
        String id = VideoState.cameraId(pObj);
        return id == null ? "" : id;
    }

    @Implementation
    protected static String getDeviceNameImpl(long pObj) {
        String id = VideoState.cameraId(pObj);
        if (id == null || !VideoState.cameraIds().contains(id)) {
            return "";
        }
        boolean front = VideoState.cameraInfo(id).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        return (front ? "Front Camera " : "Back Camera ") + id;
    }

    @Implementation
    protected static boolean isSelectedDeviceImpl(long pObj) {
        String id = VideoState.cameraId(pObj);
        VideoState state = VideoState.current();
        return id != null && state != null && id.equals(state.selectedCamera());
    }
}
