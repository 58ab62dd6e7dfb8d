/*
 * Holds one session's name, password and host data, plus a cache of user wrappers keyed by node
 * id, all read from the RTCConference singleton. The constructor captures the passed fields,
 * builds the self wrapper and registers both the event listener and the internal delegate with
 * RTCConferenceEventUI. getSessionHost and getRemoteUsers resolve users through getOrCreateUser,
 * which fills the cache lazily. Conference events clear the cache, and the delegate refreshes
 * session fields and reloads or clears the self wrapper in place. The statistics getters check the
 * conference, its in-conference state and the returned data before wrapping it.
 */
package us.zoom.sdk;

import android.util.ArrayMap;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.AudioSessionStatisticInfo;
import us.zoom.internal.RTCConfSessionInfo;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.VideoSessionStatisticInfo;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.user.CmmUserList;

class SessionImpl implements ZoomVideoSDKSession {
    private static final String TAG = "ZoomVideoSDKSessionImpl";
    private String sessionName;
    private String sessionPassword;
    private String sessionHostName;
    private int sessionHostId;
    private ZoomVideoSDKUser mySelf;
    /**
     * Keys are node ids cast to int. Entries are added only by getOrCreateUser, so a user keeps
     * the same wrapper object until removeUsers or clearUsers drops it.
     */
    Map<Integer, ZoomVideoSDKUser> userMap = new ArrayMap<>();
    /**
     * Unload and disconnect clear the cache so wrappers from the ended conference are not handed
     * out again; onConfLeave only unregisters and leaves the cache as it is.
     */
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener confEventListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onPrepareUnloadMeetingModule() {
            clearUsers();
        }

        @Override
        public void onUserLeft(List<Integer> list) {

        }

        @Override
        public void onConfLeave() {
            RTCConferenceEventUI.getInstance().removeListener(confEventListener);
        }

