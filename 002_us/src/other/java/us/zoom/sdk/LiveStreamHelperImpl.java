/*
 * Each call looks up the current conference, returns 3 if there is none, and otherwise returns the
 * code from the conference's live-stream helper.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCConference;

final class LiveStreamHelperImpl implements ZoomVideoSDKLiveStreamHelper {

    @Override
    public final int startLiveStream(String streamUrl, String streamKey, String broadcastUrl) {
        RTCConference conf;
        if ((conf = RTCConference.getInstance()) == null)
            return 3;
        // All three URL and key strings are passed through unchecked.
        return conf.getConfLiveStreamHelper().startLiveStream(streamUrl, streamKey, broadcastUrl);
    }

    @Override
    public final int stopLiveStream() {
        RTCConference conf;
        if ((conf = RTCConference.getInstance()) == null)
            return 3;
        return conf.getConfLiveStreamHelper().stopLiveStream();
    }

    @Override
    public final int canStartLiveStream() {
        RTCConference conf;
        if ((conf = RTCConference.getInstance()) == null)
            return 3;
        // Also an int code, so a missing conference gives 3 here too.
        return conf.getConfLiveStreamHelper().canStartLiveStream();
    }
}
