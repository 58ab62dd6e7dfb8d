package us.zoom.internal;

import us.zoom.video_sdk.LogUtil;
import us.zoom.sdk.ZoomVideoSDKRecordingHelper;
import us.zoom.sdk.ZoomVideoSDKRecordingStatus;

/**
 * Cloud recording facade; every int-returning method gives 3 when there is no conference and
 * otherwise passes the helper's code through.
 */
public class ZoomVideoSDKRecordingHelperImpl implements ZoomVideoSDKRecordingHelper {

    private static final String TAG = "ZoomVideoSDKRecordingHelperImpl";

    @Override
    public int canStartRecording() {
        if(null == RTCConference.getInstance()) {
            LogUtil.i(TAG, "canStartRecording fail for null conference");
            return 3;
        }
        // This is the only method here that checks the singleton without keeping it in a local;
        // the behaviour is the same as the others.
        return RTCConference.getInstance().getRecordingHelper().canStartRecording();
    }

    @Override
    public int startCloudRecording() {
        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "startCloudRecording fail for null conference");
            return 3;
        }
        return RTCConference.getInstance().getRecordingHelper().startCloudRecording();
    }

    @Override
    public int stopCloudRecording() {
        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "stopCloudRecording fail for null conference");
            return 3;
        }
        return RTCConference.getInstance().getRecordingHelper().stopCloudRecording();
    }

    @Override
    public int pauseCloudRecording() {
        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "pauseCloudRecording fail for null conference");
            return 3;
        }
        return RTCConference.getInstance().getRecordingHelper().pauseCloudRecording();
    }

    @Override
    public int resumeCloudRecording() {
        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "resumeCloudRecording fail for null conference");
            return 3;
        }
        return RTCConference.getInstance().getRecordingHelper().resumeCloudRecording();
    }

    /**
     * Returns null either for a missing conference or for a raw status outside the enum range.
     */
    @Override
    public ZoomVideoSDKRecordingStatus getCloudRecordingStatus() {
        RTCConference rtcConference = RTCConference.getInstance();
        if(null == rtcConference) {
            LogUtil.i(TAG, "getCloudRecordingStatus fail for null conference");
            return null;
        }
        int status = RTCConference.getInstance().getRecordingHelper().getCloudRecordingStatus();
        // The raw int is used as an ordinal, so it must lie in [0, values().length). With 4
        // constants, for example, 4 or -1 are rejected. Reordering the enum constants changes
        // which status each int maps to.
        if(status < 0 || status >= ZoomVideoSDKRecordingStatus.values().length)
        {
            LogUtil.i(TAG, "getCloudRecordingStatus fail for wrong enum value");
            return null;
        }

        return ZoomVideoSDKRecordingStatus.values()[status];
    }

}
