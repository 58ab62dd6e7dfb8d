package us.zoom.sdk;

/**
 * Cloud recording of the session. Status changes arrive in
 * {@link ZoomVideoSDKDelegate#onCloudRecordingStatus}.
 */
public interface ZoomVideoSDKRecordingHelper {

    /**
     * @return 0 when the current user may start cloud recording.
     */
    public int canStartRecording();

    public int startCloudRecording();

    public int stopCloudRecording();

    public int pauseCloudRecording();

    public int resumeCloudRecording();

    /**
     * Gives the state now; changes arrive in onCloudRecordingStatus, so this need not be polled.
     */
    public ZoomVideoSDKRecordingStatus getCloudRecordingStatus();
}
