/*
 * Holds the id, name and selected flag of one audio device, set in the constructor and only read
 * back through the getters. The class implements both the mic and speaker interfaces, so the same
 * object type can be listed for either side.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKMicDevice;
import us.zoom.sdk.ZoomVideoSDKSpeakerDevice;

/**
 * Immutable snapshot of one microphone or speaker as the native audio helper listed it.
 */
public class ZoomVideoSDKAudioDeviceImpl implements ZoomVideoSDKMicDevice, ZoomVideoSDKSpeakerDevice {
    private String deviceId;
    private String deviceName;
    /**
     * Copied once at construction and never updated, so it does not follow a later device switch.
     */
    private boolean isSelectedDevice;

    public ZoomVideoSDKAudioDeviceImpl(String deviceId, String deviceName, boolean isSelectedDevice) {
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
