/*
 * Receives conference events through its notification methods, refreshes local state where an
 * event needs it, and passes each event to every registered IRTCConferenceEventUIListener. One
 * lazily created instance holds a handle from nativeInit, and getInstance retries initialization
 * while that handle is still zero. An optional ISDKInternalDelegate refreshes session and user
 * data, or resets the local user, before listeners hear of joins, status changes and errors. Some
 * events also drive other singletons: error 2008 and the unload path stop the raw-data helpers and
 * sharing, and join and video-status events feed SDKVideoUnitMgr.
 * SimpleRTCConferenceEventUIListener gives an empty body for every callback, so a listener can
 * override only the ones it uses.
 */
package us.zoom.internal;

import android.os.Process;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.util.e;
import us.zoom.androidlib.util.g;
import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.audio.CmmAudioStatus;
import us.zoom.internal.chat.RTCConfMessageItem;
import us.zoom.internal.share.ScreenShareServer;
import us.zoom.internal.share.ShareServer;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.user.CmmUserList;
import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.internal.video.VideoSessionMgr;

/**
 * 与会议主界面相关的ui事件回调.
 */
public class RTCConferenceEventUI {
    /**
     * Zero means nativeInit has not yet produced a handle. initialized() and getNativeHandle()
     * both read this field, and getInstance() calls init() again while it stays zero.
     */
    private long mNativeHandle;
    /**
     * Created on the first getInstance() call, under that method's class-level lock.
     */
    private static RTCConferenceEventUI instance = null;
    private static final String TAG = RTCConferenceEventUI.class.getSimpleName();
    /**
     * Each dispatch reads the entries returned by a() and casts each one to
     * IRTCConferenceEventUIListener, so only listeners of that type are added here.
     */
    private g mListenerList = new g();
    /**
     * Optional. While it is null, session refreshes and local-user resets are skipped, and events
     * still reach listeners.
     */
    private ISDKInternalDelegate internalDelegate;


    /**
     * Callbacks into the SDK layer. retMyUser runs on errors 2007 and 2008. updateSessionAndUser
     * runs on conference join, on every share change, and on joins and audio or video changes that
     * involve the local user.
     */
    public interface ISDKInternalDelegate{
        void retMyUser();
        void updateSessionAndUser();
    }

    /**
     * Replaces any earlier delegate. Passing null turns all delegate calls off.
     */
    public void setInternalDelegate(ISDKInternalDelegate internalDelegate) {
        this.internalDelegate = internalDelegate;
    }

