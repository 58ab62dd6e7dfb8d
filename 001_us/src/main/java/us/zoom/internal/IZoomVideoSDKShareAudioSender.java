/*
 * Hands a share-audio buffer, its length, sample rate and channel count with a handle to native
 * code and returns its int result.
 */
package us.zoom.internal;

public class IZoomVideoSDKShareAudioSender {
	
	public static int sendShareAudio(long handle, Object data, int data_length, int sample_rate, int channel) {return sendShareAudioImpl(handle, data, data_length, sample_rate, channel);}
	private static native int sendShareAudioImpl(long handle, Object data, int data_length, int sample_rate, int channel);

}
