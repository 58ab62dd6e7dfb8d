package us.zoom.internal;

import us.zoom.video_sdk.LogUtil;

/**
 * Every recording call checks the conference state first, so native code is only reached while in
 * a conference; otherwise the action calls return 2004 and the status query returns -1.
 */
public class RTCConfRecordingHelper {
    private static final String TAG = "RTCConfRecordingHelper";

    /**
     * check if can start cloud recording
     *
     * @return result of the native check, 2004 for not in meeting
     */
    public int canStartRecording() {
        // Checked on each call rather than cached, because the conference state can change between
        // calls.
        if (!RTCConference.getInstance().isInConference()) {
            LogUtil.i(TAG, "canStartRecording fail for not in conference");
            return 2004;
        }

        return canStartRecordingImpl();
    }

    /**
     * start cloud recording
     *
     * @return result of the native call, 2004 for not in meeting
     */
    public int startCloudRecording() {
        if (!RTCConference.getInstance().isInConference()) {
            LogUtil.i(TAG, "startCloudRecording fail for not in conference");
            return 2004;
        }

        return startCloudRecordingImpl();
    }

    /**
     * stop cloud recording
     *
     * @return result of the native call, 2004 for not in meeting
     */
    public int stopCloudRecording() {
        if (!RTCConference.getInstance().isInConference()) {
            LogUtil.i(TAG, "stopCloudRecording fail for not in conference");
            return 2004;
        }

        return stopCloudRecordingImpl();
    }

    /**
     * pause cloud recording
     *
     * @return result of the native call, 2004 for not in meeting
     */
    public int pauseCloudRecording() {
        if (!RTCConference.getInstance().isInConference()) {
            LogUtil.i(TAG, "pauseCloudRecording fail for not in conference");
            return 2004;
        }

        return pauseCloudRecordingImpl();
    }

    /**
     * resume cloud recording
     *
     * @return result of the native call, 2004 for not in meeting
     */
    public int resumeCloudRecording() {
        if (!RTCConference.getInstance().isInConference()) {
            LogUtil.i(TAG, "resumeCloudRecording fail for not in conference");
            return 2004;
        }

        return resumeCloudRecordingImpl();
    }

    /**
     * get cloud recording status
     *
     * @return cloud recording status, -1 for not in meeting
     */
    public int getCloudRecordingStatus() {
        // -1 here, not 2004, so a caller can tell "not in conference" apart from any status value
        // the native side returns.
        if (!RTCConference.getInstance().isInConference()) {
            LogUtil.i(TAG, "getCloudRecordingStatus fail for not in conference");
            return -1;
        }

        return getCloudRecordingStatusImpl();
    }

    private native int canStartRecordingImpl();

    private native int startCloudRecordingImpl();

    private native int stopCloudRecordingImpl();

    private native int pauseCloudRecordingImpl();

    private native int resumeCloudRecordingImpl();

    private native int getCloudRecordingStatusImpl();
}
