package us.zoom.internal;

import us.zoom.internal.user.CmmUser;

public class RTCConfAudioHelper {

    /**
     * start userself voip.
     */
    public int startVoip() {
        // Returns 1, meaning not in a conference, without calling native code.
        if (!RTCConference.getInstance().isInConference()) {
            return 1;//not in conference.
        }
        return startVoipImpl();
    }

    /**
     * stop userself voip.
     */
    public int stopVoip() {
        if (!RTCConference.getInstance().isInConference()) {
            return 1;//not in conference
        }
        return stopVoipImpl();
    }

    /**
     * mute nodeId user voip(work only when nodeId is myself, Host and Co-host can mute other user).
     *
     * @param nodeId user id, 0 means named myself.
     * @return 2004 when not myself and user is not a host or co-host
     */
    public int muteVoip(int nodeId) {
        // A negative nodeId is reported as 1, the same code as being out of a conference, so
        // callers cannot tell the two cases apart.
        if (nodeId < 0 || !RTCConference.getInstance().isInConference()) {
            return 1;//not in conference
        }
        RTCConfUserHelper uh = RTCConference.getInstance().getConfUserHelper();
        //when myUser == null, not in conference.
        CmmUser myUser = uh.getMyUser();
        if (null == myUser) {
            return 1;
        }

        // Anyone may mute themselves, by id 0 or their own node id. Muting another user requires
        // host or co-host.
        if (myUser.isHost() || myUser.isCoHost() || nodeId == 0 || nodeId == myUser.getNodeId()) {
            return muteVoipImpl(nodeId);
        }
        return 2004;
    }

    /**
     * unmute nodeId user voip(work only when nodeId is myself, Host and Co-host can unmute other user).
     *
     * @param nodeId user id, 0 means named myself.
     * @return 2004 when not myself and user is not a host or co-host.
     */
    public int unMuteVoip(int nodeId) {
        if (nodeId < 0 || !RTCConference.getInstance().isInConference()) {
            return 1;//not in conference.
        }
        RTCConfUserHelper uh = RTCConference.getInstance().getConfUserHelper();
        //when myUser == null, not in conference.
        CmmUser myUser = uh.getMyUser();
        if (null == myUser) {
            return 1;
        }

        // The same permission rule as muteVoip: self by 0 or own id, others only as host or
        // co-host.
        if (myUser.isHost() || myUser.isCoHost() || nodeId == 0 || nodeId == myUser.getNodeId()) {
            return unMuteVoipImpl(nodeId);
        }
        return 2004;
    }

    native int startVoipImpl();

    native int stopVoipImpl();

    native int muteVoipImpl(int nodeId);

    native int unMuteVoipImpl(int nodeId);
}
