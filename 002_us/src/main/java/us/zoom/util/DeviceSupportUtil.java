package us.zoom.util;

import us.zoom.video_sdk.FullHdSupport;

public class DeviceSupportUtil {
	public static boolean isOculusDevice() {
		return FullHdSupport.isFullHdSupported();
	}
}
