package standin.engine;

import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the native engine's state (the part of libzVideoApp/libzSdkCoreWrap that the
 * us.zoom.internal bridges talk to): whether the SDK is initialized, the one session it knows
 * (name, id, password, host) and that session's users, kept in memory and changed by the bridge
 * calls that the Shadow* classes of this package stand in for.
 * <p>
 * Like the engine it hands out handles (longs) for its objects and calls back into Java through
 * the registered callback objects (ZoomVideoSDKDelegateJNI, IZoomInternalEventJNI), by method
 * name as JNI does. Other areas (audio, video, share, chat ...) add their own shadows in their
 * own files over this state: a user's and the session's fields are public, and
 * {@link #fire}, {@link #newHandle}, {@link #register} and {@link #helper} are open to them.
 * <p>
 * What a remote party does (a user joining or leaving, a session already running with a
 * password, a proxy or certificate prompt) happens only through the public actions below, called
 * by a test or the example. The join token is required but not verified: there are no keys here.
 */
public final class Engine {

    public static final String VERSION = "stand-in engine 1.0";

    // Result codes of us.zoom.internal.IZoomVideoSDKErrors.
    static final int SUCCESS = 0;
    static final int WRONG_USAGE = 1;
    static final int UNINITIALIZE = 3;
    static final int INVALID_PARAMETER = 7;
    static final int NO_SESSION_NAME = 1500;
    static final int NO_SESSION_TOKEN = 1501;
    static final int NO_USER_NAME = 1502;
    static final int ALREADY_IN_PROGRESS = 2005;

    /** Ordinal of ZoomVideoSDKAudioType_None. */
    public static final int AUDIO_TYPE_NONE = 2;

    /** Ordinals of ZoomVideoSDKNetwork_None and ZoomVideoSDKNetwork_Good. */
    static final int NETWORK_NONE = 0, NETWORK_GOOD = 3;

    /** A session user, as the engine keeps it. */
    public static final class User {
        public final long handle = newHandle();
        public final int id = ++userSeq;
        public String name;
        public String customIdentity = "";
        public boolean host;
        public boolean manager;
        public int audioType = AUDIO_TYPE_NONE;
        public boolean muted;
        public boolean talking;
        public boolean hasVideoDevice = true;
        public boolean videoOn;
        public int videoWidth, videoHeight, videoFps, videoBpf, videoNetworkStatus;
        public int shareStatus;
        public int shareWidth, shareHeight, shareFps, shareBpf;
        /** Sample rate of the last audio of this user that passed. */
        public int audioFrequency;
        /** SystemClock.uptimeMillis of the video and share frames that passed, for the frame rates. */
        final List<Long> videoFrames = new ArrayList<>(), shareFrames = new ArrayList<>();
        public float volume = 10f;
        public float shareVolume = 10f;
        public boolean recordingConsent;
        public final long videoPipe = newHandle();
        public final long sharePipe = newHandle();
        public final long cameraControl = newHandle();

        User(String name) {
            this.name = name;
        }

        /**
         * A frame of this user's video or share pipe passed: its size and length are the figures.
         * The link is in memory, with no latency, jitter or loss: video that flows is on the best
         * network.
         */
        void framePassed(long pipe, int width, int height, int length) {
            if (pipe == videoPipe) {
                videoWidth = width;
                videoHeight = height;
                videoBpf = length;
                videoFrames.add(SystemClock.uptimeMillis());
                networkStatus(NETWORK_GOOD);
            } else if (pipe == sharePipe) {
                shareWidth = width;
                shareHeight = height;
                shareBpf = length;
                shareFrames.add(SystemClock.uptimeMillis());
            }
        }

        /** The network status of this user's video changes: listeners hear onUserVideoNetworkStatusChanged. */
        void networkStatus(int status) {
            if (videoNetworkStatus != status) {
                videoNetworkStatus = status;
                fire("onUserVideoNetworkStatusChanged", status, handle);
            }
        }

        /** Counts the frames of the last second into the frame rates, for a read of the statistics. */
        User counted() {
            videoFps = lastSecond(videoFrames);
            shareFps = lastSecond(shareFrames);
            return this;
        }

        private static int lastSecond(List<Long> frames) {
            long now = SystemClock.uptimeMillis();
            frames.removeIf(t -> now - t >= 1000);
            return frames.size();
        }
    }

    /** The session the engine knows: the one joined, being joined, or started by a remote host. */
    public static final class Session {
        public final long handle = newHandle();
        public final long number = ++sessionSeq;
        public final String name;
        public final String id;
        public final String password;
        public String phonePasscode = "";
        public final List<User> users = new ArrayList<>();

        Session(String name, String password) {
            this.name = name;
            this.password = password;
            this.id = UUID.nameUUIDFromBytes((name + "#" + number).getBytes()).toString();
        }

        public User host() {
            for (User u : users) {
                if (u.host) {
                    return u;
                }
            }
            return null;
        }
    }

    /** A proxy or certificate prompt raised through {@link #proxyPrompt} or {@link #sslCertFails}. */
    public static final class Prompt {
        public final long handle = newHandle();
        public final String[] fields;
        /** Set by the app's answer: the proxy user name and password, or cancelled. */
        public String userName, password;
        public boolean cancelled;

        Prompt(String... fields) {
            this.fields = fields;
        }
    }

    private static long handleSeq = 0x7a000000L;
    private static int userSeq;
    private static long sessionSeq;

    public static boolean initialized;
    public static String domain;
    public static String packageName;
    public static int heartBeats;
    /** Engine modules started once a process beside the SDK object (RTCConfVBHelper.init). */
    public static final Set<String> modules = new HashSet<>();
    public static Session session;
    public static User me;
    /** The last join's ZoomVideoSDKSessionContextWrap, for areas that read its options. */
    public static Object joinContext;
    /** Handle of the password prompt of a join that waits for the session's password. */
    public static long passwordPrompt;

    private static final Map<Long, Object> objects = new HashMap<>();
    private static final Set<Long> listeners = new LinkedHashSet<>();
    private static long internalEvent;
    private static final Map<String, Long> helpers = new HashMap<>();
    private static final Map<Long, User> users = new HashMap<>();
    private static final Map<Long, Prompt> prompts = new HashMap<>();

    private Engine() {
    }

    public static long newHandle() {
        return ++handleSeq;
    }

    /** A user id not given to any user, for a user's extra camera stream. */
    static int newUserId() {
        return ++userSeq;
    }

    /** Keeps a Java callback object under a new handle, as the engine's JNI global refs do. */
    public static long register(Object callback) {
        long handle = newHandle();
        objects.put(handle, callback);
        return handle;
    }

    public static void unregister(long handle) {
        objects.remove(handle);
        listeners.remove(handle);
        if (internalEvent == handle) {
            internalEvent = 0;
        }
    }

    public static Object object(long handle) {
        return objects.get(handle);
    }

    /** The handle of a named helper (IZoomVideoSDK.getXHelper), 0 while not initialized. */
    public static long helper(String name) {
        if (!initialized) {
            return 0;
        }
        Long handle = helpers.get(name);
        if (handle == null) {
            handle = newHandle();
            helpers.put(name, handle);
        }
        return handle;
    }

    public static User user(long handle) {
        return users.get(handle);
    }

    public static Collection<User> users() {
        return users.values();
    }

    public static Session session(long handle) {
        return session != null && session.handle == handle ? session : null;
    }

    public static Prompt prompt(long handle) {
        return prompts.get(handle);
    }

    public static boolean inSession() {
        return initialized && session != null && me != null && session.users.contains(me);
    }

    /** Calls a callback method on every listener added with IZoomVideoSDK.addListener. */
    public static void fire(String method, Object... args) {
        for (Long handle : new ArrayList<>(listeners)) {
            call(objects.get(handle), method, args);
        }
    }

    /** Calls a callback method on the IZoomInternalEventJNI set with setInternalEvent. */
    public static void fireInternal(String method, Object... args) {
        call(objects.get(internalEvent), method, args);
    }

    static void call(Object target, String method, Object... args) {
        if (target == null) {
            return;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no callback " + method + " on " + target.getClass());
    }

    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static String text(Object o, String name) {
        Object value = field(o, name);
        return value == null ? "" : (String) value;
    }

    static List<Long> handles(List<User> list) {
        List<Long> out = new ArrayList<>();
        for (User u : list) {
            out.add(u.handle);
        }
        return out;
    }

    // ---- bridge side, called by the shadows ----

    static int initialize(Object params) {
        if (initialized) {
            return WRONG_USAGE;
        }
        String d = text(params, "domain");
        if (d.replaceFirst("^https?://", "").isEmpty()) {
            return INVALID_PARAMETER;
        }
        domain = d;
        initialized = true;
        return SUCCESS;
    }

    /**
     * Drops the SDK object with its session, listeners and handles; the callback objects are
     * released by their owners.
     */
    static int cleanup() {
        if (!initialized) {
            return UNINITIALIZE;
        }
        initialized = false;
        VideoPipes.sourceEnds();
        listeners.clear();
        internalEvent = 0;
        session = null;
        me = null;
        passwordPrompt = 0;
        joinContext = null;
        helpers.clear();
        users.clear();
        prompts.clear();
        return SUCCESS;
    }

    static long join(Object context) {
        if (!initialized) {
            return 0;
        }
        int error = SUCCESS;
        if (inSession() || passwordPrompt != 0) {
            error = ALREADY_IN_PROGRESS;
        } else if (text(context, "sessionName").isEmpty()) {
            error = NO_SESSION_NAME;
        } else if (text(context, "token").isEmpty()) {
            error = NO_SESSION_TOKEN;
        } else if (text(context, "userName").isEmpty()) {
            error = NO_USER_NAME;
        }
        if (error != SUCCESS) {
            fire("onError", error, 0);
            return 0;
        }
        String name = text(context, "sessionName");
        String password = text(context, "sessionPassword");
        joinContext = context;
        if (session == null || !session.name.equals(name)) {
            users.clear();
            session = new Session(name, password);
        }
        me = new User(text(context, "userName"));
        users.put(me.handle, me);
        if (!session.password.equals(password)) {
            passwordPrompt = newHandle();
            fire(password.isEmpty() ? "onSessionNeedPassword" : "onSessionPasswordWrong", passwordPrompt);
            return session.handle;
        }
        enter();
        return session.handle;
    }

    /**
     * I enter the session: the first one in starts it and is its host. My audio connects as the
     * join's audio option asks.
     */
    private static void enter() {
        me.host = session.users.isEmpty();
        session.users.add(me);
        fire("onSessionJoin");
        fire("onUserJoin", handles(session.users));
        CmdChannel.connect();
        Object audio = field(joinContext, "audioOption");
        if (audio != null && (Boolean) field(audio, "connect")) {
            EngineAudio.startAudio(helper("audio"));
        }
    }

    static int inputPassword(long prompt, String password) {
        if (prompt == 0 || prompt != passwordPrompt) {
            return WRONG_USAGE;
        }
        if (session.password.equals(password)) {
            passwordPrompt = 0;
            enter();
        } else {
            fire("onSessionPasswordWrong", prompt);
        }
        return SUCCESS;
    }

    static int leave(boolean end) {
        if (passwordPrompt != 0) {
            passwordPrompt = 0;
        } else if (!inSession()) {
            return WRONG_USAGE;
        } else if (EngineAudio.connected(me)) {
            EngineAudio.stopAudio(helper("audio"));
        }
        // The others stay, the host going to the one who joined earliest, unless the host ends
        // the session or nobody is left.
        session.users.remove(me);
        if ((end && me.host) || session.users.isEmpty()) {
            session = null;
        } else if (me.host) {
            session.users.get(0).host = true;
        }
        me = null;
        VideoPipes.sourceEnds();
        fire("onSessionLeave");
        return SUCCESS;
    }

    static List<User> remotes() {
        List<User> out = new ArrayList<>();
        if (session != null) {
            for (User u : session.users) {
                if (u != me) {
                    out.add(u);
                }
            }
        }
        return out;
    }

    /** A user leaves: listeners hear of it while the user can still be read, then it is gone. */
    static void userLeaves(User user) {
        List<User> list = new ArrayList<>();
        list.add(user);
        fire("onUserLeave", handles(list));
        session.users.remove(user);
    }

    // ---- stand-in actions: what remote parties do, called by a test or the example ----

    /** A remote host has started a session, with a password or "" for none. */
    public static void startSession(String name, String password, String hostName) {
        if (inSession()) {
            throw new IllegalStateException("already in session " + session.name);
        }
        users.clear();
        session = new Session(name, password);
        User host = new User(hostName);
        host.host = true;
        users.put(host.handle, host);
        session.users.add(host);
    }

    /** A remote user joins the session; listeners hear onUserJoin if I am in it. */
    public static User remoteUserJoins(String name) {
        return remoteUserJoins(name, "");
    }

    public static User remoteUserJoins(String name, String customIdentity) {
        if (session == null) {
            throw new IllegalStateException("no session");
        }
        User user = new User(name);
        user.customIdentity = customIdentity;
        users.put(user.handle, user);
        session.users.add(user);
        if (inSession()) {
            List<User> list = new ArrayList<>();
            list.add(user);
            fire("onUserJoin", handles(list));
        }
        return user;
    }

    /** A remote user leaves the session. */
    public static void remoteUserLeaves(User user) {
        if (inSession() && session.users.contains(user)) {
            userLeaves(user);
        } else if (session != null) {
            session.users.remove(user);
        }
    }

    /** The proxy asks for credentials (onProxySettingNotification). */
    public static Prompt proxyPrompt(String host, int port, String description) {
        Prompt prompt = new Prompt(host, String.valueOf(port), description);
        prompts.put(prompt.handle, prompt);
        fire("onProxySettingNotification", prompt.handle);
        return prompt;
    }

    /** The server's certificate failed verification (onSSLCertVerifiedFailNotification). */
    public static Prompt sslCertFails(String issuedTo, String issuedBy, String serialNum, String fingerprint) {
        Prompt prompt = new Prompt(issuedTo, issuedBy, serialNum, fingerprint);
        prompts.put(prompt.handle, prompt);
        fire("onSSLCertVerifiedFailNotification", prompt.handle);
        return prompt;
    }

    // listener bookkeeping for ShadowIZoomVideoSDK

    static void addListener(long handle) {
        if (objects.containsKey(handle)) {
            listeners.add(handle);
        }
    }

    static void removeListener(long handle) {
        listeners.remove(handle);
    }

    static void setInternalEvent(long handle) {
        if (objects.containsKey(handle)) {
            internalEvent = handle;
        }
    }

    // ---- for the helper bridges (chat, command channel, live stream, recording, phone,
    // transcription, CRC) ----

    static final int NO_RIGHTS = 2004;

    /** Whether a helper bridge call may act: its handle is the named helper's and I am in the session. */
    static boolean acts(long handle, String helper) {
        return handle != 0 && handle == helper(helper) && inSession();
    }

    /** The host and managers run the session's recording, stream, transcription and chat rules. */
    static boolean privileged() {
        return me != null && (me.host || me.manager);
    }

    // ---- video area (VideoState, ShadowIZoomVideoSDKVideoHelper ...) ----

    /** A remote user turns its video on or off; listeners hear onUserVideoStatusChanged if I am in the session. */
    public static void remoteVideo(User user, boolean on) {
        user.videoOn = on;
        if (inSession()) {
            ShadowIZoomVideoSDKVideoHelper.fireVideoStatus(user);
        }
    }

    /** A remote user answers my request to control its camera (onCameraControlRequestResult). */
    public static void cameraControlAnswer(User user, boolean approved) {
        VideoState.CameraControl c = VideoState.control(user.cameraControl, false);
        if (c == null || !c.requested) {
            throw new IllegalStateException("no camera control request to " + user.name);
        }
        c.requested = false;
        c.approved = approved;
        fire("onCameraControlRequestResult", user.handle, approved);
    }
}
