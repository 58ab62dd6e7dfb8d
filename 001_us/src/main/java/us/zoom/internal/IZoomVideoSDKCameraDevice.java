/*
 * Reads camera device fields from native code. Each getter passes the long pObj through and
 * returns the native String or boolean unchanged, with no caching, so every call reaches native
 * code again.
 */
package us.zoom.internal;

public class IZoomVideoSDKCameraDevice {

    public static java.lang.String getDeviceId(long pObj){return getDeviceIdImpl(pObj);}
    private static native java.lang.String getDeviceIdImpl(long pObj);

    public static java.lang.String getDeviceName(long pObj){return getDeviceNameImpl(pObj);}
    private static native java.lang.String getDeviceNameImpl(long pObj);

    public static boolean isSelectedDevice(long pObj){return isSelectedDeviceImpl(pObj);}
    private static native boolean isSelectedDeviceImpl(long pObj);
}
