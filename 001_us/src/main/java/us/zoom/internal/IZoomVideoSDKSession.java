/*
 * Static bridge for session queries on a native handle. The name, password, passcode, ID and
 * host-name getters return native strings directly, while getSessionNumber, getSessionHost and
 * getMyself return long values and getRemoteUsers returns a list of them. isValidUser checks a
 * second user handle against the session handle. The three statistic methods hand a
 * caller-supplied JNIOutPut to native code and return an int. Nothing is cached, so each call
 * reaches native code again.
 */
package us.zoom.internal;

import java.util.List;

public class IZoomVideoSDKSession {
	
	public static long getSessionNumber(long handle) {return getSessionNumberImpl(handle);}
	private static native long getSessionNumberImpl(long handle);
	
	public static String getSessionName(long handle) {return getSessionNameImpl(handle);}
	private static native String getSessionNameImpl(long handle);
	
	public static String getSessionPassword(long handle) {return getSessionPasswordImpl(handle);}
	private static native String getSessionPasswordImpl(long handle);
	
	public static String getSessionPhonePasscode(long handle) {return getSessionPhonePasscodeImpl(handle);}
	private static native String getSessionPhonePasscodeImpl(long handle);
	
	public static String getSessionID(long handle) {return getSessionIDImpl(handle);}
	private static native String getSessionIDImpl(long handle);
	
	public static String getSessionHostName(long handle) {return getSessionHostNameImpl(handle);}
	private static native String getSessionHostNameImpl(long handle);
	
	public static long getSessionHost(long handle) {return getSessionHostImpl(handle);}
	private static native long getSessionHostImpl(long handle);
	
	/**
	 * The list element type is Long, so each entry must be unboxed before it can serve as a long
	 * handle argument elsewhere.
	 */
	public static List<Long> getRemoteUsers(long handle) {return getRemoteUsersImpl(handle);}
	private static native List<Long> getRemoteUsersImpl(long handle);
	
	public static long getMyself(long handle) {return getMyselfImpl(handle);}
	private static native long getMyselfImpl(long handle);
	
	/**
	 * pUser is a separate handle from the session handle, and the boolean comes straight from
	 * native code.
	 */
	public static boolean isValidUser(long handle, long pUser) {return isValidUserImpl(handle, pUser);}
	private static native boolean isValidUserImpl(long handle, long pUser);
	
	public static int getSessionAudioStatisticInfo(long handle, JNIOutPut send_info) {return getSessionAudioStatisticInfoImpl(handle, send_info);}
	private static native int getSessionAudioStatisticInfoImpl(long handle, JNIOutPut send_info);
	
	public static int getSessionVideoStatisticInfo(long handle, JNIOutPut send_info) {return getSessionVideoStatisticInfoImpl(handle, send_info);}
	private static native int getSessionVideoStatisticInfoImpl(long handle, JNIOutPut send_info);
	
	public static int getSessionShareStatisticInfo(long handle, JNIOutPut send_info) {return getSessionShareStatisticInfoImpl(handle, send_info);}
	private static native int getSessionShareStatisticInfoImpl(long handle, JNIOutPut send_info);

}
