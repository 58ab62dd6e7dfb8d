/*
 * Guards starting, stopping and querying a live stream, passing the call to native code only when
 * the local user is in a conference and is its host. Every method checks in the same order: in
 * conference, own user present, then host.
 */
package us.zoom.internal;

import android.text.TextUtils;

import us.zoom.internal.user.CmmUser;

public class RTCConfLiveStreamHelper {
    /**
     * start live stream; only the host may do this.
     */
    public int startLiveStream(String strLiveStreamUrl,
                               String strStreamKey, String strStreamName) {
        // The argument check runs before any conference lookup, so an empty or null URL, key or
        // name returns 7 even when not in a conference.
        if (TextUtils.isEmpty(strLiveStreamUrl) || TextUtils.isEmpty(strStreamKey)
                || TextUtils.isEmpty(strStreamName)) {
            return 7;
        }
        // Being out of the conference, having no own user and not being host all return the same
        // 2004, so a caller cannot tell them apart from the result.
        if (!RTCConference.getInstance().isInConference()) {
            return 2004;
        }
        CmmUser myUser = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (myUser == null) {
            return 2004;
        }
        if (!myUser.isHost()) {
            return 2004;
        }
        return startLiveStreamImpl(strLiveStreamUrl, strStreamKey, strStreamName);
    }

    /**
     * stop live stream; only the host may do this.
     */
    public int stopLiveStream() {
        if (!RTCConference.getInstance().isInConference()) {
            return 2004;
        }
        CmmUser myUser = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (myUser == null) {
            return 2004;
        }
        if (!myUser.isHost()) {
            return 2004;
        }
        return stopLiveStreamImpl();
    }

    /**
     * check is can to live stream.
     */
    public int canStartLiveStream() {
        // Even this capability query is host-only; a non-host gets 2004 and the native check is
        // never asked.
        if (!RTCConference.getInstance().isInConference()) {
            return 2004;
        }
        CmmUser myUser = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (myUser == null) {
            return 2004;
        }
        if (!myUser.isHost()) {
            return 2004;
        }
        return canStartLiveStreamImpl();
    }

    private native int canStartLiveStreamImpl();

    private native int startLiveStreamImpl(String strLiveStreamUrl,
                                           String strStreamKey, String strStreamName);

    private native int stopLiveStreamImpl();
}
