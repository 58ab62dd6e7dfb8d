package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static us.zoom.sdk.InitializeTest.idle;
import static us.zoom.sdk.InitializeTest.init;
import static us.zoom.sdk.InitializeTest.join;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.belrozo.nydus.camera.ZMCameraMgr;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
        VideoRecorder() {
            super(false);
        }

        @Override
        public void onUserVideoStatusChanged(ZoomVideoSDKVideoHelper helper, List<ZoomVideoSDKUser> users) {
            for (ZoomVideoSDKUser u : users) {
                events.add("video:" + u.getUserName() + ":" + u.getVideoStatus().isOn());
            }
        }

        @Override
        public void onCameraControlRequestResult(ZoomVideoSDKUser user, boolean approved) {
            events.add("cameraControl:" + user.getUserName() + ":" + approved);
        }

        @Override
        public void onRawDataFrameReceived(ZoomVideoSDKVideoRawData rawData) {
            events.add("frame:" + rawData.getStreamWidth() + "x" + rawData.getStreamHeight() + "@" + rawData.getRotation());
        }

        @Override
        public void onRawDataStatusChanged(RawDataStatus status) {
            events.add("raw:" + status);
        }
    }

    private final VideoRecorder recorder = new VideoRecorder();
    private ZoomVideoSDK sdk;
    private ZoomVideoSDKVideoHelper video;

    private static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Before
    public void setUp() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 90);
        addCamera(2, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // The camera manager keeps what it read of the cameras of an earlier test: read them anew.
        Field prefer = ZMCameraMgr.class.getDeclaredField("PreferUseCamera");
        prefer.setAccessible(true);
        prefer.setInt(null, -1);
        Method reset = ZMCameraMgr.class.getDeclaredMethod("resetCameraCapability");
        reset.setAccessible(true);
        reset.invoke(null);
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

    private ZoomVideoSDKCameraDevice camera(String id) {
        for (ZoomVideoSDKCameraDevice device : video.getCameraList()) {
            if (device.getDeviceId().equals(id)) {
                return device;
            }
        }
        return null;
    }

    @Test
    public void videoCamerasMirrorAspectAndQuality() {
        join("Review", "", "Alice");
        idle();
        assertEquals(3, video.getNumberOfCameras());
        List<String> cameras = new ArrayList<>();
        for (ZoomVideoSDKCameraDevice device : video.getCameraList()) {
            cameras.add(device.getDeviceId() + ":" + device.getDeviceName() + ":" + device.isSelectedDevice());
        }
        assertEquals(Arrays.asList("0:Back Camera 0:false", "1:Front Camera 1:true", "2:Front Camera 2:false"), cameras);

        recorder.events.clear();
        assertEquals(0, video.startVideo());
        idle();
        assertEquals(Arrays.asList("video:Alice:true"), recorder.events);
        // My video on: the helper turned it for the display (rotation 0) and front camera 1 (90).
        assertEquals(1, VideoState.current().rotation);
        assertEquals(0, video.stopVideo());
        idle();
        assertEquals("video:Alice:false", recorder.events.get(1));

        assertTrue(video.switchCamera());
        assertTrue(camera("2").isSelectedDevice());
        assertTrue(video.switchCamera(camera("0")));
        assertTrue(camera("0").isSelectedDevice());

        assertEquals(0, video.mirrorMyVideo(true));
        assertTrue(video.isMyVideoMirrored());
        assertTrue(video.enableOriginalAspectRatio(true));
        assertTrue(video.isOriginalAspectRatioEnabled());
        ZoomVideoSDKVideoPreferenceSetting setting = new ZoomVideoSDKVideoPreferenceSetting();
        setting.mode = ZoomVideoSDKVideoPreferenceMode.ZoomVideoSDKVideoPreferenceMode_Custom;
        setting.minimumFrameRate = 10;
        setting.maximumFrameRate = 20;
        assertEquals(0, video.setVideoQualityPreference(setting));
        assertEquals(20, VideoState.current().maximumFrameRate);
        setting.minimumFrameRate = 25;
        assertEquals(7, video.setVideoQualityPreference(setting));
    }

    /** The action is (camera orientation ± display counter-rotation) / 90, minus for an unmirrored front camera. */
    @Test
    public void rotationRule() {
        join("Review", "", "Alice");
        idle();
        int[][] cases = {
                // camera, display rotation, action
                {0, 1, 0}, {0, 2, 3}, // back 90: 90 + 270, 90 + 180
                {1, 1, 2},            // front 90: 90 - 270 wraps to 180
                {2, 3, 2}, {2, 1, 0}, // front 270: 270 - 90, 270 - 270
                {2, 4, 0},            // a display rotation out of range
        };
        for (int[] c : cases) {
            assertTrue(video.switchCamera(camera(String.valueOf(c[0]))));
            assertTrue(video.rotateMyVideo(c[1]));
            assertEquals("camera " + c[0] + " rotation " + c[1], c[2], VideoState.current().rotation);
        }
        // Outside a session the preview device turns instead; with no preview there is none.
        sdk.leaveSession(false);
        idle();
        assertFalse(video.rotateMyVideo(1));
    }

    @Test
    public void previewRawDataAndErrors() {
        assertEquals(2001, video.startVideoPreview(recorder));
        assertEquals(1, video.startVideo());
        join("Review", "", "Alice");
        idle();
        recorder.events.clear();
        assertEquals(0, video.startVideoPreview(recorder));
        Camera.Size size = Camera.open(1).getParameters().getPreviewSize();
        assertEquals(Arrays.asList("raw:RawData_On", "frame:" + size.width + "x" + size.height + "@0"), recorder.events);
        assertEquals(0, video.stopVideoPreview(recorder));
        assertEquals("raw:RawData_Off", recorder.events.get(2));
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
        ZoomVideoSDKVirtualBackgroundItem item = vb.addVirtualBackgroundItem(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        assertTrue(new File(item.getImageFilePath()).isFile());
        assertEquals(new File(item.getImageFilePath()).getName(), item.getImageName() + ".png");
        assertEquals(ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_Image, item.getType());
        assertTrue(item.canVirtualBackgroundBeDeleted());
        assertEquals(1, vb.getVirtualBackgroundItemList().size());
        assertEquals(0, vb.setVirtualBackgroundItem(vb.getVirtualBackgroundItemList().get(0)));
        assertEquals(item.getImageFilePath(), vb.getSelectedVirtualBackgroundItem().getImageFilePath());
        assertEquals(0, vb.removeVirtualBackgroundItem(item));
        assertNull(vb.getSelectedVirtualBackgroundItem());
        assertTrue(vb.getVirtualBackgroundItemList().isEmpty());
        assertEquals(7, vb.setVirtualBackgroundItem(item));
        assertEquals(7, vb.removeVirtualBackgroundItem(null));
        assertNull(vb.addVirtualBackgroundItem(null));

        // On a device without virtual background the SDK falls back to the default helper.
        sdk.cleanup();
        assertEquals(0, init("video.example.com"));
        VideoState.virtualBackgroundSupported = false;
        try {
            vb = ZoomVideoSDK.getInstance().getVirtualBackgroundHelper();
        } finally {
            VideoState.virtualBackgroundSupported = true;
        }
        assertFalse(vb.isSupportVirtualBackground());
        assertEquals(2001, vb.setVirtualBackgroundItem(item));
    }

    @Test
    public void remoteCameraControl() {
        join("Review", "", "Alice");
        Engine.User bob = Engine.remoteUserJoins("Bob");
        idle();
        ZoomVideoSDKUser user = sdk.getSession().getRemoteUsers().get(0);
        ZoomVideoSDKRemoteCameraControlHelper control = user.getRemoteCameraControlHelper();
        assertEquals(1, control.requestControlRemoteCamera());
        Engine.remoteVideo(bob, true);
        assertEquals(7, sdk.getSession().getMySelf().getRemoteCameraControlHelper().requestControlRemoteCamera());
        assertEquals(1, control.turnLeft(10));
        assertEquals(0, control.requestControlRemoteCamera());
        recorder.events.clear();
        Engine.cameraControlAnswer(bob, true);
        idle();
        assertEquals(Arrays.asList("video:Bob:true", "cameraControl:Bob:true"), recorder.events);
        assertEquals(0, control.turnLeft(10));
        assertEquals(0, control.turnUp(5));
        assertEquals(0, control.zoomIn(3));
        assertEquals(0, control.zoomOut(1));
        VideoState.CameraControl c = VideoState.control(bob);
        assertEquals(Arrays.asList(-10, 5, 2), Arrays.asList(c.pan, c.tilt, c.zoom));
        assertEquals(0, control.giveUpControlRemoteCamera());
        assertEquals(1, control.turnRight(10));
    }
}
