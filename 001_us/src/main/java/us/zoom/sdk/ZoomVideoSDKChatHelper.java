package us.zoom.sdk;

/**
 * Chat in the session. New and deleted messages arrive through {@link ZoomVideoSDKDelegate}.
 */
public interface ZoomVideoSDKChatHelper {

    public boolean isChatDisabled();

    public boolean isPrivateChatDisabled();

    public int sendChatToUser(ZoomVideoSDKUser user, String content);

    public int sendChatToAll(String content);

    /**
     * Takes the id from ZoomVideoSDKChatMessage.getMessageID; canChatMessageBeDeleted tells
     * beforehand whether the delete is allowed.
     */
    public int deleteChatMessage(String msgID);

    public boolean canChatMessageBeDeleted(String msgID);

    public int changeChatPrivilege(ZoomVideoSDKChatPrivilegeType privilegeType);

    public ZoomVideoSDKChatPrivilegeType getChatPrivilege();
}
