package standin.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.JNIOutPut;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKVideoHelper over {@link VideoState}
 * and {@link Engine}: my video on and off (onUserVideoStatusChanged and the raw data status of
 * its pipes, {@link VideoPipes}; the selected camera captures through {@link EngineCamera}, an
 * external source stands in for it), the cameras of the device, switching and selecting (a
 * capturing camera gives way to the new one), rotation, quality preference, original aspect
 * ratio, mirror, the raw data preview (the camera's frames, sent to the RawDataPipeDelegateJNI
 * given) and the virtual background items. A zero helper handle answers an error, false, 0 or
 * empty.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKVideoHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKVideoHelper {

    /** ZoomVideoSDKErrors_Session_Video_Device_Error. */
    static final int VIDEO_DEVICE_ERROR = 4001;

    @Implementation
    protected static int startVideoImpl(long handle) {
        return setVideo(handle, true);
    }

    @Implementation
    protected static int stopVideoImpl(long handle) {
        return setVideo(handle, false);
    }

    private static int setVideo(long handle, boolean on) {
        VideoState state = VideoState.of(handle);
        if (state == null) {
            return Engine.UNINITIALIZE;
        }
        if (!Engine.inSession()) {
            return Engine.WRONG_USAGE;
        }
        if (on && state.selectedCamera() == null && !VideoPipes.hasSource()) {
            return VIDEO_DEVICE_ERROR;
        }
        if (Engine.me.videoOn != on) {
            Engine.me.videoOn = on;
            if (!EngineCamera.update()) {
                Engine.me.videoOn = false;
                return VIDEO_DEVICE_ERROR;
            }
            fireVideoStatus(Engine.me);
        }
        return Engine.SUCCESS;
    }

    static void fireVideoStatus(Engine.User user) {
        List<Long> list = new ArrayList<>();
        list.add(user.handle);
        Engine.fire("onUserVideoStatusChanged", list);
        VideoPipes.videoStatusChanged(user);
    }

    /** In a session my video turns; outside one the app falls back to the preview device. */
    @Implementation
    protected static boolean rotateMyVideoImpl(long handle, int rotation) {
        VideoState state = VideoState.of(handle);
        if (state == null || !Engine.inSession() || rotation < 0 || rotation > 3) {
            return false;
        }
        state.rotation = rotation;
        return true;
    }

    /** Moves to the next camera in order, as a device's camera button does. */
    @Implementation
    protected static boolean switchCameraImpl(long handle) {
        VideoState state = VideoState.of(handle);
        if (state == null) {
            return false;
        }
        List<String> ids = EngineCamera.cameraIds();
        if (ids.size() < 2) {
            return false;
        }
        state.selectedCamera = ids.get((ids.indexOf(state.selectedCamera()) + 1) % ids.size());
        EngineCamera.update();
        return true;
    }

    @Implementation
    protected static boolean selectCameraImpl(long handle, String cameraDeviceID) {
        VideoState state = VideoState.of(handle);
        if (state == null || !EngineCamera.cameraIds().contains(cameraDeviceID)) {
            return false;
        }
        state.selectedCamera = cameraDeviceID;
        EngineCamera.update();
        return true;
    }

    @Implementation
    protected static int getNumberOfCamerasImpl(long handle) {
        return handle == 0 ? 0 : EngineCamera.cameraIds().size();
    }

    @Implementation
    protected static List<Long> getCameraListImpl(long handle) {
        List<Long> out = new ArrayList<>();
        if (handle != 0) {
            for (String id : EngineCamera.cameraIds()) {
                out.add(VideoState.cameraHandle(id));
            }
        }
        return out;
    }

    /** Reads ZoomVideoSDKVideoPreferenceSetting's mode and frame-rate bounds. */
    @Implementation
    protected static int setVideoQualityPreferenceImpl(long handle, Object setting) {
        VideoState state = VideoState.of(handle);
        if (state == null) {
            return Engine.UNINITIALIZE;
        }
        int min = (Integer) Engine.field(setting, "minimumFrameRate");
        int max = (Integer) Engine.field(setting, "maximumFrameRate");
        Enum<?> mode = (Enum<?>) Engine.field(setting, "mode");
        if (mode == null || min < 0 || max < min) {
            return Engine.INVALID_PARAMETER;
        }
        state.preferenceMode = mode.ordinal();
        state.minimumFrameRate = min;
        state.maximumFrameRate = max;
        return Engine.SUCCESS;
    }

    /**
     * Starts sending the selected camera's preview to the dispatcher: the camera opens if it is not
     * capturing yet ({@link EngineCamera}), the status turns on, and each frame the camera captures
     * reaches the dispatcher, turned by my rotation action.
     */
    @Implementation
    protected static int startVideoPreviewImpl(long handle, long dispatcher, String cameraDeviceID) {
        VideoState state = VideoState.of(handle);
        if (state == null) {
            return Engine.UNINITIALIZE;
        }
        Object target = Engine.object(dispatcher);
        if (target == null) {
            return Engine.INVALID_PARAMETER;
        }
        String id = cameraDeviceID == null || cameraDeviceID.isEmpty() ? state.selectedCamera() : cameraDeviceID;
        if (id == null || !EngineCamera.cameraIds().contains(id)) {
            return VIDEO_DEVICE_ERROR;
        }
        state.previews.add(dispatcher);
        if (!EngineCamera.update()) {
            state.previews.remove(dispatcher);
            return VIDEO_DEVICE_ERROR;
        }
        Engine.call(target, "onRawDataStatusChanged", 0);
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int stopVideoPreviewImpl(long handle, long dispatcher) {
        VideoState state = VideoState.of(handle);
        if (state == null || !state.previews.remove(dispatcher)) {
            return Engine.WRONG_USAGE;
        }
        EngineCamera.update();
        Engine.call(Engine.object(dispatcher), "onRawDataStatusChanged", 1);
        return Engine.SUCCESS;
    }

    /** The image must be a file that exists; the item is named after it. */
    @Implementation
    protected static int addVirtualBackgroundItemImpl(long handle, JNIOutPut out, String imagePath) {
        VideoState state = VideoState.of(handle);
        if (state == null) {
            return Engine.UNINITIALIZE;
        }
        if (imagePath == null || !new File(imagePath).isFile()) {
            return Engine.INVALID_PARAMETER;
        }
        VideoState.VbItem item = VideoState.addItem(imagePath);
        state.vbItems.add(item);
        out.imageItem = item.handle;
        return Engine.SUCCESS;
    }

    /** Removing the selected item turns the virtual background off. */
    @Implementation
    protected static int removeVirtualBackgroundItemImpl(long handle, long item) {
        VideoState state = VideoState.of(handle);
        VideoState.VbItem vb = VideoState.item(item);
        if (state == null || vb == null || !state.vbItems.contains(vb)) {
            return Engine.INVALID_PARAMETER;
        }
        if (!vb.deletable) {
            return Engine.WRONG_USAGE;
        }
        state.vbItems.remove(vb);
        if (state.selectedVb == item) {
            state.selectedVb = 0;
        }
        return Engine.SUCCESS;
    }

    @Implementation
    protected static List<Long> getVirtualBackgroundItemListImpl(long handle) {
        VideoState state = VideoState.of(handle);
        if (state == null) {
            return Collections.emptyList();
        }
        List<Long> out = new ArrayList<>();
        for (VideoState.VbItem item : state.vbItems) {
            out.add(item.handle);
        }
        return out;
    }

    @Implementation
    protected static int setVirtualBackgroundItemImpl(long handle, long item) {
        VideoState state = VideoState.of(handle);
        VideoState.VbItem vb = VideoState.item(item);
        if (state == null || vb == null || !state.vbItems.contains(vb)) {
            return Engine.INVALID_PARAMETER;
        }
        state.selectedVb = item;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static long getSelectedVirtualBackgroundItemImpl(long handle) {
        VideoState state = VideoState.of(handle);
        return state == null ? 0 : state.selectedVb;
    }

    @Implementation
    protected static boolean isOriginalAspectRatioEnabledImpl(long handle) {
        VideoState state = VideoState.of(handle);
        return state != null && state.originalAspectRatio;
    }

    @Implementation
    protected static boolean enableOriginalAspectRatioImpl(long handle, boolean bEnabled) {
        VideoState state = VideoState.of(handle);
        if (state == null) {
            return false;
        }
        state.originalAspectRatio = bEnabled;
        return true;
    }

    @Implementation
    protected static int mirrorMyVideoImpl(long handle, boolean bEnabled) {
        VideoState state = VideoState.of(handle);
        if (state == null) {
            return Engine.UNINITIALIZE;
        }
        state.mirror = bEnabled;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static boolean isMyVideoMirroredImpl(long handle) {
        VideoState state = VideoState.of(handle);
        return state != null && state.mirror;
    }
}
