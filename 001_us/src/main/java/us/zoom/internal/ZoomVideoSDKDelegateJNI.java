/*
 * Bridges native session events to an application's ZoomVideoSDKDelegate. The constructor stores
 * the delegate and obtains a native handle from initImpl. Each public on-method receives raw long
 * handles and int codes and turns them into SDK objects: users through
 * JNIMappingHelper.getUserByHandle, enums through the JNIMappingHelper mapping methods, and data
 * records through static getters on the handle. It then forwards the result to the matching
 * delegate method, usually with the relevant helper from ZoomVideoSDK.getInstance(). After
 * release() the delegate is null, so every callback becomes a no-op.
 */
package us.zoom.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKChatMessage;
import us.zoom.sdk.ZoomVideoSDKDelegate;
import us.zoom.sdk.ZoomVideoSDKUser;

public class ZoomVideoSDKDelegateJNI {

    private static final String TAG="ZoomVideoSDKDelegateJNI";

    /**
     * Value returned by initImpl at construction; release() passes it to unitImpl and then sets it
     * to 0.
     */
    private long nativeHandle;

    /**
     * Receiver of every forwarded event. Each callback checks it for null, and release() clears
     * it, which stops delivery.
     */
    private ZoomVideoSDKDelegate delegate;

    /**
     * The delegate is assigned before initImpl runs, so it is already in place when the native
     * side is set up.
     */
    public ZoomVideoSDKDelegateJNI(ZoomVideoSDKDelegate delegate){
        this.delegate =delegate;
        nativeHandle = initImpl();
    }

    private native long initImpl();

    private native void unitImpl(long handle);

    /**
     * Returns 0 once release() has run.
     */
    public long getNativeHandle(){
        return nativeHandle;
    }

    /**
     * Tears down the native object first, then drops both references so later callbacks reach no
     * delegate.
     */
    public void release(){
        unitImpl(nativeHandle);
        nativeHandle = 0;
        delegate = null;
    }

    public void onSessionJoin(){
        if(delegate!=null){
            delegate.onSessionJoin();
        }
    }

    /**
     * On leaving a session, every tracked annotation helper is removed and reported through
     * onAnnotationHelperCleanUp. Only then does onSessionLeave fire, so the delegate sees cleanups
     * before the leave event.
     */
    public void onSessionLeave(){
        if(delegate!=null){
            Set<Long> keys = JNIMappingHelper.annotationHelperMap.keySet();
            for (Long item : keys){
                Long key = item;
                if(key!=null) {
                    // removeAnnotationHelp returns the helper it drops. It is passed on as
                    // returned, with no null check, unlike onAnnotationHelperCleanUp below.
                    ZoomVideoSDKAnnotationHelper helper = JNIMappingHelper.removeAnnotationHelp(key);
                    delegate.onAnnotationHelperCleanUp(helper);
                }
            }
            // Empties the map after the loop so no helper from the ended session stays registered.
            JNIMappingHelper.clearAnnotationMap();
            delegate.onSessionLeave();
        }
    }

    /**
     * Only errorType is passed to the delegate.
     */
    public void onError(int errorType,int detail){
        if(delegate!=null){
            delegate.onError(errorType);
        }
    }

    /**
     * Resolves each user handle to a user object, keeping the order of the incoming list, and
     * passes the batch with the user helper.
     */
    public void onUserJoin(List<Long> userHandles){
        if(delegate != null) {
            // A null list ends the call with no callback at all, whereas onUserLeave still reports
            // an empty list.
            if(userHandles==null)return;
            List<ZoomVideoSDKUser> useres = new ArrayList<>();

            for (long user :
                    userHandles) {
                useres.add(JNIMappingHelper.getUserByHandle(user));
            }

            delegate.onUserJoin(ZoomVideoSDK.getInstance().getUserHelper(), useres);
        }
    }

    /**
     * Builds the user list before checking the delegate. A null handle list still produces a
     * callback with an empty list.
     */
    public void onUserLeave(List<Long> userHandles){
        List<ZoomVideoSDKUser> userList = new ArrayList<>();
        if(userHandles!=null){
            for (long user :
                    userHandles) {
                userList.add(JNIMappingHelper.getUserByHandle(user));
            }
        }
        if(delegate != null){
            delegate.onUserLeave(ZoomVideoSDK.getInstance().getUserHelper(),userList);
        }
    }

