/*
 * Reads the fields of a chat message from native code by its long pObj. Each getter is a one-line
 * pass-through with no caching, so repeated calls query native code again.
 */
package us.zoom.internal;

public class IZoomVideoSDKChatMessage {
    public static java.lang.String getMessageID(long pObj){return getMessageIDImpl(pObj);}
    private static native java.lang.String getMessageIDImpl(long pObj);

    /**
     * getSendUser and getReceiveUser return a long, the same type as the pUser argument the chat
     * helper takes.
     */
    public static long getSendUser(long pObj){return getSendUserImpl(pObj);}
    private static native long getSendUserImpl(long pObj);

    public static long getReceiveUser(long pObj){return getReceiveUserImpl(pObj);}
    private static native long getReceiveUserImpl(long pObj);

    public static java.lang.String getContent(long pObj){return getContentImpl(pObj);}
    private static native java.lang.String getContentImpl(long pObj);

    /**
     * The native long is returned as is, with no unit conversion in Java.
     */
    public static long getTimeStamp(long pObj){return getTimeStampImpl(pObj);}
    private static native long getTimeStampImpl(long pObj);

    public static boolean isChatToAll(long pObj){return isChatToAllImpl(pObj);}
    private static native boolean isChatToAllImpl(long pObj);

    public static boolean isSelfSend(long pObj){return isSelfSendImpl(pObj);}
    private static native boolean isSelfSendImpl(long pObj);
}
