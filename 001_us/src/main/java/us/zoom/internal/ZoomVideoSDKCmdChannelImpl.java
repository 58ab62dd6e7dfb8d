/*
 * Sends a command string to one user, or with user handle 0 when no user is given, through the
 * native command channel.
 */
package us.zoom.internal;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import us.zoom.sdk.ZoomVideoSDKCmdChannel;
import us.zoom.sdk.ZoomVideoSDKUser;

public class ZoomVideoSDKCmdChannelImpl implements ZoomVideoSDKCmdChannel {
    @Override
    public int sendCommand(@Nullable ZoomVideoSDKUser user, String strCmd) {
        // Empty or null commands are rejected here and never reach native code.
        if (TextUtils.isEmpty(strCmd)) {
            // error code for an empty command
            return 7;
        }

        // Stays 0 when user is null; a non-null user must be a ZoomVideoSDKUserImpl, or the cast
        // throws.
        long user_id = 0;
        if (null != user) {
            user_id = ((ZoomVideoSDKUserImpl) user).getNativeHandle();
        }
        return IZoomVideoSDKCmdChannel.sendCommand(IZoomVideoSDK.getCmdChannel(), user_id, strCmd);
    }
}