    /**
     * Same handle-to-user conversion as onUserJoin, delivered with the video helper. A null list
     * means no callback.
     */
    public void onUserVideoStatusChanged(List<Long> userList){
        if(delegate != null) {
            if(userList==null)return;
            List<ZoomVideoSDKUser> useres = new ArrayList<>();

            for (long user :
                    userList) {
                useres.add(JNIMappingHelper.getUserByHandle(user));
            }

            delegate.onUserVideoStatusChanged(ZoomVideoSDK.getInstance().getVideoHelper(), useres);
        }
    }

    /**
     * Delivered with the audio helper. A null list means no callback.
     */
    public void onUserAudioStatusChanged(List<Long> userList){
        if(delegate != null) {
            if(userList==null)return;
            List<ZoomVideoSDKUser> userHelpers = new ArrayList<>();
            for (long user :
                    userList) {
                userHelpers.add(JNIMappingHelper.getUserByHandle(user));
            }
            delegate.onUserAudioStatusChanged(ZoomVideoSDK.getInstance().getAudioHelper(), userHelpers);
        }
    }

    /**
     * Converts the int status code to the SDK share-status enum through JNIMappingHelper and pairs
     * it with the user resolved from the handle.
     */
    public void onUserShareStatusChanged(long userHandle,int status){
        if(delegate != null){
            delegate.onUserShareStatusChanged(ZoomVideoSDK.getInstance().getShareHelper(),JNIMappingHelper.getUserByHandle(userHandle), JNIMappingHelper.mappingShareStatus(status));
        }
    }

    /**
     * Maps the int code to a live-stream status and passes it with the live-stream helper.
     */
    public void onLiveStreamStatusChanged(int status){
        if(delegate != null){
            delegate.onLiveStreamStatusChanged(ZoomVideoSDK.getInstance().getLiveStreamHelper(),JNIMappingHelper.mappingLiveStreamStatus(status));
        }
    }

    /**
     * Rebuilds a chat message from the native message handle. The sender and receiver handles read
     * from it are resolved to user objects.
     */
    public void onChatNewMessageNotify(long messageHandle){
        if(delegate == null){
            return;
        }
        if(delegate != null){
            // The constructor's argument order fixes the meaning of each value: id, sender,
            // receiver, content, timestamp, to-all flag, self-sent flag.
            ZoomVideoSDKChatMessage msg
             =  new ZoomVideoSDKChatMessage(
                    IZoomVideoSDKChatMessage.getMessageID(messageHandle),
                    JNIMappingHelper.getUserByHandle( IZoomVideoSDKChatMessage.getSendUser(messageHandle)),
                    JNIMappingHelper.getUserByHandle(IZoomVideoSDKChatMessage.getReceiveUser(messageHandle)),
                    IZoomVideoSDKChatMessage.getContent(messageHandle),
                    IZoomVideoSDKChatMessage.getTimeStamp(messageHandle),
                    IZoomVideoSDKChatMessage.isChatToAll(messageHandle),
                    IZoomVideoSDKChatMessage.isSelfSend(messageHandle));

            delegate.onChatNewMessageNotify(ZoomVideoSDK.getInstance().getChatHelper(),msg);
        }

    }

    /**
     * The message id is passed through as a string. Only the deleter code is converted, to a
     * delete-type enum.
     */
    public void onChatDeleteMessageNotify(String strMessageID,int deleteBy){
        if(delegate == null){
            return;
        }
        if(delegate != null ){
            delegate.onChatDeleteMessageNotify(ZoomVideoSDK.getInstance().getChatHelper(),strMessageID,JNIMappingHelper.mappingChatMessageDeleteType(deleteBy));
        }
    }

    /**
     * Converts the privilege code to a chat privilege type and passes it with the chat helper.
     */
    public void onChatPrivilegeChanged(int currentPrivilege){
        if(delegate == null){
            return;
        }
        if(delegate != null ){
            delegate.onChatPrivilegeChanged(ZoomVideoSDK.getInstance().getChatHelper(),JNIMappingHelper.mappingChatPrivilegeType(currentPrivilege));
        }
    }

    /**
     * The new host is delivered with the user helper. onUserManagerChanged and onUserNameChanged
     * below pass only the user.
     */
    public void onUserHostChanged(long userHandle){
        if(delegate == null){
            return;
        }
        if(delegate != null ){
            delegate.onUserHostChanged(ZoomVideoSDK.getInstance().getUserHelper(),JNIMappingHelper.getUserByHandle(userHandle));
        }
    }

