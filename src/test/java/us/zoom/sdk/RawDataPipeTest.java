/*
 * Tests video raw data under Robolectric: per-user video and share pipes, frame reference
 * counting, multi-camera streams, an external video source and a pre-processor. setUp gives the
 * device one front camera, initializes, and fills a session context that a test may extend before
 * join. Engine, Share and VideoPipes drive remote users and push I420 frames, while Pipe and
 * Streams record what the SDK delivers as strings and byte arrays. Assertions thus check both
 * callback order and the exact Y, U, V bytes. Frames pushed with VideoPipes.frame are asserted
 * without idle, so their delivery is synchronous.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static us.zoom.sdk.InitializeTest.addCamera;
import static us.zoom.sdk.InitializeTest.idle;
import static us.zoom.sdk.InitializeTest.init;
import static us.zoom.sdk.ZoomVideoSDKVideoResolution.VideoResolution_360P;
import static us.zoom.sdk.ZoomVideoSDKVideoResolution.VideoResolution_720P;

import android.hardware.Camera;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import standin.engine.Engine;
import standin.engine.Share;
import standin.engine.VideoPipes;
import us.zoom.internal.SimpleZoomVideoSDKDelegate;
import us.zoom.internal.video.SDKVideoRender;

/** Jobs 10 and 12: raw data pipes, multi-camera streams, external video source and pre-processor. */
@RunWith(RobolectricTestRunner.class)
public class RawDataPipeTest {

    /** Writes down the status and the frames (size@rotation and Y, U, V bytes) that a pipe brings. */
    static class Pipe implements ZoomVideoSDKRawDataPipeDelegate {
        final List<String> events = new ArrayList<>();
        final List<ZoomVideoSDKVideoRawData> frames = new ArrayList<>();
        final List<byte[]> bytes = new ArrayList<>();
        /**
         * When true each frame gets addRef, so it stays valid after the callback until releaseRef.
         */
        boolean keep;

        @Override
        public void onRawDataFrameReceived(ZoomVideoSDKVideoRawData rawData) {
            if (keep) {
                rawData.addRef();
            }
            frames.add(rawData);
            // Sized as Y plus twice U, taking V as long as U as in I420; for 4x2 that is 8 + 2 * 2
            // = 12, the size i420(4, 2, seed) returns.
            ByteBuffer all = ByteBuffer.allocate(rawData.getYArray().length + rawData.getUArray().length * 2);
            // Planes are joined Y, U, V so the result compares directly with the packed frame
            // given to VideoPipes.frame.
            bytes.add(all.put(rawData.getYArray()).put(rawData.getUArray()).put(rawData.getVArray()).array());
            // Tag is width x height @ rotation, e.g. 4x2@0.
            events.add(rawData.getStreamWidth() + "x" + rawData.getStreamHeight() + "@" + rawData.getRotation());
        }

        @Override
        public void onRawDataStatusChanged(RawDataStatus status) {
            // Status tags are the enum names, e.g. RawData_On and RawData_Off.
            events.add(status.toString());
        }
    }

    /** An I420 frame of this size whose bytes count up from seed. */
    static byte[] i420(int w, int h, int seed) {
        // Full-size Y plus quarter-size U and V, w * h * 3 / 2, e.g. 6x4 gives 36; w and h must be
        // even for the planes to split evenly.
        byte[] b = new byte[w * h * 3 / 2];
        for (int i = 0; i < b.length; i++) {
            // The byte cast wraps, so values past 127 turn negative.
            b[i] = (byte) (seed + i);
        }
        return b;
    }

    /**
     * New for each test; tests set fields such as externalVideoSource or preProcessor on it before
     * join.
     */
    private final ZoomVideoSDKSessionContext context = new ZoomVideoSDKSessionContext();
    private ZoomVideoSDK sdk;

    @Before
    public void setUp() throws Exception {
        // The camera is added before init, so the SDK finds one front camera at orientation 0.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
        sdk = ZoomVideoSDK.getInstance();
        assertEquals(0, init("pipes.example.com"));
        context.sessionName = "Pipes";
        context.userName = "Alice";
        context.token = "token";
    }

    @After
    public void tearDown() {
        ZoomVideoSDK.getInstance().cleanup();
        idle();
    }

    /**
     * Joins with the shared context, idles so the join completes, and returns my own user.
     */
    private ZoomVideoSDKUser join() {
        sdk.joinSession(context);
        idle();
        return sdk.getSession().getMySelf();
    }

