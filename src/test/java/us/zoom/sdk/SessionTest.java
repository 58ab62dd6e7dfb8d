/*
 * Robolectric tests of the session life cycle through the SDK singleton: joining and leaving, a
 * failed join, password prompts, proxy and certificate prompts, user management and statistics.
 * Before each test a Recorder is registered and the SDK is initialized through InitializeTest's
 * helpers, and after it the SDK is cleaned up. The remote side is driven through the Engine class.
 * Most callbacks are posted to the main looper, so tests call idle before reading recorder.events,
 * and the asserted order is the order of delivery.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.zoom.sdk.InitializeTest.addCamera;
import static us.zoom.sdk.InitializeTest.idle;
import static us.zoom.sdk.InitializeTest.init;
import static us.zoom.sdk.InitializeTest.join;

import android.hardware.Camera;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.engine.Engine;
import standin.engine.EngineAudio;
import standin.engine.VideoPipes;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * Built with cache false, so enableCache reports false to the SDK.
     */
    private final Recorder recorder = new Recorder(false);
    private ZoomVideoSDK sdk;

    @Before
    public void setUp() {
        sdk = ZoomVideoSDK.getInstance();
        // The listener is added before init, so callbacks raised during the whole test reach it.
        sdk.addListener(recorder);
        assertEquals(0, init("video.example.com"));
    }

    @After
    public void tearDown() {
        // Idling after cleanup runs whatever cleanup posted to the main looper before the next
        // test sets up.
        ZoomVideoSDK.getInstance().cleanup();
        idle();
    }

    @Test
    public void joinReadSessionAndLeave() {
        ZoomVideoSDKSession session = join("Review", "pw", "Alice");
        // The join callbacks wait on the main looper, so without this idle the events list would
        // still be empty.
        idle();
        assertTrue(sdk.isInSession());
        assertEquals(Arrays.asList("join", "userJoin:Alice"), recorder.events);
        assertEquals("Review", session.getSessionName());
        assertEquals("pw", session.getSessionPassword());
        // Alice joined alone and is host, so getSessionHost returns the same user as getMySelf.
        assertEquals("Alice", session.getSessionHostName());
        assertFalse(session.getSessionID().isEmpty());
        ZoomVideoSDKUser me = session.getMySelf();
        assertEquals("Alice", me.getUserName());
        assertEquals(me, session.getSessionHost());
        assertTrue(session.getRemoteUsers().isEmpty());
        assertNotNull(session.getSessionVideoStatisticInfo());
        assertNotNull(session.getSessionAudioStatisticInfo());

        assertEquals(0, sdk.leaveSession(false));
        idle();
        assertFalse(sdk.isInSession());
        assertEquals("leave", recorder.events.get(2));
        // The session object stays usable after leaving, but its name reads as empty.
        assertEquals("", session.getSessionName());

        // Left alone, the session ended; the host's end ends it for Bob too: each rejoin starts anew.
        join("Review", "new", "Alice");
        Engine.remoteUserJoins("Bob");
        assertEquals(0, sdk.leaveSession(true));
        join("Review", "new", "Alice");
        // The old session object from the first join is queried here, and it reflects the current
        // session.
        assertTrue(session.getRemoteUsers().isEmpty());
        // Leaving without ending keeps Bob and Carol, Bob (the earliest) as host, and not my old user.
        Engine.remoteUserJoins("Bob");
        Engine.remoteUserJoins("Carol");
        assertEquals(0, sdk.leaveSession(false));
        join("Review", "new", "Alice");
        assertEquals("Bob", session.getSessionHostName());
        assertEquals(2, session.getRemoteUsers().size());
    }

    @Test
    public void failedJoinGivesNull() {
        // Only a session name and a user name are set; joinSession returns null at once, and the
        // error callback arrives later, after idle, as the only event.
        ZoomVideoSDKSessionContext context = new ZoomVideoSDKSessionContext();
        context.sessionName = "Review";
        context.userName = "Alice";
        assertNull(sdk.joinSession(context));
        idle();
        assertEquals(Arrays.asList("error:1501"), recorder.events);
        assertFalse(sdk.isInSession());
    }

    @Test
    public void wrongPasswordThenRightOne() {
        // Hana starts a password-protected session before Alice joins, so Hana is host and Alice
        // must give "secret".
        Engine.startSession("Locked", "secret", "Hana");
        // A join with an empty password still returns a session object; the prompt comes as a
        // callback, not as a null return.
        assertNotNull(join("Locked", "", "Alice"));
        idle();
        assertEquals(Arrays.asList("needPassword"), recorder.events);
        assertFalse(sdk.isInSession());

        // inputSessionPassword returns 0 even for a wrong password, which is reported only by the
        // later passwordWrong callback.
        assertEquals(0, recorder.passwordHandler.inputSessionPassword("guess"));
        idle();
        assertEquals("passwordWrong", recorder.events.get(1));
        assertFalse(sdk.isInSession());

        // This uses the handler saved by onSessionPasswordWrong.
        recorder.passwordHandler.inputSessionPassword("secret");
        idle();
        // The user-join event lists the existing host first and then Alice, in join order.
        assertEquals(Arrays.asList("join", "userJoin:Hana,Alice"), recorder.events.subList(2, 4));
        ZoomVideoSDKSession session = sdk.getSession();
        assertEquals("Hana", session.getSessionHostName());
        assertFalse(session.getMySelf().isHost());
    }

    @Test
    public void proxyAndCertificatePrompts() {
        // Both prompts are raised before idle, and they are delivered in the order raised, proxy
        // then ssl.
        Engine.Prompt proxy = Engine.proxyPrompt("proxy.example.com", 3128, "office proxy");
        Engine.Prompt cert = Engine.sslCertFails("video.example.com", "Example CA", "0A1B", "AB:CD");
        idle();
        assertEquals(Arrays.asList("proxy", "ssl"), recorder.events);
        ZoomVideoSDKProxySettingHandler handler = recorder.proxyHandler;
        assertEquals("proxy.example.com", handler.getProxyHost());
        assertEquals(3128, handler.getProxyPort());
        assertEquals("office proxy", handler.getProxyDescription());
        // The credentials reach the Engine prompt object directly, so no idle is needed before
        // checking them.
        handler.inputUsernamePassword("alice", "pa55");
        assertEquals("alice", proxy.userName);
        assertEquals("pa55", proxy.password);

        ZoomVideoSDKSSLCertificateInfo info = recorder.certificate;
        assertEquals(Arrays.asList("video.example.com", "Example CA", "0A1B", "AB:CD"), Arrays.asList(
                info.getCertIssuedTo(), info.getCertIssuedBy(), info.getCertSerialNum(), info.getCertFingerprint()));
    }

    @Test
    public void manageUsers() {
        ZoomVideoSDKSession session = join("Review", "", "Alice");
        // The second argument becomes Bob's custom identity, which is read back below.
        Engine.remoteUserJoins("Bob", "bob@example.com");
        Engine.remoteUserJoins("Carol");
        idle();
        // Index 2 follows join and userJoin:Alice; each remote join is a separate event, so Bob's
        // comes before Carol's.
        assertEquals("userJoin:Bob", recorder.events.get(2));
        ZoomVideoSDKUserHelper users = sdk.getUserHelper();
        ZoomVideoSDKUser me = session.getMySelf();
        List<ZoomVideoSDKUser> others = session.getRemoteUsers();
        ZoomVideoSDKUser bob = others.get(0);
        ZoomVideoSDKUser carol = others.get(1);
        assertEquals("bob@example.com", bob.getCustomIdentity());
        assertEquals(ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None,
                bob.getAudioStatus().getAudioType());
        // A volume set on a remote user reads back as set, while for my own user canSetUserVolume
        // is false.
        assertTrue(bob.setUserVolume(4f, false));
        assertEquals(4f, bob.getUserVolume(false), 0f);
        assertFalse(me.canSetUserVolume(false));

        // Cleared so that the list below holds only the events from the management calls.
        recorder.events.clear();
        assertTrue(users.changeName("Ally", me));
        assertTrue(users.makeManager(bob));
        assertTrue(bob.isManager());
        assertTrue(users.removeUser(carol));
        // removeUser delivers userLeave during the call, before any idle, while the name, manager
        // and host events wait for the looper and follow it.
        assertEquals(Arrays.asList("userLeave:Carol"), recorder.events);
        // Carol leaves the remote user list immediately as well.
        assertEquals(Arrays.asList(bob), session.getRemoteUsers());
        assertTrue(users.makeHost(bob));
        idle();
        assertEquals(Arrays.asList("userLeave:Carol", "name:Ally", "manager:Bob", "host:Bob"), recorder.events);
        assertTrue(bob.isHost());
        assertFalse(me.isHost());
        // Once Bob is host, Alice can no longer remove or rename him, and the session host name
        // follows the change.
        assertFalse(users.removeUser(bob));
        assertFalse(users.changeName("Robert", bob));
        assertEquals("Bob", session.getSessionHostName());
    }

    /** The figures come from the frames and audio that passed: sizes, frames of the last second, rates. */
    @Test
    public void statisticsFromWhatPassed() throws Exception {
        // Back camera 0 has orientation 90, the case in which my video's width and height swap.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        ZoomVideoSDKSession session = join("Review", "", "Alice");
        Engine.User bob = Engine.remoteUserJoins("Bob");
        Engine.remoteVideo(bob, true);
        EngineAudio.remoteUserAudio(bob, true, false);
        assertEquals(0, sdk.getVideoHelper().startVideo());
        assertEquals(0, sdk.getAudioHelper().startAudio());
        idle();
        // My video turned 90 degrees, as rotateMyVideo leaves it for this camera: its sides swap.
        VideoPipes.frame(Engine.me, false, new byte[320 * 180 * 3 / 2], 320, 180);
        // Each buffer is width × height × 3/2 bytes, so my 320x180 frame is 86400 bytes, the bpf
        // read below.
        VideoPipes.frame(bob, false, new byte[640 * 360 * 3 / 2], 640, 360);
        VideoPipes.frame(bob, false, new byte[640 * 360 * 3 / 2], 640, 360);
        EngineAudio.remoteUserSpeaks(bob, new byte[] {1, 2}, 16000, 1);

        // My frame was 320x180 but is turned, so my statistics read 180x320, and one frame within
        // the last second gives fps 1.
        ZoomVideoSDKVideoStatisticInfo mine = session.getMySelf().getVideoStatisticInfo();
        assertEquals("180x320@1 86400 ZoomVideoSDKNetwork_Good", mine.getWidth() + "x" + mine.getHeight() + "@"
                + mine.getFps() + " " + mine.getBpf() + " " + mine.getVideoNetworkStatus());
        // The send side counts my one 320x180 frame and the receive side counts Bob's two 640x360
        // frames, giving fps 1 and 2.
        ZoomVideoSDKSessionASVStatisticInfo video = session.getSessionVideoStatisticInfo();
        assertEquals("320x180@1 640x360@2", video.getSendFrameWidth() + "x" + video.getSendFrameHeight() + "@"
                + video.getSendFps() + " " + video.getRecvFrameWidth() + "x" + video.getRecvFrameHeight() + "@"
                + video.getRecvFps());
        // The receive frequency is the rate of Bob's last audio, 16000.
        assertEquals(16000, session.getSessionAudioStatisticInfo().getRecvFrequency());

        // A second later those frames are no longer in the frame rate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the clock moves on one second, Bob's two frames fall outside the window and his
        // fps drops to 0.
        assertEquals(0, session.getRemoteUsers().get(0).getVideoStatisticInfo().getFps());

        // The network status turns Good at a video's first frame, None when it turns off.
        Engine.remoteVideo(bob, false);
        idle();
        // Only network events are kept, in order: Alice's first frame, Bob's first frame, then
        // Bob's video turning off.
        recorder.events.removeIf(e -> !e.startsWith("network:"));
        assertEquals(Arrays.asList("network:Alice:ZoomVideoSDKNetwork_Good", "network:Bob:ZoomVideoSDKNetwork_Good",
                "network:Bob:ZoomVideoSDKNetwork_None"), recorder.events);
    }
}
