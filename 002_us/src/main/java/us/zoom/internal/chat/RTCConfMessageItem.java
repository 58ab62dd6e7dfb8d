package us.zoom.internal.chat;

/**
 * Plain holder for one in-meeting chat message; all fields are public and the no-argument
 * constructor leaves strings null and numbers zero.
 */
public class RTCConfMessageItem {
    public int senderUserId; //user id of the sender
    public String senderDisplayName;
    public int receiverUserId; //user id of the receiver
    public String receiverDisplayName;

    public long timeStamp; //message send or receive time stamp
    public String contect; //message content
    public boolean isChattoAll; //true: chat to all; false: private chat
    public boolean isSelfSend;//true:msg from self; false:msg from others
    public RTCConfMessageItem() {
    }

    /**
     * Argument order differs from field order: both ids and the flags come first, then the two
     * display names, then the content last.
     */
    public RTCConfMessageItem(int senderUserId, int receiverUserId, long timeStamp,
                              boolean isChattoAll, boolean isSelfSend, String senderDisplayName, String receiverDisplayName,
                              String contect) {
        super();
        this.senderUserId = senderUserId;
        this.senderDisplayName = senderDisplayName;
        this.receiverUserId = receiverUserId;
        this.receiverDisplayName = receiverDisplayName;
        this.contect = contect;
        this.timeStamp = timeStamp;
        this.isChattoAll = isChattoAll;
        this.isSelfSend = isSelfSend;
    }


}
