/*
 * Getters for dial-in number details (country ID, code and name, the raw and display numbers, and
 * a type code) read from the object behind a native handle. Each forwards to a private native
 * method and returns its value unchanged.
 */
package us.zoom.internal;

public class IZoomVideoSDKSessionDialInNumberInfo {
	
	public static String getCountryId(long handle) {return getCountryIdImpl(handle);}
	private static native String getCountryIdImpl(long handle);
	
	public static String getCountryCode(long handle) {return getCountryCodeImpl(handle);}
	private static native String getCountryCodeImpl(long handle);
	
	public static String getCountryName(long handle) {return getCountryNameImpl(handle);}
	private static native String getCountryNameImpl(long handle);
	
	public static String getNumber(long handle) {return getNumberImpl(handle);}
	private static native String getNumberImpl(long handle);
	
	public static String getDisplayNumber(long handle) {return getDisplayNumberImpl(handle);}
	private static native String getDisplayNumberImpl(long handle);
	
	/**
	 * The type is a bare int code with no mapping done here.
	 */
	public static int getType(long handle) {return getTypeImpl(handle);}
	private static native int getTypeImpl(long handle);

}
