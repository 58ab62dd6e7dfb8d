package us.zoom.sdk;

import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.RTCConference;

/**
 * User management helper; each call returns false, or 7 for removeUser, on a null user before
 * touching the conference.
 */
class UserHelperImpl implements ZoomVideoSDKUserHelper {
    private static final String logTag = "ZoomVideoSDKUserHelperImpl";

    protected UserHelperImpl() {
    }

    @Override
    public boolean makeHost(ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "makeHost fail for null user");
            return false;
        }

        // The conference instance and its user helper are used without a null check here.
        return RTCConference.getInstance().getConfUserHelper().makeHost(user.getNodeId());
    }

    @Override
    public boolean makeManager(ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "makeManager fail foe null user");
            return false;
        }

        // A manager in this API maps to the co-host role in the conference.
        return RTCConference.getInstance().getConfUserHelper().makeCoHost(user.getNodeId());
    }

    @Override
    public boolean revokeManager(ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "revokeManager fail for null user");
            return false;
        }

        return RTCConference.getInstance().getConfUserHelper().revokeCoHost(user.getNodeId());
    }

    @Override
    public boolean changeName(String name, ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "changeName fail for null user");
            return false;
        }

        // The native result is an int; only 0 counts as success.
        return RTCConference.getInstance().getConfUserHelper().changeName(name, user.getNodeId()) == 0;
    }

    @Override
    public int removeUser(ZoomVideoSDKUser user) {
        if (user == null) {
            LogUtil.error(logTag, "removeUser fail for null user");
            return 7;
        }

        return RTCConference.getInstance().getConfUserHelper().removeUser(user.getNodeId());
    }

}
