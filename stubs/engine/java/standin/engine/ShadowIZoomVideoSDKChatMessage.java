package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKChatMessage: a message's fields,
 * read from {@link Chat.Message} by its handle. The receiver of a message to all is 0; an
 * unknown handle answers "", 0 or false.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKChatMessage", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKChatMessage {

    @Implementation
    protected static String getMessageIDImpl(long pObj) {
        Chat.Message m = Chat.message(pObj);
        return m == null ? "" : m.id;
    }

    @Implementation
    protected static long getSendUserImpl(long pObj) {
        Chat.Message m = Chat.message(pObj);
        return m == null ? 0 : m.sender.handle;
    }

    @Implementation
    protected static long getReceiveUserImpl(long pObj) {
        Chat.Message m = Chat.message(pObj);
        return m == null || m.receiver == null ? 0 : m.receiver.handle;
    }

    @Implementation
    protected static String getContentImpl(long pObj) {
        Chat.Message m = Chat.message(pObj);
        return m == null ? "" : m.content;
    }

    @Implementation
    protected static long getTimeStampImpl(long pObj) {
        Chat.Message m = Chat.message(pObj);
        return m == null ? 0 : m.time;
    }

    @Implementation
    protected static boolean isChatToAllImpl(long pObj) {
        Chat.Message m = Chat.message(pObj);
        return m != null && m.receiver == null;
    }

    @Implementation
    protected static boolean isSelfSendImpl(long pObj) {
        Chat.Message m = Chat.message(pObj);
        return m != null && m.sender == Engine.me;
    }
}
