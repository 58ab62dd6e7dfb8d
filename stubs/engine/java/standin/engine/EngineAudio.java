package standin.engine;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the native engine's audio, over the state of {@link Engine}: the users' audio
 * connection (kept in {@link Engine.User#audioType}, {@code muted}, {@code talking}), the device's
 * microphones and speakers, raw audio subscription, the virtual mic and speaker of the join, the
 * audio settings, the device test and the loudspeaker. The state other than the users' is kept for
 * one application run (a test's).
 * <p>
 * The microphones and speakers are the device's, as Android's AudioManager lists them. Audio
 * flows only as PCM handed in: what the join's virtual mic sends and what a remote user says
 * ({@link #remoteUserSpeaks}) is heard, while my audio is connected, by the raw audio subscriber
 * and the virtual speaker, as mixed audio and as the speaker's one-way audio, in frames that carry
 * the same bytes. There is no mixer: a frame's mixed audio is that frame. A user is talking while
 * the last PCM it sent is not silent; the sample rate of the last PCM heard is the user's audio
 * frequency in the statistics. The mic test records what the microphone picks up
 * ({@link #micPicksUp}).
 * <p>
 * Result codes of us.zoom.internal.IZoomVideoSDKErrors.
 */
public final class EngineAudio {

    static final int SESSION_NO_RIGHTS = 2004;
    static final int AUDIO_ERROR = 3000;
    static final int NOT_IN_SESSION = 6002;
    static final int NO_DEVICE_RUNNING = 6015;
    static final int SEND_TOO_MUCH_DATA = 6020;
    static final int VIRTUAL_MIC_TERMINATED = 6022;

    /** Ordinal of ZoomVideoSDKAudioType_VOIP. */
    static final int AUDIO_TYPE_VOIP = 0;

    /** ZoomVideoSDK_TESTMIC_STATUS. */
    static final int MIC_CAN_TEST = 0, MIC_RECORDING = 1, MIC_CAN_PLAY = 2;

    /** A microphone or speaker, under a handle kept for its id. */
    static final class Device {
        final long handle = Engine.newHandle();
        final String id;
        String name;

        Device(String id) {
            this.id = id;
        }
    }

    /** One frame of PCM handed to Java, freed when its last reference is released. */
    static final class Frame {
        final ByteBuffer buffer;
        final int length, sampleRate, channels;
        int refs = 1;

        Frame(byte[] pcm, int sampleRate, int channels) {
            buffer = ByteBuffer.allocateDirect(pcm.length);
            buffer.put(pcm).flip();
            this.length = pcm.length;
            this.sampleRate = sampleRate;
            this.channels = channels;
        }
    }

    /** State of the native audio helper: subscription and selected devices ("" for the first). */
    static final class Helper {
        boolean subscribed;
        String mic = "", speaker = "";
    }

    /** State of the native audio setting helper. */
    static final class Settings {
        boolean originalInput;
        /** The engine's automatic gain control is on until turned off. */
        boolean autoAdjustMic = true;
    }

    /** State of the native audio device test helper. */
    static final class DeviceTest {
        int micStatus = MIC_CAN_TEST;
        byte[] recording = new byte[0];
        boolean speakerTesting;
    }

    /** The audio state of one application run (a test's), made anew for the next. */
    private static final class State {
        final Context app = RuntimeEnvironment.getApplication();
        final Map<String, Device> devices = new HashMap<>();
        final Map<Long, Frame> frames = new HashMap<>();
        final Map<Long, Helper> helpers = new HashMap<>();
        final Map<Long, Settings> settings = new HashMap<>();
        final Map<Long, DeviceTest> tests = new HashMap<>();
        /** Sender handle of the virtual mic, live from onMicInitialize to onMicUninitialized. */
        long sender;
        boolean micSending;
        /** The engine's Android audio device (org.webrtc.voiceengine.AudioDeviceAndroidAAudio). */
        Object audioDevice;
        boolean loudSpeaker;
        /** Whether the engine last routed my voice to a headset or the earpiece. */
        boolean headsetOrEarSpeaker;
    }

    private static State state;

    private static State s() {
        if (state == null || state.app != RuntimeEnvironment.getApplication()) {
            state = new State();
        }
        return state;
    }

    private EngineAudio() {
    }

    static Helper helper(long handle) {
        if (handle == 0 || handle != Engine.helper("audio")) {
            return null;
        }
        Helper h = s().helpers.get(handle);
        if (h == null) {
            h = new Helper();
            s().helpers.put(handle, h);
        }
        return h;
    }

    static Settings settings(long handle) {
        if (handle == 0 || handle != Engine.helper("audioSetting")) {
            return null;
        }
        Settings s = s().settings.get(handle);
        if (s == null) {
            s = new Settings();
            s().settings.put(handle, s);
        }
        return s;
    }

    static DeviceTest test(long handle) {
        if (handle == 0 || handle != Engine.helper("audioDeviceTest")) {
            return null;
        }
        DeviceTest t = s().tests.get(handle);
        if (t == null) {
            t = new DeviceTest();
            s().tests.put(handle, t);
        }
        return t;
    }

    static Frame frame(long handle) {
        return s().frames.get(handle);
    }

    static boolean connected(Engine.User u) {
        return u != null && u.audioType != Engine.AUDIO_TYPE_NONE;
    }

    // ---- devices ----

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device's microphones (inputs) or speakers (outputs), as AudioManager lists them. */
    static List<Device> devices(boolean mic) {
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        List<Device> out = new ArrayList<>();
        for (AudioDeviceInfo info : am.getDevices(mic ? AudioManager.GET_DEVICES_INPUTS : AudioManager.GET_DEVICES_OUTPUTS)) {
            String id = (mic ? "mic-" : "speaker-") + info.getType() + "-" + info.getId();
            Device d = s().devices.get(id);
            if (d == null) {
                d = new Device(id);
                s().devices.put(id, d);
            }
            d.name = name(info.getType());
            out.add(d);
        }
        return out;
    }

    private static String name(int type) {
        switch (type) {
            case AudioDeviceInfo.TYPE_BUILTIN_MIC: return "Built-in microphone";
            case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER: return "Speaker";
            case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE: return "Earpiece";
            case AudioDeviceInfo.TYPE_WIRED_HEADSET: return "Wired headset";
            case AudioDeviceInfo.TYPE_WIRED_HEADPHONES: return "Wired headphones";
            case AudioDeviceInfo.TYPE_BLUETOOTH_SCO: return "Bluetooth headset";
            case AudioDeviceInfo.TYPE_USB_HEADSET: return "USB headset";
            default: return "Audio device " + type;
        }
    }

    static Device device(long handle) {
        for (Device d : s().devices.values()) {
            if (d.handle == handle) {
                return d;
            }
        }
        return null;
    }

    /** The selected one of the listed devices: the one chosen, or else the first. */
    static boolean isSelected(Device d) {
        Helper h = helper(Engine.helper("audio"));
        if (h == null) {
            return false;
        }
        boolean mic = d.id.startsWith("mic-");
        List<Device> list = devices(mic);
        String chosen = mic ? h.mic : h.speaker;
        for (Device each : list) {
            if (each.id.equals(chosen)) {
                return each == d;
            }
        }
        return !list.isEmpty() && list.get(0) == d;
    }

    static int select(long helper, boolean mic, String id) {
        Helper h = helper(helper);
        if (h == null) {
            return Engine.UNINITIALIZE;
        }
        for (Device d : devices(mic)) {
            if (d.id.equals(id)) {
                if (mic) {
                    h.mic = id;
                } else {
                    h.speaker = id;
                }
                return Engine.SUCCESS;
            }
        }
        return Engine.INVALID_PARAMETER;
    }

    // ---- my audio ----

    static int startAudio(long helper) {
        if (helper(helper) == null) {
            return Engine.UNINITIALIZE;
        }
        if (!Engine.inSession() || connected(Engine.me)) {
            return Engine.WRONG_USAGE;
        }
        Object option = Engine.joinContext == null ? null : Engine.field(Engine.joinContext, "audioOption");
        Engine.me.audioType = AUDIO_TYPE_VOIP;
        Engine.me.muted = option != null && (Boolean) Engine.field(option, "mute");
        deviceCall("SetAudioMode", true);
        statusChanged(Engine.me);
        Object mic = virtual("virtualAudioMic");
        if (mic != null) {
            s().sender = Engine.newHandle();
            s().micSending = false;
            Engine.call(mic, "onMicInitialize", s().sender);
            micSends(!Engine.me.muted);
        }
        return Engine.SUCCESS;
    }

    static int stopAudio(long helper) {
        if (helper(helper) == null) {
            return Engine.UNINITIALIZE;
        }
        if (!Engine.inSession() || !connected(Engine.me)) {
            return Engine.WRONG_USAGE;
        }
        micSends(false);
        Engine.me.audioType = Engine.AUDIO_TYPE_NONE;
        Engine.me.muted = false;
        talks(Engine.me, false);
        deviceCall("SetAudioMode", false);
        statusChanged(Engine.me);
        uninitializeMic();
        return Engine.SUCCESS;
    }

    /** Anyone may mute themselves; the host or a manager may mute the others. */
    static int mute(long helper, long user, boolean mute) {
        if (helper(helper) == null) {
            return Engine.UNINITIALIZE;
        }
        Engine.User u = Engine.user(user);
        if (!Engine.inSession() || u == null || !Engine.session.users.contains(u)) {
            return Engine.WRONG_USAGE;
        }
        if (u != Engine.me && !Engine.me.host && !Engine.me.manager) {
            return SESSION_NO_RIGHTS;
        }
        if (!connected(u)) {
            return Engine.WRONG_USAGE;
        }
        if (u.muted == mute) {
            return Engine.SUCCESS;
        }
        if (!mute && u != Engine.me) {
            // Another's mic is theirs to open: the remote user is asked, and stays muted.
            return Engine.SUCCESS;
        }
        u.muted = mute;
        if (mute) {
            talks(u, false);
        }
        statusChanged(u);
        if (u == Engine.me) {
            micSends(!mute);
        }
        return Engine.SUCCESS;
    }

    static int subscribe(long helper, boolean on) {
        Helper h = helper(helper);
        if (h == null) {
            return Engine.UNINITIALIZE;
        }
        if (!Engine.inSession()) {
            return NOT_IN_SESSION;
        }
        h.subscribed = on;
        return Engine.SUCCESS;
    }

    /** The join's virtual mic sends PCM into the session. */
    static int send(long handle, Object data, int length, int sampleRate, int channels) {
        if (handle == 0 || handle != s().sender || !Engine.inSession()) {
            return VIRTUAL_MIC_TERMINATED;
        }
        if (!s().micSending) {
            return NO_DEVICE_RUNNING;
        }
        byte[] pcm = bytes(data, length);
        if (pcm == null || sampleRate <= 0 || channels <= 0) {
            return Engine.INVALID_PARAMETER;
        }
        // More than a second of 16-bit audio in one call is refused.
        if (length > sampleRate * channels * 2) {
            return SEND_TOO_MUCH_DATA;
        }
        heard(Engine.me, pcm, sampleRate, channels);
        return Engine.SUCCESS;
    }

    private static byte[] bytes(Object data, int length) {
        if (length <= 0) {
            return null;
        }
        byte[] pcm = new byte[length];
        if (data instanceof ByteBuffer && ((ByteBuffer) data).remaining() >= length) {
            ((ByteBuffer) data).duplicate().get(pcm);
        } else if (data instanceof byte[] && ((byte[]) data).length >= length) {
            System.arraycopy(data, 0, pcm, 0, length);
        } else {
            return null;
        }
        return pcm;
    }

    private static void micSends(boolean on) {
        Object mic = virtual("virtualAudioMic");
        if (mic == null || s().sender == 0 || s().micSending == on) {
            return;
        }
        s().micSending = on;
        Engine.call(mic, on ? "onMicStartSend" : "onMicStopSend");
    }

    private static void uninitializeMic() {
        Object mic = virtual("virtualAudioMic");
        if (mic != null && s().sender != 0) {
            s().micSending = false;
            s().sender = 0;
            Engine.call(mic, "onMicUninitialized");
        }
    }

    /** The callback object of the join's virtual mic or speaker, if it set one. */
    private static Object virtual(String field) {
        if (Engine.joinContext == null) {
            return null;
        }
        return Engine.object((Long) Engine.field(Engine.joinContext, field));
    }

    private static void statusChanged(Engine.User u) {
        List<Engine.User> list = new ArrayList<>();
        list.add(u);
        Engine.fire("onUserAudioStatusChanged", Engine.handles(list));
    }

    private static void talks(Engine.User u, boolean talking) {
        if (u.talking != talking) {
            u.talking = talking;
            List<Engine.User> list = new ArrayList<>();
            list.add(u);
            Engine.fire("onUserActiveAudioChanged", Engine.handles(list));
        }
    }

    /** PCM of a connected, unmuted user reaches my subscriber and virtual speaker. */
    private static void heard(Engine.User from, byte[] pcm, int sampleRate, int channels) {
        talks(from, !silent(pcm));
        if (!connected(Engine.me)) {
            return;
        }
        from.audioFrequency = sampleRate;
        deliver(pcm, sampleRate, channels, "onMixedAudioRawDataReceived", "onVirtualSpeakerMixedAudioReceived", 0);
        deliver(pcm, sampleRate, channels, "onOneWayAudioRawDataReceived", "onVirtualSpeakerOneWayAudioReceived", from.handle);
    }

    /**
     * Hands one new frame to the subscribed listeners and the virtual speaker, then drops the
     * engine's reference: a listener that wants it longer adds its own.
     */
    private static void deliver(byte[] pcm, int sampleRate, int channels, String listenerMethod, String speakerMethod, long user) {
        Frame f = new Frame(pcm, sampleRate, channels);
        long handle = Engine.newHandle();
        s().frames.put(handle, f);
        Helper h = s().helpers.get(Engine.helper("audio"));
        if (h != null && h.subscribed) {
            if (user == 0) {
                Engine.fire(listenerMethod, handle);
            } else {
                Engine.fire(listenerMethod, handle, user);
            }
        }
        Object speaker = virtual("virtualAudioSpeaker");
        if (speaker != null) {
            if (user == 0) {
                Engine.call(speaker, speakerMethod, handle);
            } else {
                Engine.call(speaker, speakerMethod, handle, user);
            }
        }
        release(handle);
    }

    static boolean addRef(long handle) {
        Frame f = s().frames.get(handle);
        if (f == null) {
            return false;
        }
        f.refs++;
        return true;
    }

    /** The references left; the frame is freed at 0. */
    static int release(long handle) {
        Frame f = s().frames.get(handle);
        if (f == null) {
            return 0;
        }
        if (--f.refs <= 0) {
            s().frames.remove(handle);
        }
        return f.refs;
    }

    private static boolean silent(byte[] pcm) {
        for (byte b : pcm) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /** Peak of 16-bit little-endian samples, 0 to 100. */
    static int level(byte[] pcm) {
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return Math.min(100, peak * 100 / Short.MAX_VALUE);
    }

    // ---- the engine's Android audio device ----

    /** Calls a method of the engine's AudioDeviceAndroidAAudio, as the engine does through JNI. */
    static Object deviceCall(String method, boolean arg) {
        try {
            if (s().audioDevice == null) {
                Class<?> c = Class.forName("org.webrtc.voiceengine.AudioDeviceAndroidAAudio");
                Constructor<?> ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                s().audioDevice = ctor.newInstance();
                Field f = c.getDeclaredField("_context");
                f.setAccessible(true);
                f.set(s().audioDevice, context());
            }
            Method m = s().audioDevice.getClass().getDeclaredMethod(method, boolean.class);
            m.setAccessible(true);
            return m.invoke(s().audioDevice, arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean loudSpeaker() {
        return s().loudSpeaker;
    }

    static void headsetOrEarSpeaker(boolean on) {
        s().headsetOrEarSpeaker = on;
    }

    static int setLoudSpeaker(boolean on) {
        s().loudSpeaker = on;
        Object ret = deviceCall("SetPlayoutSpeaker", on);
        return (Integer) ret == 0 ? Engine.SUCCESS : AUDIO_ERROR;
    }

    // ---- device test ----

    static int startMicTest(long handle, String deviceId) {
        DeviceTest t = test(handle);
        if (t == null) {
            return Engine.UNINITIALIZE;
        }
        if (!listed(true, deviceId)) {
            return Engine.INVALID_PARAMETER;
        }
        if (t.micStatus == MIC_RECORDING || t.speakerTesting) {
            return Engine.WRONG_USAGE;
        }
        t.recording = new byte[0];
        t.micStatus = MIC_RECORDING;
        Engine.fire("onTestMicStatusChanged", MIC_RECORDING);
        return Engine.SUCCESS;
    }

    static int stopMicTest(long handle) {
        DeviceTest t = test(handle);
        if (t == null) {
            return Engine.UNINITIALIZE;
        }
        if (t.micStatus != MIC_RECORDING) {
            return Engine.WRONG_USAGE;
        }
        t.micStatus = MIC_CAN_PLAY;
        Engine.fire("onTestMicStatusChanged", MIC_CAN_PLAY);
        return Engine.SUCCESS;
    }

    /** Plays back the recording: its level is what the speaker gives out. */
    static int playMicTest(long handle) {
        DeviceTest t = test(handle);
        if (t == null) {
            return Engine.UNINITIALIZE;
        }
        if (t.micStatus != MIC_CAN_PLAY) {
            return Engine.WRONG_USAGE;
        }
        Engine.fire("onMicSpeakerVolumeChanged", 0, level(t.recording));
        return Engine.SUCCESS;
    }

    /** The speaker test plays a tone at the device's voice call volume. */
    static int startSpeakerTest(long handle, String deviceId) {
        DeviceTest t = test(handle);
        if (t == null) {
            return Engine.UNINITIALIZE;
        }
        if (!listed(false, deviceId)) {
            return Engine.INVALID_PARAMETER;
        }
        if (t.speakerTesting || t.micStatus == MIC_RECORDING) {
            return Engine.WRONG_USAGE;
        }
        t.speakerTesting = true;
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int volume = max == 0 ? 0 : am.getStreamVolume(AudioManager.STREAM_VOICE_CALL) * 100 / max;
        Engine.fire("onMicSpeakerVolumeChanged", 0, volume);
        return Engine.SUCCESS;
    }

    static int stopSpeakerTest(long handle) {
        DeviceTest t = test(handle);
        if (t == null) {
            return Engine.UNINITIALIZE;
        }
        if (!t.speakerTesting) {
            return Engine.WRONG_USAGE;
        }
        t.speakerTesting = false;
        Engine.fire("onMicSpeakerVolumeChanged", 0, 0);
        return Engine.SUCCESS;
    }

    private static boolean listed(boolean mic, String id) {
        for (Device d : devices(mic)) {
            if (d.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    // ---- stand-in actions: what the device and remote parties do, called by a test or the example ----

    /** The device's microphone picks up PCM: a running mic test records it and reports its level. */
    public static void micPicksUp(byte[] pcm) {
        DeviceTest t = s().tests.get(Engine.helper("audioDeviceTest"));
        if (t == null || t.micStatus != MIC_RECORDING) {
            return;
        }
        byte[] all = new byte[t.recording.length + pcm.length];
        System.arraycopy(t.recording, 0, all, 0, t.recording.length);
        System.arraycopy(pcm, 0, all, t.recording.length, pcm.length);
        t.recording = all;
        Engine.fire("onMicSpeakerVolumeChanged", level(pcm), 0);
    }

    /** A remote user connects or leaves audio, muted or not. */
    public static void remoteUserAudio(Engine.User u, boolean connect, boolean muted) {
        u.audioType = connect ? AUDIO_TYPE_VOIP : Engine.AUDIO_TYPE_NONE;
        u.muted = connect && muted;
        if (u.muted || !connect) {
            u.talking = false;
        }
        if (Engine.inSession()) {
            statusChanged(u);
        }
    }

    /** A remote user says something: heard while both of us are connected and they are unmuted. */
    public static void remoteUserSpeaks(Engine.User u, byte[] pcm, int sampleRate, int channels) {
        if (Engine.inSession() && connected(u) && !u.muted) {
            heard(u, pcm, sampleRate, channels);
        }
    }

    /** A remote user's share sends its audio: heard while my audio is connected. */
    public static void remoteUserSharesAudio(Engine.User u, byte[] pcm, int sampleRate, int channels) {
        if (Engine.inSession() && connected(Engine.me)) {
            deliver(pcm, sampleRate, channels, "onSharedAudioRawDataReceived", "onVirtualSpeakerShareAudioReceived", 0);
        }
    }

    /** The host asks me to unmute; only a host other than me, and only while I am muted. */
    public static boolean hostAsksUnmute() {
        Engine.User host = Engine.session == null ? null : Engine.session.host();
        if (!Engine.inSession() || host == null || host == Engine.me || !Engine.me.muted) {
            return false;
        }
        Engine.fire("onHostAskUnmute");
        return true;
    }
}
