/*
 * Static bridge for per-user queries and settings on a native user handle. The identity and role
 * getters return strings and booleans directly, while the status and statistic getters return a
 * JNIOutPut object that comes from native code. getVideoPipe, getSharePipe and
 * getRemoteCameraControlHelper return long values, and getMultiCameraStreamList returns a list of
 * them. The volume methods take an isShare flag that native code receives unchanged. No state is
 * kept here, so every call reaches native code.
 */
package us.zoom.internal;

import java.util.List;

public class IZoomVideoSDKUser {
	
	public static String getCustomIdentity(long handle) {return getCustomIdentityImpl(handle);}
	private static native String getCustomIdentityImpl(long handle);
	
	public static String getUserName(long handle) {return getUserNameImpl(handle);}
	private static native String getUserNameImpl(long handle);
	
	public static String getUserID(long handle) {return getUserIDImpl(handle);}
	private static native String getUserIDImpl(long handle);
	
	/**
	 * Unlike getShareStatus, which returns a plain int, this returns a JNIOutPut object produced
	 * on the native side.
	 */
	public static JNIOutPut getVideoStatus(long handle) {return getVideoStatusImpl(handle);}
	private static native JNIOutPut getVideoStatusImpl(long handle);
	
	public static JNIOutPut getAudioStatus(long handle) {return getAudioStatusImpl(handle);}
	private static native JNIOutPut getAudioStatusImpl(long handle);
	
	public static int getShareStatus(long handle) {return getShareStatusImpl(handle);}
	private static native int getShareStatusImpl(long handle);
	
	public static boolean isHost(long handle) {return isHostImpl(handle);}
	private static native boolean isHostImpl(long handle);
	
	public static boolean isManager(long handle) {return isManagerImpl(handle);}
	private static native boolean isManagerImpl(long handle);
	
	public static JNIOutPut getVideoStatisticInfo(long handle) {return getVideoStatisticInfoImpl(handle);}
	private static native JNIOutPut getVideoStatisticInfoImpl(long handle);
	
	public static JNIOutPut getShareStatisticInfo(long handle) {return getShareStatisticInfoImpl(handle);}
	private static native JNIOutPut getShareStatisticInfoImpl(long handle);
	
	public static long getVideoPipe(long handle) {return getVideoPipeImpl(handle);}
	private static native long getVideoPipeImpl(long handle);
	
	public static long getSharePipe(long handle) {return getSharePipeImpl(handle);}
	private static native long getSharePipeImpl(long handle);
	
	public static long getRemoteCameraControlHelper(long handle) {return getRemoteCameraControlHelperImpl(handle);}
	private static native long getRemoteCameraControlHelperImpl(long handle);
	
	public static List<Long> getMultiCameraStreamList(long handle) {return getMultiCameraStreamListImpl(handle);}
	private static native List<Long> getMultiCameraStreamListImpl(long handle);
	
	/**
	 * rawVolume is a float passed without any range check, and the boolean result comes from
	 * native code.
	 */
	public static boolean setUserVolume(long handle, float rawVolume, boolean isShare) {return setUserVolumeImpl(handle, rawVolume, isShare);}
	private static native boolean setUserVolumeImpl(long handle, float rawVolume, boolean isShare);
	
	/**
	 * The volume is not the return value: the caller's JNIOutPut is handed to native code, and the
	 * boolean is the native call's result.
	 */
	public static boolean getUserVolume(long handle, JNIOutPut rawVolume, boolean isShare) {return getUserVolumeImpl(handle, rawVolume, isShare);}
	private static native boolean getUserVolumeImpl(long handle, JNIOutPut rawVolume, boolean isShare);
	
	public static boolean canSetUserVolume(long handle, boolean isShare) {return canSetUserVolumeImpl(handle, isShare);}
	private static native boolean canSetUserVolumeImpl(long handle, boolean isShare);
	
	public static boolean hasIndividualRecordingConsent(long handle) {return hasIndividualRecordingConsentImpl(handle);}
	private static native boolean hasIndividualRecordingConsentImpl(long handle);

}
