/*
 * Wraps one conference participant, identified by a node id, and reads its name, audio, video and
 * share status, roles and stream statistics from the internal conference objects on each call. Raw
 * frames are reached through two lazily built pipes, which subscribe a caller's delegate with the
 * video or share raw data helper. Every subscription is kept in one static map keyed by delegate
 * and shared by all users, so a delegate holds at most one subscription at a time. Canvases bind
 * views in the same way. Each instance registers a conference listener at construction; it drops
 * this user's pipe subscriptions when the user leaves, and releaseAllPipes tears all subscriptions
 * down at once.
 */
package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import us.zoom.androidlib.util.Logger;
import us.zoom.internal.RTCConfSessionInfo;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.internal.VideoSessionStatisticInfo;
import us.zoom.internal.audio.CmmAudioStatus;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.video.CmmVideoStatus;
import us.zoom.sdk.ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType;

public class ZoomVideoSDKUser {
    private static final String logTag = "ZoomVideoSDKUser";
    /**
     * Stays -1 only until a constructor runs: the user constructor sets it to the node id, the
     * no-argument one to 0. Both loadMyUser and subscribeInternal treat 0 as the local user.
     */
    private int userId = -1;

    /**
     * Built on first use by the getters below. The pipe and canvas classes tell video from share
     * by comparing themselves with sharePipe and shareCanvas.
     */
    private ZoomVideoSDKRawDataPipe videoPipe;
    private ZoomVideoSDKRawDataPipe sharePipe;
    private ZoomVideoSDKVideoCanvas videoCanvas;
    private ZoomVideoSDKVideoCanvas shareCanvas;

    /**
     * Null for the placeholder made by the no-argument constructor and after clearUser; most
     * getters then return fixed defaults instead of querying the conference.
     */
    private CmmUser cmmUser;

    /**
     * Static, so every user instance shares it: one entry per caller delegate, holding the target
     * id, resolution, share flag and internal receiver.
     */
    private static Map<ZoomVideoSDKRawDataPipeDelegate, RawDataDelegateItem> delegateItems = new HashMap<>();
    /**
     * Main-thread handler, used only to delay releasing an internal receiver after a successful
     * unsubscribe.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    protected final int getUserId() {
        return userId;
    }

    public String getCustomIdentity() {
        if (cmmUser == null) {
            return "";
        }
        return cmmUser.getParticipantID();
    }

    public String getUserName() {
        if (cmmUser == null) {
            return "";
        }
        return cmmUser.getScreenName();
    }

    /**
     * A placeholder gets a status built with true for both source and sending; a cached user whose
     * status object is missing yields null.
     */
    public ZoomVideoSDKVideoStatus getVideoStatus() {
        if (cmmUser == null) {
            return new ZoomVideoSDKVideoStatus(true, true);
        }
        ZoomVideoSDKVideoStatus ret = null;
        CmmVideoStatus cmmVideoStatus = this.cmmUser.getVideoStatusObj();
        if (cmmVideoStatus != null) {
            ret = new ZoomVideoSDKVideoStatus(cmmVideoStatus.getIsSource(), cmmVideoStatus.getIsSending());
        }

        return ret;
    }


    /**
     * Only an internal audio type of 0 maps to VOIP; any other value, such as 1, yields None. A
     * placeholder gets None, muted and not talking, and a missing status object yields null.
     */
    public ZoomVideoSDKAudioStatus getAudioStatus() {
        if (cmmUser == null) {
            return new ZoomVideoSDKAudioStatus(ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None, true, false);
        }
        ZoomVideoSDKAudioStatus ret = null;
        CmmAudioStatus cmmAudioStatus = this.cmmUser.getAudioStatusObj();
        if (cmmAudioStatus != null) {
            ZoomVideoSDKAudioType audioType = ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None;
            if (cmmAudioStatus.getAudiotype() == 0L) {
                audioType = ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_VOIP;
            }
            ret = new ZoomVideoSDKAudioStatus(audioType, cmmAudioStatus.getIsMuted(), cmmAudioStatus.getIsTalking());
        }

        return ret;
    }

