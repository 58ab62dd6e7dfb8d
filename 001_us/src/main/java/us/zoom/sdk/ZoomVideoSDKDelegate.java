/*
 * Receives the session events the SDK reports; since the interface has no default methods, an
 * implementation must provide every one, even as an empty body. Several events hand over the
 * helper for the area they concern together with the affected users, so a handler can act through
 * that helper without fetching it again. Callbacks that arrive on a native thread must not touch
 * views directly, as Android allows view work only on the main thread.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * Session events, registered with {@link ZoomVideoSDK#addListener}. Raw audio, user leave and
 * multi-camera events arrive on the calling native thread; the others on the main thread.
 */
public interface ZoomVideoSDKDelegate {

    void onSessionJoin();

    void onSessionLeave();

    void onError(int errorCode);

    void onUserJoin(ZoomVideoSDKUserHelper userHelper, List<ZoomVideoSDKUser> userList);

    /**
     * Comes on the native thread, unlike onUserJoin, so user lists shared with the UI need their
     * updates posted to the main thread.
     */
    void onUserLeave(ZoomVideoSDKUserHelper userHelper, List<ZoomVideoSDKUser> userList);

    void onUserVideoStatusChanged(ZoomVideoSDKVideoHelper videoHelper, List<ZoomVideoSDKUser> userList);

    void onUserAudioStatusChanged(ZoomVideoSDKAudioHelper audioHelper, List<ZoomVideoSDKUser> userList);

    void onUserShareStatusChanged(ZoomVideoSDKShareHelper shareHelper, ZoomVideoSDKUser userInfo, ZoomVideoSDKShareStatus status);

    void onLiveStreamStatusChanged(ZoomVideoSDKLiveStreamHelper liveStreamHelper, ZoomVideoSDKLiveStreamStatus status);

    /**
     * messageItem.getMessageID() gives the id that deleteChatMessage on chatHelper accepts.
     */
    void onChatNewMessageNotify(ZoomVideoSDKChatHelper chatHelper, ZoomVideoSDKChatMessage messageItem);

    /**
     * deleteBy is Self or Host for a removal by the sender or the host; None is also a possible
     * value.
     */
    void onChatDeleteMessageNotify(ZoomVideoSDKChatHelper chatHelper, String msgID, ZoomVideoSDKChatMessageDeleteType deleteBy);

    void onChatPrivilegeChanged(ZoomVideoSDKChatHelper chatHelper, ZoomVideoSDKChatPrivilegeType currentPrivilege);

    void onUserHostChanged(ZoomVideoSDKUserHelper userHelper, ZoomVideoSDKUser userInfo);

    void onUserManagerChanged(ZoomVideoSDKUser user);

    void onUserNameChanged(ZoomVideoSDKUser user);

    void onUserActiveAudioChanged(ZoomVideoSDKAudioHelper audioHelper, List<ZoomVideoSDKUser> list);

    void onSessionNeedPassword(ZoomVideoSDKPasswordHandler handler);

    void onSessionPasswordWrong(ZoomVideoSDKPasswordHandler handler);

    /**
     * On a native thread; rawData stays valid only for this call unless addRef is used, with each
     * addRef paired with one releaseRef.
     */
    void onMixedAudioRawDataReceived(ZoomVideoSDKAudioRawData rawData);

    /**
     * Audio of the one user passed as user; this and onShareAudioRawDataReceived follow the same
     * thread and reference rules as the mixed callback.
     */
    void onOneWayAudioRawDataReceived(ZoomVideoSDKAudioRawData rawData, ZoomVideoSDKUser user);

    void onShareAudioRawDataReceived(ZoomVideoSDKAudioRawData rawData);

    /**
     * Delivers the string that sender passed to ZoomVideoSDKCmdChannel.sendCommand.
     */
    void onCommandReceived(ZoomVideoSDKUser sender, String strCmd);

    void onCommandChannelConnectResult(boolean isSuccess);

    /**
     * @param handler null when no consent is asked for.
     */
    void onCloudRecordingStatus(ZoomVideoSDKRecordingStatus status, ZoomVideoSDKRecordingConsentHandler handler);

    void onHostAskUnmute();

    void onInviteByPhoneStatus(ZoomVideoSDKPhoneStatus status, ZoomVideoSDKPhoneFailedReason reason);

    /**
     * Comes once with the pipe and once, for the same event, with the canvas form below.
     */
    void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus status, ZoomVideoSDKUser user, ZoomVideoSDKRawDataPipe videoPipe);

    /**
     * A handler that renders should act on only one of the two forms, or it will handle each
     * camera change twice.
     */
    void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus status, ZoomVideoSDKUser user, ZoomVideoSDKVideoCanvas canvas);

    void onLiveTranscriptionStatus(ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus status);

    void onLiveTranscriptionMsgReceived(String ltMsg, ZoomVideoSDKUser pUser, ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType type);

    void onOriginalLanguageMsgReceived(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo messageInfo);

    void onLiveTranscriptionMsgInfoReceived(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo messageInfo);

    void onLiveTranscriptionMsgError(ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage spokenLanguage, ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage transcriptLanguage);

    void onProxySettingNotification(ZoomVideoSDKProxySettingHandler handler);

    void onSSLCertVerifiedFailNotification(ZoomVideoSDKSSLCertificateInfo info);

    void onCameraControlRequestResult(ZoomVideoSDKUser user, boolean isApproved);

    void onUserVideoNetworkStatusChanged(ZoomVideoSDKNetworkStatus status, ZoomVideoSDKUser user);

    void onUserRecordingConsent(ZoomVideoSDKUser user);

    /**
     * Reports, as ZoomVideoSDKCRCCallStatus values, the progress of a call started with
     * ZoomVideoSDKCRCHelper.callCRCDevice.
     */
    void onCallCRCDeviceStatusChanged(ZoomVideoSDKCRCCallStatus status);

    void onVideoCanvasSubscribeFail(ZoomVideoSDKVideoSubscribeFailReason failReason, ZoomVideoSDKUser pUser, ZoomVideoSDKVideoView view);

    void onShareCanvasSubscribeFail(ZoomVideoSDKVideoSubscribeFailReason failReason, ZoomVideoSDKUser pUser, ZoomVideoSDKVideoView view);

    void onAnnotationHelperCleanUp(ZoomVideoSDKAnnotationHelper helper);

    void onAnnotationPrivilegeChange(boolean enable, ZoomVideoSDKUser shareOwner);

    void onTestMicStatusChanged(ZoomVideoSDKTestMicStatus status);

    void onMicSpeakerVolumeChanged(int micVolume, int speakerVolume);
}
