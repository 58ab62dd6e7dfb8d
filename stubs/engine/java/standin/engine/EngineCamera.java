package standin.engine;

import android.media.Image;

import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.VideoFormat;
import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.nydus.camera.CaptureListener;
import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.nydus.camera.ZMCameraMgr;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native video module's camera side, which runs the project's own capture
 * classes (com.belrozo.nydus) as the engine does: the cameras are read through ZMCameraMgr
 * (nativeGetCameraCharacterStatics, getCameraCapability, front and back), VideoCapDevicesNotifier
 * gets the video helper's handle as its notify handle when the SDK initializes, and my selected
 * camera is opened through VideoCapturer.createCapture, init and startCapture while my video is on
 * in a session or a raw data preview runs. Each frame that the capture hands this CaptureListener
 * goes on as I420, with its size and my rotation action, to the previews and my video pipe
 * ({@link VideoPipes}). No frame is made up: under Robolectric one comes when a test gives the
 * shadow camera a preview frame, as a device would.
 */
final class EngineCamera implements CaptureListener {

    /** Nydus video types of VideoFormat. */
    private static final int TYPE_YUV_420_888 = 1;
    private static final int TYPE_NV21 = 12;
    /** The engine captures at most 720p. */
    private static final int MAX_AREA = 1280 * 720;

    private static final EngineCamera listener = new EngineCamera();
    /** The running capture and the camera it opened; null while none runs. */
    static AbsCameraCapture capture;
    static String captureCamera;

    private EngineCamera() {
    }

    /** The cameras as the camera manager lists them, in its order. */
    static List<String> cameraIds() {
        List<String> ids = new ArrayList<>();
        for (ZMCameraCharacteristic c : ZMCameraMgr.nativeGetCameraCharacterStatics()) {
            ids.add(c.getmCameraId());
        }
        return ids;
    }

    /** The camera manager's entry for this camera; null for one it does not list. */
    static ZMCameraCharacteristic camera(String id) {
        for (ZMCameraCharacteristic c : ZMCameraMgr.nativeGetCameraCharacterStatics()) {
            if (c.getmCameraId().equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Whether the user has a camera: mine from the camera manager's list, another's as heard. */
    static boolean hasVideoDevice(Engine.User user) {
        return user == Engine.me ? !cameraIds().isEmpty() : user.hasVideoDevice;
    }

    /** A new SDK object hands the device notifier its handle. */
    static void initialized() {
        VideoCapDevicesNotifier.getInstance().setmNativeNotifyHandle(Engine.helper("video"));
    }

    /**
     * Starts, stops or moves the capture to what my video and the previews need now; false if a
     * camera is needed and did not open.
     */
    static boolean update() {
        VideoState state = VideoState.current();
        String wanted = null;
        if (state != null && (!state.previews.isEmpty()
                || Engine.inSession() && Engine.me.videoOn && !VideoPipes.hasSource())) {
            wanted = state.selectedCamera();
        }
        if (capture != null && !captureCamera.equals(wanted)) {
            capture.stopCapture(false);
            capture = null;
            captureCamera = null;
        }
        if (wanted == null || capture != null) {
            return true;
        }
        AbsCameraCapture c = VideoCapturer.getInstance().createCapture();
        c.init(wanted, format(wanted), listener);
        if (!c.startCapture()) {
            return false;
        }
        capture = c;
        captureCamera = wanted;
        return true;
    }

    /** My leave ends my previews and so the capture. */
    static void sessionLeft() {
        VideoState state = VideoState.current();
        if (state != null) {
            state.previews.clear();
        }
        update();
    }

    /**
     * The device notifier reports a camera attached or detached: the list is read anew from the
     * camera manager, and my video stops when the camera capturing it is no longer there.
     */
    static void attach(boolean attached) {
        if (!attached && captureCamera != null && !cameraIds().contains(captureCamera)
                && Engine.inSession() && Engine.me.videoOn) {
            Engine.me.videoOn = false;
            ShadowIZoomVideoSDKVideoHelper.fireVideoStatus(Engine.me);
        }
        update();
    }

    /** The capability of the engine's default type with the largest size up to 720p, else the first. */
    private static VideoFormat format(String id) {
        VideoCapCapability best = null;
        for (VideoCapCapability cap : ZMCameraMgr.getCameraCapability(id)) {
            int area = cap.width * cap.height;
            if (cap.videoType == ZMCameraMgr.getDefaultPreferVideoType() && area <= MAX_AREA
                    && (best == null || area > best.width * best.height)) {
                best = cap;
            }
        }
        VideoFormat format = new VideoFormat();
        if (best != null) {
            format.width = best.width;
            format.height = best.height;
            format.videoType = best.videoType;
            format.fps = Math.min(best.maxFps, 30f);
        }
        return format;
    }

    /** A camera1 frame: NV21 (Y, then V and U interleaved) becomes I420. */
    @Override
    public void onFrameCaptured(byte[] data, VideoFormat format) {
        int w = format.width, h = format.height;
        if (format.videoType != TYPE_NV21 || data.length < w * h * 3 / 2) {
            return;
        }
        int ySize = w * h, cSize = ySize / 4;
        byte[] i420 = new byte[ySize + 2 * cSize];
        System.arraycopy(data, 0, i420, 0, ySize);
        for (int i = 0; i < cSize; i++) {
            i420[ySize + cSize + i] = data[ySize + 2 * i];
            i420[ySize + i] = data[ySize + 2 * i + 1];
        }
        VideoPipes.cameraFrame(i420, w, h);
    }

    /** A camera2 frame: the three YUV_420_888 planes, read by their strides, become I420. */
    @Override
    public void onImageFrameCapture(VideoFormat format, int videoType, int frameSize, Image image) {
        Image.Plane[] planes = image.getPlanes();
        if (videoType != TYPE_YUV_420_888 || planes == null || planes.length < 3) {
            return;
        }
        int w = image.getWidth(), h = image.getHeight();
        byte[] i420 = new byte[w * h + 2 * ((w + 1) / 2) * ((h + 1) / 2)];
        int at = 0;
        for (int p = 0; p < 3; p++) {
            int pw = p == 0 ? w : (w + 1) / 2, ph = p == 0 ? h : (h + 1) / 2;
            ByteBuffer b = planes[p].getBuffer();
            for (int y = 0; y < ph; y++) {
                for (int x = 0; x < pw; x++) {
                    i420[at++] = b.get(y * planes[p].getRowStride() + x * planes[p].getPixelStride());
                }
            }
        }
        VideoPipes.cameraFrame(i420, w, h);
    }
}
