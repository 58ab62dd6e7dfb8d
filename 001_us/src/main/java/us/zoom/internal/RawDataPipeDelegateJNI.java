/*
 * Forwards raw video data events to a ZoomVideoSDKRawDataPipeDelegate. onRawDataFrameReceived
 * wraps each frame's three plane buffers, size, rotation and native addresses in a
 * ZoomVideoSDKVideoRawDataImpl, and onRawDataStatusChanged maps an int status through
 * JNIMappingHelper. Both do nothing when the delegate is null.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.sdk.ZoomVideoSDKRawDataPipeDelegate;

public class RawDataPipeDelegateJNI {
    private ZoomVideoSDKRawDataPipeDelegate delegate;

    public RawDataPipeDelegateJNI(ZoomVideoSDKRawDataPipeDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Static, so a native address can be released without an instance.
     */
    public static native void release(long yuvPtr);
    public native long createRawdataDelegateImpl();

    public void onRawDataFrameReceived(ByteBuffer rawYBuffer, ByteBuffer rawUBuffer, ByteBuffer rawVBuffer,
                                    boolean isLimitedRangeTech, int streamWidth, int streamHeight,
                                    int rotation, long ptr, long ydata, long udata, long vdata) {
        if (null != delegate) {
            ZoomVideoSDKVideoRawDataImpl impl = new ZoomVideoSDKVideoRawDataImpl(rawYBuffer, rawUBuffer, rawVBuffer, isLimitedRangeTech, streamWidth, streamHeight, rotation, 0, ptr, ydata, udata, vdata);
            delegate.onRawDataFrameReceived(impl);
        }
    }

    public void onRawDataStatusChanged(int status){
        if (null != delegate) {
            delegate.onRawDataStatusChanged(JNIMappingHelper.mappingRawDataStatus(status));
        }
    }
}
