/*
 * Forwards accept, decline and consent-type queries for the object behind a native handle to
 * native methods, returning their results without change.
 */
package us.zoom.internal;

public class IZoomVideoSDKRecordingConsentHandler {
	
	public static boolean accept(long handle) {return acceptImpl(handle);}
	private static native boolean acceptImpl(long handle);
	
	public static boolean decline(long handle) {return declineImpl(handle);}
	private static native boolean declineImpl(long handle);
	
	public static int getConsentType(long handle) {return getConsentTypeImpl(handle);}
	private static native int getConsentTypeImpl(long handle);

}
