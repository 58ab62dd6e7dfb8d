package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKChatHelper: chat flags, sending,
 * deleting and the chat privilege, over {@link Chat}. Each call needs the chat helper's handle
 * and my being in the session; otherwise it answers false, the privilege 0 or
 * IZoomVideoSDKErrors' wrong usage.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKChatHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKChatHelper {

    private static boolean acts(long handle) {
        return Engine.acts(handle, "chat");
    }

    @Implementation
    protected static boolean isChatDisabledImpl(long pObj) {
        return acts(pObj) && Chat.disabled(Engine.me);
    }

    @Implementation
    protected static boolean isPrivateChatDisabledImpl(long pObj) {
        return acts(pObj) && Chat.privateDisabled(Engine.me);
    }

    @Implementation
    protected static int sendChatToUserImpl(long pObj, long pUser, String message) {
        if (!acts(pObj)) {
            return Engine.WRONG_USAGE;
        }
        Engine.User to = Engine.user(pUser);
        return to == null ? Engine.INVALID_PARAMETER : Chat.send(Engine.me, to, message);
    }

    @Implementation
    protected static int sendChatToAllImpl(long pObj, String message) {
        return acts(pObj) ? Chat.send(Engine.me, null, message) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static boolean canChatMessageBeDeletedImpl(long pObj, String messageID) {
        return acts(pObj) && Chat.canDelete(Chat.message(messageID));
    }

    @Implementation
    protected static int deleteChatMessageImpl(long pObj, String messageID) {
        return acts(pObj) ? Chat.delete(Chat.message(messageID)) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int changeChatPrivilegeImpl(long pObj, int privilege) {
        return acts(pObj) ? Chat.changePrivilege(Engine.me, privilege) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int getChatPrivilegeImpl(long pObj) {
        return acts(pObj) ? Chat.privilege() : 0;
    }
}
