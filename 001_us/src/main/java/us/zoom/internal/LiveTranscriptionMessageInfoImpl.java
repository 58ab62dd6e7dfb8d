/*
 * Holds one live transcription message, with its ID, speaker ID and name, text and timestamp, all
 * set once in the constructor and exposed through the SDK's message info interface. The message
 * type is kept as a raw int and is converted to the SDK enum only when read.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper;

public class LiveTranscriptionMessageInfoImpl implements ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo {
    private String msgID;
    private String speakerID;
    private String speakerName;
    private String msgContent;
    private long timeStamp;
    private int msgType;
    public LiveTranscriptionMessageInfoImpl(String msgID, String speakerID, String speakerName, String msgContent, long timeStamp, int msgType) {
        this.msgID = msgID;
        this.speakerID = speakerID;
        this.speakerName = speakerName;
        this.msgContent = msgContent;
        this.timeStamp = timeStamp;
        this.msgType = msgType;
    }

    @Override
    public String getMessageID() { return this.msgID; }
    @Override
    public String getSpeakerID() { return this.speakerID; }
    @Override
    public String getSpeakerName() { return this.speakerName; }
    @Override
    public String getMessageContent() { return this.msgContent; }
    @Override
    public long getTimeStamp() { return this.timeStamp; }
    /**
     * Converted on every call through JNIMappingHelper; a code at or past the enum's length, e.g.
     * equal to values().length, gives the None operation type.
     */
    @Override
    public ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType getMessageType() {
        return JNIMappingHelper.mappingLiveTranscriptionOperationType(this.msgType);
    }
}
