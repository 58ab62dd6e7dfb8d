package us.zoom.sdk;

/**
 * A microphone of the device, as listed by {@link ZoomVideoSDKAudioHelper#getMicList()}.
 */
public interface ZoomVideoSDKMicDevice {

    public String getDeviceId();

    public String getDeviceName();

    /**
     * True while this microphone is the selected input.
     */
    public boolean isSelectedDevice();
}
