package standin.engine;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.internal.VideoCapabilityItem;

/**
 * Stands in for the native engine's raw video data: the pipes of each user's video and share and
 * of the extra camera streams (multi-camera), the RawDataPipeDelegateJNI listeners subscribed to
 * them (IZoomVideoSDKRawDataPipe), the I420 frames handed out with their reference counts
 * (YUVRawDataI420), the session's external video source with its sender (IZoomVideoSDKVideoSender)
 * and the video pre-processor (ZoomVideoSDKPreProcessRawDataImpl's planes).
 * <p>
 * Frames come only from what is sent: a test's {@link #frame} for a user's camera, share or extra
 * camera stream, my camera's capture ({@link EngineCamera}), and the external source's
 * sendVideoFrame for mine. Each reaches the subscribers of its pipe while that video is on (or
 * that share runs), with the size, rotation and bytes it was sent with, and gives that user's
 * statistics its size and length ({@link Engine.User#framePassed}); my camera's frame passes the
 * pre-processor first, which may change its planes.
 */
public final class VideoPipes {

    /** RawDataStatus ordinals of ZoomVideoSDKRawDataPipeDelegate. */
    static final int RAW_ON = 0;
    static final int RAW_OFF = 1;
    /** The index of 360p, the resolution suggested to an external source that nobody asks another of. */
    private static final int SUGGESTED = 2;

    /** One I420 frame the engine hands out; freed when its references reach 0. */
    static final class Frame {
        final ByteBuffer y, u, v;
        final int width, height, rotation;
        int refs = 1;

        Frame(byte[] i420, int width, int height, int rotation) {
            int ySize = width * height;
            int cSize = ((width + 1) / 2) * ((height + 1) / 2);
            y = plane(i420, 0, ySize);
            u = plane(i420, ySize, cSize);
            v = plane(i420, ySize + cSize, cSize);
            this.width = width;
            this.height = height;
            this.rotation = rotation;
        }

        private static ByteBuffer plane(byte[] data, int offset, int length) {
            ByteBuffer b = ByteBuffer.allocateDirect(length);
            b.put(data, offset, length);
            b.rewind();
            return b;
        }
    }

    /**
     * An extra camera stream of a user (onMultiCameraStreamStatusChanged), with its own user id;
     * on from its joining until it leaves.
     */
    public static final class Stream {
        public final long pipe = Engine.newHandle();
        public final int id = Engine.newUserId();
        public final Engine.User user;
        public final String name;
        boolean on = true;

        Stream(Engine.User user, String name) {
            this.user = user;
            this.name = name;
        }
    }

    /** The raw data state of one application run (a test's), made anew for the next. */
    private static final class State {
        final Context app = RuntimeEnvironment.getApplication();
        /** Pipe handle to its listeners' handles and the resolution each asked for. */
        final Map<Long, Map<Long, Integer>> subscriptions = new HashMap<>();
        final Map<Long, Frame> frames = new HashMap<>();
        final List<Stream> streams = new ArrayList<>();
        /** The external source given the sender, and the sender while the source may send. */
        long source;
        long sender;
        boolean sending;
        /** The capabilities the source was given, and the index of the one suggested to it. */
        List<VideoCapabilityItem> caps;
        int suggested;
    }

    private static State state;

    private static State s() {
        if (state == null || state.app != RuntimeEnvironment.getApplication()) {
            state = new State();
        }
        return state;
    }

    private VideoPipes() {
    }

    // ---- pipes ----

    /** The user in the session whose pipe (video, share or extra stream) this is; null if none. */
    static Engine.User owner(long pipe) {
        if (pipe == 0 || Engine.session == null) {
            return null;
        }
        for (Engine.User u : Engine.session.users) {
            if (u.videoPipe == pipe || u.sharePipe == pipe) {
                return u;
            }
        }
        Stream st = stream(pipe);
        return st == null ? null : st.user;
    }

    static Stream stream(long pipe) {
        for (Stream st : s().streams) {
            if (st.pipe == pipe) {
                return st;
            }
        }
        return null;
    }

    static boolean isShare(long pipe) {
        Engine.User u = owner(pipe);
        return u != null && u.sharePipe == pipe;
    }

    /** Whether the pipe carries frames now: its video is on, its share runs or its stream is on. */
    static boolean on(long pipe) {
        Engine.User u = owner(pipe);
        if (u == null) {
            return false;
        }
        if (u.sharePipe == pipe) {
            return Share.sharing(u);
        }
        return u.videoPipe == pipe ? u.videoOn : stream(pipe).on;
    }

    static int subscribe(long pipe, int resolution, long listener) {
        if (!Engine.inSession()) {
            return Engine.WRONG_USAGE;
        }
        Object target = Engine.object(listener);
        if (owner(pipe) == null || target == null) {
            return Engine.INVALID_PARAMETER;
        }
        Map<Long, Integer> listeners = s().subscriptions.get(pipe);
        if (listeners == null) {
            listeners = new LinkedHashMap<>();
            s().subscriptions.put(pipe, listeners);
        }
        listeners.put(listener, resolution);
        if (on(pipe)) {
            Engine.call(target, "onRawDataStatusChanged", RAW_ON);
        }
        suggest();
        return Engine.SUCCESS;
    }