    public void onUserManagerChanged(long userHandle){
        if(delegate == null){
            return;
        }
        if(delegate != null ){
            delegate.onUserManagerChanged(JNIMappingHelper.getUserByHandle( userHandle));
        }
    }

    public void onUserNameChanged(long userHandle){
        if(delegate == null){
            return;
        }
        if(delegate != null ){
            delegate.onUserNameChanged(JNIMappingHelper.getUserByHandle(userHandle));
        }
    }

    /**
     * Converts the list of speaking users like onUserJoin and delivers it with the audio helper. A
     * null list means no callback.
     */
    public void onUserActiveAudioChanged(List<Long> userList){
        if(delegate == null){
            return;
        }
        if(delegate != null ){
            if(userList==null)return;
            List<ZoomVideoSDKUser> useres = new ArrayList<>();

            for (long user :
                    userList) {
                useres.add(JNIMappingHelper.getUserByHandle(user));
            }

            delegate.onUserActiveAudioChanged(ZoomVideoSDK.getInstance().getAudioHelper(), useres);
        }
    }

    /**
     * Wraps the native handle in a new password handler on every call, so the delegate acts on the
     * session through that object.
     */
    public void onSessionNeedPassword(long handler){
        if(delegate != null ){
            delegate.onSessionNeedPassword(new ZoomVideoSDKPasswordHandlerImpl(handler));
        }
    }

    /**
     * Wraps the handle in a fresh password handler, as onSessionNeedPassword does.
     */
    public void onSessionPasswordWrong(long handler){
        if(delegate != null ){
            delegate.onSessionPasswordWrong(new ZoomVideoSDKPasswordHandlerImpl(handler));
        }
    }

    /**
     * Reads buffer, length, sample rate and channel count from the native audio handle. The handle
     * itself is kept in the wrapper along with them.
     */
    public void onMixedAudioRawDataReceived(long handle){
        if(delegate != null){
            ZoomVideoSDKAudioRawDataImpl rawData = new ZoomVideoSDKAudioRawDataImpl(AudioRawData.getBuffer(handle),
                    AudioRawData.getBufferLen(handle),
                    AudioRawData.getSampleRate(handle),AudioRawData.getChannelNum(handle),handle);
            delegate.onMixedAudioRawDataReceived(rawData);
        }
    }

    /**
     * Same raw-data wrapping as the mixed case, plus the user the audio belongs to.
     */
    public void onOneWayAudioRawDataReceived(long handle, long userHandle){
        if(delegate != null) {
            ZoomVideoSDKAudioRawDataImpl rawData = new ZoomVideoSDKAudioRawDataImpl(AudioRawData.getBuffer(handle),
                    AudioRawData.getBufferLen(handle),
                    AudioRawData.getSampleRate(handle), AudioRawData.getChannelNum(handle), handle);
            delegate.onOneWayAudioRawDataReceived(rawData, JNIMappingHelper.getUserByHandle(userHandle));
        }
    }

    /**
     * Shared-audio variant. It is forwarded to the delegate method named
     * onShareAudioRawDataReceived.
     */
    public void onSharedAudioRawDataReceived(long handle){
        if(delegate != null){
            ZoomVideoSDKAudioRawDataImpl rawData = new ZoomVideoSDKAudioRawDataImpl(AudioRawData.getBuffer(handle),
                    AudioRawData.getBufferLen(handle),
                    AudioRawData.getSampleRate(handle),AudioRawData.getChannelNum(handle),handle);
            delegate.onShareAudioRawDataReceived(rawData);
        }
    }

    /**
     * The command text arrives as a string, and the sender handle is resolved to a user.
     */
    public void onCommandReceived(long sender, String strCommand){
        if(delegate != null){
            delegate.onCommandReceived(JNIMappingHelper.getUserByHandle(sender),strCommand);
        }
    }

    public void onCommandChannelConnectResult(boolean isSuccess){
        if(delegate != null){
            delegate.onCommandChannelConnectResult(isSuccess);
        }
    }

    /**
     * A handle of 0 means there is no consent request. The delegate then receives a null handler
     * along with the mapped status.
     */
    public void onCloudRecordingStatus(int status, long nativeHandle){
        if(delegate != null){
            ZoomVideoSDKRecordingConsentHandlerImpl proxy = null;
            if(nativeHandle!=0) {
                proxy = new ZoomVideoSDKRecordingConsentHandlerImpl(nativeHandle);
            }
            delegate.onCloudRecordingStatus(JNIMappingHelper.mappingCloudRecordingStatus(status),proxy);
        }
    }

