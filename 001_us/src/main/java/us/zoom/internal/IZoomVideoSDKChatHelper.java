/*
 * Forwards chat operations and queries to native code. Each public static method calls its private
 * native counterpart with the same arguments and returns the result without change, so all
 * checking of messages, users and privileges happens outside Java. The class holds no state.
 */
package us.zoom.internal;

public class IZoomVideoSDKChatHelper {
    public static boolean isChatDisabled(long pObj){return isChatDisabledImpl(pObj);}
    private static native boolean isChatDisabledImpl(long pObj);

    public static boolean isPrivateChatDisabled(long pObj){return isPrivateChatDisabledImpl(pObj);}
    private static native boolean isPrivateChatDisabledImpl(long pObj);

    /**
     * pUser is a second long handed through beside pObj, and message Strings, null or empty
     * included, are not checked here.
     */
    public static int sendChatToUser(long pObj,long pUser,java.lang.String message){return sendChatToUserImpl(pObj,pUser,message);}
    private static native int sendChatToUserImpl(long pObj,long pUser,java.lang.String message);

    public static int sendChatToAll(long pObj,java.lang.String message){return sendChatToAllImpl(pObj,message);}
    private static native int sendChatToAllImpl(long pObj,java.lang.String message);

    /**
     * canChatMessageBeDeleted and deleteChatMessage are separate native calls; deleteChatMessage
     * does not call the check first, so a caller that wants it must call both.
     */
    public static boolean canChatMessageBeDeleted(long pObj,java.lang.String messageID){return canChatMessageBeDeletedImpl(pObj,messageID);}
    private static native boolean canChatMessageBeDeletedImpl(long pObj,java.lang.String messageID);

    public static int deleteChatMessage(long pObj,java.lang.String messageID){return deleteChatMessageImpl(pObj,messageID);}
    private static native int deleteChatMessageImpl(long pObj,java.lang.String messageID);

    /**
     * The privilege int is passed as is, and getChatPrivilege returns the native int in the same
     * type.
     */
    public static int changeChatPrivilege(long pObj,int privilege){return changeChatPrivilegeImpl(pObj,privilege);}
    private static native int changeChatPrivilegeImpl(long pObj,int privilege);

    public static int getChatPrivilege(long pObj){return getChatPrivilegeImpl(pObj);}
    private static native int getChatPrivilegeImpl(long pObj);
}
