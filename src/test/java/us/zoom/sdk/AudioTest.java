/*
 * Exercises the audio side of the SDK facade under Robolectric: the audio helper, raw audio
 * subscription, the virtual mic and speaker, audio settings and the mic and speaker device test.
 * setUp adds one shared delegate, initializes through InitializeTest.init and gives the shadow
 * AudioManager two input devices and one output device. Remote users and their audio come from
 * Engine and EngineAudio. The delegate turns each callback into a string in events, and frame
 * copies each raw frame's bytes into heard, so assertions check both callback order and exact PCM.
 * Tests run the main looper with idle before reading events, and tearDown cleans up so the next
 * test starts from a fresh instance.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.zoom.sdk.InitializeTest.idle;
import static us.zoom.sdk.InitializeTest.init;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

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
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import standin.engine.Engine;
import standin.engine.EngineAudio;
import us.zoom.internal.SimpleZoomVideoSDKDelegate;
import us.zoom.internal.ZoomVideoSDKAudioRawDataSenderImpl;

/** Audio from the facade: the audio helper, raw audio, virtual mic and speaker, settings and device test. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Eight bytes sent by several tests; the raw audio and virtual mic tests expect them back in
     * heard byte for byte.
     */
    private static final byte[] PCM = {0, 0, 0, 64, 0, -64, 16, 0};
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager am = app.getSystemService(AudioManager.class);
    /**
     * Callback tags in arrival order; join clears it, so assertions see only what follows a join.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One copied buffer per raw audio frame, in callback order, including frames from the virtual
     * speaker, so an index here matches the order of the frame tags.
     */
    private final List<byte[]> heard = new ArrayList<>();
    /**
     * Last one-way frame, held past its callback by the addRef there so a test can release it
     * later.
     */
    private ZoomVideoSDKAudioRawData kept;
    private ZoomVideoSDK sdk;

    /** Copies a frame's PCM while the callback holds it. */
    private String frame(String kind, ZoomVideoSDKAudioRawData data) {
        // The array is sized by getBufferLen, so exactly the frame's length is copied even if the
        // buffer has more capacity.
        byte[] pcm = new byte[data.getBufferLen()];
        // Reading through duplicate() moves only the copy's position, leaving the frame buffer's
        // own position unchanged.
        data.getBuffer().duplicate().get(pcm);
        heard.add(pcm);
        // The tag is kind:rate/channels, so a 32000 Hz mono one-way frame from Bob gives
        // oneWay:Bob:32000/1.
        return kind + ":" + data.getSampleRate() + "/" + data.getChannelNum();
    }

    /**
     * Each callback appends one tag to events; only the three raw data callbacks also fill heard
     * through frame.
     */
    private final ZoomVideoSDKDelegate delegate = new SimpleZoomVideoSDKDelegate() {
        @Override
        public void onUserAudioStatusChanged(ZoomVideoSDKAudioHelper helper, List<ZoomVideoSDKUser> users) {
            ZoomVideoSDKAudioStatus s = users.get(0).getAudioStatus();
            // Only the first user in the list is recorded, as audio:name:ordinal of the audio
            // type, with :muted appended when muted, e.g. audio:Bob:0:muted.
            events.add("audio:" + users.get(0).getUserName() + ":" + s.getAudioType().ordinal() + (s.isMuted() ? ":muted" : ""));
        }

        @Override
        public void onUserActiveAudioChanged(ZoomVideoSDKAudioHelper helper, List<ZoomVideoSDKUser> users) {
            // Tag is talking:name:isTalking for the first user only.
            events.add("talking:" + users.get(0).getUserName() + ":" + users.get(0).getAudioStatus().isTalking());
        }

        @Override
        public void onHostAskUnmute() {
            events.add("askUnmute");
        }

        @Override
        public void onMixedAudioRawDataReceived(ZoomVideoSDKAudioRawData data) {
            events.add(frame("mixed", data));
        }

        @Override
        public void onOneWayAudioRawDataReceived(ZoomVideoSDKAudioRawData data, ZoomVideoSDKUser user) {
            events.add(frame("oneWay:" + user.getUserName(), data));
            // The frame is kept and referenced here so the test can check canAddRef and call
            // releaseRef after the callback has returned.
            kept = data;
            data.addRef();
        }

        @Override
        public void onShareAudioRawDataReceived(ZoomVideoSDKAudioRawData data) {
            events.add(frame("share", data));
        }

        @Override
        public void onTestMicStatusChanged(ZoomVideoSDKTestMicStatus status) {
            events.add("mic:" + status);
        }

        @Override
        public void onMicSpeakerVolumeChanged(int micVolume, int speakerVolume) {
            events.add("volume:" + micVolume + "/" + speakerVolume);
        }
    };

    /**
     * The delegate is added before init, so it must stay registered through initialize.
     */
    @Before
    public void setUp() {
        sdk = ZoomVideoSDK.getInstance();
        sdk.addListener(delegate);
        assertEquals(0, init("video.example.com"));
        // Input order here is the order getMicList later reports: wired headset first, Bluetooth
        // second.
        shadowOf(am).setInputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_WIRED_HEADSET), device(AudioDeviceInfo.TYPE_BLUETOOTH_SCO)));
        shadowOf(am).setOutputDevices(Arrays.asList(device(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE)));
    }

    @After
    public void tearDown() {
        // Cleanup then idle, so work cleanup posts runs before the next test calls getInstance.
        ZoomVideoSDK.getInstance().cleanup();
        idle();
    }

    private static AudioDeviceInfo device(int type) {
        return AudioDeviceInfoBuilder.newBuilder().setType(type).build();
    }

    /**
     * Fills the required fields into whatever context a test built, so audio options set
     * beforehand are kept; idle lets join callbacks fire, and clearing events drops them.
     */
    private ZoomVideoSDKSession join(ZoomVideoSDKSessionContext context) {
        context.sessionName = "Review";
        context.userName = "Alice";
        context.token = "token";
        ZoomVideoSDKSession session = sdk.joinSession(context);
        idle();
        events.clear();
        return session;
    }

    private void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    @Test
    public void audioHelperConnectsMutesRoutesAndListsDevices() {
        ZoomVideoSDKSession session = join(new ZoomVideoSDKSessionContext());
        Engine.User bob = Engine.remoteUserJoins("Bob");
        EngineAudio.remoteUserAudio(bob, true, false);
        ZoomVideoSDKAudioHelper audio = sdk.getAudioHelper();
        // The first startAudio returns 0 and a second call returns 1.
        assertEquals(0, audio.startAudio());
        assertEquals(1, audio.startAudio());
        idle();
        // Bob's status arrives before mine, both with audio type ordinal 0.
        assertEquals(Arrays.asList("audio:Bob:0", "audio:Alice:0"), events);

        // Telephony is declared on the package manager before canSwitchSpeaker is asserted true.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertTrue(audio.canSwitchSpeaker());
        assertEquals(0, audio.setSpeaker(true));
        assertTrue(audio.getSpeakerStatus());
        // setSpeaker(true) also turns on the AudioManager speakerphone.
        assertTrue(am.isSpeakerphoneOn());

        List<ZoomVideoSDKMicDevice> mics = audio.getMicList();
        assertEquals(Arrays.asList("Wired headset", "Bluetooth headset"), Arrays.asList(mics.get(0).getDeviceName(), mics.get(1).getDeviceName()));
        // The first mic starts selected; selecting the second moves the selection off it.
        assertTrue(mics.get(0).isSelectedDevice());
        assertEquals(0, audio.selectMic(mics.get(1).getDeviceId(), mics.get(1).getDeviceName()));
        assertTrue(audio.getMicList().get(1).isSelectedDevice());
        assertFalse(audio.getMicList().get(0).isSelectedDevice());
        // An unknown mic id returns 7, and so does passing a mic's id to selectSpeaker.
        assertEquals(7, audio.selectMic("usb", "USB"));
        assertEquals("Earpiece", audio.getSpeakerList().get(0).getDeviceName());
        assertEquals(7, audio.selectSpeaker(mics.get(0).getDeviceId(), ""));

        // I host: Bob can be muted but only asked to unmute.
        events.clear();
        ZoomVideoSDKUser bobUser = session.getRemoteUsers().get(0);
        assertEquals(0, audio.muteAudio(bobUser));
        // unMuteAudio on Bob returns 0 but he stays muted, and the only event that follows is the
        // mute.
        assertEquals(0, audio.unMuteAudio(bobUser));
        idle();
        assertTrue(bobUser.getAudioStatus().isMuted());
        assertEquals(Arrays.asList("audio:Bob:0:muted"), events);
        assertEquals(0, audio.stopAudio());
        idle();
        // After stopAudio my audio type ordinal becomes 2.
        assertEquals(2, session.getMySelf().getAudioStatus().getAudioType().ordinal());
    }

    @Test
    public void rawAudioCarriesTheBytesSpokenAndEndsWithUnsubscribe() {
        join(new ZoomVideoSDKSessionContext());
        Engine.User bob = Engine.remoteUserJoins("Bob");
        EngineAudio.remoteUserAudio(bob, true, false);
        ZoomVideoSDKAudioHelper audio = sdk.getAudioHelper();
        // subscribe returns 0 even though my audio is not started yet.
        assertEquals(0, audio.subscribe());
        idle();
        events.clear();
        // Bob speaks at 32000 Hz, one channel.
        EngineAudio.remoteUserSpeaks(bob, PCM, 32000, 1);
        idle();
        // Bob talks, but my audio is not connected: nothing is heard.
        assertEquals(Arrays.asList("talking:Bob:true"), events);

        audio.startAudio();
        idle();
        events.clear();
        EngineAudio.remoteUserSpeaks(bob, PCM, 32000, 1);
        EngineAudio.remoteUserSharesAudio(bob, new byte[] {1, 2}, 48000, 2);
        idle();
        // Once connected, one spoken frame yields a mixed frame then a one-way frame from Bob, and
        // the shared audio a 48000 Hz stereo share frame.
        assertEquals(Arrays.asList("mixed:32000/1", "oneWay:Bob:32000/1", "share:48000/2"), events);
        // heard indices follow the tags above: 0 mixed, 1 one-way, 2 share.
        assertArrayEquals(PCM, heard.get(0));
        assertArrayEquals(PCM, heard.get(1));
        assertArrayEquals(new byte[] {1, 2}, heard.get(2));
        // The one-way frame was kept by addRef; releasing it frees it.
        assertTrue(kept.canAddRef());
        // canAddRef turns false once the reference added in the callback is released.
        kept.releaseRef();
        assertFalse(kept.canAddRef());

        assertEquals(0, audio.unSubscribe());
        events.clear();
        // Four zero bytes are sent; after unSubscribe the only event is Bob's talking status
        // false, with no raw frame.
        EngineAudio.remoteUserSpeaks(bob, new byte[4], 32000, 1);
        idle();
        assertEquals(Arrays.asList("talking:Bob:false"), events);
    }

    @Test
    public void hostAsksMutedUserToUnmute() {
        Engine.startSession("Review", "", "Hana");
        ZoomVideoSDKSessionContext context = new ZoomVideoSDKSessionContext();
        context.audioOption = new ZoomVideoSDKAudioOption();
        // The mute flag joins me muted.
        context.audioOption.mute = true;
        join(context);
        assertTrue(EngineAudio.hostAsksUnmute());
        // Muting Hana from my side returns 2004, and no status event follows, only askUnmute.
        assertEquals(2004, sdk.getAudioHelper().muteAudio(sdk.getSession().getRemoteUsers().get(0)));
        idle();
        assertEquals(Arrays.asList("askUnmute"), events);
        // Unmuting myself returns 0 and takes effect before any idle.
        assertEquals(0, sdk.getAudioHelper().unMuteAudio(sdk.getSession().getMySelf()));
        assertFalse(sdk.getSession().getMySelf().getAudioStatus().isMuted());
    }

    @Test
    public void virtualMicSendsToTheVirtualSpeaker() {
        final List<String> mic = new ArrayList<>();
        // One-element array so the anonymous mic can hand its sender out of onMicInitialize.
        final ZoomVideoSDKAudioRawDataSender[] sender = new ZoomVideoSDKAudioRawDataSender[1];
        ZoomVideoSDKSessionContext context = new ZoomVideoSDKSessionContext();
        context.virtualAudioMic = new ZoomVideoSDKVirtualAudioMic() {
            public void onMicInitialize(ZoomVideoSDKAudioRawDataSender s) { sender[0] = s; mic.add("init"); }
            public void onMicStartSend() { mic.add("start"); }
            public void onMicStopSend() { mic.add("stop"); }
            public void onMicUninitialized() { mic.add("uninit"); }
        };
        context.virtualAudioSpeaker = new ZoomVideoSDKVirtualAudioSpeaker() {
            // Virtual speaker frames go through frame, so they land in heard as well as in mic.
            public void onVirtualSpeakerMixedAudioReceived(ZoomVideoSDKAudioRawData data) { mic.add(frame("mixed", data)); }
            public void onVirtualSpeakerOneWayAudioReceived(ZoomVideoSDKAudioRawData data, ZoomVideoSDKUser user) {
                mic.add(frame("oneWay:" + user.getUserName(), data));
            }
            public void onVirtualSpeakerShareAudioReceived(ZoomVideoSDKAudioRawData data) { mic.add(frame("share", data)); }
        };
        // The audio option connects my audio as the join completes.
        context.audioOption = new ZoomVideoSDKAudioOption();
        join(context);
        ZoomVideoSDKAudioHelper audio = sdk.getAudioHelper();
        ByteBuffer pcm = ByteBuffer.allocateDirect(PCM.length).put(PCM);
        // Flipping sets position 0 and limit 8, so send sees the eight bytes just written.
        pcm.flip();
        assertEquals(0, sender[0].send(pcm, PCM.length, 16000, 1));
        // A 40000-byte frame returns 6020 instead of 0.
        assertEquals(6020, sender[0].send(ByteBuffer.allocateDirect(40000), 40000, 16000, 1));
        // The sent frame comes back through the virtual speaker before send returns, as a mixed
        // frame then a one-way frame from Alice.
        assertEquals(Arrays.asList("init", "start", "mixed:16000/1", "oneWay:Alice:16000/1"), mic);
        // Index 1 is the one-way frame, the second copied by frame.
        assertArrayEquals(PCM, heard.get(1));

        audio.muteAudio(sdk.getSession().getMySelf());
        assertEquals(6015, sender[0].send(pcm, PCM.length, 16000, 1));
        // Leaving ends my audio as stopAudio does.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
        assertEquals(0, sdk.leaveSession(false));
        // After leaving, send returns 6022; the mic gets stop then uninit, entries 4 and 5 after
        // init, start and the two frame tags.
        assertEquals(6022, sender[0].send(pcm, PCM.length, 16000, 1));
        assertEquals(Arrays.asList("stop", "uninit"), mic.subList(4, 6));
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
    }

    @Test
    public void audioSettingsReadBack() {
        // No session is joined here; the setting helper works after initialize alone.
        ZoomVideoSDKAudioSettingHelper settings = sdk.getAudioSettingHelper();
        // Defaults are original input off and auto adjust on; each setter returns 0 and the
        // getters read the new values back.
        assertFalse(settings.isMicOriginalInputEnable());
        assertTrue(settings.isAutoAdjustMicVolumeEnabled());
        assertEquals(0, settings.enableMicOriginalInput(true));
        assertEquals(0, settings.enableAutoAdjustMicVolume(false));
        assertTrue(settings.isMicOriginalInputEnable());
        assertFalse(settings.isAutoAdjustMicVolumeEnabled());
        sdk.cleanup();
        // After cleanup the new instance is not initialized, so it returns null for this helper.
        assertNull(ZoomVideoSDK.getInstance().getAudioSettingHelper());
    }

    @Test
    public void micAndSpeakerTest() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        // Voice call volume is set to half its maximum with integer division, e.g. a maximum of 5
        // gives 2.
        am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) / 2, 0);
        ZoomVideoSDKTestAudioDeviceHelper test = sdk.getTestAudioDeviceHelper();
        // playMicTest before anything has been recorded returns 1.
        assertEquals(1, test.playMicTest());
        assertEquals(0, test.startMicTest());
        EngineAudio.micPicksUp(PCM);
        assertEquals(0, test.stopMicTest());
        assertEquals(0, test.playMicTest());
        assertEquals(0, test.startSpeakerTest());
        assertEquals(0, test.stopSpeakerTest());
        // A second stopSpeakerTest returns 1.
        assertEquals(1, test.stopSpeakerTest());
        idle();
        // The speaker test reports 100 * volume / max of stream 0, the voice call stream, e.g. 100
        // * 2 / 5 = 40; stopping it reports 0/0.
        assertEquals(Arrays.asList("mic:ZoomVideoSDKMic_Recording", "volume:50/0", "mic:ZoomVideoSDKMic_CanPlay",
                "volume:0/50", "volume:0/" + 100 * am.getStreamVolume(0) / am.getStreamMaxVolume(0), "volume:0/0"), events);
    }

    @Test
    public void micTestNeedsEachPermissionThenADevice() {
        ZoomVideoSDKTestAudioDeviceHelper test = sdk.getTestAudioDeviceHelper();
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        // Permissions are checked in order, each with its own code: 9001 without RECORD_AUDIO,
        // 9002 without READ_PHONE_STATE, 9003 without BLUETOOTH_CONNECT.
        assertEquals(9001, test.startMicTest());
        grant(Manifest.permission.RECORD_AUDIO);
        assertEquals(9002, test.startMicTest());
        grant(Manifest.permission.READ_PHONE_STATE);
        assertEquals(9003, test.startMicTest());
        grant(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(am).setInputDevices(new ArrayList<AudioDeviceInfo>());
        shadowOf(am).setOutputDevices(new ArrayList<AudioDeviceInfo>());
        // With every permission granted but no devices, both tests return 3000 and no callback
        // fires.
        assertEquals(3000, test.startMicTest());
        assertEquals(3000, test.startSpeakerTest());
        idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void withoutSessionAudioCallsAreRefused() {
        // Without a joined session each call is refused: 1 for most, 6002 for subscribe.
        ZoomVideoSDKAudioHelper audio = sdk.getAudioHelper();
        assertEquals(1, audio.startAudio());
        assertEquals(6002, audio.subscribe());
        assertEquals(1, audio.muteAudio(null));
        assertFalse(audio.canSwitchSpeaker());
        assertEquals(1, audio.setSpeaker(true));
        am.setSpeakerphoneOn(true);
        // getSpeakerStatus still follows the AudioManager's speakerphone state with no session.
        assertTrue(audio.getSpeakerStatus());
        // A sender constructed with 0 returns 1 from send.
        assertEquals(1, new ZoomVideoSDKAudioRawDataSenderImpl(0).send(ByteBuffer.allocate(2), 2, 16000, 1));
        sdk.cleanup();
        assertNull(ZoomVideoSDK.getInstance().getAudioHelper());
    }
}