        @Override
        public void onDisConnecting() {
            clearUsers();
        }
    };

    SessionImpl(String sessionName,
                String sessionPassword,
                String sessionHostName,
                int sessionHostId) {
        this.sessionName = sessionName;
        this.sessionPassword = sessionPassword;
        this.sessionHostName = sessionHostName;
        this.sessionHostId = sessionHostId;
        // With no own user yet, the wrapper is built from 0. mySelf is never reassigned, so later
        // loadMyUser and clearUser calls change this same object.
        CmmUser myuser = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (myuser != null) {
            mySelf = new ZoomVideoSDKUser(myuser);
        } else {
            mySelf = new ZoomVideoSDKUser(0);
        }
        // Both hooks are set on every construction; the delegate below is what refreshes this
        // session's fields and self user.
        RTCConferenceEventUI.getInstance().addListener(confEventListener);

        RTCConferenceEventUI.getInstance().setInternalDelegate(internalDelegate);
    }

    private void putUser(int nodeId, ZoomVideoSDKUser user) {
        userMap.put(nodeId, user);
    }

    private void removeUser(int nodeId) {
        userMap.remove(nodeId);
    }

    @NonNull
    @Override
    public String getSessionID() {
        // Starts empty, so the @NonNull result holds when there is no session info or no id.
        String sessionID = "";
        RTCConfSessionInfo sessionInfo = RTCConference.getInstance().getSessionInfo();
        if (null != sessionInfo && null != sessionInfo.sessionId) {
            sessionID = sessionInfo.sessionId;
        }
        return sessionID;
    }

    @Override
    public String getSessionName() {
        return sessionName;
    }

    @Override
    public String getSessionPassword() {
        return sessionPassword;
    }

    @Override
    public String getSessionHostName() {
        return sessionHostName;
    }

    @Override
    public ZoomVideoSDKUser getSessionHost() {
        // May return null, because getOrCreateUser returns null for unknown and multi-stream video
        // users.
        return getOrCreateUser(sessionHostId);
    }

    @Override
    public ZoomVideoSDKUser getMySelf() {
        return mySelf;
    }

    /**
     * Checks the cache first, then the conference user helper. Unknown and multi-stream users
     * return null and are not cached, so each later call asks the helper again. The entry is keyed
     * by the user's own node id, not by the argument.
     */
    protected ZoomVideoSDKUser getOrCreateUser(int id) {
        ZoomVideoSDKUser user = userMap.get(id);
        if (null == user) {
            CmmUser cmmUser = RTCConference.getInstance().getConfUserHelper().getCmmUser(id);
            if (null == cmmUser) {
                return null;
            }
            if (cmmUser.isMultiStreamVideoUser()) {
                return null;// multi-stream video users are skipped
            }
            if (cmmUser.getNodeId() == RTCConference.getInstance().getConfUserHelper().getMyUserId()) {
                // The own user maps to the current session's self wrapper, so getMySelf and the
                // cache can return the same object.
                user = ZoomVideoSDK.getInstance().getSession().getMySelf();
            } else {
                user = new ZoomVideoSDKUser(cmmUser);
            }
            // Guards against getMySelf returning null, so null is never stored.
            if (null != user) {
                putUser((int) cmmUser.getNodeId(), user);
            }
        }
        return user;
    }

    protected void removeUsers(List<Integer> idList) {
        if (null != idList) {
            // The own id is skipped, so the self entry stays cached until clearUsers.
            int myId = RTCConference.getInstance().getConfUserHelper().getMyUserId();
            for (Integer id : idList) {
                // id is unboxed here, so the values are compared, not the references.
                if (id == myId) continue;
                removeUser(id);
            }
        }
    }

    protected void clearUsers() {
        // Only the cache is emptied; mySelf and the session fields stay.
        userMap.clear();
    }

    @Override
    public List<ZoomVideoSDKUser> getRemoteUsers() {
        List<ZoomVideoSDKUser> users = new ArrayList<>();
        CmmUserList allUser = RTCConference.getInstance().getConfUserHelper().getAllUser();
        // Returns an empty list rather than null when there are no users.
        if (null == allUser || allUser.getUserCount() <= 0) {
            LogUtil.error(TAG, "getRemoteUsers fail for userList empty");
            return users;
        }

        CmmUser selfUser = RTCConference.getInstance().getConfUserHelper().getMyUser();
        // If there is no own user, selfId stays 0, and any user whose node id is 0 is then
        // skipped.
        long selfId = 0;
        if (null != selfUser) {
            selfId = selfUser.getNodeId();
        }
        for (int i = 0, count = allUser.getUserCount(); i < count; ++i) {
            CmmUser cmmUser = allUser.getUserAt(i);
            // The int cast wraps large node ids; for example, 4294967297 becomes 1. This matches
            // the map keys, which use the same cast.
            int id = (int) cmmUser.getNodeId();
            if (id == selfId) continue;
            ZoomVideoSDKUser user = getOrCreateUser(id);
            // Users that resolve to null are dropped, so the list can hold fewer than count minus
            // one entries.
            if (null != user) users.add(user);
        }
        return users;
    }

    /**
     * updateSessionAndUser refreshes the session fields before reloading the self wrapper;
     * retMyUser clears that wrapper's data without replacing the object.
     */
    RTCConferenceEventUI.ISDKInternalDelegate internalDelegate = new RTCConferenceEventUI.ISDKInternalDelegate() {
        @Override
        public void updateSessionAndUser() {
            refreshSessionInfo();
            ZoomVideoSDKUser myUser = getMySelf();
            if (myUser != null) {
                myUser.loadMyUser();
            }
        }

        @Override
        public void retMyUser() {
            ZoomVideoSDKUser myUser = getMySelf();
            if (myUser != null) {
                myUser.clearUser();
            }
        }
    };

    public void refreshSessionInfo() {
        RTCConfSessionInfo sessionInfo = RTCConference.getInstance().getSessionInfo();

        if (sessionInfo != null) {
            // Fields are overwritten only while the host id is still 0. For example, if the
            // constructor got 0 and the first session info carries host 42, all four fields are
            // copied then, and later refreshes change nothing.
            if (sessionHostId == 0) {
                sessionName = sessionInfo.sessionName;
                sessionPassword = sessionInfo.sessionPassword;
                // The long host id is narrowed to int, the same width as the cache keys.
                sessionHostId = (int) sessionInfo.sessionHostId;
                sessionHostName = sessionInfo.sessionHostName;
            }
        }
    }

    /**
     * Returns null if there is no conference, if it is not in a session, or if no audio data is
     * available; otherwise it builds a new wrapper on every call.
     */
    @Override
    public ZoomVideoSDKSessionAudioStatisticInfo getSessionAudioStatisticInfo() {
        RTCConference conference = RTCConference.getInstance();
        ZoomVideoSDKSessionAudioStatisticInfo statisticInfo = null;

        if (null == conference) {
            LogUtil.error(TAG, "getSessionAudioStatisticInfo fail for null conference");
            return statisticInfo;
        }

        if (!conference.isInConference()) {
            LogUtil.error(TAG, "getSessionAudioStatisticInfo fail for not in conference");
            return statisticInfo;
        }

        AudioSessionStatisticInfo audioStatisticInfo = conference.getAudioStatisticInfo();
        if (null == audioStatisticInfo) {
            LogUtil.error(TAG, "getSessionAudioStatisticInfo fail for null statisticInfo");
            return statisticInfo;
        }

        statisticInfo = new ZoomVideoSDKSessionAudioStatisticInfo(audioStatisticInfo);
        return statisticInfo;
    }

    /**
     * Same three null checks as the audio getter, using the conference's video statistics.
     */
    @Override
    public ZoomVideoSDKSessionASVStatisticInfo getSessionVideoStatisticInfo() {
        RTCConference conference = RTCConference.getInstance();
        ZoomVideoSDKSessionASVStatisticInfo statisticInfo = null;

        if (null == conference) {
            LogUtil.error(TAG, "getSessionVideoStatisticInfo fail for null conference");
            return statisticInfo;
        }

        if (!conference.isInConference()) {
            LogUtil.error(TAG, "getSessionVideoStatisticInfo fail for not in conference");
            return statisticInfo;
        }
        VideoSessionStatisticInfo asvInfo = conference.getVideoStatisticInfo();
        if (null == asvInfo) {
            LogUtil.error(TAG, "getSessionVideoStatisticInfo fail for null statisticInfo");
            return statisticInfo;
        }

        statisticInfo = new ZoomVideoSDKSessionASVStatisticInfo(asvInfo);
        return statisticInfo;
    }

    /**
     * Same checks as the video getter, but it reads the share statistics and wraps them in the
     * same ASV type.
     */
    @Override
    public ZoomVideoSDKSessionASVStatisticInfo getSessionShareStatisticInfo() {
        RTCConference conference = RTCConference.getInstance();
        ZoomVideoSDKSessionASVStatisticInfo statisticInfo = null;

        if (null == conference) {
            LogUtil.error(TAG, "getSessionShareStatisticInfo fail for null conference");
            return statisticInfo;
        }

        if (!conference.isInConference()) {
            LogUtil.error(TAG, "getSessionShareStatisticInfo fail for not in conference");
            return statisticInfo;
        }
        VideoSessionStatisticInfo asvInfo = conference.getShareStatisticInfo();
        if (null == asvInfo) {
            LogUtil.error(TAG, "getSessionShareStatisticInfo fail for not null statisticInfo");
            return statisticInfo;
        }

        statisticInfo = new ZoomVideoSDKSessionASVStatisticInfo(asvInfo);
        return statisticInfo;
    }
}