    static int unSubscribe(long pipe, long listener) {
        Map<Long, Integer> listeners = s().subscriptions.get(pipe);
        if (listeners == null || listeners.remove(listener) == null) {
            return Engine.INVALID_PARAMETER;
        }
        suggest();
        return Engine.SUCCESS;
    }

    /** A listener is released (RawDataPipeDelegateJNI.release): it leaves every pipe and is forgotten. */
    static void release(long listener) {
        for (Map<Long, Integer> listeners : s().subscriptions.values()) {
            listeners.remove(listener);
        }
        Engine.unregister(listener);
        suggest();
    }

    /** The listeners of the pipe hear its raw data status. */
    static void rawStatus(long pipe, boolean on) {
        Map<Long, Integer> listeners = s().subscriptions.get(pipe);
        if (listeners != null) {
            for (Long listener : new ArrayList<>(listeners.keySet())) {
                Engine.call(Engine.object(listener), "onRawDataStatusChanged", on ? RAW_ON : RAW_OFF);
            }
        }
    }

    /**
     * A user's video turned on or off: the listeners of its video pipe hear the raw data status;
     * video that is off has no network status.
     */
    static void videoStatusChanged(Engine.User user) {
        rawStatus(user.videoPipe, user.videoOn);
        if (!user.videoOn) {
            user.networkStatus(Engine.NETWORK_NONE);
        }
        if (user == Engine.me) {
            sourceSends(user.videoOn);
        }
    }

    /**
     * Hands the frame to the listeners of the pipe while it is on, its size and length to its
     * user's statistics, then drops the engine's reference: a listener that keeps the frame longer
     * adds its own.
     */
    private static void deliver(long pipe, Frame f) {
        if (on(pipe)) {
            owner(pipe).framePassed(pipe, f.width, f.height, f.y.capacity() + f.u.capacity() + f.v.capacity());
            Map<Long, Integer> listeners = s().subscriptions.get(pipe);
            hand(listeners == null ? new ArrayList<Long>() : listeners.keySet(), f);
        }
    }

    private static void hand(Collection<Long> listeners, Frame f) {
        long handle = Engine.newHandle();
        s().frames.put(handle, f);
        for (Long listener : new ArrayList<>(listeners)) {
            Engine.call(Engine.object(listener), "onRawDataFrameReceived", f.y, f.u, f.v, false,
                    f.width, f.height, f.rotation, handle, 0L, 0L, 0L);
        }
        releaseFrame(handle);
    }

    // ---- frames and their references (YUVRawDataI420) ----

    static Frame frame(long handle) {
        return s().frames.get(handle);
    }

    static boolean addRef(long handle) {
        Frame f = frame(handle);
        if (f == null) {
            return false;
        }
        f.refs++;
        return true;
    }

    /** The references left; the frame is freed at 0. */
    static int releaseFrame(long handle) {
        Frame f = frame(handle);
        if (f == null) {
            return 0;
        }
        if (--f.refs <= 0) {
            s().frames.remove(handle);
        }
        return f.refs;
    }

    // ---- the join's external video source and pre-processor ----

    /** The session context's callback object of this field, while I am in the session. */
    private static Object joined(String field) {
        if (!Engine.inSession() || Engine.joinContext == null) {
            return null;
        }
        return Engine.object((Long) Engine.field(Engine.joinContext, field));
    }

    /** Whether I joined with an external video source, which stands for my camera. */
    static boolean hasSource() {
        return joined("externalVideoSource") != null;
    }

    /**
     * My video turns on or off: a source first gets its sender with the capabilities (each
     * resolution a subscriber may ask for, at 30 fps; 360p suggested), then may send or not.
     */
    private static void sourceSends(boolean on) {
        Object source = joined("externalVideoSource");
        if (source == null) {
            return;
        }
        long handle = (Long) Engine.field(Engine.joinContext, "externalVideoSource");
        if (s().source != handle) {
            s().source = handle;
            s().sender = Engine.newHandle();
            s().sending = false;
            int[][] sizes = {{160, 90}, {320, 180}, {640, 360}, {1280, 720}, {1920, 1080}};
            s().caps = new ArrayList<>();
            for (int[] size : sizes) {
                s().caps.add(new VideoCapabilityItem(size[0], size[1], 30));
            }
            s().suggested = SUGGESTED;
            Engine.call(source, "onInitialize", s().sender, s().caps, s().caps.get(SUGGESTED));
        }
        if (s().sending != on) {
            s().sending = on;
            Engine.call(source, on ? "onStartSend" : "onStopSend");
        }
    }