    /**
     * 注册与会议相关回调的监听器.
     */
    public void addListener(IRTCConferenceEventUIListener l) {
        // A null listener is ignored rather than stored.
        if (l == null) return;
        e[] listeners = mListenerList.a();
        // Compares by reference, not equals(). Any entry that is the same object as l is handed to
        // removeListener before l is added.
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == l) {
                removeListener((IRTCConferenceEventUIListener) listeners[i]);
            }
        }
        mListenerList.a(l);
    }

    /**
     * 移除与会议相关回调的监听器.
     */
    public void removeListener(IRTCConferenceEventUIListener l) {
        mListenerList.b(l);
    }

    /**
     * RTCConferenceEventUI(事件回调基类) 的单例方法.
     */
    public synchronized static RTCConferenceEventUI getInstance() {
        // Lazy creation. The constructor already calls init().
        if (instance == null) {
            instance = new RTCConferenceEventUI();
        }
        // If nativeInit threw or returned 0, the handle is still zero. init is then retried here,
        // so each later getInstance call tries again until a non-zero handle is stored.
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }


    private boolean initialized() {
        if (mNativeHandle != 0) {
            return true;
        }
        return false;
    }

    private void init() {
        // Any failure, including UnsatisfiedLinkError when the native method cannot be linked, is
        // caught as Throwable and only logged. mNativeHandle then keeps its old value.
        try {
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            LogUtil.e(TAG, t, "init RTCConferenceEventUI failed");
        }
    }

    /**
     * Private, so instances come only from getInstance().
     */
    private RTCConferenceEventUI() {
        init();
    }


    /**
     * Each notification entry point forwards its arguments unchanged to its Impl counterpart. That
     * counterpart does the logging and the listener dispatch.
     */
    protected void onConferenceJoinNotification() {
        onConferenceJoinNotificationImpl();
    }

    /**
     * Does nothing without a delegate.
     */
    private void updateSessionAndUser(){
        if(internalDelegate != null){
            internalDelegate.updateSessionAndUser();
        }
    }
    private void onConferenceJoinNotificationImpl() {
        LogUtil.d(TAG, "onConferenceJoinNotificationImpl begin");
        // Session and user data are refreshed before any listener sees onConfJoin, so listeners
        // read current state inside their callback.
        updateSessionAndUser();
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onConfJoin();
        }
        LogUtil.d(TAG, "onConferenceJoinNotificationImpl end");
    }

    protected void onConferenceLeftNotification() {
        onConferenceLeftNotificationImpl();
    }

    /**
     * No cleanup happens on leave. Stopping sharing and draining GL work is done by the
     * prepare-unload path instead.
     */
    private void onConferenceLeftNotificationImpl() {
        LogUtil.d(TAG, "onConferenceLeftNotificationImpl begin");
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onConfLeave();
        }
        LogUtil.d(TAG, "onConferenceLeftNotificationImpl end");
    }

    protected void onError(int err, int detailErr) {
        onErrorImpl(err, detailErr);
    }

    private void onErrorImpl(int err, int detailErr) {
        LogUtil.d(TAG, "onErrorImpl begin, err= %d, detailErr= %d", err, detailErr);
        // The listener entries are read once here and reused by the dispatch loop below, which
        // runs after the 2008 and 2007 handling.
        e[] apListener = mListenerList
            .a();
        // For 2008 the teardown follows a fixed order. Raw-data subscriptions are dropped first.
        // Listeners then get simulationUserLeft, and the local user is reset through the delegate.
        // Last, the video send and receive channels and the share and audio raw-data helpers are
        // stopped.
        if(err == 2008){
            // 断网  需要销毁所有的订阅
            RTCConference.getInstance().getVideoRawDataHelper().unSubscribeAll();
            RTCConference.getInstance().getShareRawDataHelper().unSubscribeAll();
            // 模拟用户退会，关闭所有渲染任务
            simulationUserLeft();
            // 重置静音、开启摄像头等状态
            if(internalDelegate != null){
                internalDelegate.retMyUser();
            }
            RTCConference.getInstance().getVideoRawDataHelper().stopReceiveChannel();
            RTCConference.getInstance().getVideoRawDataHelper().stopSendChannel();
            RTCConference.getInstance().getShareRawDataHelper().stop();
            RTCConference.getInstance().getAudioRawDataHelper().stop();
        }
        // Only the 2007 reset is wrapped. An exception from retMyUser there is logged at info
        // level, and listeners are still notified.
        try{
            if(err == 2007 && internalDelegate != null){
                internalDelegate.retMyUser();
            }
        }catch (Exception e){
            LogUtil.i(TAG, "onErrorImpl reset myself:" +err + " exception:"+e.toString());
        }

        // Routing per code: 2011 goes to onConferenceNeedPassword, 2012 to
        // onConferencePasswordWrong and 2008 to onDisConnecting. Any other code, 2007 included,
        // reaches onError with both values. Each listener gets exactly one callback per error.
        for (e cl : apListener) {
            IRTCConferenceEventUIListener listener = (IRTCConferenceEventUIListener) cl;
            if(err == 2011){
                listener.onConferenceNeedPassword();
            }else if(err == 2012) {
                listener.onConferencePasswordWrong();
            } else if(err == 2008){
                listener.onDisConnecting();
            }else{
                listener.onError(err, detailErr);
            }
        }
        LogUtil.d(TAG, "onErrorImpl end");
    }

    /**
     * Tells every listener to act as though users left. In this class it is called only from the
     * 2008 branch of onErrorImpl.
     */
    private void simulationUserLeft() {
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).simulationUserLeft();
        }
    }

    protected void onPrepareUnloadMeetingModule() {
        onPrepareUnloadMeetingModuleImpl();
    }

    private void onPrepareUnloadMeetingModuleImpl() {
        LogUtil.d(TAG, "onPrepareUnloadMeetingModuleImpl begin");
        // Cleanup runs before listeners are told. Their onPrepareUnloadMeetingModule therefore
        // sees sharing stopped and the leave-complete flag already set.
        resetAndCleanConf();
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onPrepareUnloadMeetingModule();
        }
        LogUtil.d(TAG, "onPrepareUnloadMeetingModuleImpl end");
    }

    /**
     * Stops both kinds of sharing and lets the video unit manager and the conference prepare to
     * unload. It then blocks the calling thread while SDKVideoUnitMgr reports pending GL tasks.
     */
    private void resetAndCleanConf()
    {
        ShareServer.getInstance().endShare();
        ScreenShareServer.getInstance().stopShare();

        SDKVideoUnitMgr.getInstance().onPrepareUnloadMeetingModule();
        RTCConference.getInstance().onPrepareUnloadMeetingModule();

        // The wait is bounded: at most 1500 rounds of a 2 ms sleep, so about 3 seconds plus
        // scheduling delay. Tasks that clear within 10 ms end the loop near count 5; tasks that
        // never clear stop it at count 1500.
        int count = 0;
        while (SDKVideoUnitMgr.getWaitGLRunTaskCount() > 0
            && count < 1500) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // After an interrupt the pending count is reset, and the loop condition is then
                // checked again against the reset value.
                LogUtil.w(TAG, "wait GL run tasks, sleep exception");
                SDKVideoUnitMgr.resetWaitGLRunTaskCount();
            }
            count++;
        }
        LogUtil.d(TAG, "glrun wait:" + count);
        // Reset whether or not the wait timed out, so a count left over does not carry into the
        // next wait.
        SDKVideoUnitMgr.resetWaitGLRunTaskCount();
        // Set only after every step above. onMeetingModuleReadyImpl clears it again.
        RTCConference.getInstance().setConfLeaveComplete(true);
    }

    protected void onMeetingModuleReady() {
        onMeetingModuleReadyImpl();
    }

    private void onMeetingModuleReadyImpl() {
        // Clears the flag that resetAndCleanConf set when the previous module was unloaded.
        RTCConference.getInstance().setConfLeaveComplete(false);
        LogUtil.d(TAG, "onMeetingModuleReadyImpl begin");
        LogUtil.d(TAG, "onMeetingModuleReadyImpl end");
    }

    protected void onUserCMDNotification(int nUserId, int type) {
        onUserCMDNotificationImpl(nUserId, type);
    }

    /**
     * Dispatches by command type. Type 1 goes to onUserHostChanged and type 13 to
     * onUserActiveAudioChanged with a computed list. Type 50 goes to onUserManagerChanged and type
     * 46 to onUserNameChanged. Any other type reaches no listener and is only logged.
     */
    protected void onUserCMDNotificationImpl(int nUserId, int type) {
        LogUtil.d(TAG, "onUserCMDNotificationImpl begin");
        e[] apListener = mListenerList
            .a();

        if (type == 1) {
            // Host 变化
            for (e cl : apListener) {
                ((IRTCConferenceEventUIListener) cl).onUserHostChanged(nUserId);
            }
        } else if (type == 13) {
            // 活跃说话用户变化，最多取3个
            List<Integer> userIds = new ArrayList<>(3);
            // Scans users in list order and keeps those that have an audio status, are talking and
            // are not muted, stopping at three. Example: A talking, B talking but muted, and C, D
            // and E talking gives [A, C, D]. B is skipped, and E is cut by the cap.
            CmmUserList userList = RTCConference.getInstance().getConfUserHelper().getAllUser();
            int userCount = userList.getUserCount();
            for (int index = 0; index < userCount; ++index) {
                CmmUser user = userList.getUserAt(index);
                CmmAudioStatus audioStatus = user.getAudioStatusObj();
                if (audioStatus != null) {
                    if (!audioStatus.getIsTalking() || audioStatus.getIsMuted()) {
                        continue;
                    }
                    // The node ID is a long narrowed to int, to match the int IDs that the other
                    // callbacks carry.
                    userIds.add((int)(user.getNodeId()));
                    if (userIds.size() >= 3) {
                        break;
                    }
                }
            }

            // Listeners receive the list even when it is empty, which happens when nobody is
            // talking unmuted.
            for (e cl : apListener) {
                ((IRTCConferenceEventUIListener) cl).onUserActiveAudioChanged(userIds);
            }
        } else if (type == 50) {
            // manager 角色变化
            for (e cl : apListener) {
                ((IRTCConferenceEventUIListener) cl).onUserManagerChanged(nUserId);
            }
        }else if (type == 46) {
            // 用户名称变化
            for (e cl : apListener) {
                ((IRTCConferenceEventUIListener) cl).onUserNameChanged(nUserId);
            }
        }
        LogUtil.d(TAG, "onUserCMDNotificationImpl end");
    }

    /**
     * Edits the caller's list in place, so the list must be mutable, and listeners later receive
     * the filtered list. IDs with no CmmUser are kept. Example: [5, 7, 9] where 7 is an MMR user
     * becomes [5, 9]. removeAll also drops any repeated 7.
     */
    private void removeMMRUser(List<Integer> userIds){
        if(userIds == null  || userIds.isEmpty()){
            return;
        }
        RTCConfUserHelper userHelper = RTCConference.getInstance().getConfUserHelper();
        if(userHelper == null){
            return;
        }
        List<Integer> removeIds = new ArrayList<>(userIds.size());
        for(Integer userId : userIds){
            CmmUser user = userHelper.getCmmUser(userId);
            if(user != null && user.isMMRUser()){
                removeIds.add(userId);
            }
        }
        if(!removeIds.isEmpty()){
           userIds.removeAll(removeIds);
        }
    }

    protected void onUserJoinNotification(List<Integer> userIds) {
        onUserJoinNotificationImpl(userIds);
    }

    private void onUserJoinNotificationImpl(List<Integer> userIds) {
        LogUtil.d(TAG, "onUserJoinNotificationImpl begin");
        // Filtering happens first, so the self check and the listeners see the list without MMR
        // users. A null list passes through and reaches listeners as null.
        removeMMRUser(userIds);
        CmmUser myself = RTCConference.getInstance().getConfUserHelper().getMyUser();
        // Compares against the local user's node ID, narrowed to int.
        if (myself != null && userIds != null && userIds.contains((int) myself.getNodeId())) {
            updateSessionAndUser();
        }
        if (userIds != null && userIds.size() > 0) {
            // This check uses getMyUserId() rather than the node ID. Because of the break,
            // SDKVideoUnitMgr is told at most once per notification.
            for (int id : userIds) {
                if (id == RTCConference.getInstance().getConfUserHelper().getMyUserId()) {
                    SDKVideoUnitMgr.getInstance().onMyselfJoinConf(id);
                    break;
                }
            }
        }

        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onUserJoin(userIds);
        }
        LogUtil.d(TAG, "onUserJoinNotificationImpl end");
    }

    protected void onUserLeftNotification(List<Integer> userIds) {
        onUserLeftNotificationImpl(userIds);
    }

    private void onUserLeftNotificationImpl(List<Integer> userIds) {

        LogUtil.d(TAG, "onUserLeftNotificationImpl begin");
        // Listeners get the list after MMR users are removed. No delegate refresh is done on
        // leave.
        removeMMRUser(userIds);
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onUserLeft(userIds);
        }
        LogUtil.d(TAG, "onUserLeftNotificationImpl end");
    }

    protected void onUserVideoStatusChangedNotification(List<Integer> userIds) {
        onUserVideoStatusChangedNotificationImpl(userIds);
    }

    private void onUserVideoStatusChangedNotificationImpl(List<Integer> userIds) {
        LogUtil.d(TAG, "onUserVideoStatusChangedNotificationImpl begin");
        // userIds must be non-null here, because it is iterated without a check. Only the first ID
        // that is the local user triggers the refresh and onMyVideoStarted, and both run before
        // SDKVideoUnitMgr and listeners are notified.
        RTCConfUserHelper userHelper = RTCConference.getInstance().getConfUserHelper();
        for (Integer id : userIds) {
            if (!userHelper.isMySelf(id)) {
                continue;
            }
            updateSessionAndUser();
            VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper()
                .getVideoSessionMgr();
            // The video session manager may be absent. In that case only the session refresh
            // happens.
            if (null != videoSessionMgr) {
                videoSessionMgr.onMyVideoStarted();
            }
            break;
        }
        // SDKVideoUnitMgr gets the full list, not only the local user.
        SDKVideoUnitMgr.getInstance().onUserVideoStatusChanged(userIds);
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onUserVideoStatusChanged(userIds);
        }
        LogUtil.d(TAG, "onUserVideoStatusChangedNotificationImpl end");
    }

    protected void onUserAudioStatusChangedNotification(List<Integer> userIds) {
        onUserAudioStatusChangedNotificationImpl(userIds);
    }

    private void onUserAudioStatusChangedNotificationImpl(List<Integer> userIds) {
        LogUtil.d(TAG, "onUserAudioStatusChangedNotificationImpl begin");
        e[] apListener = mListenerList
            .a();
        // Unlike the video path, this tolerates a null list. It refreshes only when the local
        // user's node ID appears in the list.
        CmmUser myself = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (myself != null && userIds != null && userIds.contains((int) myself.getNodeId())) {
            updateSessionAndUser();
        }
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onUserAudioStatusChanged(userIds);
        }
        LogUtil.d(TAG, "onUserAudioStatusChangedNotificationImpl end");
    }

    protected void onUserShareStatusChangedNotification(int nAction, int nUserId) {
        onUserShareStatusChangedNotificationImpl(nAction, nUserId);
    }

    private void onUserShareStatusChangedNotificationImpl(int nAction, int nUserId) {
        LogUtil.d(TAG, "onUserShareStatusChangedNotificationImpl begin");
        // Refreshes on every share change, whichever user is sharing.
        updateSessionAndUser();
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onUserShareStatusChanged(nAction, nUserId);
        }
        LogUtil.d(TAG, "onUserShareStatusChangedNotificationImpl end");
    }

    protected void onLiveStreamStatusChange(int status) {
        onLiveStreamStatusChangeImpl(status);
    }

    private void onLiveStreamStatusChangeImpl(int status) {
        LogUtil.d(TAG, "onLiveStreamStatusChangeImpl begin");
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onLiveStreamStatusChange(status);
        }
        LogUtil.d(TAG, "onLiveStreamStatusChangeImpl end");
    }

    protected void onChatNewMessageNotify(RTCConfMessageItem msgItem) {
        onChatNewMessageNotifyImpl(msgItem);
    }

    private void onChatNewMessageNotifyImpl(RTCConfMessageItem msgItem) {
        LogUtil.d(TAG, "onChatNewMessageNotifyImpl begin");
        e[] apListener = mListenerList
            .a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onChatNewMessageNotify(msgItem);
        }
        LogUtil.d(TAG, "onChatNewMessageNotifyImpl end");
    }

    protected void onShareRawDataReceived(int userId, ByteBuffer y_planes, ByteBuffer u_planes,
                                          ByteBuffer v_planes, boolean is_increment_frame, int color_format,
                                          int width, int height, long timeStamp) {
        onShareRawDataReceivedImpl(userId, y_planes, u_planes, v_planes, is_increment_frame,
            color_format, width, height, timeStamp);
    }

    public void onShareRawDataReceivedImpl(int userId, ByteBuffer y_planes, ByteBuffer u_planes,
                                           ByteBuffer v_planes, boolean is_increment_frame,
                                           int color_format, int width, int height, long timeStamp) {
        // Only logs the user ID. The Y, U and V planes and the frame metadata are not passed on to
        // listeners.
        LogUtil.d(TAG, "onShareRawDataReceivedImpl begin userId=%d", userId);
    }

    protected void onVideoRawDataReceived(int userId, ByteBuffer y_planes, ByteBuffer u_planes,
                                          ByteBuffer v_planes, boolean is_increment_frame,
                                          int color_format, int width, int height, long timeStamp) {
        onVideoRawDataReceivedImpl(userId, y_planes, u_planes, v_planes, is_increment_frame,
            color_format, width, height, timeStamp);
    }

    public void onVideoRawDataReceivedImpl(int userId, ByteBuffer y_planes, ByteBuffer u_planes,
                                           ByteBuffer v_planes, boolean is_increment_frame,
                                           int color_format, int width, int height, long timeStamp) {
        // Like the share variant, it logs and returns without forwarding the frame.
        LogUtil.d(TAG, "onVideoRawDataReceivedImpl begin userId=%d", userId);

    }

    /**
     * The four audio entry points differ only in which listener callback they reach. Buffer,
     * length, sample rate, channel count and timestamp all pass through unchanged, and only the
     * one-way path adds a userId.
     */
    private void onMixedAudioRawDataReceived(ByteBuffer data, int dataLength, int sampleRate,
                                             int channelNum, long timeStamp) {
        onMixedAudioRawDataReceivedImpl(data, dataLength, sampleRate, channelNum, timeStamp);
    }

    private void onOneWayAudioRawDataReceived(ByteBuffer data, int userId, int dataLength,
                                              int sampleRate, int channelNum, long timeStamp) {

        onOneWayAudioRawDataReceivedImpl(data, userId, dataLength, sampleRate, channelNum, timeStamp);
    }

    private void onShareAudioRawDataReceived(ByteBuffer data, int dataLength, int sampleRate,
                                             int channelNum, long timeStamp) {
        onShareAudioRawDataReceivedImpl(data, dataLength, sampleRate, channelNum, timeStamp);
    }

    private void onPreprocessDataReceived(ByteBuffer data, int dataLength, int sampleRate,
                                          int channelNum, long timeStamp) {
        onPreprocessDataReceivedImpl(data, dataLength, sampleRate, channelNum, timeStamp);
    }

    private void onPreprocessDataReceivedImpl(ByteBuffer data, int dataLength, int sampleRate,
                                              int channelNum, long timeStamp) {

        LogUtil.d(TAG, "onOneWayAudioRawDataReceivedImpl begin");
        e[] apListener = mListenerList.a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onPreprocessDataReceived(data, dataLength, sampleRate, channelNum, timeStamp);
        }
        LogUtil.d(TAG, "onOneWayAudioRawDataReceivedImpl end");

    }

    private void onShareAudioRawDataReceivedImpl(ByteBuffer data, int dataLength, int sampleRate,
                                                 int channelNum, long timeStamp) {
        LogUtil.d(TAG, "onOneWayAudioRawDataReceivedImpl begin");
        e[] apListener = mListenerList.a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onShareAudioRawDataReceived(data, dataLength, sampleRate, channelNum, timeStamp);
        }
        LogUtil.d(TAG, "onOneWayAudioRawDataReceivedImpl end");

    }

    private void onOneWayAudioRawDataReceivedImpl(ByteBuffer data, int userId, int dataLength,
                                                  int sampleRate, int channelNum, long timeStamp) {
        LogUtil.d(TAG, "onOneWayAudioRawDataReceivedImpl begin");
        e[] apListener = mListenerList.a();
        // The same ByteBuffer object goes to every listener in turn. A listener that moves its
        // position or limit changes what later listeners read.
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onOneWayAudioRawDataReceived(data, userId,
                dataLength, sampleRate, channelNum, timeStamp);
        }
        LogUtil.d(TAG, "onOneWayAudioRawDataReceivedImpl end");
    }

    private void onMixedAudioRawDataReceivedImpl(ByteBuffer data, int dataLength, int sampleRate,
                                                 int channelNum, long timeStamp) {
        LogUtil.d(TAG, "onOneWayAudioRawDataReceivedImpl begin");
        e[] apListener = mListenerList.a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onMixedAudioRawDataReceived(data, dataLength,
                sampleRate, channelNum, timeStamp);
        }
        LogUtil.d(TAG, "onMixedAudioRawDataReceivedImpl end");
    }

    private void onDeviceRunning(long timestamp) {
        onDeviceRunningImpl(timestamp);
    }

    private void onDeviceRunningImpl(long timestamp) {
        LogUtil.d(TAG, "onDeviceRunningImpl begin");
        // The timestamp is passed to listeners without being read here.
        e[] apListener = mListenerList.a();
        for (e cl : apListener) {
            ((IRTCConferenceEventUIListener) cl).onDeviceRunning(timestamp);
        }
        LogUtil.d(TAG, "onDeviceRunningImpl end");
    }

    /**
     * Tries -19, the value of Process.THREAD_PRIORITY_URGENT_AUDIO. If that call throws, it falls
     * back to -16, THREAD_PRIORITY_AUDIO. A second failure is only logged.
     */
    private static void setThreadPriorityAudio(int tid) {
        try {
            Process.setThreadPriority(tid, -19);
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
            try {
                Process.setThreadPriority(tid, -16);
            } catch (Exception e1) {
                LogUtil.e(TAG, e1.toString());
            }
        }
    }

    /**
     * The returned handle is stored in mNativeHandle. A zero result leaves the instance
     * uninitialized, so getInstance retries.
     */
    private native long nativeInit();

    private native void nativeUninit(long handle);

    /**
     * Returns zero until nativeInit has produced a non-zero handle.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * 与会议主界面相关的回调函数监听器.
     */
    public interface IRTCConferenceEventUIListener extends e {
        /**
         * 整个会议流程已成功开始.
         */
        void onConfJoin();

        /**
         * 整个会议流程将要结束.
         */
        void onConfLeave();

        /**
         * 出现错误. 根据错误码的示意
         * 
         * @param err
         *            错误码.
         * @param detailErr
         *            可选值.
         */
        void onError(int err, int detailErr);

        /**
         * 会议中对端用户加入时的通知.
         * 
         * @param ids
         *            对端加入的用户的ID列表.
         */
        void onUserJoin(List<Integer> ids);

        /**
         * 会议中对端用户离开时的通知
         * 
         * @param ids
         *            对端离开的用户的ID列表.
         */
        void onUserLeft(List<Integer> ids);

        /**
         * 会议中对端用户视频状态改变时的通知
         * 
         * @param ids
         *            收到视频状态发送变化用户的ID列表.
         */
        void onUserVideoStatusChanged(List<Integer> ids);

        /**
         * 会议中对端用户麦克风状态改变时的通知
         * 
         * @param ids
         *            收到麦克风状态发送变化用户的ID列表.
         */
        void onUserAudioStatusChanged(List<Integer> ids);

        /**
         * 会议中对端用户共享状态改变时的通知
         * 
         * @param action
         *            共享状态的变化.
         * @param id
         *            共享状态改变的用户的ID.
         */
        void onUserShareStatusChanged(int action, int id);

        /**
         * 会议中Host变化时的通知
         * 
         * @param id
         *            Host变化的用户的ID.
         */
        void onUserHostChanged(int id);

        /**
         * 会议中的活跃用户变化时从通知，活跃用户一般指说话的用户，最多变化3个用户
         */
        void onUserActiveAudioChanged(List<Integer> ids);


        /**
         * 会议直播状态变化的通知.
         * 
         * @param status
         *            变化后的状态
         */
        void onLiveStreamStatusChange(int status);

        /**
         * 有新的聊天消息到下的通知.
         * 
         * @param msgItem
         *            新的消息内容
         */

        void onChatNewMessageNotify(RTCConfMessageItem msgItem);

        /**
         * 收到混音后的原始音频数据
         */
        void onMixedAudioRawDataReceived(ByteBuffer data, int dataLength, int samplesPerSec,
                int channelNums, long timestamp);

        /**
         * 收到其他用户的原始音频数据
         * 
         * @param userId
         *            发送数据的用户ID
         */
        void onOneWayAudioRawDataReceived(ByteBuffer data, int userId, int dataLength,
                int samplesPerSec, int channelNums, long timestamp);

        /**
         * 收到其他用户共享的原始音频数据
         */
        void onShareAudioRawDataReceived(ByteBuffer data, int dataLength, int samplesPerSec,
                int channelNums, long timestamp);

        /**
         * 发送端，编码前预处理的数据回调
         */
        void onPreprocessDataReceived(ByteBuffer data, int dataLength, int samplesPerSec,
                                      int channelNums, long timestamp);

        /**
         * 设备运行的通知
         */
        void onDeviceRunning(long timestamp);

        /**
         * 会议需要密码
         * 
         */
        void onConferenceNeedPassword();

        /**
         * 密码不对需要重新输入
         * 
         */
        void onConferencePasswordWrong();

        /**
         * 准备销毁所有的room对象, 用户应该清楚所有的保存的资源 让会议模块SDK做好卸载的准备
         * 
         */
        void onPrepareUnloadMeetingModule();

        /**
         * 模拟用户退会
         *
         */
        void simulationUserLeft();

        /**
         * 用户manager角色切换
         */
        void onUserManagerChanged(int userId);

        /**
         * 用户名称切换
         */
        void onUserNameChanged(int userId);

        /**
         * 网络断开，正在断开连接
         *
         */
        void onDisConnecting();

    }

    /**
     * 以下为虚函数简易实现基类
     */

    public static class SimpleRTCConferenceEventUIListener
            implements
                IRTCConferenceEventUIListener {

        /**
         * Every callback here has an empty body. A subclass overrides only the events it handles,
         * and the rest are ignored.
         */
        @Override
        public void onConfJoin() {
        }

        @Override
        public void onConfLeave() {
        }

        @Override
        public void onError(int err, int detailErr) {
        }

        @Override
        public void onUserJoin(List<Integer> ids) {
        }

        @Override
        public void onUserLeft(List<Integer> ids) {
        }

        @Override
        public void onUserVideoStatusChanged(List<Integer> ids) {
        }

        @Override
        public void onUserAudioStatusChanged(List<Integer> ids) {
        }

        @Override
        public void onUserShareStatusChanged(int action, int id) {
        }

        @Override
        public void onUserHostChanged(int id) {
        }

        /**
         * 会议中的活跃用户变化时从通知，活跃用户一般指说话的用户，最多变化3个用户
         */
        @Override
        public void onUserActiveAudioChanged(List<Integer> ids) {
        }

        @Override
        public void onLiveStreamStatusChange(int status) {
        }

        @Override
        public void onChatNewMessageNotify(RTCConfMessageItem msgItem) {
        }

        @Override
        public void onMixedAudioRawDataReceived(ByteBuffer data, int dataLength, int samplesPerSec,
                int channelNums, long timestamp) {
        }

        @Override
        public void onOneWayAudioRawDataReceived(ByteBuffer data, int userId, int dataLength,
                int samplesPerSec, int channelNums, long timestamp) {
        }

        @Override
        public void onShareAudioRawDataReceived(ByteBuffer data, int dataLength, int samplesPerSec,
                int channelNums, long timestamp) {
        }

        @Override
        public void onPreprocessDataReceived(ByteBuffer data, int dataLength, int samplesPerSec,
                                             int channelNums, long timestamp) {
        }

        @Override
        public void onDeviceRunning(long timestamp) {
        }

        /**
         * Reached for error 2011 instead of onError. Left empty, that code is dropped silently by
         * this listener.
         */
        @Override
        public void onConferenceNeedPassword() {
        }

        @Override
        public void onConferencePasswordWrong() {
        }

        @Override
        public void onPrepareUnloadMeetingModule() {

        }

        /**
         * 模拟用户退会
         *
         */
        public void simulationUserLeft(){}

        /**
         * 用户manager角色切换
         */
        @Override
        public void onUserManagerChanged(int userId) {
        }

        /**
         * 用户名称切换
         */
        @Override
        public void onUserNameChanged(int userId) {
        }

        /**
         * Replaces onError for error 2008. A listener that handles only onError never hears of
         * that disconnect.
         */
        @Override
        public void onDisConnecting() {
        }

    }
}
