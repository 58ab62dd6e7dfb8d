package us.zoom.internal;

import android.text.TextUtils;

public class RTCConChatHelper {
    /////////////////////////////////////////////////////////////////////////////////////////////
    //private chat

    /**
     * is cannot chat to someone,true is disable false can
     */
    public boolean isChatDisabled() {
        // True means chat is disabled entirely.
        return isChatDisabledImpl();
    }

    /**
     * is can just sent to special user. true ,just send to special user.
     */
    public boolean isPrivateChatDisabled() {
        return isPrivateChatDisabledImpl();
    }

    /**
     * send msg to someone.
     */
    public int sendChatToUser(int userId, String msg) {
        // Negative ids and null or empty text return 7 before the native call. sendChatToAll has
        // no such check.
        if (userId < 0 || TextUtils.isEmpty(msg)) {
            return 7;
        }
        int ret = sendChatToUserImpl(userId, msg);
        return ret;
    }

    /**
     * send msg to all.
     */
    public int sendChatToAll(String msg) {
        return sendChatToAllImpl(msg);
    }

    //JNI
    native boolean isChatDisabledImpl();

    native boolean isPrivateChatDisabledImpl();

    native int sendChatToUserImpl(int userId, String msg);

    native int sendChatToAllImpl(String msg);
}
