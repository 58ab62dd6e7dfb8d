/*
 * Robolectric tests of the video helper, the virtual background helper and remote camera control.
 * Before init, two shadow cameras are registered, back as 0 and front as 1, both with orientation
 * 90. VideoRecorder extends Recorder, adding video status, camera control, raw data status and
 * frame entries to the same events list. openedCamera uses reflection to reach the Camera that the
 * video capturer opened, preview fills that camera's callback buffer with a known byte pattern and
 * fires the preview callback, and camera looks up a device by id. Results are checked through the
 * events list and through VideoState, which records what the helper passed to the engine.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.zoom.sdk.InitializeTest.addCamera;
import static us.zoom.sdk.InitializeTest.idle;
import static us.zoom.sdk.InitializeTest.init;
import static us.zoom.sdk.InitializeTest.join;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.nydus.camera.ZMCameraMgr;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import standin.engine.Engine;
import standin.engine.VideoState;
import us.zoom.internal.ZoomVideoSDKCameraDeviceImpl;
import us.zoom.internal.ZoomVideoSDKVirtualBackgroundHelperImpl;

/** Jobs 8, 23 and 26: the video helper, virtual background and remote camera control. */
@RunWith(RobolectricTestRunner.class)
public class VideoHelperTest {

    /** Also writes down video status and camera control results, and the raw data heard. */
    static class VideoRecorder extends Recorder implements ZoomVideoSDKRawDataPipeDelegate {
        /**
         * Caching is off, as in SessionTest's recorder.
         */
        VideoRecorder() {
            super(false);
        }

        @Override
        public void onUserVideoStatusChanged(ZoomVideoSDKVideoHelper helper, List<ZoomVideoSDKUser> users) {
            // One event per user in the list, using the status read at callback time.
            for (ZoomVideoSDKUser u : users) {
                events.add("video:" + u.getUserName() + ":" + u.getVideoStatus().isOn());
            }
        }

        @Override
        public void onCameraControlRequestResult(ZoomVideoSDKUser user, boolean approved) {
            events.add("cameraControl:" + user.getUserName() + ":" + approved);
        }

        /** The size, rotation and the first Y, U and V byte of the frame. */
        @Override
        public void onRawDataFrameReceived(ZoomVideoSDKVideoRawData rawData) {
            // With preview's byte pattern, the planes print 1,3,2 when NV21's interleaved V and U
            // bytes are split into separate U and V planes.
            events.add("frame:" + rawData.getStreamWidth() + "x" + rawData.getStreamHeight() + "@" + rawData.getRotation()
                    + " " + rawData.getyBuffer().get(0) + "," + rawData.getuBuffer().get(0) + "," + rawData.getvBuffer().get(0));
        }

        @Override
        public void onRawDataStatusChanged(RawDataStatus status) {
            events.add("raw:" + status);
        }
    }

    private final VideoRecorder recorder = new VideoRecorder();
    private ZoomVideoSDK sdk;
    private ZoomVideoSDKVideoHelper video;

