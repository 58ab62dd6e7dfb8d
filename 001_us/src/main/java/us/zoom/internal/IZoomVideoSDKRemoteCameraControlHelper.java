/*
 * Static bridge for remote camera control: calls to request and give up control, then turn and
 * zoom calls that each take a range int. Every call is forwarded with the handle to a private
 * native method whose int result is returned unchanged. No state is kept in Java, so nothing here
 * checks that control was requested before a turn or zoom call.
 */
package us.zoom.internal;

public class IZoomVideoSDKRemoteCameraControlHelper {
	
	public static int requestControlRemoteCamera(long handle) {return requestControlRemoteCameraImpl(handle);}
	private static native int requestControlRemoteCameraImpl(long handle);
	
	public static int giveUpControlRemoteCamera(long handle) {return giveUpControlRemoteCameraImpl(handle);}
	private static native int giveUpControlRemoteCameraImpl(long handle);
	
	public static int turnLeft(long handle, int range) {return turnLeftImpl(handle, range);}
	private static native int turnLeftImpl(long handle, int range);
	
	public static int turnRight(long handle, int range) {return turnRightImpl(handle, range);}
	private static native int turnRightImpl(long handle, int range);
	
	public static int turnUp(long handle, int range) {return turnUpImpl(handle, range);}
	private static native int turnUpImpl(long handle, int range);
	
	public static int turnDown(long handle, int range) {return turnDownImpl(handle, range);}
	private static native int turnDownImpl(long handle, int range);
	
	public static int zoomIn(long handle, int range) {return zoomInImpl(handle, range);}
	private static native int zoomInImpl(long handle, int range);
	
	public static int zoomOut(long handle, int range) {return zoomOutImpl(handle, range);}
	private static native int zoomOutImpl(long handle, int range);

}
