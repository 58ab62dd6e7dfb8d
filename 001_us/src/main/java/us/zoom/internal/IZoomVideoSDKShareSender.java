/*
 * Passes a share frame buffer with its width, height, length and format code to native code and
 * returns the native int result.
 */
package us.zoom.internal;

public class IZoomVideoSDKShareSender {
	
	public static int sendShareFrame(long handle, Object frame_buffer, int width, int height, int frame_length, int format) {return sendShareFrameImpl(handle, frame_buffer, width, height, frame_length, format);}
	private static native int sendShareFrameImpl(long handle, Object frame_buffer, int width, int height, int frame_length, int format);

}
