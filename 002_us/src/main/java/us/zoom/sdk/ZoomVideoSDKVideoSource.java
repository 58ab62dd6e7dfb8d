package us.zoom.sdk;

import java.util.List;

/**
 * Callback contract for a custom video source; the sender given in onInitialize is what frames go
 * through between onStartSend and onStopSend.
 */
public interface ZoomVideoSDKVideoSource {
    /**
     * Initialize the custom video source.
     *
     * @param sender The video raw data sender.
     * @param capabilityList The supported capability list.
     * @param capabilityRecommended The recommended capability.
     */
    void onInitialize(ZoomVideoSDKVideoSender sender, List<ZoomVideoSDKVideoCapability> capabilityList, ZoomVideoSDKVideoCapability capabilityRecommended);

    /**
     * Start sending video.
     */
    void onStartSend();

    /**
     * Uninitialize the custom video source.
     */
    void onUninitialized();

    /**
     * Property has changed.
     *
     * @param capabilityList The supported capability list.
     * @param capabilityRecommended The recommended capability.
     */
    void onPropertyChange(List<ZoomVideoSDKVideoCapability> capabilityList, ZoomVideoSDKVideoCapability capabilityRecommended);

    /**
     * Stop sending the video.
     */
    void onStopSend();
}
