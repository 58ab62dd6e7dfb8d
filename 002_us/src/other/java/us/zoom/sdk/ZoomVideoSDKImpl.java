/*
 * Implements the SDK entry point on top of the native engine and the RTC conference. initialize
 * must run on the main thread before anything else. It starts the engine and the conference,
 * builds the helper objects and registers one static conference-event listener. That listener
 * turns native callbacks, which carry user ids and integer status codes, into SDK user objects and
 * enums, then hands them to every registered delegate. joinSession checks and trims the session
 * context, joins, applies the caller's video and audio sources and keeps the context so a later
 * error can apply them again. The helpers, delegates and context are static, so every instance
 * shares them.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.SDKConfInterfaceHelper;
import us.zoom.internal.SDKEngine;
import us.zoom.internal.chat.RTCConfMessageItem;
import us.zoom.internal.user.CmmUser;

/**
 * Only session and initialized belong to one instance; all other state is static and is shared by
 * every instance and by the static listener below.
 */
class ZoomVideoSDKImpl
extends ZoomVideoSDK {
    private static final String logTag = ZoomVideoSDKImpl.class.getSimpleName();
    /**
     * Delegates that receive every callback; each dispatch loop iterates the array from getAll()
     * taken when the event is handled. cleanup empties it, so delegates must be added again
     * afterwards.
     */
    private static ListenerList delegateListeners = new ListenerList();
    /**
     * The helpers stay null until initRTCConference succeeds, and the getters return them
     * unchanged, so they are null before a successful initialize and after cleanup.
     */
    private static ZoomVideoSDKVideoHelper videoHelper;
    private static AudioHelperImpl audioHelper;
    private static ZoomVideoSDKUserHelper userHelper;
    private static ZoomVideoSDKShareHelper shareHelper;
    private static ZoomVideoSDKLiveStreamHelper liveStreamHelper;
    private static ZoomVideoSDKChatHelper chatHelper;
    private static ZoomVideoSDKVideoSourceManager videoSourceManager;
    /**
     * Assigned only at the end of joinSession; getSession hides it while initialized is false.
     */
    private ZoomVideoSDKSession session;
    private boolean initialized;
    /**
     * One or more characters from ASCII letters, digits, space and the listed punctuation, matched
     * against the whole name: "team sync #1" passes, an empty name fails because of the +, and a
     * name with an accented letter fails.
     */
    private static final String sessionNamePattern = "[A-Za-z0-9_ !#$%&()+\\-:;<=.>?@\\[\\]^{}|~,]+";
    /**
     * Holds the same 150 limit that joinSession applies as a literal to the session name, user
     * name and password.
     */
    private final int maxSessionNameLength = 150;
    /**
     * Bound to the main looper in the static block; postError queues on it, so errors reach
     * delegates on the main thread after the current call returns.
     */
    private static Handler mainHandler;
    /**
     * The context of the latest joinSession that got past its null checks; the error callback
     * reads it to apply its sources again.
     */
    private static ZoomVideoSDKSessionContext sessionContext;
    // Ordinal of the configured audio raw data memory mode, -1 before a successful initialize
    static int audioRawDataMemoryMode;
    /**
     * Created once in the static block and added to RTCConferenceEventUI on each successful
     * initRTCConference.
     */
    private static RTCConferenceEventUI.IRTCConferenceEventUIListener conferenceListener;

    /**
     * Resolves each id through the current session's getUserById, keeping input order and adding
     * whatever the lookup returns, so the result has one entry per id. A null list yields an empty
     * list. It needs getSession() to return a ZoomVideoSDKSessionImpl, which requires initialized
     * to be true.
     */
    private static List<ZoomVideoSDKUser> getUserList(List<Integer> list) {
        ZoomVideoSDKSessionImpl zoomVideoSDKSessionImpl = (ZoomVideoSDKSessionImpl)ZoomVideoSDK.getInstance().getSession();
        ArrayList<ZoomVideoSDKUser> arrayList = new ArrayList<ZoomVideoSDKUser>();
        // Pre-sizes the list only when there are ids to add.
        if (list != null && list.size() > 0) {
            arrayList = new ArrayList(list.size());
        }
        if (list != null) {
            for (Integer n : list) {
                arrayList.add(zoomVideoSDKSessionImpl.getUserById(n.intValue()));
            }
        }
        return arrayList;
    }

    /**
     * Single-id form of getUserList, with the same need for a current ZoomVideoSDKSessionImpl.
     */
    private static ZoomVideoSDKUser getUserById(int n) {
        ZoomVideoSDKSessionImpl zoomVideoSDKSessionImpl = (ZoomVideoSDKSessionImpl)ZoomVideoSDK.getInstance().getSession();
        return zoomVideoSDKSessionImpl.getUserById(n);
    }

    @Override
    public int initialize(Context context, ZoomVideoSDKInitParams zoomVideoSDKInitParams) {
        // Throws instead of returning a code, so callers on a worker thread get an exception.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new ZoomVideoSDKWrongThreadException("method " + "initialize" + " must be called on main thread!");
        }
        if (context == null) {
            return 7;
        }
        if (zoomVideoSDKInitParams == null || us.zoom.androidlib.utils.StringUtils.isEmptyOrNull(zoomVideoSDKInitParams.domain)) {
            return 7;
        }
        // Repeat calls count as success only when both the conference instance exists and the flag
        // is set; otherwise setup runs again.
        if (RTCConference.getInstance() != null && this.initialized) {
            return 0;
        }
        if (!zoomVideoSDKInitParams.domain.startsWith("https://") && !zoomVideoSDKInitParams.domain.startsWith("http://")) {
            zoomVideoSDKInitParams.domain = "https://" + zoomVideoSDKInitParams.domain;
        }
        SDKApplication.initializeForSDK(context);
        int n = SDKEngine.initialize(SDKConfInterfaceHelper.liteZoomSDKInitParamsToRTCInitContext(zoomVideoSDKInitParams));
        // An engine failure code is passed back unchanged and the conference is never started.
        if (n != 0) {
            this.initialized = false;
            return n;
        }
        if (initRTCConference(zoomVideoSDKInitParams)) {
            // Stores the ordinal for later speaker setup. A null mode records the stack ordinal,
            // which matches initRTCConference leaving the conference in its default mode when the
            // value is not Heap.
            if (zoomVideoSDKInitParams.audioRawDataMemoryMode != null) {
                audioRawDataMemoryMode = zoomVideoSDKInitParams.audioRawDataMemoryMode.ordinal();
            } else {
                audioRawDataMemoryMode = ZoomVideoSDKRawDataMemoryMode.ZoomVideoSDKRawDataMemoryModeStack.ordinal();
            }
            this.initialized = true;
            return 0;
        }
        this.initialized = false;
        // Conference start failed after the engine started; 4 is returned and initialized stays
        // false.
        return 4;
    }

    /**
     * Tears down the conference and drops the helpers and delegates, so the helper getters return
     * null and getSession returns null until initialize succeeds again.
     */
    private void cleanup() {
        if (null != RTCConference.getInstance()) {
            RTCConference.getInstance().cleanUp();
        }
        this.initialized = false;
        delegateListeners.clear();
        videoHelper = null;
        audioHelper = null;
        userHelper = null;
        shareHelper = null;
        liveStreamHelper = null;
        chatHelper = null;
        videoSourceManager = null;
    }

    /**
     * Registers the shared listener, then switches each raw-data kind to heap only when its mode
     * is exactly Heap; null or Stack leaves it unchanged. It then builds fresh helpers, replacing
     * any earlier ones.
     */
    private static boolean initRTCConference(ZoomVideoSDKInitParams zoomVideoSDKInitParams) {
        if (RTCConference.initRTCConference()) {
            RTCConferenceEventUI.getInstance().addListener(conferenceListener);
            if (zoomVideoSDKInitParams.audioRawDataMemoryMode == ZoomVideoSDKRawDataMemoryMode.ZoomVideoSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setAudioRawDataMemoryModeHeap(true);
            }
            if (zoomVideoSDKInitParams.videoRawDataMemoryMode == ZoomVideoSDKRawDataMemoryMode.ZoomVideoSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setVideoRawDataMemoryModeHeap(true);
            }
            if (zoomVideoSDKInitParams.shareRawDataMemoryMode == ZoomVideoSDKRawDataMemoryMode.ZoomVideoSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setShareRawDataMemoryModeHeap(true);
            }
            videoHelper = new ZoomVideoSDKVideoHelperImpl();
            audioHelper = new AudioHelperImpl();
            userHelper = new ZoomVideoSDKUserHelperImpl();
            shareHelper = new ZoomVideoSDKShareHelperImpl();
            liveStreamHelper = new LiveStreamHelperImpl();
            chatHelper = new ChatHelperImpl();
            videoSourceManager = new ZoomVideoSDKVideoSourceManager();
            return true;
        }
        return false;
    }

    @Override
    public void addListener(ZoomVideoSDKDelegate zoomVideoSDKDelegate) {
        delegateListeners.add(zoomVideoSDKDelegate);
    }

    @Override
    public void removeListener(ZoomVideoSDKDelegate zoomVideoSDKDelegate) {
        delegateListeners.remove(zoomVideoSDKDelegate);
    }

    @Override
    public String getSDKVersion() {
        return SDKEngine.getVersion();
    }

    /**
     * Delivery is deferred to the main looper and reads the delegate list when it runs, so a
     * delegate added before then still gets the error.
     */
    private void postError(final int n) {
        mainHandler.post(new Runnable(){

            @Override
            public void run() {
                for (IListener listener : delegateListeners.getAll()) {
                    ((ZoomVideoSDKDelegate)listener).onError(n);
                }
            }
        });
    }

    @Override
    public ZoomVideoSDKSession joinSession(ZoomVideoSDKSessionContext zoomVideoSDKSessionContext) {
        int n = 0;
        if (zoomVideoSDKSessionContext == null || us.zoom.androidlib.utils.StringUtils.isEmptyOrNull(zoomVideoSDKSessionContext.sessionName) || us.zoom.androidlib.utils.StringUtils.isEmptyOrNull(zoomVideoSDKSessionContext.userName)) {
            n = 7;
        }
        if (zoomVideoSDKSessionContext == null || zoomVideoSDKSessionContext.sessionName == null || zoomVideoSDKSessionContext.userName == null) {
            this.postError(n);
            return null;
        }
        // Truncation happens before the pattern check, so a 200-character name of allowed
        // characters is cut to its first 150 and then passes.
        if (zoomVideoSDKSessionContext.sessionName.length() > 150) {
            zoomVideoSDKSessionContext.sessionName = zoomVideoSDKSessionContext.sessionName.substring(0, 150);
        }
        if (!zoomVideoSDKSessionContext.sessionName.matches(sessionNamePattern)) {
            n = 7;
        }
        if (zoomVideoSDKSessionContext.userName.length() > 150) {
            zoomVideoSDKSessionContext.userName = zoomVideoSDKSessionContext.userName.substring(0, 150);
        }
        if (zoomVideoSDKSessionContext.sessionPassword != null && zoomVideoSDKSessionContext.sessionPassword.length() > 150) {
            zoomVideoSDKSessionContext.sessionPassword = zoomVideoSDKSessionContext.sessionPassword.substring(0, 150);
        }
        if (n != 0) {
            // The error is reported, but the session object is still set up and returned
            this.postError(n);
        } else if (RTCConference.getInstance() != null && (n = RTCConference.getInstance().join(SDKConfInterfaceHelper.liteZoomSDKJoinConfParamsToJoinContext(zoomVideoSDKSessionContext))) != 0) {
            this.postError(n);
            return null;
        }
        // A pre-processor takes precedence and an external source is used only without one. Their
        // result codes are only logged and never change the return value.
        if (zoomVideoSDKSessionContext.preProcessor != null) {
            n = videoSourceManager.setPreProcessor(zoomVideoSDKSessionContext.preProcessor);
            LogUtil.info((String)logTag, (String)("setVideoSourcePreProcessor:" + n));
        } else if (zoomVideoSDKSessionContext.externalVideoSource != null) {
            n = videoSourceManager.startExternalVideoSource(zoomVideoSDKSessionContext.externalVideoSource);
            LogUtil.info((String)logTag, (String)("setExternalVideoSource:" + n));
        }
        // The speaker gets the ordinal stored by initialize, or 0 while it is still -1 because
        // initialize never succeeded.
        int speakerMemoryMode = 0;
        if (audioRawDataMemoryMode != -1) {
            speakerMemoryMode = audioRawDataMemoryMode;
        }
        if (zoomVideoSDKSessionContext.virtualAudioMic != null) {
            n = audioHelper.setVirtualAudioMic2(zoomVideoSDKSessionContext.virtualAudioMic);
            LogUtil.info((String)logTag, (String)("setAudioDataPreprocessor:" + n));
        }
        if (zoomVideoSDKSessionContext.virtualAudioSpeaker != null) {
            n = audioHelper.setVirtualAudioSpeaker2(zoomVideoSDKSessionContext.virtualAudioSpeaker, speakerMemoryMode);
            LogUtil.info((String)logTag, (String)("setVirtualAudioSpeaker:" + n));
        }
        // Keeping the context lets the 2007 error path apply the same sources again; the session
        // object is built from the trimmed name and password.
        sessionContext = zoomVideoSDKSessionContext;
        this.session = new ZoomVideoSDKSessionImpl(zoomVideoSDKSessionContext.sessionName, zoomVideoSDKSessionContext.sessionPassword, "");
        return this.session;
    }

    @Override
    public int leaveSession(boolean bl) {
        if (null == RTCConference.getInstance()) {
            return 3;
        }
        if (!RTCConference.getInstance().canLeaveMeeting()) {
            return 1;
        }
        int n = RTCConference.getInstance().leave(bl);
        return n;
    }

    @Override
    public boolean isInSession() {
        if (null != RTCConference.getInstance()) {
            return RTCConference.getInstance().isInConference();
        }
        return false;
    }

    @Override
    public ZoomVideoSDKUserHelper getUserHelper() {
        return userHelper;
    }

    @Override
    public ZoomVideoSDKVideoHelper getVideoHelper() {
        return videoHelper;
    }

    @Override
    public ZoomVideoSDKAudioHelper getAudioHelper() {
        return audioHelper;
    }

    @Override
    public ZoomVideoSDKShareHelper getShareHelper() {
        return shareHelper;
    }

    @Override
    public ZoomVideoSDKLiveStreamHelper getLiveStreamHelper() {
        return liveStreamHelper;
    }

    @Override
    public ZoomVideoSDKChatHelper getChatHelper() {
        return chatHelper;
    }

    @Override
    public ZoomVideoSDKSession getSession() {
        if (!this.initialized) {
            return null;
        }
        return this.session;
    }

    static {
        // The handler and the -1 marker exist before any initialize call; the listener is built
        // once for the whole process.
        mainHandler = new Handler(Looper.getMainLooper());
        audioRawDataMemoryMode = -1;
        conferenceListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener(){

            @Override
            public void onConfJoin() {
                for (IListener listener : delegateListeners.getAll()) {
                    ((ZoomVideoSDKDelegate)listener).onSessionJoin();
                }
            }

            @Override
            public void onConfLeave() {
                for (IListener listener : delegateListeners.getAll()) {
                    ((ZoomVideoSDKDelegate)listener).onSessionLeave();
                }
                // Pipes are released only after every delegate has handled the leave, so delegates
                // can still use user objects during the callback.
                ZoomVideoSDKUser.releaseAllPipes();
            }

            @Override
            public void onError(int n, int n2) {
                // Code 2009 is dropped: it is neither logged nor forwarded.
                if (n == 2009) {
                    return;
                }
                // Error 2007: apply the session's video and audio sources again
                if (n == 2007 && null != sessionContext) {
                    int n3;
                    if (null != sessionContext.preProcessor) {
                        n3 = videoSourceManager.setPreProcessor(sessionContext.preProcessor);
                        LogUtil.info((String)logTag, (String)("setVideoSourcePreProcessor:" + n3));
                    } else if (null != sessionContext.externalVideoSource) {
                        n3 = videoSourceManager.startExternalVideoSource(sessionContext.externalVideoSource);
                        LogUtil.info((String)logTag, (String)("setExternalVideoSource:" + n3));
                    }
                    if (null != sessionContext.virtualAudioMic) {
                        n3 = audioHelper.setVirtualAudioMic2(sessionContext.virtualAudioMic);
                        LogUtil.info((String)logTag, (String)("setAudioDataPreprocessor:" + n3));
                    }
                    if (null != sessionContext.virtualAudioSpeaker) {
                        // Same fallback as joinSession: the stored ordinal, or 0 when it is still
                        // -1.
                        n3 = audioRawDataMemoryMode != -1 ? audioRawDataMemoryMode : 0;
                        n3 = audioHelper.setVirtualAudioSpeaker2(sessionContext.virtualAudioSpeaker, n3);
                        LogUtil.info((String)logTag, (String)("setVirtualAudioSpeaker:" + n3));
                    }
                }
                // Every code except 2009 is logged with its detail and forwarded, including 2007
                // after its sources are applied again.
                LogUtil.error((String)logTag, (String)("onError:" + n + " " + "detailEr:" + n2));
                for (IListener listener : delegateListeners.getAll()) {
                    ((ZoomVideoSDKDelegate)listener).onError(n);
                }
            }

            @Override
            public void onUserJoin(List<Integer> list) {
                IListener[] listeners = delegateListeners.getAll();
                // The local user is removed so delegates only hear about others. Because myUserId
                // is an Integer, remove takes the object overload and not an index. The caller's
                // list is changed in place. Example: [5, 9] with own id 5 reports only user 9, and
                // [5] alone reports nothing.
                Integer myUserId = RTCConference.getInstance().getConfUserHelper().getMyUserId();
                if (list != null && list.contains(myUserId)) {
                    list.remove(myUserId);
                }
                if (list == null || list.isEmpty()) {
                    return;
                }
                List<ZoomVideoSDKUser> users = ZoomVideoSDKImpl.getUserList(list);
                for (IListener listener : listeners) {
                    ((ZoomVideoSDKDelegate)listener).onUserJoin(userHelper, users);
                }
            }

            @Override
            public void onUserLeft(List<Integer> list) {
                IListener[] listeners = delegateListeners.getAll();
                // Delegates are notified before the ids leave the session map, so getUserList can
                // still resolve the departing users; the local user's entry is never removed here.
                List<ZoomVideoSDKUser> users = ZoomVideoSDKImpl.getUserList(list);
                for (IListener listener : listeners) {
                    ((ZoomVideoSDKDelegate)listener).onUserLeave(userHelper, users);
                }
                ZoomVideoSDKSession currentSession = ZoomVideoSDK.getInstance().getSession();
                if (currentSession instanceof ZoomVideoSDKSessionImpl) {
                    ZoomVideoSDKSessionImpl sessionImpl = (ZoomVideoSDKSessionImpl)currentSession;
                    if (list != null) {
                        int myUserId = RTCConference.getInstance().getConfUserHelper().getMyUserId();
                        for (Integer userId : list) {
                            if (userId.intValue() == myUserId) continue;
                            // Removal is by boxed key.
                            sessionImpl.users.remove(Integer.valueOf(userId.intValue()));
                        }
                    }
                }
            }

            @Override
            public void onUserVideoStatusChanged(List<Integer> list) {
                IListener[] listeners = delegateListeners.getAll();
                // The list is converted once and the same list goes to every delegate, together
                // with the video helper.
                List<ZoomVideoSDKUser> users = ZoomVideoSDKImpl.getUserList(list);
                int n = listeners.length;
                int n2 = 0;
                while (n2 < n) {
                    ((ZoomVideoSDKDelegate)listeners[n2]).onUserVideoStatusChanged(videoHelper, users);
                    ++n2;
                }
            }

            @Override
            public void onUserActiveAudioChanged(List<Integer> list) {
                IListener[] listeners = delegateListeners.getAll();
                // Active-speaker changes are paired with the audio helper, and the list is
                // converted once for all delegates.
                List<ZoomVideoSDKUser> users = ZoomVideoSDKImpl.getUserList(list);
                int n = listeners.length;
                int n2 = 0;
                while (n2 < n) {
                    ((ZoomVideoSDKDelegate)listeners[n2]).onUserActiveAudioChanged(audioHelper, users);
                    ++n2;
                }
            }

            @Override
            public void onUserAudioStatusChanged(List<Integer> list) {
                IListener[] listeners = delegateListeners.getAll();
                // Same pattern as the active-audio callback, reported through
                // onUserAudioStatusChanged.
                List<ZoomVideoSDKUser> users = ZoomVideoSDKImpl.getUserList(list);
                int n = listeners.length;
                int n2 = 0;
                while (n2 < n) {
                    ((ZoomVideoSDKDelegate)listeners[n2]).onUserAudioStatusChanged(audioHelper, users);
                    ++n2;
                }
            }

            @Override
            public void onUserShareStatusChanged(int n, int n2) {
                IListener[] listeners = delegateListeners.getAll();
                ZoomVideoSDKShareStatus zoomVideoSDKShareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
                // Maps native codes 0 to 4 onto the share enum; any other code stays None.
                // Example: 2 gives Pause and 7 gives None.
                switch (n2) {
                    case 0: {
                        zoomVideoSDKShareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
                        break;
                    }
                    case 1: {
                        zoomVideoSDKShareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start;
                        break;
                    }
                    case 2: {
                        zoomVideoSDKShareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Pause;
                        break;
                    }
                    case 3: {
                        zoomVideoSDKShareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Resume;
                        break;
                    }
                    case 4: {
                        zoomVideoSDKShareStatus = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Stop;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                int length = listeners.length;
                int n3 = 0;
                while (n3 < length) {
                    ((ZoomVideoSDKDelegate)listeners[n3]).onUserShareStatusChanged(shareHelper, ZoomVideoSDKImpl.getUserById(n), zoomVideoSDKShareStatus);
                    ++n3;
                }
            }

            @Override
            public void onLiveStreamStatusChange(int n) {
                IListener[] listeners = delegateListeners.getAll();
                ZoomVideoSDKLiveStreamStatus zoomVideoSDKLiveStreamStatus = ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_None;
                // Maps native codes 0 to 5 onto the live-stream enum; unknown codes fall back to
                // None.
                switch (n) {
                    case 0: {
                        zoomVideoSDKLiveStreamStatus = ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_None;
                        break;
                    }
                    case 1: {
                        zoomVideoSDKLiveStreamStatus = ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_InProgress;
                        break;
                    }
                    case 2: {
                        zoomVideoSDKLiveStreamStatus = ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_Connecting;
                        break;
                    }
                    case 3: {
                        zoomVideoSDKLiveStreamStatus = ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_FailedTimeout;
                        break;
                    }
                    case 4: {
                        zoomVideoSDKLiveStreamStatus = ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_StartFailed;
                        break;
                    }
                    case 5: {
                        zoomVideoSDKLiveStreamStatus = ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_Ended;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                int length = listeners.length;
                int n2 = 0;
                while (n2 < length) {
                    ((ZoomVideoSDKDelegate)listeners[n2]).onLiveStreamStatusChanged(liveStreamHelper, zoomVideoSDKLiveStreamStatus);
                    ++n2;
                }
            }

            @Override
            public void onChatNewMessageNotify(RTCConfMessageItem rTCConfMessageItem) {
                IListener[] listeners = delegateListeners.getAll();
                // Converted once and shared by all delegates; when the sender cannot be resolved
                // this is null and delegates receive null.
                ZoomVideoSDKChatMessage zoomVideoSDKChatMessage = toChatMessage(rTCConfMessageItem);
                for (IListener listener : listeners) {
                    ((ZoomVideoSDKDelegate)listener).onChatNewMessageNotify(chatHelper, zoomVideoSDKChatMessage);
                }
            }

            private ZoomVideoSDKChatMessage toChatMessage(RTCConfMessageItem rTCConfMessageItem) {
                // Fills an empty display name from the sender's screen name, only for a positive
                // sender id with a known user; the incoming item is changed in place.
                if (rTCConfMessageItem.senderUserId > 0 && RTCConference.getInstance().getConfUserHelper().getCmmUser(rTCConfMessageItem.senderUserId) != null) {
                    String string2 = RTCConference.getInstance().getConfUserHelper().getCmmUser(rTCConfMessageItem.senderUserId).getScreenName();
                    if (TextUtils.isEmpty((CharSequence)rTCConfMessageItem.senderDisplayName)) {
                        rTCConfMessageItem.senderDisplayName = string2;
                    }
                }
                CmmUser cmmUser = RTCConference.getInstance().getConfUserHelper().getCmmUser(rTCConfMessageItem.senderUserId);
                CmmUser cmmUser2 = RTCConference.getInstance().getConfUserHelper().getCmmUser(rTCConfMessageItem.receiverUserId);
                // An unknown sender ends the conversion with null whatever the receiver is.
                if (cmmUser == null) {
                    return null;
                }
                ZoomVideoSDKUser sender = ((ZoomVideoSDKSessionImpl)ZoomVideoSDK.getInstance().getSession()).getUserById((int)cmmUser.getNodeId());
                // A message sent by the local user whose node id is not in the session map falls
                // back to getMySelf.
                if (sender == null && rTCConfMessageItem.isSelfSend) {
                    sender = ZoomVideoSDK.getInstance().getSession().getMySelf();
                }
                ZoomVideoSDKUser receiver = null;
                // The receiver stays null when the receiver id has no user.
                if (cmmUser2 != null) {
                    receiver = ((ZoomVideoSDKSessionImpl)ZoomVideoSDK.getInstance().getSession()).getUserById((int)cmmUser2.getNodeId());
                }
                // Copies content, timestamp and flags from the item, using the field names as they
                // stand.
                return new ZoomVideoSDKChatMessage(sender, receiver, rTCConfMessageItem.contect, rTCConfMessageItem.timeStamp, rTCConfMessageItem.isChattoAll, rTCConfMessageItem.isSelfSend);
            }

            @Override
            public void onUserHostChanged(int n) {
                for (IListener listener : delegateListeners.getAll()) {
                    ((ZoomVideoSDKDelegate)listener).onUserHostChanged(userHelper, ZoomVideoSDKImpl.getUserById(n));
                }
            }

            @Override
            public void onConferenceNeedPassword() {
                for (IListener listener : delegateListeners.getAll()) {
                    ((ZoomVideoSDKDelegate)listener).onSessionNeedPassword(new PasswordHandlerImpl());
                }
            }

            @Override
            public void onConferencePasswordWrong() {
                for (IListener listener : delegateListeners.getAll()) {
                    ((ZoomVideoSDKDelegate)listener).onSessionPasswordWrong(new PasswordHandlerImpl());
                }
            }

            @Override
            public void onMixedAudioRawDataReceived(ByteBuffer byteBuffer, int n, int n2, int n3, long l) {
                IListener[] listeners = delegateListeners.getAll();
                // The wrapper is built first, so reusing n2 and n3 as loop variables afterwards
                // does not change the values it holds; every delegate gets the same wrapper.
                ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData = new ZoomVideoSDKAudioRawData(byteBuffer, n, n2, n3, l);
                n3 = listeners.length;
                n2 = 0;
                while (n2 < n3) {
                    ((ZoomVideoSDKDelegate)listeners[n2]).onMixedAudioRawDataReceived(zoomVideoSDKAudioRawData);
                    ++n2;
                }
            }

            @Override
            public void onOneWayAudioRawDataReceived(ByteBuffer byteBuffer, int n, int n2, int n3, int n4, long l) {
                IListener[] listeners = delegateListeners.getAll();
                // The speaking user is resolved from n4 before n4 is reused as the loop index.
                ZoomVideoSDKUser zoomVideoSDKUser = ((ZoomVideoSDKSessionImpl)ZoomVideoSDK.getInstance().getSession()).getUserById(n4);
                ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData = new ZoomVideoSDKAudioRawData(byteBuffer, n, n2, n3, l);
                int n5 = listeners.length;
                n4 = 0;
                while (n4 < n5) {
                    ((ZoomVideoSDKDelegate)listeners[n4]).onOneWayAudioRawDataReceived(zoomVideoSDKAudioRawData, zoomVideoSDKUser);
                    ++n4;
                }
            }

            @Override
            public void onShareAudioRawDataReceived(ByteBuffer byteBuffer, int n, int n2, int n3, long l) {
                IListener[] listeners = delegateListeners.getAll();
                // One wrapper is shared by every delegate, built before n2 and n3 are reused for
                // the loop.
                ZoomVideoSDKAudioRawData zoomVideoSDKAudioRawData = new ZoomVideoSDKAudioRawData(byteBuffer, n, n2, n3, l);
                n2 = listeners.length;
                n3 = 0;
                while (n3 < n2) {
                    ((ZoomVideoSDKDelegate)listeners[n3]).onShareAudioRawDataReceived(zoomVideoSDKAudioRawData);
                    ++n3;
                }
            }

            @Override
            public void simulationUserLeft() {
                // Reports every session user except the local one as having left, without removing
                // anyone from the session map. A failed cast or any other exception is logged
                // instead of thrown.
                List<ZoomVideoSDKUser> list = null;
                ZoomVideoSDKSession currentSession = ZoomVideoSDK.getInstance().getSession();
                try {
                    Map users = ((ZoomVideoSDKSessionImpl)currentSession).users;
                    list = new ArrayList<ZoomVideoSDKUser>(users.size());
                    list.addAll(users.values());
                    list.remove(currentSession.getMySelf());
                }
                catch (Exception exception) {
                    LogUtil.warn((String)logTag, (String)exception.toString());
                }
                // Delegates are called only when at least one other user was collected.
                if (list != null && list.size() > 0) {
                    for (IListener listener : delegateListeners.getAll()) {
                        ((ZoomVideoSDKDelegate)listener).onUserLeave(userHelper, list);
                    }
                    return;
                }
            }

            @Override
            public void onUserManagerChanged(int n) {
                // Ids that do not resolve to a user are dropped without notifying anyone.
                ZoomVideoSDKSessionImpl zoomVideoSDKSessionImpl = (ZoomVideoSDKSessionImpl)ZoomVideoSDK.getInstance().getSession();
                ZoomVideoSDKUser zoomVideoSDKUser = zoomVideoSDKSessionImpl.getUserById(n);
                if (zoomVideoSDKUser != null) {
                    for (IListener listener : delegateListeners.getAll()) {
                        ((ZoomVideoSDKDelegate)listener).onUserManagerChanged(zoomVideoSDKUser);
                    }
                }
            }

            @Override
            public void onUserNameChanged(int n) {
                // Same lookup as the manager change: only a resolved user is reported, so name
                // changes for unknown ids are not delivered.
                ZoomVideoSDKSessionImpl zoomVideoSDKSessionImpl = (ZoomVideoSDKSessionImpl)ZoomVideoSDK.getInstance().getSession();
                ZoomVideoSDKUser zoomVideoSDKUser = zoomVideoSDKSessionImpl.getUserById(n);
                if (zoomVideoSDKUser != null) {
                    for (IListener listener : delegateListeners.getAll()) {
                        ((ZoomVideoSDKDelegate)listener).onUserNameChanged(zoomVideoSDKUser);
                    }
                }
            }

        };
    }
}
