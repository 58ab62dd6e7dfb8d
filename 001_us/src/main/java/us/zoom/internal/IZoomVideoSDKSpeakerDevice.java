/*
 * Reads a speaker device's ID, name and selected flag from the object behind a native handle, each
 * getter forwarding to a native method and returning its value unchanged.
 */
package us.zoom.internal;

public class IZoomVideoSDKSpeakerDevice {
	
	public static String getDeviceId(long handle) {return getDeviceIdImpl(handle);}
	private static native String getDeviceIdImpl(long handle);
	
	public static String getDeviceName(long handle) {return getDeviceNameImpl(handle);}
	private static native String getDeviceNameImpl(long handle);
	
	public static boolean isSelectedDevice(long handle) {return isSelectedDeviceImpl(handle);}
	private static native boolean isSelectedDeviceImpl(long handle);

}
