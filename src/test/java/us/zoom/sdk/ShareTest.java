/*
 * Robolectric tests of the share helper: sharing a View, remote shares and the share lock,
 * annotation helpers on my own share and on another user's, an external source with audio, device
 * audio, and screen capture. Each test initializes the SDK with the application and registers an
 * anonymous delegate. The delegate writes share status and annotation events into events and
 * collects cleaned-up helpers in cleanedUp, and each test then joins through join. What reaches
 * the engine, such as frame counts, sizes and audio bytes, is read back from the Share class, and
 * the ShareServer and ScreenShareServer singletons show whether capture is running.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.engine.Engine;
import standin.engine.Share;
import us.zoom.internal.SimpleZoomVideoSDKDelegate;
import us.zoom.internal.share.ScreenShareServer;
import us.zoom.internal.share.ShareServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private final List<String> events = new ArrayList<>();
    private final List<ZoomVideoSDKAnnotationHelper> cleanedUp = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ZoomVideoSDK sdk;
    private ZoomVideoSDKShareHelper share;

    private final SimpleZoomVideoSDKDelegate delegate = new SimpleZoomVideoSDKDelegate() {
        @Override
        public void onUserShareStatusChanged(ZoomVideoSDKShareHelper helper, ZoomVideoSDKUser user, ZoomVideoSDKShareStatus status) {
            // The common prefix is cut from the status name, so events read like "Alice:Start" or
            // "Alice:Stop".
            events.add(user.getUserName() + ":" + status.name().replace("ZoomVideoSDKShareStatus_", ""));
        }

        @Override
        public void onAnnotationHelperCleanUp(ZoomVideoSDKAnnotationHelper helper) {
            cleanedUp.add(helper);
        }

        @Override
        public void annotateStartedUp(boolean viewNotShare, long renderView) {
            // Only the flag is recorded; the render view handle is not used.
            events.add("startedUp:" + viewNotShare);
        }

        @Override
        public void onAnnotationPrivilegeChange(boolean enable, ZoomVideoSDKUser shareOwner) {
            events.add("annotation:" + shareOwner.getUserName() + ":" + enable);
        }
    };

    @Before
    public void setUp() {
        sdk = ZoomVideoSDK.getInstance();
        ZoomVideoSDKInitParams params = new ZoomVideoSDKInitParams();
        params.domain = "video.example.com";
        assertEquals(0, sdk.initialize(app, params));
        // The listener is added after initialize here, which is harmless because no test checks
        // events from before joining.
        sdk.addListener(delegate);
        share = sdk.getShareHelper();
    }

    @After
    public void tearDown() {
        sdk.cleanup();
        idle();
    }

    /**
     * Runs the tasks already due on the main looper; delayed tasks such as the share redraw stay
     * queued until the clock is advanced.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void join(String user) {
        ZoomVideoSDKSessionContext context = new ZoomVideoSDKSessionContext();
        context.sessionName = "Review";
        context.userName = user;
        // A null from joinSession fails the test at once, and idle then delivers the join
        // callbacks.
        context.token = "token";
        assertNotNull(sdk.joinSession(context));
        idle();
    }

    private View view(int width, int height) {
        View view = new View(app);
        // A View that has not been laid out has zero size, and layout gives it the width and
        // height that the share captures.
        view.layout(0, 0, width, height);
        return view;
    }

    @Test
    public void shareViewHandsItsFramesToTheEngine() {
        join("Alice");
        View view = view(320, 240);
        assertEquals(0, share.startShareView(view));
        idle();
        assertEquals(List.of("Alice:Start"), events);
        assertTrue(share.isSharingOut());
        assertFalse(share.isScreenSharingOut());
        assertEquals(1, Share.frames);
        assertEquals(320, Share.frameWidth);
        assertEquals(240, Share.frameHeight);

        // The server draws the view again every 500 ms, at its size of the moment.
        view.layout(0, 0, 200, 100);
        // Advancing 500 ms runs one redraw, which captures the new 200x100 size, so the share
        // statistics report width 200.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, Share.frames);
        assertEquals(200, sdk.getSession().getMySelf().getShareStatisticInfo().getWidth());

        // Sharing the view again keeps a single capture loop.
        assertEquals(0, share.startShareView(view));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The restart sends one frame at once and the next 500 ms tick sends one more, taking the
        // count from 2 to 4; a second loop would push it higher.
        assertEquals(4, Share.frames);

        assertEquals(0, share.stopShare());
        // 1500 ms would hold three redraws if the loop were still posted, so a count still at 4
        // shows that stopping removed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(List.of("Alice:Start", "Alice:Stop"), events);
        assertEquals(4, Share.frames);
        assertFalse(share.isSharingOut());
        // A second stop with nothing shared returns 1.
        assertEquals(1, share.stopShare());

        // Leaving the session ends the capture too.
        assertEquals(0, share.startShareView(view));
        idle();
        assertEquals(0, sdk.leaveSession(false));
        idle();
        // The ShareServer singleton reports no share after leaveSession, so leaving ended the
        // capture.
        assertFalse(ShareServer.getInstance().isShared());
    }

    @Test
    public void otherUsersShareAndTheLock() {
        // Hana starts the session, so she is host and Alice is not.
        Engine.startSession("Review", "", "Hana");
        join("Alice");
        Engine.User bob = Engine.remoteUserJoins("Bob");
        Share.remoteStarts(bob);
        idle();
        assertEquals(List.of("Bob:Start"), events);
        assertTrue(share.isOtherSharing());
        Share.remoteStops(bob);
        idle();
        assertFalse(share.isOtherSharing());

        // Only the host or a manager locks; while locked, only they start a share.
        assertEquals(2004, share.lockShare(true));
        // Alice's own lock request is refused with 2004, so the lock is set remotely by the
        // session host.
        Share.remoteLocks(Engine.session.host(), true);
        assertTrue(share.isShareLocked());
        // The refused start returns 7001 and leaves nothing shared.
        assertEquals(7001, share.startShareView(view(10, 10)));
        assertFalse(share.isSharingOut());
    }

    @Test
    public void annotateMyShare() {
        join("Alice");
        // Alice is alone in the session and her lock succeeds, and as the locking user she can
        // still start a share below.
        assertEquals(0, share.lockShare(true));
        assertTrue(share.isShareLocked());
        assertTrue(share.isAnnotationFeatureSupport());
        // With no share running, no helper is made.
        assertNull(share.createAnnotationHelper(null));
        share.startShareView(view(64, 48));
        idle();
        ZoomVideoSDKAnnotationHelper helper = share.createAnnotationHelper(null);
        assertNotNull(helper);
        // While the share lasts, a repeated create returns the same helper.
        assertSame(helper, share.createAnnotationHelper(null));
        // undo returns 1 before startAnnotation and 0 after it.
        assertEquals(1, helper.undo());
        assertEquals(0, helper.startAnnotation());
        // The color, a long, and the width both read back as set.
        assertEquals(0, helper.setToolColor(0xff00ff00L));
        assertEquals(0, helper.setToolWidth(6));
        assertEquals(0xff00ff00L, helper.getToolColor());
        assertEquals(6, helper.getToolWidth());
        assertEquals(0, helper.undo());
        assertEquals(0, share.disableViewerAnnotation(true));
        assertTrue(share.isViewerAnnotationDisabled());
        // A sharer's helper goes when the share stops, not through destroy.
        assertEquals(1, share.destroyAnnotationHelper(helper));

        share.stopShare();
        idle();
        // Stopping the share raises onAnnotationHelperCleanUp once, with this same helper.
        assertEquals(List.of(helper), cleanedUp);
        // The helper object still exists, but startAnnotation now returns 1, and the viewer
        // annotation flag has reset with the share.
        assertEquals(1, helper.startAnnotation());
        assertFalse(share.isViewerAnnotationDisabled());
        assertEquals(1, share.disableViewerAnnotation(true));
    }

    @Test
    public void annotateAnothersShare() {
        join("Alice");
        Engine.User bob = Engine.remoteUserJoins("Bob");
        Share.remoteStarts(bob);
        // Bob disabling viewer annotation reaches Alice as onAnnotationPrivilegeChange with enable
        // false.
        Share.remoteDisablesAnnotation(bob, true);
        idle();
        assertEquals(List.of("Bob:Start", "annotation:Bob:false"), events);
        assertTrue(share.isViewerAnnotationDisabled());
        // No share renderer shows Bob's share: the helper waits for its native side, which it
        // gets once my own share starts.
        ZoomVideoSDKAnnotationHelper helper = share.createAnnotationHelper(new ZoomVideoSDKVideoView(app));
        // startAnnotation returns 1 while the helper waits, and destroying a null helper returns
        // 7.
        assertEquals(1, helper.startAnnotation());
        assertEquals(7, share.destroyAnnotationHelper(null));
        share.startShareView(view(64, 48));
        idle();
        // Once my share starts, the waiting helper gets its native side and startAnnotation
        // succeeds.
        assertEquals(0, helper.startAnnotation());
        idle();
        // annotateStartedUp arrives after a further idle with viewNotShare false, at index 3 after
        // Bob:Start, annotation:Bob:false and Alice:Start.
        assertEquals("startedUp:false", events.get(3));
        share.stopShare();
        idle();
        // Stopping my share also cleans up this helper, which was made for Bob's share.
        assertEquals(List.of(helper), cleanedUp);

        ZoomVideoSDKAnnotationHelper other = share.createAnnotationHelper(new ZoomVideoSDKVideoView(app));
        // The first destroy returns 0 and a repeat returns 7, because the helper is already gone.
        assertEquals(0, share.destroyAnnotationHelper(other));
        assertEquals(7, share.destroyAnnotationHelper(other));
        // A destroyed helper is not cleaned up again when I leave.
        sdk.leaveSession(false);
        idle();
        assertEquals(List.of(helper), cleanedUp);
    }

    @Test
    public void shareAnExternalSourceWithAudio() {
        join("Alice");
        List<Object> heard = new ArrayList<>();
        // The source and audio source record each callback in heard, in the order the SDK calls
        // them.
        ZoomVideoSDKShareSource source = new ZoomVideoSDKShareSource() {
            public void onShareSendStarted(ZoomVideoSDKShareSender sender) { heard.add(sender); }
            public void onShareSendStopped() { heard.add("stopped"); }
        };
        ZoomVideoSDKShareAudioSource audio = new ZoomVideoSDKShareAudioSource() {
            public void onStartSendAudio(ZoomVideoSDKShareAudioSender sender) { heard.add(sender); }
            public void onStopSendAudio() { heard.add("audioStopped"); }
        };
        // Both start callbacks run during this call, video sender first, so heard holds them
        // without idle.
        assertEquals(0, share.startSharingExternalSource(source, audio));
        ZoomVideoSDKShareSender sender = (ZoomVideoSDKShareSender) heard.get(0);
        ZoomVideoSDKShareAudioSender audioSender = (ZoomVideoSDKShareAudioSender) heard.get(1);
        // A 64x48 I420 frame takes 64 × 48 × 3/2 = 4608 bytes, and the length passed must match
        // it.
        ByteBuffer frame = ByteBuffer.allocateDirect(64 * 48 * 3 / 2);
        assertEquals(0, sender.sendShareFrame(frame, 64, 48, frame.capacity()));
        // A length of 100 does not match the frame and returns 7, and the five-argument overload
        // with null also returns 7.
        assertEquals(7, sender.sendShareFrame(frame, 64, 48, 100));
        assertEquals(7, sender.sendShareFrame(frame, 64, 48, frame.capacity(), null));
        assertEquals(64, Share.frameWidth);
        assertEquals(48, Share.frameHeight);
        // The 960 bytes of 48000 Hz mono audio reach the engine's counter unchanged.
        assertEquals(0, audioSender.sendShareAudio(ByteBuffer.allocateDirect(960), 960, 48000,
                ZoomVideoSDKAudioChannel.ZoomVideoSDKAudioChannel_Mono));
        assertEquals(960, Share.audioBytes);

        assertEquals(0, share.stopShare());
        // stopShare runs both stop callbacks synchronously, video before audio.
        assertEquals(List.of(sender, audioSender, "stopped", "audioStopped"), heard);
        // After the stop, the old sender returns 1 instead of sending.
        assertEquals(1, sender.sendShareFrame(frame, 64, 48, frame.capacity()));
    }

    @Test
    public void shareDeviceAudioNeedsRecordAudio() {
        join("Alice");
        // Without RECORD_AUDIO the call returns 1, and the Robolectric shadow grants the
        // permission for the retry.
        assertEquals(1, share.enableShareDeviceAudio(true));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(0, share.enableShareDeviceAudio(true));
        assertTrue(share.isShareDeviceAudioEnabled());
    }

    @Test
    public void shareScreen() {
        join("Alice");
        // A null capture intent returns 7, as does a null view.
        assertEquals(7, share.startShareScreen(null));
        assertEquals(7, share.startShareView(null));
        // A granted capture result carries the projection's token; the capture starts once the
        // engine reports my share started.
        Binder token = new Binder();
        // attachInterface makes the binder return this IMediaProjection from queryLocalInterface
        // under that descriptor.
        token.attachInterface(new IMediaProjection.Default(), "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        assertEquals(0, share.startShareScreen(new Intent().putExtras(extras)));
        ScreenShareServer server = ScreenShareServer.getInstance();
        // Before idle the engine has not yet reported the start, so no projection exists.
        assertNull(server.getMediaProjection());
        idle();
        assertEquals(List.of("Alice:Start"), events);
        assertNotNull(server.getMediaProjection());
        assertTrue(share.isScreenSharingOut());
        assertEquals(0, share.stopShare());
        idle();
        // Stopping and idling release the projection and clear the screen-sharing flag.
        assertNull(server.getMediaProjection());
        assertFalse(share.isScreenSharingOut());
    }
}
