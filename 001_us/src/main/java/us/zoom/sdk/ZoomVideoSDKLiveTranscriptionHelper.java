package us.zoom.sdk;

import java.util.List;

public interface ZoomVideoSDKLiveTranscriptionHelper {

    /**
     * @return true if a host/manager try to start the live transcription;
     */
    public boolean canStartLiveTranscription();

    /**
     * @return The current live transcription status;
     */
    public ZoomVideoSDKLiveTranscriptionStatus getLiveTranscriptionStatus();

    /**
     * A host/manager to start the live transcription.
     * @see ZoomVideoSDKErrors#ZOOM_VIDEO_SDK_ERROR_LIVE_TRANSCRIPTION_NOT_ALLOWED
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_Unknown
     **/
    public int startLiveTranscription();

    /**
     * A host/manager to stop the live transcription.
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Success
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_Unknown
     **/
    public int stopLiveTranscription();

    /**
     * Get the available spoken language that the live transcription service can support.
     * @see ZoomVideoSDKErrors#ZOOM_VIDEO_SDK_ERROR_LIVE_TRANSCRIPTION_NOT_ON
    */
    public List<ILiveTranscriptionLanguage> getAvailableSpokenLanguages();

    /**
     * A host/manager to set the spoken language for specific attendee.
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZOOM_VIDEO_SDK_ERROR_LIVE_TRANSCRIPTION_NOT_ON
     **/
    public int setSpokenLanguage(int iLanguageID);

    /**
     * Get the current spoken language for specific attendee.
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZOOM_VIDEO_SDK_ERROR_LIVE_TRANSCRIPTION_NOT_ON
     **/
    public ILiveTranscriptionLanguage getSpokenLanguage();

    /**
     * Get the translation languages that the live transcription service can support.
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZOOM_VIDEO_SDK_ERROR_LIVE_TRANSCRIPTION_NOT_ON
     **/
    public List<ILiveTranscriptionLanguage> getAvailableTranslationLanguages();

    /**
     * A host/manager to set the translation language for specific attendee.
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZOOM_VIDEO_SDK_ERROR_LIVE_TRANSCRIPTION_NOT_ON
     **/
    public int setTranslationLanguage(int iLanguageID);

    /**
     * Get the current translation language for specific attendee.
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZOOM_VIDEO_SDK_ERROR_LIVE_TRANSCRIPTION_NOT_ON
     **/
    public ILiveTranscriptionLanguage getTranslationLanguage();

    /**
     * A host/manager to switch to enable/disable own live transcription captions for the spoken language
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Auth_Fail
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_Unknown
     **/
    public int enableReceiveSpokenLanguageContent(boolean bActiveOn);
    /**
     * Check whether the attendee already enable the captions or not for the spoken language
     **/
    public boolean isReceiveSpokenLanguageContentEnabled();

    /**
     * Check whether the attendee to view the history translation message is enabled or not
     **/
    public boolean isAllowViewHistoryTranslationMessageEnabled();

    /**
     * Get the history translation message
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Wrong_Usage
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Common_NoImpl
     * @see ZoomVideoSDKErrors#ZoomVideoSDKErrors_Session_Hearing_Impaired_Not_ON
     * @see ZoomVideoSDKErrors#ZOOM_VIDEO_SDK_ERROR_LIVE_TRANSCRIPTION_HISTORY_DISABLE
     **/
    public List<ILiveTranscriptionMessageInfo> getHistoryTranslationMessageList();

    /**
     * One transcription or translation line. getMessageType says whether the line adds, updates,
     * deletes or completes an entry, so a viewer should key entries by getMessageID rather than
     * append every callback.
     */
    public interface ILiveTranscriptionMessageInfo {
        // message ID
        public String getMessageID();
        // sender ID
        public String getSpeakerID();
        // sender name
        public String getSpeakerName();
        // message text
        public String getMessageContent();
        // the time of text sent
        // time stamp in millisecond
        public long getTimeStamp();
        //Message content type
        public ZoomVideoSDKLiveTranscriptionOperationType getMessageType();

    }

    /**
     * A language the service offers. The int passed to setSpokenLanguage and
     * setTranslationLanguage is the getLTTLanguageID value of one of these items.
     */
    public interface ILiveTranscriptionLanguage {
        public int getLTTLanguageID();
        public String getLTTLanguageName();
    }

    /**
     * How a message changes the transcript. Add starts an entry and Update or Delete refer back to
     * it by message ID; NotSupported marks a type this SDK cannot handle.
     */
    public enum ZoomVideoSDKLiveTranscriptionOperationType {
        ZoomVideoSDKLiveTranscription_OperationType_None,
        ZoomVideoSDKLiveTranscription_OperationType_Add,
        ZoomVideoSDKLiveTranscription_OperationType_Update,
        ZoomVideoSDKLiveTranscription_OperationType_Delete,
        ZoomVideoSDKLiveTranscription_OperationType_Complete,
        ZoomVideoSDKLiveTranscription_OperationType_NotSupported
    }

    /**
     * Only two states are defined, so any status other than Start is treated as stopped.
     */
    public enum ZoomVideoSDKLiveTranscriptionStatus {
        ZoomVideoSDKLiveTranscription_Status_Stop,
        ZoomVideoSDKLiveTranscription_Status_Start
    }
}
