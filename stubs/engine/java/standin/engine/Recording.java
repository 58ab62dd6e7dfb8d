package standin.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the engine's cloud recording of the session: its status (ordinal of
 * ZoomVideoSDKRecordingStatus: 0 start, 1 stop, 3 pause, 4 connecting), kept per session, and the
 * consent prompts it raises. The host or a manager records; each change fires
 * onCloudRecordingStatus.
 * <p>
 * When a remote host starts recording ({@link #remoteStarts}), I am asked for consent: the
 * status comes with a consent prompt of the type the session asks for. Accepting records my
 * consent; declining a traditional consent takes me out of the session. When I record, a remote
 * user's consent ({@link #remoteConsents}) reaches me as onUserRecordingConsent.
 */
public final class Recording {

    static final int START = 0;
    static final int STOP = 1;
    static final int PAUSE = 3;
    static final int CONNECTING = 4;
    /** Ordinals of ZoomVideoSDKRecordingConsentHandler.ConsentType. */
    public static final int CONSENT_TRADITIONAL = 1;
    public static final int CONSENT_INDIVIDUAL = 2;
    static final int NO_RECORDING_IN_PROCESS = 7008;

    /** A consent prompt; answered once. */
    public static final class Consent {
        public final long handle = Engine.newHandle();
        public final int type;
        public Boolean accepted;

        Consent(int type) {
            this.type = type;
        }
    }

    private static Engine.Session of;
    private static int status;
    private static Engine.User recorder;
    private static final Map<Long, Consent> consents = new HashMap<>();

    private Recording() {
    }

    private static void fresh() {
        if (of != Engine.session) {
            of = Engine.session;
            status = STOP;
            recorder = null;
            consents.clear();
        }
    }

    static int status() {
        fresh();
        return status;
    }

    private static void set(int value, long consent) {
        status = value;
        Engine.fire("onCloudRecordingStatus", value, consent);
    }

    static int canStart() {
        fresh();
        return Engine.privileged() ? Engine.SUCCESS : Engine.NO_RIGHTS;
    }

    static int start() {
        int can = canStart();
        if (can != Engine.SUCCESS) {
            return can;
        }
        if (status != STOP) {
            return Engine.WRONG_USAGE;
        }
        // Connecting and Start fire at once inside this call; the engine reports cloud recording
        // changes later, through the callback, after its recording service answers.
        recorder = Engine.me;
        set(CONNECTING, 0);
        set(START, 0);
        return Engine.SUCCESS;
    }

    /** Pause needs a running recording, resume a paused one, stop either. */
    static int change(int from, int to) {
        int can = canStart();
        if (can != Engine.SUCCESS) {
            return can;
        }
        if (status == STOP) {
            return NO_RECORDING_IN_PROCESS;
        }
        if (from >= 0 && status != from) {
            return Engine.WRONG_USAGE;
        }
        set(to, 0);
        return Engine.SUCCESS;
    }

    static Consent consent(long handle) {
        fresh();
        return consents.get(handle);
    }

    static boolean answer(long handle, boolean accept) {
        Consent c = consent(handle);
        if (c == null || c.accepted != null || !Engine.inSession()) {
            return false;
        }
        c.accepted = accept;
        Engine.me.recordingConsent = accept;
        if (!accept && c.type == CONSENT_TRADITIONAL) {
            Engine.leave(false);
        }
        return true;
    }

    // ---- stand-in actions ----

    /** A remote host starts recording; I get the status with a consent prompt of the given type. */
    public static Consent remoteStarts(Engine.User host, int consentType) {
        fresh();
        if (!Engine.inSession() || host == Engine.me || !(host.host || host.manager) || status != STOP) {
            throw new IllegalStateException("no remote host, or recording already");
        }
        recorder = host;
        Consent c = new Consent(consentType);
        consents.put(c.handle, c);
        set(START, c.handle);
        return c;
    }

    /** A remote user gives consent to my recording: onUserRecordingConsent. */
    public static void remoteConsents(Engine.User user) {
        fresh();
        if (recorder != Engine.me || status == STOP || user == Engine.me) {
            throw new IllegalStateException("I am not recording");
        }
        user.recordingConsent = true;
        Engine.fire("onUserRecordingConsent", user.handle);
    }
}
