/*
 * Forwards start and stop notifications for share audio to native code; the start call also
 * carries a sender handle, which the stop call does not.
 */
package us.zoom.internal;

public class IZoomVideoSDKShareAudioSource {
	
	public static void onStartSendAudio(long handle, long pShareAudioSender) {onStartSendAudioImpl(handle, pShareAudioSender);}
	private static native void onStartSendAudioImpl(long handle, long pShareAudioSender);
	
	public static void onStopSendAudio(long handle) {onStopSendAudioImpl(handle);}
	private static native void onStopSendAudioImpl(long handle);

}
