/*
 * Each method checks the user argument before looking up the conference, so a null user fails even
 * when no conference exists. It then fetches the conference singleton and forwards the user's node
 * id to the conference's user helper. Only removeUser reports a missing conference separately, as
 * 3. The other methods return false for it. No state is kept between calls.
 */
package us.zoom.sdk;

import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.RTCConference;

/**
 * User management helper; each call returns false, or 7 for removeUser, on a null user before
 * touching the conference.
 */
class UserHelperImpl implements ZoomVideoSDKUserHelper {
    private static final String logTag = "ZoomVideoSDKUserHelperImpl";

    /**
     * The constructor is protected, so instances can only be created from this package or from
     * subclasses.
     */
    protected UserHelperImpl() {
    }

    @Override
    public boolean makeHost(ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "makeHost fail for null user");
            return false;
        }

        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "makeHost fail for null conference");
            return false;
        }

        // The node id is the only part of the user that is passed on, and the native boolean is
        // returned unchanged.
        return confContext.getConfUserHelper().makeHost(user.getNodeId());
    }

    @Override
    public boolean makeManager(ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "makeManager fail foe null user");
            return false;
        }

        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "makeManager fail for null conference");
            return false;
        }

        // A manager in this API maps to the co-host role in the conference.
        return confContext.getConfUserHelper().makeCoHost(user.getNodeId());
    }

    @Override
    public boolean revokeManager(ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "revokeManager fail for null user");
            return false;
        }

        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "revokeManager fail for null conference");
            return false;
        }

        // This undoes makeManager by removing the co-host role from the same node id.
        return confContext.getConfUserHelper().revokeCoHost(user.getNodeId());
    }

    @Override
    public boolean changeName(String name, ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "changeName fail for null user");
            return false;
        }

        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "changeName fail for null conference");
            return false;
        }

        // The native result is an int; only 0 counts as success.
        return confContext.getConfUserHelper().changeName(name, user.getNodeId()) == 0;
    }

    @Override
    public int removeUser(ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "removeUser fail for null user");
            return 7;
        }

        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "removeUser fail for null conference");
            return 3;
        }

        // Unlike changeName, the native int is returned as is, so callers see the conference's own
        // result code.
        return confContext.getConfUserHelper().removeUser(user.getNodeId());
    }

}
