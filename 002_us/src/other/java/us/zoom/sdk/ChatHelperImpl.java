/*
 * Forwards chat queries and sends to the current conference's chat helper. With no conference
 * instance, both disabled checks report false and both sends return 3 without calling anything.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCConference;

final class ChatHelperImpl implements ZoomVideoSDKChatHelper {

    @Override
    public final boolean isChatDisabled() {
        RTCConference mgr;
        if ((mgr = RTCConference.getInstance()) == null)
            return false;
        return mgr.getConfChatHelper().isChatDisabled();
    }

    @Override
    public final boolean isPrivateChatDisabled() {
        RTCConference mgr;
        if ((mgr = RTCConference.getInstance()) == null)
            return false;
        return mgr.getConfChatHelper().isPrivateChatDisabled();
    }

    @Override
    public final int sendChatToUser(ZoomVideoSDKUser user, String text) {
        RTCConference conf = RTCConference.getInstance();
        // The conference is checked before the user, so a null user with no conference returns 3,
        // not 1.
        if (conf == null)
            return 3;
        if (user == null)
            return 1;
        // Only the user's id reaches the chat helper, and text is passed unchecked.
        return conf.getConfChatHelper().sendChatToUser(user.getUserId(), text);
    }

    @Override
    public final int sendChatToAll(String text) {
        RTCConference conf;
        if ((conf = RTCConference.getInstance()) == null)
            return 3;
        return conf.getConfChatHelper().sendChatToAll(text);
    }
}
