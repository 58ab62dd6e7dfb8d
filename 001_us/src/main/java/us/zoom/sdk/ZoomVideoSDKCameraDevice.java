package us.zoom.sdk;

/**
 * A camera of the device, as listed by {@link ZoomVideoSDKVideoHelper#getCameraList()}.
 */
public interface ZoomVideoSDKCameraDevice {

    public String getDeviceId();

    public String getDeviceName();

    public boolean isSelectedDevice();
}
