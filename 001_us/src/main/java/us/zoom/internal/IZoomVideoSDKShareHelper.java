/*
 * Static bridge for screen and view sharing on a native handle. The start methods take either a
 * render handle plus an opaque Object, or video and audio source handles; query methods return
 * native booleans and action methods return native int codes. Lock, viewer-annotation and
 * device-audio settings each come as a setter and a matching getter. createAnnotationHelper
 * returns a long that is later given to destroyAnnotationHelper, so the caller holds that value
 * between the two calls. Java keeps no state, so any consistency within these pairs rests on the
 * native side.
 */
package us.zoom.internal;

public class IZoomVideoSDKShareHelper {
	
	/**
	 * ext is typed as Object and passed through without inspection, so any type checks happen in
	 * native code.
	 */
	public static int startShareView(long handle, long renderHandle, Object ext) {return startShareViewImpl(handle, renderHandle, ext);}
	private static native int startShareViewImpl(long handle, long renderHandle, Object ext);
	
	public static int stopShare(long handle) {return stopShareImpl(handle);}
	private static native int stopShareImpl(long handle);
	
	public static boolean isSharingOut(long handle) {return isSharingOutImpl(handle);}
	private static native boolean isSharingOutImpl(long handle);
	
	public static boolean isScreenSharingOut(long handle) {return isScreenSharingOutImpl(handle);}
	private static native boolean isScreenSharingOutImpl(long handle);
	
	public static boolean isOtherSharing(long handle) {return isOtherSharingImpl(handle);}
	private static native boolean isOtherSharingImpl(long handle);
	
	public static int lockShare(long handle, boolean isLock) {return lockShareImpl(handle, isLock);}
	private static native int lockShareImpl(long handle, boolean isLock);
	
	public static boolean isShareLocked(long handle) {return isShareLockedImpl(handle);}
	private static native boolean isShareLockedImpl(long handle);
	
	/**
	 * Both source handles are passed as given, and Java makes no check for zero.
	 */
	public static int startSharingExternalSource(long handle, long pVideoSource, long pShareAudioSource) {return startSharingExternalSourceImpl(handle, pVideoSource, pShareAudioSource);}
	private static native int startSharingExternalSourceImpl(long handle, long pVideoSource, long pShareAudioSource);
	
	public static boolean isAnnotationFeatureSupport(long handle) {return isAnnotationFeatureSupportImpl(handle);}
	private static native boolean isAnnotationFeatureSupportImpl(long handle);
	
	public static int disableViewerAnnotation(long handle, boolean disable) {return disableViewerAnnotationImpl(handle, disable);}
	private static native int disableViewerAnnotationImpl(long handle, boolean disable);
	
	public static boolean isViewerAnnotationDisabled(long handle) {return isViewerAnnotationDisabledImpl(handle);}
	private static native boolean isViewerAnnotationDisabledImpl(long handle);
	
	public static int enableShareDeviceAudio(long handle, boolean enable) {return enableShareDeviceAudioImpl(handle, enable);}
	private static native int enableShareDeviceAudioImpl(long handle, boolean enable);
	
	public static boolean isShareDeviceAudioEnabled(long handle) {return isShareDeviceAudioEnabledImpl(handle);}
	private static native boolean isShareDeviceAudioEnabledImpl(long handle);
	
	public static long createAnnotationHelper(long handle, long userdata) {return createAnnotationHelperImpl(handle, userdata);}
	private static native long createAnnotationHelperImpl(long handle, long userdata);
	
	/**
	 * Nothing in Java checks that this value came from createAnnotationHelper or that it has not
	 * already been destroyed.
	 */
	public static int destroyAnnotationHelper(long handle, long annotationHelpe) {return destroyAnnotationHelperImpl(handle, annotationHelpe);}
	private static native int destroyAnnotationHelperImpl(long handle, long annotationHelpe);

}