    /**
     * The subscribers of my video pipe changed: an initialized source hears onPropertyChange when
     * the largest resolution they ask for (Auto as 360p; 360p with none) is no longer the one
     * suggested.
     */
    private static void suggest() {
        Object source = Engine.object(s().source);
        Map<Long, Integer> listeners = Engine.me == null ? null : s().subscriptions.get(Engine.me.videoPipe);
        if (source == null || listeners == null) {
            return;
        }
        int wanted = listeners.isEmpty() ? SUGGESTED : 0;
        for (int resolution : listeners.values()) {
            wanted = Math.max(wanted, resolution < s().caps.size() ? resolution : SUGGESTED);
        }
        if (wanted != s().suggested) {
            s().suggested = wanted;
            Engine.call(source, "onPropertyChange", s().caps, s().caps.get(wanted));
        }
    }

    /** I leave or the SDK is cleaned up: the source that was initialized is uninitialized. */
    static void sourceEnds() {
        Object source = Engine.object(s().source);
        s().source = s().sender = 0;
        s().sending = false;
        Engine.call(source, "onUninitialized");
    }

    /** A frame of the external source: the first length bytes of the buffer, as I420. */
    static void send(long sender, Object buffer, int width, int height, int length, int rotation) {
        if (sender == 0 || sender != s().sender || !s().sending || !hasSource()
                || width <= 0 || height <= 0 || length < width * height * 3 / 2) {
            return;
        }
        ByteBuffer b = (ByteBuffer) buffer;
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            data[i] = b.get(i);
        }
        deliver(Engine.me.videoPipe, new Frame(data, width, height, rotation));
    }

    // ---- stand-in actions: what a camera, a share or a remote party sends, called by a test ----

    /**
     * The user's camera (or share, for share) sends one I420 frame of this size. Mine passes the
     * pre-processor first, with the rotation of my rotation action; an external source stands in
     * for my camera.
     */
    public static void frame(Engine.User user, boolean share, byte[] i420, int width, int height) {
        if (!Engine.inSession() || !Engine.session.users.contains(user)) {
            throw new IllegalStateException(user.name + " is not in the session");
        }
        if (user == Engine.me && !share && hasSource()) {
            return;
        }
        int rotation = user == Engine.me && !share ? VideoState.current().rotation * 90 : 0;
        Frame f = new Frame(i420, width, height, rotation);
        Object preProcessor = joined("preProcessor");
        if (user == Engine.me && !share && user.videoOn && preProcessor != null) {
            long handle = Engine.newHandle();
            s().frames.put(handle, f);
            Engine.call(preProcessor, "onPreProcessRawData", width, height, rotation, width,
                    (width + 1) / 2, (width + 1) / 2, false, handle);
            s().frames.remove(handle);
        }
        deliver(share ? user.sharePipe : user.videoPipe, f);
    }

    /** The user's extra camera sends one I420 frame of this size into its stream. */
    public static void frame(Stream st, byte[] i420, int width, int height) {
        if (!s().streams.contains(st)) {
            throw new IllegalStateException(st.name + " is not streaming");
        }
        deliver(st.pipe, new Frame(i420, width, height, 0));
    }

    /**
     * A frame of my camera's capture ({@link EngineCamera}): to my raw data previews, turned by my
     * rotation action, then in a session on as {@link #frame} sends my camera's.
     */
    static void cameraFrame(byte[] i420, int width, int height) {
        VideoState state = VideoState.current();
        if (state == null) {
            return;
        }
        hand(state.previews, new Frame(i420, width, height, state.rotation * 90));
        if (Engine.inSession()) {
            frame(Engine.me, false, i420, width, height);
        }
    }

    /** A user's extra camera joins or leaves; listeners hear onMultiCameraStreamStatusChanged. */
    public static Stream multiCameraJoins(Engine.User user, String name) {
        Stream st = new Stream(user, name);
        s().streams.add(st);
        Engine.fire("onMultiCameraStreamStatusChanged", 0, user.handle, st.pipe);
        return st;
    }

    public static void multiCameraLeaves(Stream st) {
        st.on = false;
        rawStatus(st.pipe, false);
        Engine.fire("onMultiCameraStreamStatusChanged", 1, st.user.handle, st.pipe);
        s().streams.remove(st);
        s().subscriptions.remove(st.pipe);
    }

    /** The extra camera stream of this user id; null if none. */
    static Stream streamOf(long id) {
        for (Stream st : s().streams) {
            if (st.id == id) {
                return st;
            }
        }
        return null;
    }

    /** The user's extra camera streams. */
    static List<Long> streams(Engine.User user) {
        List<Long> out = new ArrayList<>();
        for (Stream st : s().streams) {
            if (st.user == user) {
                out.add(st.pipe);
            }
        }
        return out;
    }

    /** How many listeners are subscribed to the pipe now. */
    public static int subscribers(long pipe) {
        Map<Long, Integer> listeners = s().subscriptions.get(pipe);
        return listeners == null ? 0 : listeners.size();
    }
}
