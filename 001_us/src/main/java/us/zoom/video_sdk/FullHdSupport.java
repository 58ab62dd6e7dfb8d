/*
 * Logs the device model and manufacturer, then reports full-HD support only when the manufacturer
 * equals one fixed name, ignoring case.
 */
package us.zoom.video_sdk;

public class FullHdSupport {
    public static boolean isFullHdSupported() {
        LogUtil.log("DeviceInfo", "isDeviceSupportFullHD MODEL:" + android.os.Build.MODEL + " MANUFACTURER:" + android.os.Build.MANUFACTURER);
        return android.os.Build.MANUFACTURER.equalsIgnoreCase("Oculus");
    }
}
