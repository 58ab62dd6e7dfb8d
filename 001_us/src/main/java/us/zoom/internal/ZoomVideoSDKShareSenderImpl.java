/*
 * Forwards raw share frames to native code through the handle given at construction. The
 * four-argument overload sends with ExternalSourceDataFormat_I420_Full, and release() sets the
 * handle to 0 so that later sends return 1 without reaching native code.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.sdk.ExternalSourceDataFormat;
import us.zoom.sdk.ZoomVideoSDKShareSender;

public class ZoomVideoSDKShareSenderImpl implements ZoomVideoSDKShareSender {
    private volatile long mNativeHandle = 0L;
    public ZoomVideoSDKShareSenderImpl(long nativeHandle)
    {
        this.mNativeHandle = nativeHandle;
    }
    @Override
    public int sendShareFrame(ByteBuffer frameBuffer, int width, int height, int frameLength) {

        return  sendShareFrame(frameBuffer,width,height,frameLength, ExternalSourceDataFormat.ExternalSourceDataFormat_I420_Full);
    }

    @Override
    public int sendShareFrame(ByteBuffer frameBuffer, int width, int height, int frameLength, ExternalSourceDataFormat format) {
        if (mNativeHandle == 0) return 1;
        // A null format returns 7; otherwise the format's ordinal is passed as the native format
        // value.
        if (format == null) return 7;
        if (mNativeHandle == 0) return 1;
        return IZoomVideoSDKShareSender.sendShareFrame(mNativeHandle,frameBuffer,width,height,frameLength,format.ordinal());
    }

    public void release() {
        this.mNativeHandle = 0;
    }
}
