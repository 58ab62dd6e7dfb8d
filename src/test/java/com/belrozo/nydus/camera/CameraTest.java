/*
 * Exercises the camera layer under Robolectric with both camera APIs: ZMCameraMgr's choice between
 * camera1 and camera2, enumeration, capabilities and their caching, capture start, frames, zoom,
 * torch and stop, hot plug reports, and what happens when the camera is lost while the app is in
 * the background. Three shadows fill gaps in Robolectric's camera support, and the notifier shadow
 * collects what would go to the native engine as "id:flag" strings. setUp clears the choices and
 * caches that ZMCameraMgr, CameraMgrV1 and V2, the policy store and the flashlight flag keep for
 * the process, so each test starts with no API chosen. Cameras must be added through addCamera2 or
 * addCamera1, and useCamera2Device called, before anything is asked, since the answers are kept.
 */
package com.belrozo.nydus.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.VideoFormat;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.SDKCaptureHelper;
import us.zoom.libtools.storage.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraTest.ShadowNotifier.class, CameraTest.ShadowCameraDevice.class, CameraTest.ShadowSession.class})
public class CameraTest {

    /**
     * The framework runs session callbacks on the calling thread's looper when the handler is
     * null, as CameraCaptureImplV2 asks; Robolectric's camera device posts to the handler as given
     * and throws on null.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class ShadowCameraDevice extends ShadowCameraDeviceImpl {
        @Override
        @Implementation
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                                            Handler handler) throws CameraAccessException {
            // Looper.myLooper() is the looper of the thread that calls createCaptureSession, so
            // the session callbacks arrive on that thread.
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** Robolectric's session leaves abortCaptures to the framework, which needs the native device. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class ShadowSession extends ShadowCameraCaptureSessionImpl {
        @Implementation
        protected void abortCaptures() {
        }
    }

    /** Records what VideoCapDevicesNotifier hands to the engine. */
    @Implements(VideoCapDevicesNotifier.class)
    public static class ShadowNotifier {
        /**
         * Entries read "id:1" for attach and "id:0" for detach, in call order; setUp and
         * camera1HotPlugIsReported clear the list.
         */
        static final List<String> attached = new ArrayList<>();

        @Implementation
        protected static void nativeDeviceAttach(long handle, String deviceId, int isAttach) {
            attached.add(deviceId + ":" + isAttach);
        }
    }

