/*
 * Sets or reads the screen capture mode as an int code; the getter hands a JNIOutPut to native
 * code and returns a separate int result.
 */
package us.zoom.internal;

public class IZoomVideoSDKShareSettingHelper {
	
	public static int setScreenCaptureMode(long handle, int mode) {return setScreenCaptureModeImpl(handle, mode);}
	private static native int setScreenCaptureModeImpl(long handle, int mode);
	
	public static int getScreenCaptureMode(long handle, JNIOutPut mode) {return getScreenCaptureModeImpl(handle, mode);}
	private static native int getScreenCaptureModeImpl(long handle, JNIOutPut mode);

}
