/*
 * Value object holding whether the user has a video device and whether video is on, as given at
 * construction.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKVideoStatus;

public class ZoomVideoSDKVideoStatusImpl implements ZoomVideoSDKVideoStatus {
    /**
     * Package-private and not final, so code in us.zoom.internal can change these after
     * construction.
     */
    boolean isHasVideoDevice;
    boolean isOn;

    public ZoomVideoSDKVideoStatusImpl(boolean isHasVP, boolean bIsOn) {
        isHasVideoDevice = isHasVP;
        isOn = bIsOn;
    }
    @Override
    public boolean isHasVideoDevice() {
        return isHasVideoDevice;
    }

    @Override
    public boolean isOn() {
        return isOn;
    }
}
