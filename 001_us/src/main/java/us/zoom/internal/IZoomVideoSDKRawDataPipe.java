/*
 * Static bridge that passes a native handle, and for subscriptions a resolution code and a
 * delegate pointer, to native methods and returns their results unchanged, with no state held on
 * the Java side. Each public method calls one private native method with the same arguments, and
 * if no native implementation is bound when it runs, the call fails with UnsatisfiedLinkError.
 */
package us.zoom.internal;

public class IZoomVideoSDKRawDataPipe {
	
	/**
	 * The resolution is an int code handed on as is, with no range check in Java.
	 */
	public static int subscribe(long handle, int resolution, long pDelegate) {return subscribeImpl(handle, resolution, pDelegate);}
	private static native int subscribeImpl(long handle, int resolution, long pDelegate);
	
	public static int unSubscribe(long handle, long pDelegate) {return unSubscribeImpl(handle, pDelegate);}
	private static native int unSubscribeImpl(long handle, long pDelegate);
	
	public static int getRawdataType(long handle) {return getRawdataTypeImpl(handle);}
	private static native int getRawdataTypeImpl(long handle);
	
	public static JNIOutPut getVideoStatus(long handle) {return getVideoStatusImpl(handle);}
	private static native JNIOutPut getVideoStatusImpl(long handle);
	
	public static String getVideoDeviceName(long handle) {return getVideoDeviceNameImpl(handle);}
	private static native String getVideoDeviceNameImpl(long handle);
	
	public static int getShareStatus(long handle) {return getShareStatusImpl(handle);}
	private static native int getShareStatusImpl(long handle);
	
	public static JNIOutPut getVideoStatisticInfo(long handle) {return getVideoStatisticInfoImpl(handle);}
	private static native JNIOutPut getVideoStatisticInfoImpl(long handle);

}
