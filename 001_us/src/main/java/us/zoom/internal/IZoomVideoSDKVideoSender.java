/*
 * Forwards one raw video frame to native code: output, width, height, length, rotation and raw
 * data type all pass through unchecked.
 */
package us.zoom.internal;

public class IZoomVideoSDKVideoSender {
    private static native void sendVideoFrameImpl(long handle, Object output,int width, int height, int length, int nRotation, int rawDataType);

    public static void sendVideoFrame(long handle, Object output,int width, int height, int length, int nRotation, int rawDataType) {
        sendVideoFrameImpl(handle, output, width, height, length, nRotation, rawDataType);
    }
}