    @Test
    public void pipesBringTheFramesSentAndAreReleasedOnLeave() {
        ZoomVideoSDKUser me = join();
        Engine.User bob = Engine.remoteUserJoins("Bob");
        Engine.remoteVideo(bob, true);
        idle();
        ZoomVideoSDKUser remote = sdk.getSession().getRemoteUsers().get(0);
        Pipe fromBob = new Pipe();
        Pipe fromMe = new Pipe();
        assertEquals(0, remote.getVideoPipe().subscribe(VideoResolution_360P, fromBob));
        assertEquals(0, me.getVideoPipe().subscribe(VideoResolution_360P, fromMe));
        assertEquals(ZoomVideoSDKRawDataType.ZoomVideoSDKRawDataType_Share, remote.getSharePipe().getRawdataType());
        // Video is started after subscribing, and each subscriber gets RawData_On before its first
        // frame.
        assertEquals(0, sdk.getVideoHelper().startVideo());

        byte[] bobFrame = i420(4, 2, 7);
        byte[] myFrame = i420(6, 4, 50);
        // share=false sends the frame to the video pipe, not the share pipe.
        VideoPipes.frame(bob, false, bobFrame, 4, 2);
        VideoPipes.frame(Engine.me, false, myFrame, 6, 4);
        assertEquals(Arrays.asList("RawData_On", "4x2@0"), fromBob.events);
        assertArrayEquals(bobFrame, fromBob.bytes.get(0));
        assertEquals(Arrays.asList("RawData_On", "6x4@0"), fromMe.events);
        assertArrayEquals(myFrame, fromMe.bytes.get(0));

        // Unsubscribed, my pipe brings nothing more; Bob's video off turns his pipe's raw data off.
        assertEquals(0, me.getVideoPipe().unSubscribe(fromMe));
        // unSubscribe removes the native subscriber at once, so the next frame is not delivered.
        assertEquals(0, VideoPipes.subscribers(Engine.me.videoPipe));
        VideoPipes.frame(Engine.me, false, myFrame, 6, 4);
        assertEquals(1, fromMe.frames.size());
        Engine.remoteVideo(bob, false);
        VideoPipes.frame(bob, false, bobFrame, 4, 2);
        // Bob's video turning off sends RawData_Off, and his next frame is not delivered.
        assertEquals(Arrays.asList("RawData_On", "4x2@0", "RawData_Off"), fromBob.events);

        // Bob's share pipe turns on when his share starts, off when it stops, and brings nothing after.
        Pipe bobShare = new Pipe();
        assertEquals(0, remote.getSharePipe().subscribe(VideoResolution_360P, bobShare));
        Share.remoteStarts(bob);
        Share.remoteStops(bob);
        VideoPipes.frame(bob, true, bobFrame, 4, 2);
        assertEquals(Arrays.asList("RawData_On", "RawData_Off"), bobShare.events);

        // Bob's pipe goes with him, its listener at my leave with my still subscribed pipe.
        assertEquals(0, me.getVideoPipe().subscribe(VideoResolution_360P, fromMe));
        Engine.remoteUserLeaves(bob);
        idle();
        // subscribe on his pipe now returns 1, and the single native subscriber still counted is
        // fromBob, removed only at leaveSession.
        assertEquals(1, remote.getVideoPipe().subscribe(VideoResolution_360P, new Pipe()));
        assertEquals(1, VideoPipes.subscribers(bob.videoPipe));
        // The handle is read before leaving so its subscriber count can be checked after the
        // session ends.
        long myPipe = Engine.me.videoPipe;
        assertEquals(0, sdk.leaveSession(false));
        idle();
        assertEquals(0, VideoPipes.subscribers(bob.videoPipe));
        assertEquals(0, VideoPipes.subscribers(myPipe));
    }

    @Test
    public void framesLiveWhileReferencedAndPipesGoAtCleanup() {
        ZoomVideoSDKUser me = join();
        assertEquals(0, sdk.getVideoHelper().startVideo());
        Pipe kept = new Pipe();
        kept.keep = true;
        Pipe dropped = new Pipe();
        me.getVideoPipe().subscribe(VideoResolution_360P, kept);
        me.getVideoPipe().subscribe(VideoResolution_360P, dropped);
        // dropped subscribes to both my video and my share pipe, kept only to video.
        assertEquals(0, me.getSharePipe().subscribe(VideoResolution_360P, dropped));
        VideoPipes.frame(Engine.me, false, i420(2, 2, 1), 2, 2);

        // Both hear the one frame, which lives on by the reference one added after the engine
        // dropped its own, and is freed with that reference.
        ZoomVideoSDKVideoRawData frame = kept.frames.get(0);
        // Both pipes received wrappers of the same native frame.
        assertEquals(frame.getNativeHandle(), dropped.frames.get(0).getNativeHandle());
        assertTrue(dropped.frames.get(0).canAddRef());
        frame.releaseRef();
        // Releasing through one wrapper frees the frame for both: the handle reads 0 and neither
        // can addRef.
        assertEquals(0, frame.getNativeHandle());
        assertFalse(frame.canAddRef());
        assertFalse(dropped.frames.get(0).canAddRef());

        long myPipe = Engine.me.videoPipe;
        long myShare = Engine.me.sharePipe;
        // cleanup without leaveSession still removes the subscribers of both my pipes.
        sdk.cleanup();
        assertEquals(0, VideoPipes.subscribers(myPipe));
        assertEquals(0, VideoPipes.subscribers(myShare));
    }

