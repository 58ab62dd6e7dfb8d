/*
 * Holds one chat message as plain final fields: the constructor stores its arguments and each
 * getter returns one of them, with no link back to the session.
 */
package us.zoom.sdk;

/**
 * One chat message, as given to {@link ZoomVideoSDKDelegate#onChatNewMessageNotify}. The values
 * are copied when the message arrives.
 */
public class ZoomVideoSDKChatMessage {
    private final String messageID;
    private final ZoomVideoSDKUser sendUser;
    private final ZoomVideoSDKUser receiveUser;
    private final String content;
    private final long timeStamp;
    private final boolean isChatToAll;
    private final boolean isSelfSend;

    /**
     * No argument is checked, so any reference passed as null comes back as null from its getter;
     * the users are kept as the same objects passed in.
     */
    public ZoomVideoSDKChatMessage(String messageID, ZoomVideoSDKUser sendUser, ZoomVideoSDKUser receiveUser,
                                   String content, long timeStamp, boolean isChatToAll, boolean isSelfSend) {
        this.messageID = messageID;
        this.sendUser = sendUser;
        this.receiveUser = receiveUser;
        this.content = content;
        this.timeStamp = timeStamp;
        this.isChatToAll = isChatToAll;
        this.isSelfSend = isSelfSend;
    }

    /**
     * The id to pass to {@link ZoomVideoSDKChatHelper#deleteChatMessage}.
     */
    public String getMessageID() {
        return messageID;
    }

    public ZoomVideoSDKUser getSendUser() {
        return sendUser;
    }

    public ZoomVideoSDKUser getReceiveUser() {
        return receiveUser;
    }

    public String getContent() {
        return content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isChatToAll() {
        return isChatToAll;
    }

    public boolean isSelfSend() {
        return isSelfSend;
    }
}
