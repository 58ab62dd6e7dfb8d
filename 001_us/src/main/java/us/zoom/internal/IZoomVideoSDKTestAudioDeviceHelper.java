/*
 * Starts, stops and plays a microphone test recording, and starts and stops a speaker test. Each
 * call forwards a handle to native code, along with a device ID string for the two start calls,
 * and returns the native int result. Java tracks no test state, so call order is not checked here.
 */
package us.zoom.internal;

public class IZoomVideoSDKTestAudioDeviceHelper {
	
	public static int startMicTestRecording(long handle, String deviceId) {return startMicTestRecordingImpl(handle, deviceId);}
	private static native int startMicTestRecordingImpl(long handle, String deviceId);
	
	public static int stopMicTestRecording(long handle) {return stopMicTestRecordingImpl(handle);}
	private static native int stopMicTestRecordingImpl(long handle);
	
	public static int playMicTestRecording(long handle) {return playMicTestRecordingImpl(handle);}
	private static native int playMicTestRecordingImpl(long handle);
	
	public static int startSpeakerTest(long handle, String deviceId) {return startSpeakerTestImpl(handle, deviceId);}
	private static native int startSpeakerTestImpl(long handle, String deviceId);
	
	public static int stopSpeakerTest(long handle) {return stopSpeakerTestImpl(handle);}
	private static native int stopSpeakerTestImpl(long handle);

}
