package us.zoom.sdk;

/**
 * Recording consent handler
 * it occurs when others request you to give them the consent of cloud recording to allow them to start the cloud recording in the session.
 */
public interface ZoomVideoSDKRecordingConsentHandler {
    /**
     * Type of the recording consent.
     */
    public enum ConsentType {
        /**
         * The default value, used when no valid consent type is known.
         */
        ConsentType_Invalid,
        /**
         * Used for giving cloud the consent of cloud recording. User can
         * call {@link #accept()}  or {@link #decline()}.
         */
        ConsentType_Traditional,
        /**
         * Besides giving the cloud recording agreement, the host and co-host can use the {@link #getConsentType()} to know the current status of the cloud recording. This is achieved by calling below method {@link ZoomVideoSDK#getRecordingHelper()}, call the method {@link ZoomVideoSDKRecordingHelper#canStartRecording()}  to know if current user can start the cloud recording. call the method {@link ZoomVideoSDKRecordingHelper#getCloudRecordingStatus()} to known cloud recording status.
         */
        ConsentType_Individual
    }

    /**
     * Accept the consent of cloud recording. .
     *
     * @return true if accepts or false if fails.
     */
    public boolean accept();

    /**
     * Called when user declines the consent of cloud recording.
     *
     * @return true if successful and false if fails.
     */
    public boolean decline();

    /**
     * Get the consent type, see {@link ConsentType}
     * @return Recording consent type. See {@link ConsentType}.
     */
    public ConsentType getConsentType();
}
