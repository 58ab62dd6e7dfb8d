/*
 * Bridges a caller's pre-processor to native code: construction creates a native delegate, and
 * each onPreProcessRawData call wraps the frame's size, rotation, strides, limited flag and native
 * frame handle in a new raw-data object for the pre-processor.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKVideoSourcePreProcessor;

public class ZoomVideoSDKVideoSourcePreProcessorJNI {
    private ZoomVideoSDKVideoSourcePreProcessor preProcessor;
    private long nativeHandle = 0;

    public ZoomVideoSDKVideoSourcePreProcessorJNI(ZoomVideoSDKVideoSourcePreProcessor preProcessor) {
        this.preProcessor = preProcessor;
        nativeHandle = createPreProcessorDelegateImpl();
    }

    private native long createPreProcessorDelegateImpl();

    public static native void release(long nativeHandle);

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * nativeHandle here is the frame's handle from the parameter, not this object's field; with a
     * null pre-processor the frame is ignored.
     */
    public void onPreProcessRawData(int width, int height, int rotate, int yStride, int uStride, int vStride, boolean is_limited, long nativeHandle) {
        if(null != preProcessor) {
            ZoomVideoSDKPreProcessRawDataImpl rawData = new ZoomVideoSDKPreProcessRawDataImpl(is_limited, width, height, rotate, yStride, uStride, vStride, nativeHandle);
            preProcessor.onPreProcessRawData(rawData);
        }
    }
}