    /**
     * The code is read from the conference-wide share session manager and does not involve this
     * user's id. Codes 0 to 4 map to None, Start, Pause, Resume and Stop; any other code, for
     * example 7, stays None.
     */
    public ZoomVideoSDKShareStatus getShareStatus() {
        if (cmmUser == null) {
            return ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
        }
        int shareStatus = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr().getShareStatus();
        ZoomVideoSDKShareStatus ret = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
        switch (shareStatus) {
            case 0:
                ret = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
                break;
            case 1:
                ret = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start;
                break;
            case 2:
                ret = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Pause;
                break;
            case 3:
                ret = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Resume;
                break;
            case 4:
                ret = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Stop;
                break;
            default:
                break;
        }

        return ret;
    }


    /**
     * Takes the node id from the given user, narrowed to int, and registers the listener. The
     * listener field is initialized before this body runs, so it is already set here.
     */
    ZoomVideoSDKUser(CmmUser user) {
        cmmUser = user;
        if (cmmUser != null) {
            userId = (int) user.getNodeId();
        }
        RTCConferenceEventUI.getInstance().addListener(conferenceListener);
    }


    /**
     * Placeholder for the local user: id 0 and no cached user until loadMyUser finds the local
     * participant.
     */
    ZoomVideoSDKUser() {
        userId = 0;
        RTCConferenceEventUI.getInstance().addListener(conferenceListener);
    }

    /**
     * Returns the same instance on later calls; because it is not the object in sharePipe, its
     * subscriptions go to the video helper.
     */
    public ZoomVideoSDKRawDataPipe getVideoPipe() {
        if (videoPipe == null) {
            videoPipe = new UserRawDataPipe();
        }

        return videoPipe;
    }

    /**
     * Same class as the video pipe; being the object stored in sharePipe is what routes its
     * subscriptions to the share helper.
     */
    public ZoomVideoSDKRawDataPipe getSharePipe() {
        if (sharePipe == null) {
            sharePipe = new UserRawDataPipe();
        }

        return sharePipe;
    }

    /**
     * Lazily created; because it is not shareCanvas, it subscribes views to the user's video
     * stream.
     */
    public ZoomVideoSDKVideoCanvas getVideoCanvas() {

        if (videoCanvas == null) {
            videoCanvas = new UserVideoCanvas();
        }

        return videoCanvas;
    }

    /**
     * Being the object stored in shareCanvas makes its subscriptions ask the view for the share
     * stream.
     */
    public ZoomVideoSDKVideoCanvas getShareCanvas() {
        if (shareCanvas == null) {
            shareCanvas = new UserVideoCanvas();
        }

        return shareCanvas;
    }

