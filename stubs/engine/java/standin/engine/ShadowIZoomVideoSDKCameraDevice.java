package standin.engine;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKCameraDevice: a camera handle of
 * IZoomVideoSDKVideoHelper.getCameraList gives the camera's id, its name in the camera manager
 * (ZMCameraCharacteristic, after its facing) and whether it is the selected one ({@link VideoState}).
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
        ZMCameraCharacteristic camera = EngineCamera.camera(VideoState.cameraId(pObj));
        return camera == null ? "" : camera.getCameraName();
    }

    @Implementation
    protected static boolean isSelectedDeviceImpl(long pObj) {
        String id = VideoState.cameraId(pObj);
        VideoState state = VideoState.current();
        return id != null && state != null && id.equals(state.selectedCamera());
    }
}