    @Before
    public void setUp() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 90);
        sdk = ZoomVideoSDK.getInstance();
        sdk.addListener(recorder);
        assertEquals(0, init("video.example.com"));
        video = sdk.getVideoHelper();
    }

    @After
    public void tearDown() {
        ZoomVideoSDK.getInstance().cleanup();
        idle();
    }

    /** The camera that the running capture opened. */
    private static Camera openedCamera() throws ReflectiveOperationException {
        // The capturer singleton keeps its running capture in a private field, and that capture
        // keeps its Camera in another; if no capture is running, running is null and getClass
        // throws.
        Field capture = VideoCapturer.class.getDeclaredField("mCameraCapture");
        capture.setAccessible(true);
        Object running = capture.get(VideoCapturer.getInstance());
        Field camera = running.getClass().getDeclaredField("mCamera");
        camera.setAccessible(true);
        return (Camera) camera.get(running);
    }

    /** The camera hands the capture an NV21 preview frame whose Y bytes are 1, V bytes 2 and U bytes 3. */
    private static String preview(Camera camera) {
        // Writing into the buffer that the capture added and then invoking the callback imitates
        // one preview frame.
        byte[] nv21 = shadowOf(camera).getAddedCallbackBuffers().get(0);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 puts width × height Y bytes first, followed by interleaved V and U bytes with V at
        // the even offsets.
        int ySize = size.width * size.height;
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = (byte) (i < ySize ? 1 : (i - ySize) % 2 == 0 ? 2 : 3);
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // Returns the preview size as "WxH" so that callers can build the expected frame event.
        return size.width + "x" + size.height;
    }

    private ZoomVideoSDKCameraDevice camera(String id) {
        for (ZoomVideoSDKCameraDevice device : video.getCameraList()) {
            if (device.getDeviceId().equals(id)) {
                return device;
            }
        }
        // Null when no listed device has the id.
        return null;
    }

    @Test
    public void videoCamerasMirrorAspectAndQuality() throws Exception {
        ZoomVideoSDKSession session = join("Review", "", "Alice");
        idle();
        assertEquals(2, video.getNumberOfCameras());
        List<String> cameras = new ArrayList<>();
        for (ZoomVideoSDKCameraDevice device : video.getCameraList()) {
            cameras.add(device.getDeviceId() + ":" + device.getDeviceName() + ":" + device.isSelectedDevice());
        }
        // Front camera 1 is listed first and starts out selected.
        assertEquals(Arrays.asList("1:Built-in Camera Front:true", "0:Built-in Camera Back:false"), cameras);
        assertTrue(session.getMySelf().getVideoStatus().isHasVideoDevice());

        recorder.events.clear();
        assertEquals(0, video.startVideo());
        idle();
        assertEquals(Arrays.asList("video:Alice:true"), recorder.events);
        // My video on: the helper turned it for the display (rotation 0) and front camera 1 (90).
        assertEquals(1, VideoState.current().rotation);
        // The front camera captures; its frame reaches my pipe as I420, turned by that action.
        Camera front = openedCamera();
        // Robolectric records camera 1 as the last camera opened, which is the selected front
        // camera.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Subscribing to my own pipe first reports RawData_On, and each later preview frame
        // arrives as a frame event.
        assertEquals(0, session.getMySelf().getVideoPipe().subscribe(ZoomVideoSDKVideoResolution.VideoResolution_360P, recorder));
        String size = preview(front);
        // Rotation 90 is the front camera's orientation, and 1,3,2 shows the plane split described
        // at onRawDataFrameReceived.
        assertEquals(Arrays.asList("raw:RawData_On", "frame:" + size + "@90 1,3,2"), recorder.events.subList(1, 3));
        assertEquals(0, video.stopVideo());
        idle();
        // The Good status from the frame sent above is delivered only by this idle, after
        // RawData_Off and before the video-off and None events.
        assertEquals(Arrays.asList("raw:RawData_Off", "network:Alice:ZoomVideoSDKNetwork_Good", "video:Alice:false",
                "network:Alice:ZoomVideoSDKNetwork_None"), recorder.events.subList(3, 7));
        // stopVideo releases the front camera.
        assertTrue(shadowOf(front).isReleased());

        // Switching while capturing moves the capture to the other camera.
        assertEquals(0, video.startVideo());
        // Switching while capturing releases the front camera and reopens the capture on camera 0.
        assertTrue(video.switchCamera());
        assertTrue(camera("0").isSelectedDevice());
        assertTrue(shadowOf(front).isReleased());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(video.switchCamera(camera("1")));
        assertTrue(camera("1").isSelectedDevice());

        // The cameras are unplugged: the device notifier tells the engine, which stops my video.
        recorder.events.clear();
        ShadowCamera.clearCameraInfo();
        // The shadow camera info is already cleared, so calling the plug notifier here acts as an
        // unplug.
        ZMCameraMgr.onCameraPlugInOrOut(false);
        idle();
        assertTrue(recorder.events.contains("video:Alice:false"));
        assertEquals(0, video.getNumberOfCameras());
        assertFalse(session.getMySelf().getVideoStatus().isHasVideoDevice());
        // With no camera, startVideo returns 4001.
        assertEquals(4001, video.startVideo());

        // The mirror and aspect settings are accepted even with no camera.
        assertEquals(0, video.mirrorMyVideo(true));
        assertTrue(video.isMyVideoMirrored());
        assertTrue(video.enableOriginalAspectRatio(true));
        assertTrue(video.isOriginalAspectRatioEnabled());
        ZoomVideoSDKVideoPreferenceSetting setting = new ZoomVideoSDKVideoPreferenceSetting();
        setting.mode = ZoomVideoSDKVideoPreferenceMode.ZoomVideoSDKVideoPreferenceMode_Custom;
        setting.minimumFrameRate = 10;
        setting.maximumFrameRate = 20;
        assertEquals(0, video.setVideoQualityPreference(setting));
        // The maximum frame rate reaches the engine state as given.
        assertEquals(20, VideoState.current().maximumFrameRate);
        setting.minimumFrameRate = 25;
        // A minimum of 25, above the maximum of 20, is refused with 7.
        assertEquals(7, video.setVideoQualityPreference(setting));
    }

    /** The action is (camera orientation ± display counter-rotation) / 90, minus for an unmirrored front camera. */
    @Test
    public void rotationRule() {
        join("Review", "", "Alice");
        idle();
        // Each row selects a camera, applies a display rotation and reads the resulting action
        // from VideoState.
        int[][] cases = {
                // camera, display rotation, action
                {0, 1, 0}, {0, 2, 3}, // back 90: 90 + 270, 90 + 180
                {1, 1, 2}, {1, 3, 0}, // front 90: 90 - 270 wraps to 180, 90 - 90
                {1, 4, 0},            // a display rotation out of range
        };
        // Row {0, 1, 0}: back orientation 90 plus the 270 that counters display rotation 1 makes
        // 360, which wraps to action 0.
        for (int[] c : cases) {
            assertTrue(video.switchCamera(camera(String.valueOf(c[0]))));
            assertTrue(video.rotateMyVideo(c[1]));
            assertEquals("camera " + c[0] + " rotation " + c[1], c[2], VideoState.current().rotation);
        }
        // Outside a session the preview device turns instead; with no preview there is none.
        sdk.leaveSession(false);
        idle();
        // After leaving with no preview running, rotateMyVideo returns false.
        assertFalse(video.rotateMyVideo(1));
    }

    @Test
    public void previewRawDataAndErrors() throws Exception {
        // Before joining, starting a preview returns 2001 and startVideo returns 1.
        assertEquals(2001, video.startVideoPreview(recorder));
        assertEquals(1, video.startVideo());
        join("Review", "", "Alice");
        idle();
        recorder.events.clear();
        assertEquals(0, video.startVideoPreview(recorder));
        Camera camera = openedCamera();
        // Preview frames carry rotation 0, unlike the 90 of my in-session video, and show the same
        // 1,3,2 plane split.
        assertEquals(Arrays.asList("raw:RawData_On", "frame:" + preview(camera) + "@0 1,3,2"), recorder.events);
        assertEquals(0, video.stopVideoPreview(recorder));
        assertEquals("raw:RawData_Off", recorder.events.get(2));
        assertTrue(shadowOf(camera).isReleased());
        // A null delegate returns 1, a null setting returns 7, and switching to null or to the
        // unlisted id 9 returns false.
        assertEquals(1, video.startVideoPreview(null));
        assertEquals(7, video.setVideoQualityPreference(null));
        assertFalse(video.switchCamera(null));
        assertFalse(video.switchCamera(new ZoomVideoSDKCameraDeviceImpl("9", "", false)));
    }

    @Test
    public void virtualBackground() {
        ZoomVideoSDKVirtualBackgroundHelper vb = sdk.getVirtualBackgroundHelper();
        assertTrue(vb instanceof ZoomVideoSDKVirtualBackgroundHelperImpl);
        assertTrue(vb.isSupportVirtualBackground());
        // A 4x3 bitmap is written to a PNG file whose name is the item's image name.
        ZoomVideoSDKVirtualBackgroundItem item = vb.addVirtualBackgroundItem(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        assertTrue(new File(item.getImageFilePath()).isFile());
        assertEquals(new File(item.getImageFilePath()).getName(), item.getImageName() + ".png");
        assertEquals(ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_Image, item.getType());
        assertTrue(item.canVirtualBackgroundBeDeleted());
        assertEquals(1, vb.getVirtualBackgroundItemList().size());
        assertEquals(0, vb.setVirtualBackgroundItem(vb.getVirtualBackgroundItemList().get(0)));
        assertEquals(item.getImageFilePath(), vb.getSelectedVirtualBackgroundItem().getImageFilePath());
        // Removing the selected item clears the selection and empties the list.
        assertEquals(0, vb.removeVirtualBackgroundItem(item));
        assertNull(vb.getSelectedVirtualBackgroundItem());
        assertTrue(vb.getVirtualBackgroundItemList().isEmpty());
        // The removed item can no longer be selected or removed again, and both calls return 7.
        assertEquals(7, vb.setVirtualBackgroundItem(item));
        assertEquals(7, vb.removeVirtualBackgroundItem(null));
        assertNull(vb.addVirtualBackgroundItem(null));

        // On a device without virtual background the SDK falls back to the default helper.
        sdk.cleanup();
        assertEquals(0, init("video.example.com"));
        // The flag is static, so it is set only around the getVirtualBackgroundHelper call and
        // restored in finally, to keep it from reaching later tests.
        VideoState.virtualBackgroundSupported = false;
        try {
            vb = ZoomVideoSDK.getInstance().getVirtualBackgroundHelper();
        } finally {
            VideoState.virtualBackgroundSupported = true;
        }
        assertFalse(vb.isSupportVirtualBackground());
        // The fallback helper refuses with 2001.
        assertEquals(2001, vb.setVirtualBackgroundItem(item));
    }

    @Test
    public void remoteCameraControl() {
        join("Review", "", "Alice");
        Engine.User bob = Engine.remoteUserJoins("Bob");
        idle();
        ZoomVideoSDKUser user = sdk.getSession().getRemoteUsers().get(0);
        ZoomVideoSDKRemoteCameraControlHelper control = user.getRemoteCameraControlHelper();
        // Before Bob's video is on, the control request returns 1.
        assertEquals(1, control.requestControlRemoteCamera());
        Engine.remoteVideo(bob, true);
        // Asking to control my own camera returns 7.
        assertEquals(7, sdk.getSession().getMySelf().getRemoteCameraControlHelper().requestControlRemoteCamera());
        // Commands sent before control is granted return 1.
        assertEquals(1, control.turnLeft(10));
        assertEquals(0, control.requestControlRemoteCamera());
        recorder.events.clear();
        // Bob's answer is delivered by idle, after his video-on event.
        Engine.cameraControlAnswer(bob, true);
        idle();
        assertEquals(Arrays.asList("video:Bob:true", "cameraControl:Bob:true"), recorder.events);
        assertEquals(0, control.turnLeft(10));
        assertEquals(0, control.turnUp(5));
        assertEquals(0, control.zoomIn(3));
        assertEquals(0, control.zoomOut(1));
        VideoState.CameraControl c = VideoState.control(bob);
        // Turning left 10 gives pan -10, turning up 5 gives tilt 5, and zooming in 3 then out 1
        // gives zoom 2.
        assertEquals(Arrays.asList(-10, 5, 2), Arrays.asList(c.pan, c.tilt, c.zoom));
        assertEquals(0, control.giveUpControlRemoteCamera());
        // After giving up control, commands return 1 again.
        assertEquals(1, control.turnRight(10));
    }
}