    public void onHostAskUnmute(){
        if(delegate != null){
            delegate.onHostAskUnmute();
        }
    }

    /**
     * Both the status and the failure reason arrive as int codes and are mapped separately to
     * their enums.
     */
    public void onInviteByPhoneStatus(int status,int nReason){
        if(delegate != null){
            delegate.onInviteByPhoneStatus(JNIMappingHelper.mappingPhoneStatus(status),JNIMappingHelper.mappingPhoneFailReason(nReason));
        }
    }


    /**
     * Each event is delivered to the delegate twice with the same status and user. The first call
     * carries a pipe proxy wrapping the video pipe handle.
     */
    public void onMultiCameraStreamStatusChanged(int status,long user,long videoPipe){
        if(delegate != null){
            ZoomVideoSDKUserImpl userObj = JNIMappingHelper.getUserByHandle(user);
            delegate.onMultiCameraStreamStatusChanged(JNIMappingHelper.mappingMultiCameraStreamStatus(status),
                    userObj,new ZoomVideoSDKMultiSteamPipeProxy(userObj,videoPipe));
            // The second call carries a canvas looked up by the pipe's user id and the pipe
            // handle.
            int id = JNIMappingHelper.getPipeUserID(videoPipe);
            delegate.onMultiCameraStreamStatusChanged(JNIMappingHelper.mappingMultiCameraStreamStatus(status),
                    userObj,ZoomVideoSDKMultiSteamPipeProxy.getMultiStreamCanvas(userObj,id,videoPipe));
        }
    }

    public void onLiveTranscriptionStatus(int status){
        if(delegate!=null){
            delegate.onLiveTranscriptionStatus(JNIMappingHelper.mappingLiveTranscriptionStatus(status));
        }
    }

    /**
     * The message text arrives as a string. The speaker handle and the operation-type code are
     * converted.
     */
    public void onLiveTranscriptionMsgReceived(String strMsg,long pUser,int type){
        if(delegate!=null){
            delegate.onLiveTranscriptionMsgReceived(strMsg,JNIMappingHelper.getUserByHandle(pUser),JNIMappingHelper.mappingLiveTranscriptionOperationType(type));
        }
    }

    /**
     * Copies id, speaker id, speaker name, content, timestamp and type out of the native info
     * handle into a Java object.
     */
    public void onOriginalLanguageMsgReceived(long pInfo){
        if(delegate!=null){
            LiveTranscriptionMessageInfoImpl messageInfo = new LiveTranscriptionMessageInfoImpl(
                    ILiveTranscriptionMessageInfo.getMessageID(pInfo),
                    ILiveTranscriptionMessageInfo.getSpeakerID(pInfo),
                    ILiveTranscriptionMessageInfo.getSpeakerName(pInfo),
                    ILiveTranscriptionMessageInfo.getMessageContent(pInfo),
                    ILiveTranscriptionMessageInfo.getTimeStamp(pInfo),
                    ILiveTranscriptionMessageInfo.getMessageType(pInfo));
            delegate.onOriginalLanguageMsgReceived(messageInfo);
        }
    }

    /**
     * Builds the info object exactly as onOriginalLanguageMsgReceived does, but forwards it to the
     * delegate's msg-info callback.
     */
    public void onLiveTranscriptionMsgInfoReceived(long pInfo ) {
        if (delegate != null) {
            LiveTranscriptionMessageInfoImpl messageInfo = new LiveTranscriptionMessageInfoImpl(
                    ILiveTranscriptionMessageInfo.getMessageID(pInfo),
                    ILiveTranscriptionMessageInfo.getSpeakerID(pInfo),
                    ILiveTranscriptionMessageInfo.getSpeakerName(pInfo),
                    ILiveTranscriptionMessageInfo.getMessageContent(pInfo),
                    ILiveTranscriptionMessageInfo.getTimeStamp(pInfo),
                    ILiveTranscriptionMessageInfo.getMessageType(pInfo));
            delegate.onLiveTranscriptionMsgInfoReceived(messageInfo);
        }
    }

    /**
     * Builds one language object, holding id and name, for the spoken-language handle and another
     * for the transcript-language handle.
     */
    public void onLiveTranscriptionMsgError(long spokenLanguage , long transcriptLanguage){
        if(delegate!=null){
            delegate.onLiveTranscriptionMsgError(new LiveTranscriptionLanguageImpl(
                    ILiveTranscriptionLanguage.getLTTLanguageID(spokenLanguage),
                    ILiveTranscriptionLanguage.getLTTLanguageName(spokenLanguage)),new LiveTranscriptionLanguageImpl(
                    ILiveTranscriptionLanguage.getLTTLanguageID(transcriptLanguage),
                    ILiveTranscriptionLanguage.getLTTLanguageName(transcriptLanguage)));
        }
    }

