/*
 * Sends a custom command string through the current conference's command-channel helper and
 * returns that helper's result code; with no conference it logs and returns the preset code 3.
 */
package us.zoom.sdk;

import androidx.annotation.Nullable;

import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.RTCConference;

class CmdChannelImpl implements ZoomVideoSDKCmdChannel {

    @Override
    public int sendCommand(@Nullable ZoomVideoSDKUser user, String strCmd) {
        int errorCode = 3;
        RTCConference conference = RTCConference.getInstance();
        if (null == conference) {
            LogUtil.error("ZoomVideoSDKCmdChannelImpl", "sendCommand fail for null conference");
            return errorCode;
        }

        // A null user leaves the target node id at 0, and that 0 is passed straight to the helper.
        long userID = 0;
        if (user != null) {
            userID = user.getNodeId();
        }
        errorCode = conference.getCmdChannelHelper().sendCommand(userID, strCmd);
        return errorCode;
    }
}