    /** Writes down the multi-camera events, pipe and canvas forms. */
    static class Streams extends SimpleZoomVideoSDKDelegate {
        final List<String> events = new ArrayList<>();
        final List<ZoomVideoSDKRawDataPipe> pipes = new ArrayList<>();

        @Override
        public void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus status, ZoomVideoSDKUser user, ZoomVideoSDKRawDataPipe videoPipe) {
            // Each pipe is kept so a test can try it after its stream has left.
            pipes.add(videoPipe);
            // Tag is status:user:device name:video on, e.g. Status_Joined:Bob:Bob's desk
            // camera:true.
            events.add(status + ":" + user.getUserName() + ":" + videoPipe.getVideoDeviceName() + ":" + videoPipe.getVideoStatus().isOn());
        }

        @Override
        public void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus status, ZoomVideoSDKUser user, ZoomVideoSDKVideoCanvas canvas) {
            // The canvas overload logs status:user:canvas after the pipe event for the same
            // change.
            events.add(status + ":" + user.getUserName() + ":canvas");
        }
    }

    @Test
    public void multiCameraStreamsComeAndGo() {
        Streams streams = new Streams();
        sdk.addListener(streams);
        join();
        Engine.User bob = Engine.remoteUserJoins("Bob");
        idle();
        ZoomVideoSDKUser remote = sdk.getSession().getRemoteUsers().get(0);
        VideoPipes.Stream second = VideoPipes.multiCameraJoins(bob, "Bob's desk camera");
        // A camera joining sends the pipe event first, then the canvas event, with video on.
        assertEquals(Arrays.asList("Status_Joined:Bob:Bob's desk camera:true", "Status_Joined:Bob:canvas"), streams.events);
        assertEquals(1, remote.getMultiCameraStreamList().size());
        assertEquals(1, remote.getMultiCameraCanvasList().size());
        Pipe pipe = new Pipe();
        assertEquals(0, remote.getMultiCameraStreamList().get(0).subscribe(VideoResolution_360P, pipe));
        // Frames on the stream reach the subscriber of that stream's pipe.
        VideoPipes.frame(second, i420(2, 2, 5), 2, 2);
        assertEquals(Arrays.asList("RawData_On", "2x2@0"), pipe.events);
        // The stream's canvas shows the stream, by its own id.
        ZoomVideoSDKVideoView view = new ZoomVideoSDKVideoView(RuntimeEnvironment.getApplication());
        assertEquals(0, remote.getMultiCameraCanvasList().get(0).subscribe(view, ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_Original));
        // The view keeps its render under SDKVideoRender.KEY_TAG, which is how the id is read
        // back.
        assertEquals(second.id, ((SDKVideoRender) view.getTag(SDKVideoRender.KEY_TAG)).getUserId());

        VideoPipes.multiCameraLeaves(second);
        assertEquals(Arrays.asList("RawData_On", "2x2@0", "RawData_Off"), pipe.events);
        assertEquals("Status_Left:Bob:Bob's desk camera:false", streams.events.get(2));
        // Index 1 is the pipe from the Status_Left event, which now refuses subscribe with 1.
        assertEquals(1, streams.pipes.get(1).subscribe(VideoResolution_360P, pipe));
        assertEquals(0, remote.getMultiCameraStreamList().size());
    }

    @Test
    public void externalSourceSendsWhatASubscriberReceives() {
        final List<String> heard = new ArrayList<>();
        // One-element array so the anonymous source can hand its sender out of onInitialize.
        final ZoomVideoSDKVideoSender[] sender = new ZoomVideoSDKVideoSender[1];
        context.externalVideoSource = new ZoomVideoSDKVideoSource() {
            @Override
            public void onInitialize(ZoomVideoSDKVideoSender s, List<ZoomVideoSDKVideoCapability> caps, ZoomVideoSDKVideoCapability suggested) {
                sender[0] = s;
                heard.add("init:" + caps.size() + ":" + suggested.getWidth() + "x" + suggested.getHeight() + ":" + suggested.getDataMode());
            }

            @Override
            public void onStartSend() {
                heard.add("start");
            }

            @Override
            public void onStopSend() {
                heard.add("stop");
            }

            @Override
            public void onUninitialized() {
                heard.add("uninit");
            }

            @Override
            public void onPropertyChange(List<ZoomVideoSDKVideoCapability> caps, ZoomVideoSDKVideoCapability suggested) {
                heard.add("change:" + caps.size() + ":" + suggested.getWidth() + "x" + suggested.getHeight());
            }
        };
        ShadowCamera.clearCameraInfo();
        ZoomVideoSDKUser me = join();
        Pipe pipe = new Pipe();
        me.getVideoPipe().subscribe(VideoResolution_360P, pipe);
        assertEquals(0, sdk.getVideoHelper().startVideo());
        // startVideo calls onInitialize with 5 capabilities and a suggested 640x360 with data mode
        // None, then onStartSend.
        assertEquals(Arrays.asList("init:5:640x360:videoSourceDataMode_None", "start"), heard);

        byte[] frame = i420(4, 4, 3);
        ByteBuffer buffer = ByteBuffer.allocateDirect(frame.length).put(frame);
        // The 24-byte 4x4 frame is sent from a direct buffer at rotation 90 and arrives as 4x4@90.
        sender[0].sendVideoFrame(buffer, 4, 4, frame.length, 90);
        assertEquals(Arrays.asList("RawData_On", "4x4@90"), pipe.events);
        assertArrayEquals(frame, pipe.bytes.get(0));

        assertEquals(0, sdk.getVideoHelper().stopVideo());
        sender[0].sendVideoFrame(buffer, 4, 4, frame.length, 90);
        assertEquals("stop", heard.get(2));
        // After stopVideo, onStopSend is the third entry and a further send reaches no subscriber.
        assertEquals(1, pipe.frames.size());

        // The largest resolution my pipe's subscribers ask for is suggested, 360p with none.
        Pipe large = new Pipe();
        me.getVideoPipe().subscribe(VideoResolution_720P, large);
        me.getVideoPipe().unSubscribe(pipe);
        me.getVideoPipe().unSubscribe(large);
        // Adding the 720p subscriber suggests 1280x720; removing pipe leaves large, so nothing
        // changes, and removing large drops back to 640x360, giving exactly two changes.
        assertEquals(Arrays.asList("change:5:1280x720", "change:5:640x360"), heard.subList(3, 5));

        // Leaving uninitializes the source, and so does a cleanup in a later session.
        assertEquals(0, sdk.leaveSession(false));
        join();
        assertEquals(0, sdk.getVideoHelper().startVideo());
        sdk.cleanup();
        // From index 5: uninit at leave, init and start in the new session, then uninit at
        // cleanup.
        assertEquals(Arrays.asList("uninit", "init:5:640x360:videoSourceDataMode_None", "start", "uninit"), heard.subList(5, heard.size()));
    }

    @Test
    public void preProcessorChangesEachFrameBeforeItGoesOut() {
        final List<String> seen = new ArrayList<>();
        context.preProcessor = new ZoomVideoSDKVideoSourcePreProcessor() {
            @Override
            public void onPreProcessRawData(ZoomVideoSDKPreProcessRawData data) {
                // Tag is width x height : Y, U, V strides; a 4x2 frame gives 4,2,2.
                seen.add(data.getWidth() + "x" + data.getHeight() + ":" + data.getYStride() + "," + data.getUStride() + "," + data.getVStride());
                // Absolute put changes the first Y byte without moving the buffer's position.
                data.getYBuffer(0).put(0, (byte) 99);
            }
        };
        ZoomVideoSDKUser me = join();
        Pipe pipe = new Pipe();
        me.getVideoPipe().subscribe(VideoResolution_360P, pipe);
        assertEquals(0, sdk.getVideoHelper().startVideo());
        byte[] frame = i420(4, 2, 0);
        VideoPipes.frame(Engine.me, false, frame, 4, 2);
        assertEquals(Arrays.asList("4x2:4,2,2"), seen);
        // The expected output is the input with its first Y byte set to 99, so the change reaches
        // subscribers.
        frame[0] = 99;
        assertArrayEquals(frame, pipe.bytes.get(0));
    }
}
