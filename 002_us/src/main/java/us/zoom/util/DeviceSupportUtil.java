/*
 * Logs the device model and manufacturer, then returns true only when the manufacturer equals
 * "Oculus", ignoring case.
 */
package us.zoom.util;

import android.os.Build;

import us.zoom.video_sdk.LogUtil;

public class DeviceSupportUtil {
	public static boolean isOculusDevice() {
		LogUtil.info("DeviceInfo", "isDeviceSupportFullHD MODEL:" + Build.MODEL + " MANUFACTURER:" + Build.MANUFACTURER);
		String manufacture = Build.MANUFACTURER;
		if (manufacture.equalsIgnoreCase("Oculus")) {
			return true;
		} else {
			return false;
		}
	}
}
