package us.zoom.internal;

import us.zoom.video_sdk.LogUtil;
import us.zoom.sdk.ZoomVideoSDKRecordingHelper;
import us.zoom.sdk.ZoomVideoSDKRecordingStatus;

/**
 * Cloud recording facade over the native recording helper; every int-returning method gives 3
 * when there is no helper handle (no SDK or session) and otherwise passes the helper's code
 * through.
 */
public class ZoomVideoSDKRecordingHelperImpl implements ZoomVideoSDKRecordingHelper {

    private static final String TAG = "ZoomVideoSDKRecordingHelperImpl";

    @Override
    public int canStartRecording() {
        long recordingHelper = IZoomVideoSDK.getRecordingHelper();
        if(0 == recordingHelper) {
            LogUtil.i(TAG, "canStartRecording fail for null recording helper");
            return 3;
        }
        return IZoomVideoSDKRecordingHelper.canStartRecording(recordingHelper);
    }

    @Override
    public int startCloudRecording() {
        long recordingHelper = IZoomVideoSDK.getRecordingHelper();
        if(0 == recordingHelper) {
            LogUtil.i(TAG, "startCloudRecording fail for null recording helper");
            return 3;
        }
        return IZoomVideoSDKRecordingHelper.startCloudRecording(recordingHelper);
    }

    @Override
    public int stopCloudRecording() {
        long recordingHelper = IZoomVideoSDK.getRecordingHelper();
        if(0 == recordingHelper) {
            LogUtil.i(TAG, "stopCloudRecording fail for null recording helper");
            return 3;
        }
        return IZoomVideoSDKRecordingHelper.stopCloudRecording(recordingHelper);
    }

    @Override
    public int pauseCloudRecording() {
        long recordingHelper = IZoomVideoSDK.getRecordingHelper();
        if(0 == recordingHelper) {
            LogUtil.i(TAG, "pauseCloudRecording fail for null recording helper");
            return 3;
        }
        return IZoomVideoSDKRecordingHelper.pauseCloudRecording(recordingHelper);
    }

    @Override
    public int resumeCloudRecording() {
        long recordingHelper = IZoomVideoSDK.getRecordingHelper();
        if(0 == recordingHelper) {
            LogUtil.i(TAG, "resumeCloudRecording fail for null recording helper");
            return 3;
        }
        return IZoomVideoSDKRecordingHelper.resumeCloudRecording(recordingHelper);
    }

    /**
     * Returns null either for a missing recording helper or for a raw status outside the enum range.
     */
    @Override
    public ZoomVideoSDKRecordingStatus getCloudRecordingStatus() {
        long recordingHelper = IZoomVideoSDK.getRecordingHelper();
        if(0 == recordingHelper) {
            LogUtil.i(TAG, "getCloudRecordingStatus fail for null recording helper");
            return null;
        }
        // The status is written into the output object; the int result is not the status.
        JNIOutPut output = new JNIOutPut();
        IZoomVideoSDKRecordingHelper.getCloudRecordingStatus(recordingHelper, output);
        int status = output.record_status;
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
