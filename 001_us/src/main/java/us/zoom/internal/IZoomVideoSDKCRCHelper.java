/*
 * Forwards CRC calls to native code: each public method passes pObj and any arguments to its
 * private native twin and returns the result unchanged.
 */
package us.zoom.internal;

public class IZoomVideoSDKCRCHelper {
    public static boolean isCRCEnabled(long pObj){return isCRCEnabledImpl(pObj);}
    private static native boolean isCRCEnabledImpl(long pObj);

    /**
     * The url String and the int protocal go through without any validation.
     */
    public static int callCRCDevice(long pObj,java.lang.String url, int protocal){return callCRCDeviceImpl(pObj,url,protocal);}
    private static native int callCRCDeviceImpl(long pObj,java.lang.String url, int protocal);

    public static int cancelCallCRCDevice(long pObj){return cancelCallCRCDeviceImpl(pObj);}
    private static native int cancelCallCRCDeviceImpl(long pObj);
}
