package standin.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the engine's chat state: the messages of the session (id, sender, receiver, text,
 * time) and its chat privilege, kept per session. ShadowIZoomVideoSDKChatHelper and
 * ShadowIZoomVideoSDKChatMessage work over it.
 * <p>
 * The privilege (ordinal of ZoomVideoSDKChatPrivilegeType: 0 publicly and privately, 1 no one,
 * 2 publicly) binds attendees only: the host and managers may always chat. A message reaches its
 * sender's delegate and, for me, the ones sent to all or to me; what remote users receive is
 * read with {@link #received}. A remote user chats only through {@link #remoteSends}, and a remote
 * host changes the privilege through {@link #remoteChangesPrivilege}.
 */
public final class Chat {

    static final int PRIVILEGE_ALL = 0;
    static final int PRIVILEGE_NO_ONE = 1;
    static final int PRIVILEGE_PUBLICLY = 2;
    /** Ordinals of ZoomVideoSDKChatMessageDeleteType. */
    static final int DELETE_BY_SELF = 1;
    static final int DELETE_BY_HOST = 2;

    /** A chat message; receiver is null for a message to all. */
    public static final class Message {
        public final long handle = Engine.newHandle();
        public final String id = UUID.randomUUID().toString();
        public final Engine.User sender;
        public final Engine.User receiver;
        public final String content;
        public final long time = System.currentTimeMillis();

        Message(Engine.User sender, Engine.User receiver, String content) {
            this.sender = sender;
            this.receiver = receiver;
            this.content = content;
        }
    }

    private static Engine.Session of;
    private static int privilege;
    private static final List<Message> messages = new ArrayList<>();
    private static final Map<Long, Message> byHandle = new HashMap<>();

    private Chat() {
    }

    /** A new session starts with no messages and everyone free to chat. */
    static void fresh() {
        if (of != Engine.session) {
            of = Engine.session;
            privilege = PRIVILEGE_ALL;
            messages.clear();
            byHandle.clear();
        }
    }

    static int privilege() {
        fresh();
        return privilege;
    }

    static boolean disabled(Engine.User u) {
        return !u.host && !u.manager && privilege() == PRIVILEGE_NO_ONE;
    }

    static boolean privateDisabled(Engine.User u) {
        return !u.host && !u.manager && privilege() != PRIVILEGE_ALL;
    }

    static Message message(long handle) {
        fresh();
        return byHandle.get(handle);
    }

    static Message message(String id) {
        fresh();
        for (Message m : messages) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Sends a message; to is null for all. Returns an IZoomVideoSDKErrors code. */
    static int send(Engine.User from, Engine.User to, String content) {
        fresh();
        if (content == null || content.isEmpty() || to == from
                || (to != null && !Engine.session.users.contains(to))) {
            return Engine.INVALID_PARAMETER;
        }
        if (to == null ? disabled(from) : privateDisabled(from)) {
            return Engine.NO_RIGHTS;
        }
        Message m = new Message(from, to, content);
        messages.add(m);
        byHandle.put(m.handle, m);
        if (from == Engine.me || to == null || to == Engine.me) {
            Engine.fire("onChatNewMessageNotify", m.handle);
        }
        return Engine.SUCCESS;
    }

    /** I may delete my own messages; the host and managers anyone's. */
    static boolean canDelete(Message m) {
        return m != null && (m.sender == Engine.me || Engine.privileged());
    }

    static int delete(Message m) {
        if (m == null) {
            return Engine.INVALID_PARAMETER;
        }
        if (!canDelete(m)) {
            return Engine.NO_RIGHTS;
        }
        messages.remove(m);
        byHandle.remove(m.handle);
        Engine.fire("onChatDeleteMessageNotify", m.id, m.sender == Engine.me ? DELETE_BY_SELF : DELETE_BY_HOST);
        return Engine.SUCCESS;
    }

    static int changePrivilege(Engine.User by, int value) {
        fresh();
        if (!by.host && !by.manager) {
            return Engine.NO_RIGHTS;
        }
        if (value < PRIVILEGE_ALL || value > PRIVILEGE_PUBLICLY) {
            return Engine.INVALID_PARAMETER;
        }
        privilege = value;
        Engine.fire("onChatPrivilegeChanged", value);
        return Engine.SUCCESS;
    }

    // ---- stand-in actions: what remote users do, called by a test or the example ----

    /** A remote user sends a chat to one user, or to all with to null; gives the error code. */
    public static int remoteSends(Engine.User from, Engine.User to, String content) {
        if (!Engine.inSession() || from == Engine.me || !Engine.session.users.contains(from)) {
            throw new IllegalStateException("no remote user in my session");
        }
        return send(from, to, content);
    }

    /** A remote host or manager changes who may chat; gives the error code. */
    public static int remoteChangesPrivilege(Engine.User by, int value) {
        if (!Engine.inSession() || by == Engine.me || !Engine.session.users.contains(by)) {
            throw new IllegalStateException("no remote user in my session");
        }
        return changePrivilege(by, value);
    }

    /** The messages a user has received (sent to all or to that user by someone else), in order. */
    public static List<Message> received(Engine.User u) {
        fresh();
        List<Message> out = new ArrayList<>();
        for (Message m : messages) {
            if (m.sender != u && (m.receiver == null || m.receiver == u)) {
                out.add(m);
            }
        }
        return out;
    }
}
