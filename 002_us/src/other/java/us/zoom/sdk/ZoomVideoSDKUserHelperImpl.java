/*
 * Passes role, rename and removal requests for one user to the current conference's user helper,
 * identified by the user's id. Each method checks the user first, then the conference singleton,
 * and only then makes the native call, so no state is held between calls.
 */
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
        // The conference is looked up on every call rather than cached, so a call made after
        // leaving simply fails.
        RTCConference conf = RTCConference.getInstance();
        if(null==conf){
            return false;
        }
        return conf.getConfUserHelper().makeHost(user.getUserId());
    }

    @Override
    public boolean makeManager(ZoomVideoSDKUser user) {
        if(null==user){
            return false;
        }
        RTCConference conf = RTCConference.getInstance();
        if(null==conf){
            return false;
        }
        // The manager role is granted through the native co-host call.
        return conf.getConfUserHelper().makeCoHost(user.getUserId());
    }

    @Override
    public boolean revokeManager(ZoomVideoSDKUser user) {
        if(null==user){
            return false;
        }
        RTCConference conf = RTCConference.getInstance();
        if(null==conf){
            return false;
        }
        // Reverses makeManager through the matching co-host revoke.
        return conf.getConfUserHelper().revokeCoHost(user.getUserId());
    }

    @Override
    public boolean changeName(String newName, ZoomVideoSDKUser user) {
        if(null==user){
            return false;
        }
        RTCConference conf = RTCConference.getInstance();
        if(null==conf){
            return false;
        }
        // The native call signals success with 1, not 0.
        return conf.getConfUserHelper().changeName(newName, user.getUserId())==1;
    }

    @Override
    public int removeUser(ZoomVideoSDKUser userToRemove ) {
        if(null==userToRemove){
            return 7;
        }
        RTCConference conf = RTCConference.getInstance();
        if(null==conf){
            // 3 signals no conference, the same code the share helper uses.
            return 3;
        }
        // Any other value is the native remove result, returned unchanged.
        return conf.getConfUserHelper().removeUser(userToRemove.getUserId());
    }
}
