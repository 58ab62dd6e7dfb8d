/*
 * Forwards a session password or a request to leave without one to the RTCConference singleton,
 * returning 3 when no conference exists and otherwise the conference's own result code.
 */
package us.zoom.sdk;

import us.zoom.video_sdk.StringUtil;
import us.zoom.internal.RTCConference;

final class PasswordHandlerImpl implements ZoomVideoSDKPasswordHandler {

    @Override
    public final int inputSessionPassword(String password) {
        // Empty or null passwords give 7 before the conference is checked.
        if (StringUtil.isEmptyOrNull(password)) {
            return 7;
        }
        if (RTCConference.getInstance() == null)
            return 3;
        return RTCConference.getInstance().inputMeetingPassword(password);
    }

    @Override
    public final int leaveSessionIgnorePassword() {
        // With no argument to check, a missing conference is the only case answered here.
        if (RTCConference.getInstance() == null)
            return 3;
        return RTCConference.getInstance().cancelInputPassword();
    }
}
