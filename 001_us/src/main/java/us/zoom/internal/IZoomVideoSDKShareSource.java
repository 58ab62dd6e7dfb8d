/*
 * Forwards share-send start and stop notifications to native code, and only the start call carries
 * a sender handle.
 */
package us.zoom.internal;

public class IZoomVideoSDKShareSource {
	
	public static void onShareSendStarted(long handle, long pShareSender) {onShareSendStartedImpl(handle, pShareSender);}
	private static native void onShareSendStartedImpl(long handle, long pShareSender);
	
	public static void onShareSendStopped(long handle) {onShareSendStoppedImpl(handle);}
	private static native void onShareSendStoppedImpl(long handle);

}
