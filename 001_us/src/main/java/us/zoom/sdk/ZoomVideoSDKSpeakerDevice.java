package us.zoom.sdk;

/**
 * A speaker of the device, as listed by {@link ZoomVideoSDKAudioHelper#getSpeakerList()}.
 */
public interface ZoomVideoSDKSpeakerDevice {

    public String getDeviceId();

    public String getDeviceName();

    /**
     * True while this speaker is the selected audio output.
     */
    public boolean isSelectedDevice();
}
