/*
 * Reads certificate fields (issued to, issued by, serial number, fingerprint) as strings from the
 * object behind a native handle. Each getter forwards to a native method and returns its String
 * unchanged, with no caching.
 */
package us.zoom.internal;

public class IZoomVideoSDKSSLCertificateInfo {
	
	public static String getCertIssuedTo(long handle) {return getCertIssuedToImpl(handle);}
	private static native String getCertIssuedToImpl(long handle);
	
	public static String getCertIssuedBy(long handle) {return getCertIssuedByImpl(handle);}
	private static native String getCertIssuedByImpl(long handle);
	
	public static String getCertSerialNum(long handle) {return getCertSerialNumImpl(handle);}
	private static native String getCertSerialNumImpl(long handle);
	
	public static String getCertFingerprint(long handle) {return getCertFingerprintImpl(handle);}
	private static native String getCertFingerprintImpl(long handle);

}
