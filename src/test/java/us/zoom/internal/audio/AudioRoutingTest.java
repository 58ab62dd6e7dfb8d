/*
 * Exercises AudioSessionMgr's speaker, proximity wake lock, wired headset, Bluetooth SCO and A2DP
 * fallback logic on Robolectric's AudioManager, BluetoothAdapter and PowerManager. The manager and
 * the proximity wake lock are static singletons, so setUp clears both by reflection. It also
 * resets SCO support and the player stream type, and reinitializes SDKApplication on this test's
 * application before taking a fresh manager. Device changes are made by setting shadow state,
 * broadcasting the matching intent and running the main looper. Advancing virtual time with
 * idleFor drives the SCO retry timer. startAudioTest marks an audio test running in an initialized
 * SDK; without that, or a session, retries stop at once.
 */
package us.zoom.internal.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;
import org.webrtc.voiceengine.VoiceEnginContext;
import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.internal.SDKApplication;
import us.zoom.internal.ZoomVideoSDKTestAudioDeviceHelperImpl;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKInitParams;
import us.zoom.video_sdk.ProximityUtil;

/** AudioSessionMgr's Java routing on Robolectric's AudioManager, BluetoothAdapter and PowerManager. */
@RunWith(RobolectricTestRunner.class)
public class AudioRoutingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager am = app.getSystemService(AudioManager.class);
    private AudioSessionMgr mgr;

    /**
     * A null receiver works because the field is static; setAccessible lets private fields be
     * written.
     */
    static void setStatic(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * The stream-type setter is not public, so it is called by reflection; voice-call is the type
     * each test starts from.
     */
    static void setStreamType(int type) throws Exception {
        Method m = VoiceEnginContext.class.getDeclaredMethod("setSelectedPlayerStreamType", int.class);
        m.setAccessible(true);
        m.invoke(null, type);
    }

    @Before
    public void setUp() throws Exception {
        // Singletons outlive a test; each test starts from a fresh manager on this test's services.
        setStatic(AudioSessionMgr.class, "audioSessionMgr", null);
        setStatic(ProximityUtil.class, "sProximityWakeLock", null);
        // Undoes the SCO blacklisting that a fallback test leaves behind.
        VoiceEngineCompat.blacklistBluetoothSco(false);
        setStreamType(AudioManager.STREAM_VOICE_CALL);
        // Declares proximity wake locks supported so the manager can create one on this
        // PowerManager.
        shadowOf(app.getSystemService(PowerManager.class))
                .setIsWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, true);
        // An SDK initialized by an earlier test class keeps that test's application: start afresh.
        SDKApplication.clean();
        SDKApplication.initializeForSDK(app);
        mgr = AudioSessionMgr.getInstance();
    }

    @After
    public void tearDown() {
        ZoomVideoSDK.getInstance().cleanup();
        SDKApplication.clean();
    }

    private void plugWired() {
        am.setWiredHeadsetOn(true);
        // State 1 marks the headset as plugged in the plug broadcast; the AudioManager flag is set
        // as well.
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(Duration.ZERO);
    }

    private void connectBluetooth(int state) {
        // The adapter reports this profile state, and the broadcast prompts the manager to read it
        // again.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter())
                .setProfileConnectionState(BluetoothProfile.HEADSET, state);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        idle(Duration.ZERO);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    private static boolean proximityHeld() {
        // The latest wake lock created here is the proximity one; null means none was made.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        return lock != null && lock.isHeld();
    }

    /**
     * An audio test running in the initialized SDK, which lets SCO retries go on; a started test
     * then runs checkOpenLoudSpeaker.
     */
    private void startAudioTest() {
        ZoomVideoSDKInitParams params = new ZoomVideoSDKInitParams();
        params.domain = "127.0.0.1";
        ZoomVideoSDK.getInstance().initialize(app, params);
        ((ZoomVideoSDKTestAudioDeviceHelperImpl) ZoomVideoSDK.getInstance().getTestAudioDeviceHelper())
                .setAudioTesting(true);
        mgr.checkOpenLoudSpeaker();
    }

    @Test
    public void speakerAndProximityWithoutAndWithWiredHeadset() {
        // Earpiece: the proximity wake lock turns the screen off at the ear.
        mgr.setLoudSpeakerStatus(false);
        assertTrue(proximityHeld());
        mgr.setLoudSpeakerStatus(true);
        assertFalse(proximityHeld());
        // With false as the second argument, the earpiece is chosen without taking the proximity
        // lock.
        mgr.setLoudSpeakerStatus(false, false);
        assertFalse(proximityHeld());

        // No headset: checkOpenLoudSpeaker turns the speaker on; with a wired one, off, but not to the ear.
        mgr.checkOpenLoudSpeaker();
        assertFalse(proximityHeld());
        assertFalse(mgr.isBluetoothHeadsetStarted());
        plugWired();
        mgr.checkOpenLoudSpeaker();
        assertFalse(proximityHeld());
        assertFalse(am.isBluetoothScoOn());

        // Outside a session the speaker state is the system's.
        am.setSpeakerphoneOn(true);
        assertTrue(mgr.getLoudSpeakerStatus());
    }

    @Test
    public void speakerSwitchWithBluetoothHeadset() throws Exception {
        connectBluetooth(BluetoothProfile.STATE_CONNECTED);
        am.setSpeakerphoneOn(true);
        mgr.setLoudSpeakerStatus(false);
        assertFalse(am.isSpeakerphoneOn());
        // With a Bluetooth headset connected, turning the speaker off routes audio to SCO instead
        // of the earpiece, so no proximity lock is held.
        assertTrue(am.isBluetoothScoOn());
        assertFalse(proximityHeld());
        mgr.setLoudSpeakerStatus(true);
        assertFalse(am.isBluetoothScoOn());

        // Media-stream playout leaves SCO alone.
        setStreamType(AudioManager.STREAM_MUSIC);
        mgr.setLoudSpeakerStatus(false);
        assertFalse(am.isBluetoothScoOn());
    }

    @Test
    public void scoStartsWhenTheLinkComesUp() {
        connectBluetooth(BluetoothProfile.STATE_CONNECTED);
        // Without a session or an audio test the retry loop ends at once.
        mgr.checkOpenLoudSpeaker();
        idle(Duration.ofSeconds(30));
        // After 30 virtual seconds the loop has ended without turning SCO on.
        assertFalse(am.isBluetoothScoOn());
        mgr.stopBluetoothHeadset();

        startAudioTest();
        idle(Duration.ZERO);
        assertTrue(am.isBluetoothScoOn());
        // SCO being on in AudioManager is not enough; the headset counts as started only after the
        // SCO-connected broadcast is handled.
        assertFalse(mgr.isBluetoothHeadsetStarted());
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        idle(Duration.ofSeconds(3));
        assertTrue(mgr.isBluetoothHeadsetStarted());
        assertFalse(mgr.ismIsUseA2dpMode());

        mgr.stopBluetoothHeadset();
        assertFalse(mgr.isBluetoothHeadsetStarted());
        assertFalse(am.isBluetoothScoOn());
    }

    @Test
    public void scoThatNeverComesUpFallsBackToA2dp() {
        connectBluetooth(BluetoothProfile.STATE_CONNECTED);
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        startAudioTest();
        // Five checks three seconds apart (0 to 12 s), then SCO is blacklisted and A2DP used.
        idle(Duration.ofSeconds(9));
        assertTrue(VoiceEngineCompat.isBluetoothScoSupported());
        idle(Duration.ofSeconds(3));
        assertFalse(VoiceEngineCompat.isBluetoothScoSupported());
        assertTrue(mgr.ismIsUseA2dpMode());
        assertFalse(am.isBluetoothScoOn());
        // The A2DP fallback sets the mode to normal; stopBluetoothHeadset restores the
        // in-communication mode set before.
        assertEquals(AudioManager.MODE_NORMAL, am.getMode());
        assertTrue(mgr.isBluetoothHeadsetStarted());

        mgr.stopBluetoothHeadset();
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
        assertFalse(mgr.isBluetoothHeadsetStarted());
    }

    @Test
    public void headsetGoneMidRetryEndsTheLoop() {
        connectBluetooth(BluetoothProfile.STATE_CONNECTED);
        startAudioTest();
        idle(Duration.ZERO);
        // A disconnect in the middle of the retries ends the loop without blacklisting SCO and
        // without marking the headset started.
        connectBluetooth(BluetoothProfile.STATE_DISCONNECTED);
        idle(Duration.ofSeconds(30));
        assertTrue(VoiceEngineCompat.isBluetoothScoSupported());
        assertFalse(mgr.isBluetoothHeadsetStarted());
    }
}
