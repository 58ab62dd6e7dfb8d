/*
 * Tracks which user is currently sharing and gates starting and stopping a share. The constructor
 * registers a listener that updates currentShareUser from conference events, so cleanUp must be
 * called to unregister it when the helper is dropped. Start and stop both check for a conference
 * instance and an own user, then refuse non-hosts while sharing is locked.
 */
package us.zoom.internal;

import us.zoom.internal.user.CmmUser;

public class RTCConfShareHelper {
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener =
            new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
                @Override
                public void onConfLeave() {
                    // Leaving the conference resets the sharer to -1, the value meaning nobody is
                    // sharing.
                    currentShareUser = -1;
                }

                @Override
                public void onUserShareStatusChanged(int userId, int status) {
                    // Status 1 records the user as the sharer and status 4 clears it; any other
                    // status leaves the current value unchanged.
                    if (status == 1) {
                        currentShareUser = userId;
                        return;
                    }

                    if (status == 4) {
                        currentShareUser = -1;
                        return;
                    }
                }
            };

    public void cleanUp() {
        RTCConferenceEventUI.getInstance().removeListener(eventUIListener);
    }

    /**
     * Field initializers run before the constructor body, so this is already -1 when the listener
     * is registered.
     */
    private int currentShareUser = -1;

    public RTCConfShareHelper() {
        RTCConferenceEventUI.getInstance().addListener(eventUIListener);
    }

    public int getCurrentShareUser() {
        return currentShareUser;
    }

    /**
     * start user send share session.
     *
     * @return 2004 when share is locked and user is not host.
     */
    public int startShareSession() {
        RTCConference instance = RTCConference.getInstance();
        if (instance == null) {
            // Codes differ by cause: 3 when there is no conference instance, 1 when there is no
            // own user, 2004 when locked and not host.
            return 3;
        }

        CmmUser myUser = instance.getConfUserHelper().getMyUser();
        if (myUser == null) {
            return 1;
        }
        // While sharing is unlocked any user passes; while it is locked only the host does.
        if (instance.isShareLocked()) {
            if (!myUser.isHost()) {//is lock ,must be host.
                return 2004;
            }
        }
        return startShareSessionImpl();
    }

    /**
     * stop user share
     *
     * @return 2004 when share is locked and user is not host.
     */
    public int stopShare() {
        RTCConference instance = RTCConference.getInstance();
        if (instance == null) {
            return 3;
        }
        CmmUser myUser = instance.getConfUserHelper().getMyUser();
        if (myUser == null) {
            return 1;
        }
        if (instance.isShareLocked()) {
            if (!myUser.isHost()) {//is lock ,must be host.
                return 2004;
            }
        }
        return stopShareImpl();
    }

    private native int startShareSessionImpl();

    private native int stopShareImpl();
}