    /**
     * Host, port and description are copied out, and the handle is kept so the delegate's handler
     * can still act on the native object.
     */
    public void onProxySettingNotification(long handler){
        if(delegate!=null){
            ZoomVideoSDKProxySettingHandlerImpl proxySettingHandler =
                    new ZoomVideoSDKProxySettingHandlerImpl(IZoomVideoSDKProxySettingHandler.getProxyHost(handler),
                            IZoomVideoSDKProxySettingHandler.getProxyPort(handler),
                            IZoomVideoSDKProxySettingHandler.getProxyDescription(handler),
                             handler);
            delegate.onProxySettingNotification(proxySettingHandler);
        }
    }

    /**
     * Four certificate fields are copied into the handler. Unlike the proxy case, no native handle
     * is passed to it.
     */
    public void onSSLCertVerifiedFailNotification(long info){
        if(delegate!=null){
            ZoomVideoSDKSSLCertVerificationHandlerImpl miniInfo =
                    new ZoomVideoSDKSSLCertVerificationHandlerImpl(IZoomVideoSDKSSLCertificateInfo.getCertIssuedTo(info),
                            IZoomVideoSDKSSLCertificateInfo.getCertIssuedBy(info),
                            IZoomVideoSDKSSLCertificateInfo.getCertSerialNum(info),
                            IZoomVideoSDKSSLCertificateInfo.getCertFingerprint(info));
            delegate.onSSLCertVerifiedFailNotification(miniInfo);
        }
    }

    /**
     * Pairs the user resolved from the handle with the approval flag.
     */
    public void onCameraControlRequestResult(long user, boolean approved){
        if(delegate!=null){
            delegate.onCameraControlRequestResult(JNIMappingHelper.getUserByHandle(user),approved);
        }
    }

    /**
     * Maps the status code to a network status. Note that the status comes before the user, both
     * here and in the delegate call.
     */
    public void  onUserVideoNetworkStatusChanged(int status, long userHandle){
        if(delegate!=null){
            delegate.onUserVideoNetworkStatusChanged(JNIMappingHelper.mappingNetworkStatus(status),
                    JNIMappingHelper.getUserByHandle(userHandle));
        }
    }

    public void  onUserRecordingConsent(long user){
        if(delegate!=null){
            delegate.onUserRecordingConsent(JNIMappingHelper.getUserByHandle(user));
        }
    }

    /**
     * Maps the status code to a CRC device status enum.
     */
    public void  onCallCRCDeviceStatusChanged(int status ) {
        if (delegate != null) {
            delegate.onCallCRCDeviceStatusChanged(JNIMappingHelper.mappingCRCDeviceStatusChanged(status));
        }
    }

    /**
     * The helper is removed from the mapping table before the delegate sees it. A second cleanup
     * for the same handle finds nothing and produces no callback.
     */
    public void onAnnotationHelperCleanUp(long helper){
        if(delegate!=null){
            ZoomVideoSDKAnnotationHelper annotationHelper = JNIMappingHelper.removeAnnotationHelp(helper);
            if(annotationHelper!=null) {
                delegate.onAnnotationHelperCleanUp(annotationHelper);
            }
        }
    }

    /**
     * Resolves the share owner to a user. The delegate receives the flag first and the user
     * second, the reverse of this method's parameter order.
     */
    public void  onAnnotationPrivilegeChange(long shareOwner, boolean bEnable) {
        if (delegate != null) {
            ZoomVideoSDKUser user = JNIMappingHelper.getUserByHandle(shareOwner);
            delegate.onAnnotationPrivilegeChange(bEnable, user);
        }
    }

    /**
     * Maps the status code to a test-mic status enum.
     */
    public void  onTestMicStatusChanged(int status){
        if(delegate!=null){
            delegate.onTestMicStatusChanged(JNIMappingHelper.mappingZoomVideoSDKTestMicStatus(status));
        }
    }

    /**
     * Both volumes are passed through as received, with no conversion.
     */
    public void  onMicSpeakerVolumeChanged(int MicVolume,int SpeakerVolume){
        if(delegate!=null){
            delegate.onMicSpeakerVolumeChanged(MicVolume,SpeakerVolume);
        }
    }
}
