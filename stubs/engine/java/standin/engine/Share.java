package standin.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the engine's share of the session: who shares (each user's shareStatus, an
 * ordinal of ZoomVideoSDKShareStatus), the share lock, device audio, the frames my share was
 * handed (their count and size, which become my share size), my external source with its
 * senders and the share audio they were handed, the sharer's viewer-annotation
 * switch and the annotation helpers with their tool settings. Kept per session; each change of
 * a user's share fires onUserShareStatusChanged, a new frame size onShareDataSizeChanged.
 * <p>
 * The host or a manager locks the share; while it is locked only they may start one. Another
 * user shares only through {@link #remoteStarts} and {@link #remoteStops}, locks through
 * {@link #remoteLocks}, and turns viewer
 * annotation off or on through {@link #remoteDisablesAnnotation}.
 */
public final class Share {

    /** Ordinals of ZoomVideoSDKShareStatus. */
    static final int NONE = 0;
    static final int START = 1;
    static final int STOP = 4;
    /** CMM_SHARESTATUS_NONE and CMM_SHARESTATUS_INSHARING_SEND of ShareSessionMgr.getShareStatus. */
    static final int CMM_NONE = 0;
    static final int CMM_SENDING = 2;
    static final int SHARE_ERROR = 7001;
    static final int NOT_SHARING = 7003;

    /** An annotation helper, on the share of a user, drawn on a share renderer (0 for my own share). */
    public static final class Annotation {
        public final long handle = Engine.newHandle();
        public final Engine.User sharer;
        public final long renderInfo;
        public boolean started;
        public int toolType;
        public long color, width;
        /** clear, undo and redo calls, in order, as "clear:type", "undo", "redo". */
        public final List<String> edits = new ArrayList<>();

        Annotation(Engine.User sharer, long renderInfo) {
            this.sharer = sharer;
            this.renderInfo = renderInfo;
        }
    }

    private static Engine.Session of;
    private static boolean locked;
    private static boolean deviceAudio;
    /** Frames my share was handed since it started, and the last one's size. */
    public static int frames;
    public static int frameWidth, frameHeight;
    /** My external share source and its audio source (their callback objects) and senders. */
    private static Object source, audioSource;
    private static long sender, audioSender;
    /** Bytes of share audio my audio sender was handed. */
    public static long audioBytes;
    /** Sharers who turned viewer annotation off. */
    private static final List<Engine.User> annotationOff = new ArrayList<>();
    public static final Map<Long, Annotation> annotations = new LinkedHashMap<>();

    private Share() {
    }

    private static void fresh() {
        if (of != Engine.session) {
            of = Engine.session;
            locked = false;
            deviceAudio = false;
            frames = frameWidth = frameHeight = 0;
            audioBytes = 0;
            source = audioSource = null;
            sender = audioSender = 0;
            annotationOff.clear();
            annotations.clear();
        }
    }

    static boolean sharing(Engine.User u) {
        return u != null && u.shareStatus != NONE && u.shareStatus != STOP;
    }

    static boolean sharingOut() {
        fresh();
        return Engine.inSession() && sharing(Engine.me);
    }

    static boolean otherSharing() {
        fresh();
        for (Engine.User u : Engine.remotes()) {
            if (sharing(u)) {
                return true;
            }
        }
        return false;
    }

    private static void status(Engine.User u, int status) {
        u.shareStatus = status;
        if (status == STOP) {
            u.shareWidth = u.shareHeight = u.shareFps = u.shareBpf = 0;
            u.shareFrames.clear();
            cleanUpAnnotations(u);
            VideoPipes.rawStatus(u.sharePipe, false);
            if (u == Engine.me) {
                endSource();
            }
        } else if (status == START) {
            VideoPipes.rawStatus(u.sharePipe, true);
        }
        Engine.fire("onUserShareStatusChanged", u.handle, status);
    }

    /** My share starts (a view, the screen or an external source); a running one goes on. */
    static int start() {
        fresh();
        if (!Engine.inSession()) {
            return Engine.WRONG_USAGE;
        }
        if (locked && !Engine.privileged()) {
            return SHARE_ERROR;
        }
        endSource();
        if (!sharing(Engine.me)) {
            frames = frameWidth = frameHeight = 0;
            status(Engine.me, START);
        }
        return Engine.SUCCESS;
    }

    static int stop() {
        if (!sharingOut()) {
            return NOT_SHARING;
        }
        status(Engine.me, STOP);
        return Engine.SUCCESS;
    }

    /** ShareSessionMgr.getShareStatus: sending while my share runs. */
    static int sessionStatus() {
        return sharingOut() ? CMM_SENDING : CMM_NONE;
    }

    /** A captured frame of my share; its size and length become my share's figures. */
    static boolean frame(int width, int height, int length) {
        if (!sharingOut() || width <= 0 || height <= 0) {
            return false;
        }
        frames++;
        boolean changed = width != frameWidth || height != frameHeight;
        frameWidth = width;
        frameHeight = height;
        Engine.me.framePassed(Engine.me.sharePipe, width, height, length);
        if (changed) {
            Engine.fireInternal("onShareDataSizeChanged", Engine.me.handle);
        }
        return true;
    }

    // ---- external source ----

    /**
     * My share from an external source: it starts like a view share, then the source is handed
     * its sender and the audio source, if any, its audio sender.
     */
    static int startSource(long pSource, long pAudioSource) {
        Object src = Engine.object(pSource);
        Object audio = pAudioSource == 0 ? null : Engine.object(pAudioSource);
        if (src == null || pAudioSource != 0 && audio == null) {
            return Engine.INVALID_PARAMETER;
        }
        int ret = start();
        if (ret != Engine.SUCCESS) {
            return ret;
        }
        source = src;
        sender = Engine.newHandle();
        Engine.call(source, "onShareSendStarted", sender);
        if (audio != null) {
            audioSource = audio;
            audioSender = Engine.newHandle();
            Engine.call(audioSource, "onStartSendAudio", audioSender);
        }
        return Engine.SUCCESS;
    }

    private static void endSource() {
        Object src = source, audio = audioSource;
        source = audioSource = null;
        sender = audioSender = 0;
        if (src != null) {
            Engine.call(src, "onShareSendStopped");
        }
        if (audio != null) {
            Engine.call(audio, "onStopSendAudio");
        }
    }

    /** A frame from my external source: I420, so at least width * height * 3 / 2 bytes. */
    static int sourceFrame(long handle, int width, int height, int length) {
        fresh();
        if (handle == 0 || handle != sender || !sharingOut()) {
            return Engine.WRONG_USAGE;
        }
        if (width <= 0 || height <= 0 || length < width * height * 3 / 2) {
            return Engine.INVALID_PARAMETER;
        }
        frame(width, height, length);
        return Engine.SUCCESS;
    }

    static int sourceAudio(long handle, int length, int sampleRate) {
        fresh();
        if (handle == 0 || handle != audioSender || !sharingOut()) {
            return Engine.WRONG_USAGE;
        }
        if (length <= 0 || sampleRate <= 0) {
            return Engine.INVALID_PARAMETER;
        }
        audioBytes += length;
        return Engine.SUCCESS;
    }

    static boolean locked() {
        fresh();
        return locked;
    }

    static boolean deviceAudio() {
        fresh();
        return deviceAudio;
    }

    static int lock(boolean lock) {
        fresh();
        if (!Engine.inSession()) {
            return Engine.WRONG_USAGE;
        }
        if (!Engine.privileged()) {
            return Engine.NO_RIGHTS;
        }
        locked = lock;
        return Engine.SUCCESS;
    }

    static int deviceAudio(boolean enable) {
        fresh();
        if (!Engine.inSession()) {
            return Engine.WRONG_USAGE;
        }
        deviceAudio = enable;
        return Engine.SUCCESS;
    }

    // ---- annotation ----

    /** The user whose share is annotated: mine while I share, else the first other sharer. */
    private static Engine.User sharer() {
        if (sharingOut()) {
            return Engine.me;
        }
        for (Engine.User u : Engine.remotes()) {
            if (sharing(u)) {
                return u;
            }
        }
        return null;
    }

    static boolean viewerAnnotationDisabled() {
        Engine.User sharer = sharer();
        return sharer != null && annotationOff.contains(sharer);
    }

    /** Only the sharer turns viewer annotation off or on; viewers hear the privilege change. */
    static int disableViewerAnnotation(boolean disable) {
        if (!sharingOut()) {
            return Engine.WRONG_USAGE;
        }
        setAnnotationOff(Engine.me, disable);
        return Engine.SUCCESS;
    }

    private static void setAnnotationOff(Engine.User sharer, boolean off) {
        annotationOff.remove(sharer);
        if (off) {
            annotationOff.add(sharer);
        }
        if (sharer != Engine.me) {
            Engine.fire("onAnnotationPrivilegeChange", sharer.handle, !off);
        }
    }

    /**
     * A helper on the share being shown: my own (render info may be 0) or another's on a share
     * renderer, while that sharer lets viewers annotate. 0 when there is none to annotate.
     */
    static long createAnnotation(long renderInfo) {
        Engine.User sharer = sharer();
        if (sharer == null || sharer != Engine.me && (renderInfo == 0 || annotationOff.contains(sharer))) {
            return 0;
        }
        Annotation a = new Annotation(sharer, renderInfo);
        annotations.put(a.handle, a);
        return a.handle;
    }

    static int destroyAnnotation(long handle) {
        fresh();
        return annotations.remove(handle) != null ? Engine.SUCCESS : Engine.INVALID_PARAMETER;
    }

    static Annotation annotation(long handle) {
        fresh();
        return annotations.get(handle);
    }

    /** Starting on another's share needs their leave; the render's annotation starts up. */
    static int startAnnotation(Annotation a) {
        if (a.sharer != Engine.me && annotationOff.contains(a.sharer)) {
            return Engine.NO_RIGHTS;
        }
        a.started = true;
        Engine.fireInternal("annotateStartedUp", a.sharer != Engine.me, a.renderInfo);
        return Engine.SUCCESS;
    }

    /** When a share stops, its annotation shuts down and its helpers are cleaned up. */
    private static void cleanUpAnnotations(Engine.User sharer) {
        for (Annotation a : new ArrayList<>(annotations.values())) {
            if (a.sharer == sharer && annotations.remove(a.handle) != null) {
                if (a.renderInfo != 0) {
                    Engine.fireInternal("onAnnotateShutDown", a.renderInfo);
                }
                Engine.fire("onAnnotationHelperCleanUp", a.handle);
            }
        }
        annotationOff.remove(sharer);
    }

    // ---- stand-in actions ----

    /** Another user starts sharing. */
    public static void remoteStarts(Engine.User user) {
        fresh();
        if (!Engine.inSession() || user == Engine.me || sharing(user)) {
            throw new IllegalStateException("not a remote user, or sharing already");
        }
        if (locked && !(user.host || user.manager)) {
            throw new IllegalStateException("share locked");
        }
        status(user, START);
    }

    /** Another user stops sharing. */
    public static void remoteStops(Engine.User user) {
        fresh();
        if (!sharing(user) || user == Engine.me) {
            throw new IllegalStateException("not sharing");
        }
        status(user, STOP);
    }

    /** The host or a manager, another user, locks or unlocks the share. */
    public static void remoteLocks(Engine.User user, boolean lock) {
        fresh();
        if (!Engine.inSession() || user == Engine.me || !(user.host || user.manager)) {
            throw new IllegalStateException("no remote host or manager");
        }
        locked = lock;
    }

    /** Another sharer turns viewer annotation off or on. */
    public static void remoteDisablesAnnotation(Engine.User sharer, boolean disable) {
        fresh();
        if (!sharing(sharer) || sharer == Engine.me) {
            throw new IllegalStateException("not sharing");
        }
        setAnnotationOff(sharer, disable);
    }
}
