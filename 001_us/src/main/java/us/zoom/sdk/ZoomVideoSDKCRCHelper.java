package us.zoom.sdk;

/**
 * Calls a room device (CRC) into the session. Call status arrives in
 * {@link ZoomVideoSDKDelegate#onCallCRCDeviceStatusChanged}.
 */
public interface ZoomVideoSDKCRCHelper {

    /**
     * Protocol of the room device call. The ordinal is the native value.
     */
    public enum ZoomVideoSDKCRCProtocol {
        /**
         * The ordinal is the native value, so the order must stay.
         */
        ZoomVideoSDKCRCProtocol_H323,
        ZoomVideoSDKCRCProtocol_SIP
    }

    public boolean isCRCEnabled();

    /**
     * Progress of the call arrives later in onCallCRCDeviceStatusChanged.
     */
    public int callCRCDevice(String address, ZoomVideoSDKCRCProtocol protocol);

    public int cancelCallCRCDevice();
}
