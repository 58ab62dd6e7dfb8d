package standin.engine;

import com.belrozo.nydus.camera.ZMCameraMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the native video module's state behind us.zoom.internal.IZoomVideoSDKVideoHelper
 * and the handles it gives out: the cameras (as the project's camera manager lists them,
 * {@link EngineCamera}), the selected camera,
 * the rotation action, mirror, original aspect ratio, quality preference, running previews and the
 * virtual background items, kept per SDK object (per video helper handle, so a cleanup starts
 * afresh), and the remote camera control of each user (IZoomVideoSDKRemoteCameraControlHelper).
 * Each user's video status is {@link Engine.User#videoOn}.
 */
public final class VideoState {

    /** Ordinal of ZoomVideoSDKVirtualBackgroundDataType_Image. */
    public static final int VB_TYPE_IMAGE = 1;

    /** A virtual background item: an image file that the engine keeps. */
    public static final class VbItem {
        public final long handle = Engine.newHandle();
        public final String path;
        public final String name;
        public final int type = VB_TYPE_IMAGE;
        public final boolean deletable = true;

        VbItem(String path) {
            this.path = path;
            String file = new java.io.File(path).getName();
            int dot = file.lastIndexOf('.');
            this.name = dot > 0 ? file.substring(0, dot) : file;
        }
    }

    /** Another user's camera as I control it. */
    public static final class CameraControl {
        public boolean requested;
        public boolean approved;
        public int pan, tilt, zoom;
    }

    /** Whether the device can do virtual background (RTCConfVBHelper.createHelperImpl); a test may clear it. */
    public static boolean virtualBackgroundSupported = true;

    /** Camera id chosen by switch or select; null until then (the first front camera is used). */
    public String selectedCamera;
    /** The last rotation action (0 to 3) given to my video or to the preview device. */
    public int rotation;
    public boolean mirror;
    public boolean originalAspectRatio;
    public int preferenceMode, minimumFrameRate, maximumFrameRate;
    public final List<VbItem> vbItems = new ArrayList<>();
    public long selectedVb;
    /** Handles of the RawDataPipeDelegateJNI objects that receive my preview. */
    public final Set<Long> previews = new LinkedHashSet<>();

    private static final Map<Long, VideoState> states = new HashMap<>();
    private static final Map<String, Long> cameraHandles = new HashMap<>();
    private static final Map<Long, VbItem> items = new HashMap<>();
    private static final Map<Long, CameraControl> controls = new HashMap<>();

    /** The state of the video helper with this handle, or null for 0. */
    static VideoState of(long helper) {
        if (helper == 0) {
            return null;
        }
        VideoState state = states.get(helper);
        if (state == null) {
            state = new VideoState();
            states.put(helper, state);
        }
        return state;
    }

    /** The state of the current SDK object's video helper, or null while not initialized. */
    public static VideoState current() {
        return of(Engine.helper("video"));
    }

    /** The selected camera: the one chosen, else the camera manager's front camera, else its default; null for none. */
    String selectedCamera() {
        if (selectedCamera != null && EngineCamera.cameraIds().contains(selectedCamera)) {
            return selectedCamera;
        }
        String front = ZMCameraMgr.getFrontCameraId();
        return front != null ? front : ZMCameraMgr.getDefaultCameraId();
    }

    static long cameraHandle(String id) {
        Long handle = cameraHandles.get(id);
        if (handle == null) {
            handle = Engine.newHandle();
            cameraHandles.put(id, handle);
        }
        return handle;
    }

    static String cameraId(long handle) {
        for (Map.Entry<String, Long> e : cameraHandles.entrySet()) {
            if (e.getValue() == handle) {
                return e.getKey();
            }
        }
        return null;
    }

    static VbItem addItem(String path) {
        VbItem item = new VbItem(path);
        items.put(item.handle, item);
        return item;
    }

    static VbItem item(long handle) {
        return items.get(handle);
    }

    /** My control of the camera of the user whose control helper handle this is; null if none. */
    static CameraControl control(long handle, boolean create) {
        CameraControl c = controls.get(handle);
        if (c == null && create) {
            c = new CameraControl();
            controls.put(handle, c);
        }
        return c;
    }

    /** My control of this user's camera, for a test to read. */
    public static CameraControl control(Engine.User user) {
        return controls.get(user.cameraControl);
    }

    private VideoState() {
    }
}
