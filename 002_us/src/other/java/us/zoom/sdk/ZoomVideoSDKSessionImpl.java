/*
 * Represents the current session to SDK callers. It holds the session name, password, host name
 * and host id, a wrapper for the local user, and a cache of user wrappers keyed by node id. The
 * constructor registers a conference listener and an internal delegate. The listener empties the
 * cache on module unload or disconnect and unregisters itself on leave. The delegate refreshes the
 * session fields and the local user. Users are resolved lazily through getUserById, which checks
 * the cache before asking the conference user helper, and the statistics getters return null
 * unless a conference is running.
 */
package us.zoom.sdk;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.internal.AudioSessionStatisticInfo;
import us.zoom.internal.RTCConfSessionInfo;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.VideoSessionStatisticInfo;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.user.CmmUserList;

final class ZoomVideoSDKSessionImpl implements ZoomVideoSDKSession{
    private String sessionName;
    private String sessionPassword;
    private String sessionHostName;
    /**
     * Zero means the host is not known yet; updateSession copies the conference info only while
     * this is still 0, so the first successful copy fixes name, password, host id and host name
     * for this object.
     */
    private int  sessionHostId;
    private ZoomVideoSDKUser mySelf;
    /**
     * Cache of user wrappers keyed by node id cast to int. getUserById fills it and clearUsers
     * empties it.
     */
    Map<Integer, ZoomVideoSDKUser> users=new ArrayMap<>();

    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener confListener=new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener(){
        @Override
        public void onPrepareUnloadMeetingModule() {
            clearUsers();
        }

        @Override
        public void onConfLeave() {
            // Only this listener is removed; the internal delegate set in the constructor stays in
            // place.
            RTCConferenceEventUI.getInstance().removeListener(confListener);
        }

        @Override
        public void onUserLeft(List<Integer> userList) {
        }

        @Override
        public void onDisConnecting() {
            // Dropping the cache here means any later lookup builds wrappers again from the
            // conference user helper.
            clearUsers();
        }
    };


    ZoomVideoSDKSessionImpl(String sessionName, String sessionPassword, String sessionHostName) {
        this.sessionName=sessionName;
        this.sessionPassword=sessionPassword;
        this.sessionHostName=sessionHostName;
        this.sessionHostId = 0;

        //初始化mySelf
        CmmUser user = RTCConference.getInstance().getConfUserHelper().getMyUser();
        // Both branches assign a new wrapper, so getMySelf never returns null. An empty wrapper is
        // kept until updateSessionAndUser calls loadMyUser on this same object.
        if (user != null) {
            ZoomVideoSDKUser myUser = new ZoomVideoSDKUser(user);
            this.mySelf = myUser;
        } else {
            ZoomVideoSDKUser myUser = new ZoomVideoSDKUser();
            this.mySelf = myUser;
        }

        // Each new instance adds its own listener and sets its own delegate on the shared event
        // object.
        RTCConferenceEventUI.getInstance().addListener(confListener);
        RTCConferenceEventUI.getInstance().setInternalDelegate(internalDelegate);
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
        // Until updateSession has copied a host id, this looks up user id 0.
        return getUserById(sessionHostId);
    }

    @Override
    public ZoomVideoSDKUser getMySelf() {
        return mySelf;
    }

    //Get user information from the internal interface
    protected ZoomVideoSDKUser getUserById(int userid) {
        // A miss falls through to the conference user helper; when that returns null, nothing is
        // cached, so the next call asks again.
        ZoomVideoSDKUser user = users.get(userid);

        if (user == null) {
            CmmUser cmmUser = RTCConference.getInstance().getConfUserHelper().getCmmUser(userid);

            if (cmmUser == null) {
                return null;
            }

            //When the value(myUser.getNodeId()) is stored, it is converted to long, and it will be assigned back to int for use
            if(cmmUser.getNodeId()==RTCConference.getInstance().getConfUserHelper().getMyUserId()){
                user = ZoomVideoSDK.getInstance().getSession().getMySelf();
            }else {
                user = new ZoomVideoSDKUser(cmmUser);
            }

            if (user != null) {
                // The key is the node id truncated to int, matching the int ids that callers pass
                // in.
                putUser((int)cmmUser.getNodeId(), user);
            }
        }

        return user;
    }

