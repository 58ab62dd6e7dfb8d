package standin.engine;

/**
 * Stands in for the engine's live stream of the session: its status (ordinal of
 * ZoomVideoSDKLiveStreamStatus) and the stream url, key and broadcast url it was started with,
 * kept per session. The host or a manager may start a stream when none runs; starting goes
 * Connecting, then InProgress; stopping gives Ended. Each change fires onLiveStreamStatusChanged.
 * The streaming service ends a stream on its side only through {@link #serviceFails}.
 */
public final class LiveStream {

    static final int NONE = 0;
    static final int IN_PROGRESS = 1;
    static final int CONNECTING = 2;
    static final int FAILED_TIMEOUT = 3;
    static final int START_FAILED = 4;
    static final int ENDED = 5;

    private static Engine.Session of;
    public static int status;
    public static String url, key, broadcastUrl;

    private LiveStream() {
    }

    private static void fresh() {
        if (of != Engine.session) {
            of = Engine.session;
            status = NONE;
            url = key = broadcastUrl = null;
        }
    }

    private static boolean running() {
        return status == IN_PROGRESS || status == CONNECTING;
    }

    private static void set(int value) {
        status = value;
        Engine.fire("onLiveStreamStatusChanged", value);
    }

    static int canStart() {
        fresh();
        if (!Engine.privileged()) {
            return Engine.NO_RIGHTS;
        }
        return running() ? Engine.WRONG_USAGE : Engine.SUCCESS;
    }

    static int start(String streamUrl, String streamKey, String broadcast) {
        int can = canStart();
        if (can != Engine.SUCCESS) {
            return can;
        }
        if (streamUrl == null || streamUrl.isEmpty() || streamKey == null || streamKey.isEmpty()) {
            return Engine.INVALID_PARAMETER;
        }
        // Connecting and InProgress fire back to back inside this call, with no server contacted;
        // the engine's stream reaches InProgress only later, through the callback, once its server
        // connection is up.
        url = streamUrl;
        key = streamKey;
        broadcastUrl = broadcast == null ? "" : broadcast;
        set(CONNECTING);
        set(IN_PROGRESS);
        return Engine.SUCCESS;
    }

    static int stop() {
        fresh();
        if (!Engine.privileged()) {
            return Engine.NO_RIGHTS;
        }
        if (!running()) {
            return Engine.WRONG_USAGE;
        }
        set(ENDED);
        return Engine.SUCCESS;
    }

    // ---- stand-in action ----

    /** The streaming service drops the running stream: FailedTimeout, or StartFailed while connecting. */
    public static void serviceFails() {
        fresh();
        if (running()) {
            set(status == CONNECTING ? START_FAILED : FAILED_TIMEOUT);
        }
    }
}
