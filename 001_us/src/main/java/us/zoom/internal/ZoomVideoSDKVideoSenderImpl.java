/*
 * Sends caller-supplied frames to the native video sender whose handle is given at construction.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.sdk.ExternalSourceDataFormat;
import us.zoom.sdk.ZoomVideoSDKVideoSender;

public class ZoomVideoSDKVideoSenderImpl implements ZoomVideoSDKVideoSender {
    private long nativeHandle;
    public ZoomVideoSDKVideoSenderImpl(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }
    @Override
    public void sendVideoFrame(ByteBuffer frameBuffer, int width, int height, int frameLength, int rotation) {
        // The short form defaults the format to I420_Full.
        sendVideoFrame(frameBuffer, width, height, frameLength, rotation, ExternalSourceDataFormat.ExternalSourceDataFormat_I420_Full);
    }

    @Override
    public void sendVideoFrame(ByteBuffer frameBuffer, int width, int height, int frameLength, int rotation, ExternalSourceDataFormat format) {
        // The format reaches native as its ordinal, so reordering the ExternalSourceDataFormat
        // constants changes what native receives; a null format throws NullPointerException here.
        IZoomVideoSDKVideoSender.sendVideoFrame(nativeHandle, frameBuffer, width, height, frameLength, rotation, format.ordinal());
    }
}