    private Application app;
    // Synchronized because camera2 frames arrive on the capture's background thread while the test
    // thread polls the list in waitFor.
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    // Each frame becomes one line for the tests to compare: "v1" with data length, size and type
    // for byte-array frames, "v2" with the reported size, the image's size and the type for Image
    // frames.
    private final CaptureListener listener = new CaptureListener() {
        @Override
        public void onFrameCaptured(byte[] data, VideoFormat f) {
            heard.add("v1 " + data.length + " " + f.width + "x" + f.height + " t" + f.videoType);
        }

        @Override
        public void onImageFrameCapture(VideoFormat f, int type, int size, Image image) {
            heard.add("v2 " + size + " " + image.getWidth() + "x" + image.getHeight() + " t" + type);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A capture start needs the CAMERA permission granted to the application.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SDKApplication.initializeForSDK(app);
        // Clears the API choice and the camera2 capabilities, then the camera1 capability cache,
        // the capabilities stored under policy key 370 and the flashlight flag, all of which
        // outlive a single test.
        forgetChoice();
        CameraMgrV1.resetCameraCapability();
        ZMPolicyDataHelper.getInstance().setString(370, null);
        ConfDataHelper.getInstance().setFlashLightOn(false);
        ShadowNotifier.attached.clear();
    }

    @After
    public void tearDown() {
        SDKApplication.clean();
    }

    @Test
    public void camera2EnumeratesCamerasAndCapabilitiesFromCharacteristics() {
        useCamera2Device();
        addCamera2("0", CameraMetadata.LENS_FACING_BACK, 90);
        addCamera2("1", CameraMetadata.LENS_FACING_FRONT, 270);

        // useCamera2Device alone is not enough: the FULL hardware level and the YUV output sizes
        // from addCamera2 are needed too.
        assertTrue(ZMCameraMgr.shouldPreferUseCamera2());
        assertEquals(2, ZMCameraMgr.getNumberOfCameras());
        // The statics come sorted with the front camera "1" first; names are built from the
        // facing, so back camera "0" is "Built-in Camera Back".
        ZMCameraCharacteristic[] statics = ZMCameraMgr.nativeGetCameraCharacterStatics();
        assertEquals("1", statics[0].getmCameraId());
        assertEquals("Built-in Camera Back", statics[1].getCameraName());
        assertEquals(90, ZMCameraMgr.getOrientation("0"));
        assertEquals(270, ZMCameraMgr.getOrientation("1"));
        assertTrue(ZMCameraMgr.isFrontCamera("1"));
        assertTrue(ZMCameraMgr.isBackCamera("0"));
        assertEquals(ZMCameraCharacteristic.FACING_BACK, ZMCameraMgr.getCameraFacing("0"));
        // With camera2 the default video type is 1; with camera1 the same call gives 12, as the
        // camera1 test asserts.
        assertEquals(1, ZMCameraMgr.getDefaultPreferVideoType());
        // two YUV sizes x one fps range; the JPEG size is no capture format
        assertEquals("[1280x720 t1 15-30, 640x480 t1 15-30]", caps(ZMCameraMgr.getCameraCapability("0")));
        // an unknown camera gets the fallback
        assertEquals("[640x480 t1 1-30]", caps(ZMCameraMgr.getCameraCapability("9")));
        // checkCameraValid is false for an id the manager does not list, even though the
        // capability lookup above falls back for it.
        assertFalse(ZMCameraMgr.checkCameraValid("9"));
    }

    @Test
    public void camera2CaptureStartsDeliversFramesZoomsSwitchesTorchAndStops() throws Exception {
        useCamera2Device();
        addCamera2("0", CameraMetadata.LENS_FACING_BACK, 90);
        // createCapture picks the implementation from the API choice, so the device and cameras
        // must be set up before this call.
        AbsCameraCapture capture = VideoCapturer.getInstance().createCapture();
        assertTrue(capture instanceof CameraCaptureImplV2);
        VideoFormat format = new VideoFormat();
        format.width = 640;
        format.height = 480;
        capture.init("0", format, listener);

        // startCapture writes the chosen type and fps back into the same format object given to
        // init.
        assertTrue(capture.startCapture());
        assertTrue(capture.isCapturing());
        // an unset type becomes camera2's YUV type at 30 fps
        assertEquals(1, format.videoType);
        assertEquals(30f, format.fps, 0);

        // The camera shadow writes no frame into the session's target. A frame put into that
        // ImageReader surface goes on to the listener.
        Surface surface = ((ImageReader) field(capture, "mImageReader")).getSurface();
        // Posting one empty canvas puts a buffer into the ImageReader surface; the capture reads
        // it as a 640x480 YUV 4:2:0 frame of 640 * 480 * 3 / 2 = 460800 bytes on its own thread,
        // hence waitFor.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        waitFor(() -> !heard.isEmpty());
        assertEquals("v2 " + 640 * 480 * 3 / 2 + " 640x480 t1", heard.get(0));

        assertTrue(capture.isZoomSupported());
        // With the 4000x3000 active array from addCamera2, a zoom in of 10 gives the centred rect
        // from (1000, 750) to (3000, 2250), which is 2000x1500, half the array's width and height.
        assertEquals(40, capture.getMaxZoom());
        assertTrue(capture.handleZoom(true, 10));
        assertEquals(new Rect(1000, 750, 3000, 2250), ((CameraHandleZoomV2) field(capture, "mCameraHandleZoomV2")).getZoomRect());

        // isSupportFlashlight is asked with the touchscreen feature turned off, the set-up for
        // which this test expects true; the back camera also reports FLASH_INFO_AVAILABLE.
        noTouchScreen();
        assertTrue(ZMCameraMgr.isSupportFlashlight());
        assertTrue(ZMCameraMgr.turnOnOrOffFlashlight(true));
        assertTrue(ConfDataHelper.getInstance().isFlashLightOn());

        // The torch callback is registered on the main looper before stopCapture, so the torch
        // change made after the device has closed is heard as "torch 0 true".
        cameraManager().registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                heard.add("torch " + cameraId + " " + enabled);
            }
        }, new Handler(Looper.getMainLooper()));
        assertTrue(capture.stopCapture(false));
        assertFalse(capture.isCapturing());
        // after the device closes, the torch that is still wanted goes on through the manager
        waitFor(() -> {
            // Each poll advances the main looper by 250 ms, which runs any delayed torch request,
            // until the callback is heard or waitFor gives up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return heard.contains("torch 0 true");
        });
    }

    @Test
    public void camera1CaptureDeliversPreviewFramesAndStops() throws Exception {
        // Without useCamera2Device the manager picks camera1, whose cameras come from
        // ShadowCamera's info table.
        addCamera1(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera1(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        assertFalse(ZMCameraMgr.shouldPreferUseCamera2());
        assertEquals(2, ZMCameraMgr.getNumberOfCameras());
        assertEquals(12, ZMCameraMgr.getDefaultPreferVideoType());
        assertEquals(270, ZMCameraMgr.getOrientation("1"));
        assertTrue(ZMCameraMgr.isFrontCamera("1"));
        assertEquals("0", ZMCameraMgr.getBackCameraId());

        AbsCameraCapture capture = VideoCapturer.getInstance().createCapture();
        assertTrue(capture instanceof CameraCaptureImplV1);
        VideoFormat format = new VideoFormat();
        capture.init("0", format, listener);
        assertTrue(capture.startCapture());
        // an unset format takes NV21 at the camera's preview size
        assertEquals(12, format.videoType);
        // field reaches the private mCamera that the capture opened; its shadow exposes preview
        // state and the callback buffers added.
        ShadowCamera camera = shadowOf((Camera) field(capture, "mCamera"));
        assertTrue(camera.isPreviewing());
        // NV21 takes 3/2 bytes per pixel, so a 640x480 preview would need 460800 bytes; the second
        // added buffer must have exactly that length.
        int frameSize = format.width * format.height * 3 / 2;
        assertEquals(frameSize, camera.getAddedCallbackBuffers().get(1).length);
        // Feeding back the first added buffer delivers one frame; the 10-byte buffer that follows
        // has the wrong length, so exactly one v1 line is heard.
        camera.invokePreviewCallback(camera.getAddedCallbackBuffers().get(0));
        // a frame of another size is dropped
        camera.invokePreviewCallback(new byte[10]);
        assertEquals(Arrays.asList("v1 " + frameSize + " " + format.width + "x" + format.height + " t12"), heard);

        assertTrue(capture.stopCapture(false));
        // stopCapture releases the camera, after which the same capture object can be initialized
        // again for camera 1.
        assertTrue(camera.isReleased());
        assertFalse(capture.isCapturing());

        // without a format the output format is read from the open camera
        capture.init("1", null, listener);
        assertTrue(capture.startCapture());
        Camera front = (Camera) field(capture, "mCamera");
        Camera.Parameters parameters = front.getParameters();
        // The rate is changed on the open camera after start, and getOutputVideoFormat reports 24,
        // so the output format follows the camera's current parameters.
        parameters.setPreviewFrameRate(24);
        front.setParameters(parameters);
        assertEquals(24f, capture.getOutputVideoFormat().fps, 0);
        assertTrue(capture.stopCapture(false));
    }

    @Test
    public void zoomStepsAreClamped() throws Exception {
        // Zoom is set through raw parameter strings: supported, a maximum of 10 and a current
        // value of 5.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "10");
        parameters.set("zoom", "5");
        CameraHandleZoomV1 v1 = new CameraHandleZoomV1();
        v1.updateCameraParameters(parameters, true);
        // 5 + 8 is clamped to the maximum 10 and counts as a change; a further step at 10 changes
        // nothing and returns false. Stepping out by 30 from 10 stops at 0, and another step out
        // is refused.
        assertTrue(v1.handleZoom(true, 8));
        assertEquals(10, parameters.getZoom());
        // zooming in at the maximum stays there
        assertFalse(v1.handleZoom(true, 1));
        assertEquals(10, parameters.getZoom());
        assertTrue(v1.handleZoom(false, 30));
        assertEquals(0, parameters.getZoom());
        assertFalse(v1.handleZoom(false, 1));

        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // A 4000x3000 active array; with a maximum digital zoom of 1 there is no room to crop.
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 1f);
        CameraHandleZoomV2 v2 = new CameraHandleZoomV2();
        v2.updateCameraCharacteristic(characteristics, true);
        // a maximum of 1x is no zoom
        assertFalse(v2.isZoomSupported());
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 2f);
        v2.updateCameraCharacteristic(characteristics, true);
        // With a 2x maximum, a step of 50 in reaches the 2x crop, the centred 2000x1500 rect;
        // further steps in are refused and leave it, and a step of 50 out is accepted, after which
        // stepping out is refused.
        assertTrue(v2.handleZoom(true, 50));
        assertEquals(new Rect(1000, 750, 3000, 2250), v2.getZoomRect());
        assertFalse(v2.handleZoom(true, 1));
        assertEquals(new Rect(1000, 750, 3000, 2250), v2.getZoomRect());
        assertTrue(v2.handleZoom(false, 50));
        assertFalse(v2.handleZoom(false, 1));
    }

    @Test
    public void preLoadKeepsCamera1CapabilitiesInMemoryAndInThePolicyStore() throws Exception {
        addCamera1(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        // deferred on Android P and later unless forced
        assertNull(ZMCameraMgr.preLoadCameraCapabilities(false));
        // Forced, the load reads the camera1 capabilities from the device; the entity's API level
        // is 370, the same number as the policy key cleared in setUp.
        CameraCapabilityEntity fromDevice = ZMCameraMgr.preLoadCameraCapabilities(true);
        assertEquals(370, fromDevice.getCameraApiLevel());
        String caps = caps(fromDevice.getVideoCapCapabilities().get("0"));
        assertEquals(caps, caps(ZMCameraMgr.getCameraCapability("0")));
        // A second forced load hands back the same map object, so the copy in memory is reused
        // rather than rebuilt.
        assertSame(fromDevice.getVideoCapCapabilities(), ZMCameraMgr.preLoadCameraCapabilities(true).getVideoCapCapabilities());

        // without the memory copy they come back from the policy store
        CameraMgrV1.getCameraCapabilityMap().clear();
        // With the memory map emptied, the load decodes the stored copy and installs the result as
        // CameraMgrV1's map, which assertSame checks.
        CameraCapabilityEntity fromConfig = ZMCameraMgr.preLoadCameraCapabilities(true);
        assertEquals(caps, caps(fromConfig.getVideoCapCapabilities().get("0")));
        assertSame(fromConfig.getVideoCapCapabilities(), CameraMgrV1.getCameraCapabilityMap());
        // and stay in the app's preferences for the next start
        assertEquals(ZMPolicyDataHelper.getInstance().getString(370).getResult(), PreferenceUtil.readStringValue("vsdk_policy_370", null));

        // the store gives back only capability objects
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A Java-serialized ArrayList holding one String, encoded as URL-safe Base64 and stored
        // under key 370 in place of the capabilities.
        new ObjectOutputStream(bytes).writeObject(new ArrayList<>(Arrays.asList("x")));
        ZMPolicyDataHelper.getInstance().setString(370, Base64.encodeToString(bytes.toByteArray(), Base64.URL_SAFE));
        assertNull(ZMCameraMgr.loadCapabilitiesFromConfig(370));
    }

    @Test
    public void capabilitiesReloadWhenTheBuildOrTheCameraCountChanged() {
        addCamera1(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        HashMap<String, VideoCapCapability[]> one = new HashMap<>();
        one.put("0", new VideoCapCapability[]{new VideoCapCapability()});
        HashMap<String, VideoCapCapability[]> two = new HashMap<>(one);
        two.put("1", one.get("0"));
        // A model needs no reload only when its build string equals Build.VERSION.INCREMENTAL and
        // its map has one entry for the one camera present; another build string, an extra entry
        // or a null map each force a reload.
        assertFalse(new CameraCapabilityModel(Build.VERSION.INCREMENTAL, one).isNeedReloadCameraCapability());
        assertTrue(new CameraCapabilityModel("an older build", one).isNeedReloadCameraCapability());
        assertTrue(new CameraCapabilityModel(Build.VERSION.INCREMENTAL, two).isNeedReloadCameraCapability());
        assertTrue(new CameraCapabilityModel(Build.VERSION.INCREMENTAL, null).isNeedReloadCameraCapability());
    }

    @Test
    public void hotPlugReportsCamerasToTheEngine() {
        useCamera2Device();
        addCamera2("0", CameraMetadata.LENS_FACING_BACK, 90);
        assertEquals(1, ZMCameraMgr.getNumberOfCameras());
        // A plug-in with no new camera reports nothing; once external camera "7" is added it is
        // reported as "7:1", and after its removal a plug-out reports "7:0".
        ZMCameraMgr.onCameraPlugInOrOut(true);
        assertTrue(ShadowNotifier.attached.isEmpty());
        addCamera2("7", CameraMetadata.LENS_FACING_EXTERNAL, 0);
        ZMCameraMgr.onCameraPlugInOrOut(true);
        assertTrue(ZMCameraMgr.isExternalCamera("7"));
        shadowOf(cameraManager()).removeCamera("7");
        ZMCameraMgr.onCameraPlugInOrOut(false);
        assertEquals(Arrays.asList("7:1", "7:0"), ShadowNotifier.attached);
        assertEquals(1, ZMCameraMgr.getNumberOfCameras());
    }

    @Test
    public void camera1HotPlugIsReported() {
        addCamera1(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        assertEquals(1, ZMCameraMgr.getNumberOfCameras());
        addCamera1(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        ZMCameraMgr.onCameraPlugInOrOut(true);
        // Only the newly added camera 1 is reported on plug-in; camera 0, present before, is not
        // reported again.
        assertEquals(Arrays.asList("1:1"), ShadowNotifier.attached);
        assertEquals(2, ZMCameraMgr.getNumberOfCameras());
        ShadowNotifier.attached.clear();
        // With every camera1 info cleared, plug-out reports both ids as detached; their order is
        // not fixed, so the lists are compared as sets.
        ShadowCamera.clearCameraInfo();
        ZMCameraMgr.onCameraPlugInOrOut(false);
        assertEquals(new HashSet<>(Arrays.asList("0:0", "1:0")), new HashSet<>(ShadowNotifier.attached));
    }

    @Test
    public void cameraLostInBackgroundStaysStoppedUntilTheAppIsInFront() throws Exception {
        useCamera2Device();
        addCamera2("0", CameraMetadata.LENS_FACING_BACK, 90);
        AbsCameraCapture capture = ZMCameraMgr.createCapture();
        VideoFormat format = new VideoFormat();
        format.width = 640;
        format.height = 480;
        capture.init("0", format, listener);
        assertTrue(capture.startCapture());

        // The app's process is set to background importance before the camera manager signals a
        // disconnect.
        setAppInFront(false);
        shadowOf(cameraManager()).triggerDisconnect();
        // evicted: stopped by SDKCaptureHelper, which waits for the app to come back
        waitFor(() -> (int) field(capture, "mState") == 3);
        assertFalse(capture.isCapturing());
        SDKCaptureHelper helper = SDKCaptureHelper.getInstance();
        // SDKCaptureHelper keeps the stopped capture while the app stays in the background.
        assertSame(capture, field(helper, "cameraCapture"));

        setAppInFront(true);
        waitFor(() -> {
            // Each poll runs 500 ms of main-looper work, after which the helper is expected to
            // drop its reference once the app is in front.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return field(helper, "cameraCapture") == null;
        });
        // no video is being sent, so the helper does not restart it; a later start does
        assertFalse(capture.isCapturing());
        assertTrue(capture.startCapture());
        assertTrue(capture.stopCapture(false));
    }

    // ---- choices ----

    @Test
    public void camera2IsUsedOnlyOnListedDevicesWithFullYuvCameras() throws Exception {
        // Without useCamera2Device camera2 is not chosen even for a FULL camera with YUV output;
        // after it, the choice has to be made again through chooseAgain because the first answer
        // is kept.
        ShadowCameraCharacteristics back = addCamera2("0", CameraMetadata.LENS_FACING_BACK, 90);
        assertFalse(ZMCameraMgr.shouldPreferUseCamera2());
        useCamera2Device();
        assertTrue(chooseAgain());
        // Once camera2 is chosen, a forced preload returns null.
        assertNull(ZMCameraMgr.preLoadCameraCapabilities(true));
        // A LEGACY hardware level, or LEVEL_3 with only the 0x21 output size and no YUV size,
        // sends the choice back to camera1.
        back.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY);
        assertFalse(chooseAgain());
        back.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3);
        back.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, new Size(1920, 1080)).build());
        assertFalse(chooseAgain());
    }

    @Test
    public void fpsRangeIsTheWidestWithinTheAskedBoundsElseTheWidestHighest() {
        useCamera2Device();
        addCamera2("0", CameraMetadata.LENS_FACING_BACK, 90).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{Range.create(15, 30), Range.create(30, 30), Range.create(7, 60), Range.create(5000, 24000)});
        addCamera2("1", CameraMetadata.LENS_FACING_FRONT, 270).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{Range.create(30, 30), Range.create(7, 60)});
        // For 30 fps with a lower bound of 1, camera 0 gets 15-30, the widest range inside [1,
        // 30]: 30-30 is narrower, 7-60 goes past 30 and 5000-24000 is out of bounds. Camera 1 has
        // nothing inside the bounds and gets 7-60, and an unknown camera gets 1-30.
        assertEquals(Range.create(15, 30), CameraMgrV2.getSuitableFPSRange("0", 30, 1));
        assertEquals(Range.create(7, 60), CameraMgrV2.getSuitableFPSRange("1", 30, 1));
        assertEquals(Range.create(1, 30), CameraMgrV2.getSuitableFPSRange("9", 30, 1));
    }

    @Test
    public void pictureSizeIsTheNeighbourClosestInAreaToTheBasePoint() {
        // a zero preview gives the 1920x1080 base point
        Point out = new Point();
        // The base's area is 2073600; 3840x2160 is 4 times it and 1280x720 is 1/2.25 of it, and
        // 1280x720 is expected. 2560x1440 is about 1.78 times the base and is expected over
        // 1280x720.
        assertTrue(ZMCameraMgr.computePictureSize(0, 0, out, new ArrayList<>(Arrays.asList(new Point(3840, 2160), new Point(1280, 720)))));
        assertEquals(new Point(1280, 720), out);
        assertTrue(ZMCameraMgr.computePictureSize(0, 0, out, new ArrayList<>(Arrays.asList(new Point(2560, 1440), new Point(1280, 720)))));
        assertEquals(new Point(2560, 1440), out);
        // An empty candidate list gives false.
        assertFalse(ZMCameraMgr.computePictureSize(0, 0, out, new ArrayList<>()));
    }

    @Test
    public void comparatorsPutTheWidestFirstAndOrderByFacing() {
        // The angle comparator puts the larger first setAngle value first, so wide (2) sorts
        // before narrow (1) and the front camera, with no angle set, ends last; the characteristic
        // comparator then orders front, back, external.
        ZMCameraCharacteristic narrow = new ZMCameraCharacteristic("2", ZMCameraCharacteristic.FACING_BACK, 90);
        narrow.setAngle(1, 1);
        ZMCameraCharacteristic wide = new ZMCameraCharacteristic("3", ZMCameraCharacteristic.FACING_EXTERNAL, 90);
        wide.setAngle(2, 1);
        ZMCameraCharacteristic front = new ZMCameraCharacteristic("1", ZMCameraCharacteristic.FACING_FRONT, 270);
        List<ZMCameraCharacteristic> list = new ArrayList<>(Arrays.asList(narrow, front, wide));
        Collections.sort(list, new ZmCameraAngleComparator());
        assertEquals(Arrays.asList(wide, narrow, front), list);
        Collections.sort(list, new ZmCameraCharacteristicComparator());
        assertEquals(Arrays.asList(front, narrow, wide), list);
    }

    // ---- helpers ----

    private CameraManager cameraManager() {
        return (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    }

    private static void useCamera2Device() {
        // The manufacturer and device that let shouldPreferUseCamera2 consider camera2 in these
        // tests.
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setDevice("sailfish");
    }

    private void noTouchScreen() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false);
    }

    private ShadowCameraCharacteristics addCamera2(String id, int facing, int orientation) {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = shadowOf(c);
        s.set(CameraCharacteristics.LENS_FACING, facing);
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        // The FULL level and the YUV_420_888 sizes are what the camera2 choice needs; the 0x21
        // size checks that it is not taken as a capture format, and flash, 4x digital zoom and the
        // 4000x3000 active array back the torch and zoom checks.
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480))
                .addOutputSize(0x21 /* HAL blob, i.e. JPEG */, new Size(1920, 1080)).build());
        s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, new Range[]{Range.create(15, 30)});
        s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        // The returned shadow lets a test change a characteristic after the camera is added, as
        // the choice and fps tests do.
        shadowOf(cameraManager()).addCamera(id, c);
        return s;
    }

    private static void addCamera1(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        // ShadowCamera keys camera1 cameras by int index; the manager's calls in the tests name
        // them as the strings "0" and "1".
        ShadowCamera.addCameraInfo(id, info);
    }

    /** ZMCameraMgr keeps its camera API choice for the process. */
    private static void forgetChoice() throws Exception {
        Field prefer = ZMCameraMgr.class.getDeclaredField("PreferUseCamera");
        prefer.setAccessible(true);
        // Writing -1 makes the next shouldPreferUseCamera2 decide again, which chooseAgain relies
        // on; the camera2 capability cache is reset with it.
        prefer.setInt(null, -1);
        CameraMgrV2.resetCameraCapability();
    }

    private static boolean chooseAgain() throws Exception {
        forgetChoice();
        return ZMCameraMgr.shouldPreferUseCamera2();
    }

    private void setAppInFront(boolean front) {
        // The process list the shadow reports holds only the app's own process, matched by package
        // name, with foreground or background importance.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(info));
    }

    private static String caps(VideoCapCapability[] caps) {
        List<String> out = new ArrayList<>();
        for (VideoCapCapability c : caps) {
            // One string per capability as "WxH tTYPE min-max"; sorting makes the comparison
            // independent of the order the capabilities come in.
            out.add(c.width + "x" + c.height + " t" + c.videoType + " " + (int) c.minFps + "-" + (int) c.maxFps);
        }
        Collections.sort(out);
        return out.toString();
    }

    private static Object field(Object o, String name) {
        // Walks up from the runtime class, so a private field declared in AbsCameraCapture or
        // another superclass is found as well as one in the subclass.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared in a superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Camera2 callbacks run on the capture's own background thread. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms, up to 1000 times, then asserts once more, so a timeout fails on the
        // condition's final value.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
