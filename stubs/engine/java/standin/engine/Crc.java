package standin.engine;

/**
 * Stands in for the engine's calls to room devices (CRC), kept per session: whether the account
 * has CRC (on unless a test turns it off through {@link #enabled}) and the one call with its
 * address, protocol (ordinal of ZoomVideoSDKCRCProtocol) and status (ordinal of
 * ZoomVideoSDKCRCCallStatus). Calling a device gives Ringing; the device acts only through
 * {@link #deviceAnswers} (Success, and it joins the session under its address) and
 * {@link #deviceFails}; cancelling a ringing call gives Failed. Each change fires
 * onCallCRCDeviceStatusChanged.
 */
public final class Crc {

    static final int SUCCESS = 0;
    static final int RINGING = 1;
    static final int TIMEOUT = 2;
    static final int FAILED = 3;
    static final int NO_CALL = -1;
    static final int DONT_SUPPORT_FEATURE = 10;

    private static Engine.Session of;
    static boolean enabled;
    static int status;
    /** The device called and the protocol it was called with. */
    public static String address;
    public static int protocol;

    private Crc() {
    }

    static void fresh() {
        if (of != Engine.session) {
            of = Engine.session;
            enabled = true;
            status = NO_CALL;
            address = null;
            protocol = 0;
        }
    }

    private static void set(int value) {
        status = value;
        Engine.fire("onCallCRCDeviceStatusChanged", value);
    }

    static int call(String url, int proto) {
        fresh();
        if (!enabled) {
            return DONT_SUPPORT_FEATURE;
        }
        if (status == RINGING) {
            return Engine.WRONG_USAGE;
        }
        if (url == null || url.isEmpty() || proto < 0 || proto > 1) {
            return Engine.INVALID_PARAMETER;
        }
        address = url;
        protocol = proto;
        set(RINGING);
        return Engine.SUCCESS;
    }

    static int cancel() {
        fresh();
        if (status != RINGING) {
            return Engine.WRONG_USAGE;
        }
        set(FAILED);
        return Engine.SUCCESS;
    }

    // ---- stand-in actions: the account and the device ----

    public static void enabled(boolean on) {
        fresh();
        enabled = on;
    }

    private static void ringing() {
        fresh();
        if (status != RINGING) {
            throw new IllegalStateException("no device call ringing");
        }
    }

    /** The device answers and joins the session under its address. */
    public static Engine.User deviceAnswers() {
        ringing();
        set(SUCCESS);
        return Engine.remoteUserJoins(address);
    }

    /** The device does not answer in time (Timeout) or refuses (Failed). */
    public static void deviceFails(boolean timeout) {
        ringing();
        set(timeout ? TIMEOUT : FAILED);
    }
}
