/*
 * Static bridge for cloud-recording actions on a native handle. Each public method forwards to a
 * private native method and returns its int result as is, and Java keeps no recording state, so
 * the order of start, pause, resume and stop is not checked here.
 */
package us.zoom.internal;

public class IZoomVideoSDKRecordingHelper {
	
	public static int canStartRecording(long handle) {return canStartRecordingImpl(handle);}
	private static native int canStartRecordingImpl(long handle);
	
	public static int startCloudRecording(long handle) {return startCloudRecordingImpl(handle);}
	private static native int startCloudRecordingImpl(long handle);
	
	public static int stopCloudRecording(long handle) {return stopCloudRecordingImpl(handle);}
	private static native int stopCloudRecordingImpl(long handle);
	
	public static int pauseCloudRecording(long handle) {return pauseCloudRecordingImpl(handle);}
	private static native int pauseCloudRecordingImpl(long handle);
	
	public static int resumeCloudRecording(long handle) {return resumeCloudRecordingImpl(handle);}
	private static native int resumeCloudRecordingImpl(long handle);
	
	/**
	 * The caller's JNIOutPut object is passed to native code along with the handle, separate from
	 * the int result.
	 */
	public static int getCloudRecordingStatus(long handle, JNIOutPut record_status) {return getCloudRecordingStatusImpl(handle, record_status);}
	private static native int getCloudRecordingStatusImpl(long handle, JNIOutPut record_status);

}