    /**
     * Requires a conference that is in session. A host id of 0 is read as no host, so a user whose
     * id is 0 is never reported as host.
     */
    public boolean isHost() {
        if (null == RTCConference.getInstance()) {
            return false;
        }
        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }
        RTCConfSessionInfo info = RTCConference.getInstance().getSessionInfo();
        if (info == null || info.sessionHostId == 0) {
            return false;
        }
        return userId == info.sessionHostId;
    }

    /**
     * Unlike the status getters, it looks the user up again by id instead of using the cached
     * user, so it reads the current co-host flag.
     */
    public boolean isManager() {
        if (null == RTCConference.getInstance()) {
            return false;
        }
        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }
        CmmUser cmmUser = RTCConference.getInstance().getConfUserHelper().getCmmUser(this.userId);
        if (cmmUser == null) {
            return false;
        }

        return cmmUser.isCoHost();
    }


    /**
     * A placeholder gets all-zero figures, while a missing conference or missing statistics yields
     * null. For the local user, the size follows the current rotation: at 1 or 3, a 640x360 stream
     * is reported as 360x640.
     */
    public ZoomVideoSDKVideoStatisticInfo getVideoStatisticInfo() {
        if (cmmUser == null) {
            return new ZoomVideoSDKVideoStatisticInfo(0, 0, 0, 0);
        }
        ZoomVideoSDKVideoStatisticInfo result = null;
        if (null == RTCConference.getInstance()) {
            return null;
        }
        VideoSessionStatisticInfo videoSessionStatisticInfo = RTCConference.getInstance().getVideoStatisticInfo(this.userId);
        if (videoSessionStatisticInfo == null) {
            return result;
        }

        int width = videoSessionStatisticInfo.width;
        int height = videoSessionStatisticInfo.height;
        if (RTCConference.getInstance().getConfUserHelper().isMySelf(this.userId)) {
            int rotation = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr().getCurrentRotation();
            if (rotation == 1 || rotation == 3) {
                width = videoSessionStatisticInfo.height;
                height = videoSessionStatisticInfo.width;
            }
        }
        result = new ZoomVideoSDKVideoStatisticInfo(width, height, videoSessionStatisticInfo.fps, videoSessionStatisticInfo.bpf);

        return result;
    }


    /**
     * Has no placeholder check: it queries share statistics by id and returns null when the
     * conference or the statistics are missing. Width and height are never swapped.
     */
    public ZoomVideoSDKShareStatisticInfo getShareStatisticInfo() {
        ZoomVideoSDKShareStatisticInfo result = null;

        if (null == RTCConference.getInstance()) {
            return null;
        }
        VideoSessionStatisticInfo videoSessionStatisticInfo = RTCConference.getInstance().getShareStatisticInfo(this.userId);
        if (videoSessionStatisticInfo == null) {
            return result;
        }

        result = new ZoomVideoSDKShareStatisticInfo(videoSessionStatisticInfo.width, videoSessionStatisticInfo.height, videoSessionStatisticInfo.fps, videoSessionStatisticInfo.bpf);

        return result;
    }

    // Shifts a non-zero raw data helper result by 6000; zero stays zero
    private static int offsetUserId(int userId) {
        if (userId == 0) {
            return userId;
        } else {
            return userId + 6000;
        }
    }

    /**
     * Equality and hash use only the id, so separate wrappers for the same node are
     * interchangeable in maps and sets. A cleared user equals any other user with id 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ZoomVideoSDKUser that = (ZoomVideoSDKUser) o;
        return userId == that.userId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId);
    }

    /**
     * Only fills a placeholder (no cached user and id 0). If the local user is not available yet,
     * it does nothing, so it can be called again later.
     */
    protected final void loadMyUser() {
        if (cmmUser == null && userId == 0) {
            CmmUser my = RTCConference.getInstance().getConfUserHelper().getMyUser();
            if (my != null) {
                cmmUser = my;
                userId = (int) cmmUser.getNodeId();
            }
        }
    }

    /**
     * Called when the meeting module is about to unload. Afterwards the getters return defaults,
     * and the user compares equal to placeholders.
     */
    protected final void clearUser() {
        cmmUser = null;
        userId = 0;
    }

    /**
     * Subscribe and unsubscribe logic shared by both pipes; it works on the outer user's id and
     * the static delegate map.
     */
    private class ZoomVideoSDKRawDataPipeBase {
        protected final int subscribeInternal(ZoomVideoSDKVideoResolution resolution, ZoomVideoSDKRawDataPipeDelegate listener, boolean isShare) {
            // A delegate already in the map is reused when it targets the same stream kind and
            // this user; otherwise it is first unsubscribed from its old target.
            RawDataDelegateItem sdkDelegateItem = delegateItems.get(listener);
            RawDataDelegateItem item = null;
            if (sdkDelegateItem != null) {
                if (sdkDelegateItem.isShare == isShare) {
                    boolean isChangeResolution = false;
                    if (sdkDelegateItem.userId == userId) {
                        item = sdkDelegateItem;
                        isChangeResolution = true;
                    } else if (sdkDelegateItem.userId == 0 && RTCConference.getInstance().getConfUserHelper().getMyUserId() == userId) {
                        item = sdkDelegateItem;
                        isChangeResolution = true;
                    } else {
                        unSubscribeInternal(listener);
                    }

                    if (isChangeResolution) {
                        Logger.warn(logTag, "change resolution  :" + item + "  to resolution:" + resolution);
                        // Only the resolution changes in place; the helper is then subscribed
                        // again below with the same receiver handle.
                        item.resolution = resolution;
                    }
                } else {
                    unSubscribeInternal(listener);
                }
            }

            if (item == null) {
                // A new entry builds a new internal receiver before any helper call.
                item = new RawDataDelegateItem(listener, resolution, isShare, userId);
            }
            int ret = 0;
            RTCConference instance = RTCConference.getInstance();
            int resultType = 0;

            if (isShare) {
                // Share and video go to separate helpers, each keyed by the entry's id and its
                // receiver handle.
                resultType = instance.getShareRawDataHelper().subscribe(item.userId, item.resolution.getValue(), item.rtcDelegate.getRecevHandle());
            } else {
                resultType = instance.getVideoRawDataHelper().subscribe(item.userId, item.resolution.getValue(), item.rtcDelegate.getRecevHandle());
            }
            // A nonzero helper result is shifted before it is returned, so a result of 2 comes
            // back as 6002; 0 stays 0.
            ret = offsetUserId(resultType);
            if (ret == 0) {
                // Only a successful subscribe is recorded. A failed new entry is dropped, while a
                // reused entry stays in the map from before.
                delegateItems.put(item.delegate, item);
            } else {
                Logger.warn(logTag, "subscribe error :" + item + " ret=" + ret);
            }
            Logger.info(logTag, "subscribe :" + item + " ret=" + ret);
            return ret;
        }

        /**
         * Returns 3 when the conference or the listener is missing and 1 when the delegate has no
         * entry; otherwise it returns the helper's result unchanged.
         */
        protected final int unSubscribeInternal(ZoomVideoSDKRawDataPipeDelegate listener) {
            RTCConference instance = RTCConference.getInstance();
            if (null == instance || listener == null || null == delegateItems) {
                return 3;
            }
            RawDataDelegateItem item = delegateItems.get(listener);
            if (item == null) {
                return 1;
            }
            int ret = 0;
            RTCVideoRawDataDelegate rtcDelegate = item.rtcDelegate;
            if (item.isShare) {
                ret = instance.getShareRawDataHelper().unSubscribe(item.userId, rtcDelegate.getRecevHandle());
            } else {
                ret = instance.getVideoRawDataHelper().unSubscribe(item.userId, rtcDelegate.getRecevHandle());
            }
            if (ret == 0) {
                // The receiver handle is queried through the video helper. Only when it reports 0
                // is the entry removed and the receiver released; otherwise the entry stays in the
                // map.
                int vtype = RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(rtcDelegate.getRecevHandle());
                if (vtype == 0) {
                    delegateItems.remove(listener);
                    // The map entry is removed at once, but the internal receiver is released 100
                    // ms later on the main thread.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rtcDelegate.release();
                        }
                    }, 100);
                } else {
                    Logger.info(logTag, "unsubscribe :" + item + " type=" + vtype);
                }
            }
            Logger.info(logTag, "unsubscribe :" + item + " ret=" + ret);
            return ret;
        }

        private boolean matchesUser(int userId, int listenUserId) {
            if (userId == listenUserId) {
                return true;
            } else if (userId == 0 && RTCConference.getInstance().getConfUserHelper().getMyUserId() == listenUserId) {
                return true;
            }
            return false;
        }
    }

    /**
     * Its subscribe tells share from video by identity: only the instance held in sharePipe
     * subscribes to share. Unsubscribe looks the delegate up in the shared map, whichever pipe it
     * came from.
     */
    private final class UserRawDataPipe extends ZoomVideoSDKRawDataPipeBase implements ZoomVideoSDKRawDataPipe {
        @Override
        public final int subscribe(ZoomVideoSDKVideoResolution resolution, ZoomVideoSDKRawDataPipeDelegate listener) {
            boolean isShare = false;
            if (null != sharePipe && sharePipe == this) {
                isShare = true;
            }

            return subscribeInternal(resolution, listener, isShare);
        }

        @Override
        public final int unSubscribe(ZoomVideoSDKRawDataPipeDelegate listener) {
            return unSubscribeInternal(listener);
        }
    }


    /**
     * Keeps only a flag for whether its last subscribe succeeded; the actual binding lives in the
     * view.
     */
    private final class UserVideoCanvas implements ZoomVideoSDKVideoCanvas {
        private boolean subscribed = false;

        UserVideoCanvas() {

        }

        @Override
        public final int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect videoAspect) {

            boolean isShare = false;
            if (null != shareCanvas && shareCanvas == this) {
                isShare = true;
            }
            // A subscription that is still active is undone first, through the view passed to this
            // call.
            if (subscribed) {
                unSubscribe(view);
            }
            // The aspect mode is applied before subscribing, and subscribed is set only when the
            // view returns 0.
            view.setVideoAspectMode(videoAspect);
            int ret = view.subscribe(userId, isShare);
            if (ret == 0) {
                subscribed = true;
            }
            return ret;
        }

        @Override
        public final int unSubscribe(ZoomVideoSDKVideoView view) {

            // The flag is cleared whatever the view returns.
            subscribed = false;
            return view.unSubscribe();
        }
    }

    /**
     * Unsubscribes every recorded entry from its helper without checking the results. The map is
     * cleared afterwards even when no conference exists.
     */
    protected static void releaseAllPipes() {
        RTCConference instance = RTCConference.getInstance();
        if (instance != null) {
            Collection<RawDataDelegateItem> items = delegateItems.values();
            for (RawDataDelegateItem item : items) {
                if (item.isShare) {
                    instance.getShareRawDataHelper().unSubscribe(item.userId, item.rtcDelegate.getRecevHandle());
                } else {
                    instance.getVideoRawDataHelper().unSubscribe(item.userId, item.rtcDelegate.getRecevHandle());
                }
                int vtype = RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(item.rtcDelegate.getRecevHandle());
                // Here the delegate is released at once and only when the handle no longer reports
                // a type, matching the check in unSubscribeInternal.
                if (vtype == 0) {
                    item.rtcDelegate.release();
                }
            }
        }
        delegateItems.clear();
    }

    /**
     * Created by a field initializer, so it exists before either constructor registers it; each
     * user instance has its own listener.
     */
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener conferenceListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public final void onUserLeft(List<Integer> nodeIdList) {
            // Departures of other users are ignored. The listener is removed before the conference
            // check, so this user stops receiving events either way.
            if (null == nodeIdList || !nodeIdList.contains(userId)) {
                return;
            }
            RTCConferenceEventUI.getInstance().removeListener(conferenceListener);
            RTCConference instance = RTCConference.getInstance();
            if (null == instance) {
                return;
            }
            Collection<RawDataDelegateItem> items = delegateItems.values();
            if (items.size() > 0) {
                // Values are copied to an array because unSubscribe removes entries from the same
                // map during the loop, which would otherwise break the HashMap iteration.
                RawDataDelegateItem[] newItems = new RawDataDelegateItem[items.size()];
                items.toArray(newItems);
                for (RawDataDelegateItem item : newItems) {
                    // Entries of other ids are skipped. The pipe used only has to exist, since
                    // both pipes unsubscribe through the same map lookup.
                    if (item.userId != ZoomVideoSDKUser.this.userId) {
                        continue;
                    }
                    if (item.isShare) {
                        if (sharePipe != null) {
                            sharePipe.unSubscribe(item.delegate);
                        }
                    } else {
                        if (videoPipe != null) {
                            videoPipe.unSubscribe(item.delegate);
                        }
                    }
                }
            }
        }

        @Override
        public final void onPrepareUnloadMeetingModule() {
            clearUser();
        }

        @Override
        public void onConfLeave() {
            RTCConferenceEventUI.getInstance().removeListener(conferenceListener);
        }
    };

    /**
     * True only when the current session is the built-in implementation and still knows this id;
     * the raw data status callbacks use it as a gate.
     */
    private boolean isUserInSession() {
        ZoomVideoSDKSession session = ZoomVideoSDK.getInstance().getSession();
        if (session instanceof ZoomVideoSDKSessionImpl) {
            ZoomVideoSDKUser user = ((ZoomVideoSDKSessionImpl) session).getUserById(userId);
            if (user != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Entry of the delegate map: pairs the caller's delegate with its own internal receiver, plus
     * the target id, resolution and stream kind. The resolution field is mutable so a resubscribe
     * can update it in place.
     */
    private final class RawDataDelegateItem {
        ZoomVideoSDKRawDataPipeDelegate delegate;
        RTCVideoRawDataDelegate rtcDelegate;
        ZoomVideoSDKVideoResolution resolution;
        boolean isShare = false;
        private int userId;

        RawDataDelegateItem(ZoomVideoSDKRawDataPipeDelegate delegate, ZoomVideoSDKVideoResolution size, boolean isShare, int userId) {
            this.delegate = delegate;
            // rtcListener is declared below, but all field initializers run before this
            // constructor body, so it is already set here.
            this.rtcDelegate = new RTCVideoRawDataDelegate(rtcListener);
            this.isShare = isShare;
            this.resolution = size;
            this.userId = userId;
        }

        /**
         * Translates internal receiver events into calls on the caller's delegate.
         */
        private RTCVideoRawDataDelegate.RTCVideoRawDataListener rtcListener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
            @Override
            public final void onSubscribedVideoUserLeft() {
            }

            @Override
            public final void onSubscribedVideoUserDataOn() {
                // Status changes reach the caller only while the user is still found in the
                // session; the frame callbacks below skip that check.
                if (null != delegate && isUserInSession()) {
                    delegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_On);
                }
            }

            @Override
            public final void onSubscribedVideoUserDataOff() {
                if (null != delegate && isUserInSession()) {
                    delegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_Off);
                }
            }

            // A share user's departure is reported to the delegate as data off.
            @Override
            public final void onSubscribedShareUserLeft() {
                delegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_Off);
            }

            @Override
            public final void onSubscribedShareUserDataOff() {
                if (null != delegate && isUserInSession()) {
                    delegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_Off);
                }
            }

            @Override
            public final void onSubscribedShareUserDataOn() {
                if (null != delegate && isUserInSession()) {
                    delegate.onRawDataStatusChanged(ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_On);
                }
            }

            @Override
            public final void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isLimited, int streamWidth, int streamHeight, int rotate, long handle) {
                if (null != delegate) {
                    // Each frame is wrapped in a new raw data object that carries the native
                    // handle, through which the caller manages references.
                    ZoomVideoSDKVideoRawData raw = new ZoomVideoSDKVideoRawData(yBuffer, uBuffer, vBuffer, isLimited, streamWidth, streamHeight, rotate, handle);
                    delegate.onRawDataFrameReceived(raw);
                }
            }

            @Override
            public final void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isLimited, int streamWidth, int streamHeight, int rotate, long handle) {
                if (null != delegate) {
                    ZoomVideoSDKVideoRawData raw = new ZoomVideoSDKVideoRawData(yBuffer, uBuffer, vBuffer, isLimited, streamWidth, streamHeight, rotate, handle);
                    delegate.onRawDataFrameReceived(raw);
                }
            }
        };

        @Override
        public String toString() {
            // Prints the delegate by identity hash in hex, plus the receiver handle, for the log
            // lines written by subscribe and unsubscribe.
            return "RawDataDelegateItem{" +
                    "sdkDelegate=" + "@" + Integer.toHexString(delegate.hashCode()) +
                    ", rtcDelegate=" + rtcDelegate +
                    ", size=" + resolution.getValue() +
                    ", receive=" + rtcDelegate.getRecevHandle() +
                    ", isShare=" + isShare +
                    ", userId=" + userId +
                    '}';
        }
    }
}