    private void removeUsers(List<Integer> userList) {
        if (userList != null) {
            // The local user's entry is skipped, so only clearUsers can drop it from the cache.
            int myUserId= RTCConference.getInstance().getConfUserHelper().getMyUserId();
            for (int userid : userList) {
                if (userid !=myUserId) {
                    removeUser(userid);
                }
            }
        }
    }

    private void putUser(int userid, ZoomVideoSDKUser user) {
        users.put(userid,user);
    }

    private void removeUser(int userid) {
        users.remove(userid);
    }

    protected void clearUsers() {
        users.clear();
    }


    @Override
    public List<ZoomVideoSDKUser> getRemoteUsers() {
        List<ZoomVideoSDKUser> userList = new ArrayList<>();
        // The member list is read from the conference on every call; the cache only supplies the
        // wrapper objects.
        CmmUserList list = RTCConference.getInstance().getConfUserHelper().getAllUser();
        // A null or empty list yields a new empty list, never null.
        if (list == null || list.getUserCount() <= 0) {
            return userList;
        }

        // Stays 0 when no local user is reported, and then only node id 0 is skipped.
        long myUserId = 0;
        CmmUser item = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (item != null) {
            myUserId = item.getNodeId();
        }

        int count = list.getUserCount();
        for (int i = 0; i < count; i++) {
            //When the value(myUser.getNodeId()) is stored, it is converted to long, and it will be assigned back to int for use
            int userId = (int)list.getUserAt(i).getNodeId();
            if (userId != myUserId) {
                // Users the helper cannot resolve are left out, so the result can be shorter than
                // the conference count minus one.
                ZoomVideoSDKUser user = getUserById(userId);
                if (user != null) {
                    userList.add(user);
                }
            }
        }

        return userList;

    }

    //Refreshes the session information and the local user when the conference reports them
    RTCConferenceEventUI.ISDKInternalDelegate internalDelegate=new RTCConferenceEventUI.ISDKInternalDelegate(){
        @Override
        public void updateSessionAndUser() {
            // Session fields are refreshed first, then the same mySelf object created in the
            // constructor reloads its data.
            updateSession();
            ZoomVideoSDKUser mySelf = getMySelf();
            if (mySelf != null) {
                mySelf.loadMyUser();
            }
        }

        @Override
        public void retMyUser() {
            ZoomVideoSDKUser mySelf = getMySelf();
            if (mySelf != null) {
                // The wrapper is cleared in place, so callers holding the object from getMySelf
                // see it cleared rather than replaced.
                mySelf.clearUser();
            }
        }
    };

    public void updateSession() {
        RTCConfSessionInfo info = RTCConference.getInstance().getSessionInfo();
        if (info != null) {
            // After a nonzero host id has been stored, later reports are ignored.
            if (this.sessionHostId == 0) {
                this.sessionName=info.sessionName;
                this.sessionPassword=info.sessionPassword;
                this.sessionHostId=info.sessionHostId;
                this.sessionHostName=info.sessionHostName;
            }
        }
    }

    @Override
    public ZoomVideoSDKSessionAudioStatisticInfo getSessionAudioStatisticInfo() {
        RTCConference conference = RTCConference.getInstance();
        // Each of the three checks returns null: no conference, not in a conference, or no info.
        // Otherwise a new wrapper is built on every call.
        if (conference == null) {
            return null;
        }

        if (!conference.isInConference()) {
            return null;
        }

        AudioSessionStatisticInfo info = conference.getAudioStatisticInfo();
        if (info == null) {
            return null;
        }

        return new ZoomVideoSDKSessionAudioStatisticInfo(info);
    }

    @Override
    public ZoomVideoSDKSessionASVStatisticInfo getSessionVideoStatisticInfo() {
        RTCConference conference = RTCConference.getInstance();
        if (conference == null) {
            return null;
        }

        if (!conference.isInConference()) {
            return null;
        }

        VideoSessionStatisticInfo info = conference.getVideoStatisticInfo();
        if (info == null) {
            return null;
        }

        return new ZoomVideoSDKSessionASVStatisticInfo(info);
    }

    @Override
    public ZoomVideoSDKSessionASVStatisticInfo getSessionShareStatisticInfo() {
        RTCConference conference = RTCConference.getInstance();
        if (conference == null) {
            return null;
        }

        if (!conference.isInConference()) {
            return null;
        }

        // Share statistics use the same info type and wrapper class as video statistics.
        VideoSessionStatisticInfo info = conference.getShareStatisticInfo();
        if (info == null) {
            return null;
        }

        return new ZoomVideoSDKSessionASVStatisticInfo(info);
    }


}
