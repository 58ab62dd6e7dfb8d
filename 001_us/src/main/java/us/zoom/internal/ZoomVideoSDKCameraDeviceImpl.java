/*
 * Holds the id, name and selected flag of one camera, set in the constructor and only read back
 * through the getters, with no native call.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKCameraDevice;

/**
 * Immutable snapshot of one camera as the native video helper listed it.
 */
public class ZoomVideoSDKCameraDeviceImpl implements ZoomVideoSDKCameraDevice {
    private String deviceId;
    private String deviceName;
    /**
     * Copied once at construction and never updated, so a later camera switch is not reflected
     * here.
     */
    private boolean isSelectedDevice;

    public ZoomVideoSDKCameraDeviceImpl(String deviceId, String deviceName, boolean isSelectedDevice) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.isSelectedDevice = isSelectedDevice;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public boolean isSelectedDevice() {
        return isSelectedDevice;
    }
}
