package standin.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the engine's phone service of the session: the countries it can call, the
 * session's dial-in numbers, and the one invite by phone with its status (ordinal of
 * ZoomVideoSDKPhoneStatus) and failure reason (ordinal of ZoomVideoSDKPhoneFailedReason), kept per
 * session. The countries and numbers are the account's, given by a test through
 * {@link #supportCountry} and {@link #dialInNumber}; the feature is there while a country is.
 * <p>
 * Inviting calls a number of a supported country code (Calling); the callee's side acts only
 * through {@link #rings}, {@link #answers} (Accepted, the phone user joins the session, Success)
 * and {@link #fails}. Cancelling a call not yet answered gives Canceling, then Canceled. Each
 * change fires onInviteByPhoneStatus with the status and reason.
 */
public final class Phone {

    static final int NONE = 0;
    static final int CALLING = 1;
    static final int RINGING = 2;
    static final int ACCEPTED = 3;
    static final int FAILED = 4;
    static final int SUCCESS = 5;
    static final int CANCELING = 7;
    static final int CANCELED = 8;
    static final int DONT_SUPPORT_FEATURE = 10;

    /** A country the phone service calls. */
    public static final class Country {
        public final long handle = Engine.newHandle();
        public final String id, name, code;

        Country(String id, String name, String code) {
            this.id = id;
            this.name = name;
            this.code = code;
        }
    }

    /** A number to dial into the session; type is the ordinal of ZoomVideoSDKDialInNumberType. */
    public static final class DialIn {
        public final long handle = Engine.newHandle();
        public final String countryId, countryCode, countryName, number, displayNumber;
        public final int type;

        DialIn(String countryId, String countryCode, String countryName, String number, String displayNumber, int type) {
            this.countryId = countryId;
            this.countryCode = countryCode;
            this.countryName = countryName;
            this.number = number;
            this.displayNumber = displayNumber;
            this.type = type;
        }
    }

    private static Engine.Session of;
    static final List<Country> countries = new ArrayList<>();
    static final List<DialIn> dialIns = new ArrayList<>();
    static int status;
    /** The number called and the name the phone user joins with. */
    public static String calledNumber, calleeName;

    private Phone() {
    }

    static void fresh() {
        if (of != Engine.session) {
            of = Engine.session;
            countries.clear();
            dialIns.clear();
            status = NONE;
            calledNumber = calleeName = null;
        }
    }

    static boolean supported() {
        fresh();
        return !countries.isEmpty();
    }

    static Country country(long handle) {
        fresh();
        for (Country c : countries) {
            if (c.handle == handle) {
                return c;
            }
        }
        return null;
    }

    static DialIn dialIn(long handle) {
        fresh();
        for (DialIn d : dialIns) {
            if (d.handle == handle) {
                return d;
            }
        }
        return null;
    }

    private static void set(int value, int reason) {
        status = value;
        Engine.fire("onInviteByPhoneStatus", value, reason);
    }

    private static boolean pending() {
        return status == CALLING || status == RINGING;
    }

    static int invite(String countryCode, String number, String name) {
        if (!supported()) {
            return DONT_SUPPORT_FEATURE;
        }
        if (pending() || status == ACCEPTED) {
            return Engine.WRONG_USAGE;
        }
        boolean known = false;
        for (Country c : countries) {
            known |= c.code.equals(countryCode);
        }
        if (!known || number == null || !number.matches("[0-9]+")) {
            return Engine.INVALID_PARAMETER;
        }
        calledNumber = countryCode + number;
        calleeName = name == null || name.isEmpty() ? "default" : name;
        set(CALLING, 0);
        return Engine.SUCCESS;
    }

    /** A call not yet answered is cancelled; one cancelled already gives success again. */
    static int cancel() {
        fresh();
        if (status == CANCELED) {
            return Engine.SUCCESS;
        }
        if (!pending()) {
            return Engine.WRONG_USAGE;
        }
        set(CANCELING, 0);
        set(CANCELED, 0);
        return Engine.SUCCESS;
    }

    // ---- stand-in actions: the account's phone service and the callee ----

    public static Country supportCountry(String id, String name, String code) {
        fresh();
        Country c = new Country(id, name, code);
        countries.add(c);
        return c;
    }

    public static DialIn dialInNumber(String countryId, String countryCode, String countryName,
                                      String number, String displayNumber, int type) {
        fresh();
        DialIn d = new DialIn(countryId, countryCode, countryName, number, displayNumber, type);
        dialIns.add(d);
        return d;
    }

    private static void callee() {
        fresh();
        if (!pending()) {
            throw new IllegalStateException("no call in progress");
        }
    }

    public static void rings() {
        callee();
        set(RINGING, 0);
    }

    /** The callee answers and joins the session under the invite's name. */
    public static Engine.User answers() {
        callee();
        set(ACCEPTED, 0);
        Engine.User user = Engine.remoteUserJoins(calleeName);
        set(SUCCESS, 0);
        return user;
    }

    /** The call fails for the given ZoomVideoSDKPhoneFailedReason ordinal. */
    public static void fails(int reason) {
        callee();
        set(FAILED, reason);
    }
}
