/*
 * Forwards CRC calls to static native wrappers, passing the handle from
 * IZoomVideoSDK.getCRCHelper() each time and returning the native result unchanged.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKCRCHelper;

class ZoomVideoSDKCRCHelperImpl implements ZoomVideoSDKCRCHelper {

    private static final String TAG = ZoomVideoSDKCRCHelperImpl.class.getSimpleName();

    public ZoomVideoSDKCRCHelperImpl() {
    }

    @Override
    public boolean isCRCEnabled() {
        return IZoomVideoSDKCRCHelper.isCRCEnabled(IZoomVideoSDK.getCRCHelper());
    }

    @Override
    public int callCRCDevice(String strAddress, ZoomVideoSDKCRCProtocol protocol) {
        // The protocol crosses as its enum ordinal, so reordering the enum changes the value sent,
        // and a null protocol throws.
        return IZoomVideoSDKCRCHelper.callCRCDevice(IZoomVideoSDK.getCRCHelper(),strAddress,protocol.ordinal());
    }

    @Override
    public int cancelCallCRCDevice() {
        return IZoomVideoSDKCRCHelper.cancelCallCRCDevice(IZoomVideoSDK.getCRCHelper());
    }
}
