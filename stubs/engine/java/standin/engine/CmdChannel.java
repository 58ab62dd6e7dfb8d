package standin.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the engine's command channel: it connects when I enter a session
 * (onCommandChannelConnectResult) and carries commands between the session's users. A command
 * reaches only its receivers: one user, or all but the sender. What I receive arrives as
 * onCommandReceived; what remote users receive is read with {@link #received}. A remote user
 * sends only through {@link #remoteSends}.
 */
public final class CmdChannel {

    private static Engine.Session of;
    private static final Map<Engine.User, List<String>> inbox = new HashMap<>();

    private CmdChannel() {
    }

    private static void fresh() {
        if (of != Engine.session) {
            of = Engine.session;
            inbox.clear();
        }
    }

    /** Called by Engine when I have entered the session. */
    static void connect() {
        fresh();
        Engine.fire("onCommandChannelConnectResult", true);
    }

    /** Sends a command to one user, or to all others with to null. Returns an IZoomVideoSDKErrors code. */
    static int send(Engine.User from, Engine.User to, String command) {
        fresh();
        if (command == null || command.isEmpty() || to == from
                || (to != null && !Engine.session.users.contains(to))) {
            return Engine.INVALID_PARAMETER;
        }
        for (Engine.User u : Engine.session.users) {
            if (u == from || (to != null && u != to)) {
                continue;
            }
            if (u == Engine.me) {
                Engine.fire("onCommandReceived", from.handle, command);
            } else {
                inbox.computeIfAbsent(u, k -> new ArrayList<>()).add(command);
            }
        }
        return Engine.SUCCESS;
    }

    // ---- stand-in actions ----

    /** A remote user sends a command to one user, or to all others with to null; gives the error code. */
    public static int remoteSends(Engine.User from, Engine.User to, String command) {
        if (!Engine.inSession() || from == Engine.me || !Engine.session.users.contains(from)) {
            throw new IllegalStateException("no remote user in my session");
        }
        return send(from, to, command);
    }

    /** The commands a remote user has received, in order. */
    public static List<String> received(Engine.User u) {
        fresh();
        List<String> list = inbox.get(u);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}
