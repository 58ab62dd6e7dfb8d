package us.zoom.sdk;

import us.zoom.internal.RTCConference;

/**
 * Host and manager actions keyed by the user's id; a null user returns false, or 7 for removeUser.
 */
final class ZoomVideoSDKUserHelperImpl implements ZoomVideoSDKUserHelper {

    protected ZoomVideoSDKUserHelperImpl()  {
    }

    @Override
    public boolean makeHost(ZoomVideoSDKUser user) {
        if(null==user){
            return false;
        }
        return RTCConference.getInstance().getConfUserHelper().makeHost(user.getUserId());
    }

    @Override
    public boolean makeManager(ZoomVideoSDKUser user) {
        if(null==user){
            return false;
        }
        return RTCConference.getInstance().getConfUserHelper().makeCoHost(user.getUserId());
    }

    @Override
    public boolean revokeManager(ZoomVideoSDKUser user) {
        if(null==user){
            return false;
        }
        return RTCConference.getInstance().getConfUserHelper().revokeCoHost(user.getUserId());
    }

    @Override
    public boolean changeName(String newName, ZoomVideoSDKUser user) {
        if(null==user){
            return false;
        }
        // The native call signals success with 1, not 0.
        return RTCConference.getInstance().getConfUserHelper().changeName(newName, user.getUserId())==1;
    }

    @Override
    public int removeUser(ZoomVideoSDKUser userToRemove ) {
        if(null==userToRemove){
            return 7;
        }
        return RTCConference.getInstance().getConfUserHelper().removeUser(userToRemove.getUserId());
    }
}
