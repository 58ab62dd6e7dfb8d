/*
 * Carries the geometry of one YUV frame for a pre-processor, as values copied once in the
 * constructor, together with a native handle. The three plane getters do not cache anything: each
 * call passes its testphase argument and the stored handle to a static native method and returns
 * the buffer it gets back. The size and stride getters therefore make no native call, while every
 * plane getter does.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.sdk.ZoomVideoSDKPreProcessRawData;

/**
 * One frame handed to a pre-processor. Sizes and strides are copied at construction; the plane
 * buffers are fetched from the native frame behind the handle on each call.
 */
public class ZoomVideoSDKPreProcessRawDataImpl implements ZoomVideoSDKPreProcessRawData {
    private boolean isLimited;
    private int width;
    private int height;
    private int rotation;
    /**
     * A stride is the byte length of one row in its plane, which can be larger than the plane's
     * width.
     */
    private int yStride;
    private int uStride;
    private int vStride;
    /**
     * Kept only to be passed to the native plane getters; it is stored and handed on as is, never
     * checked or cleared in Java.
     */
    private long nativeHandle = 0;

    public ZoomVideoSDKPreProcessRawDataImpl(boolean isLimited, int width, int height, int rotation, int yStride, int uStride, int vStride, long nativeHandle) {
        this.isLimited = isLimited;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.yStride = yStride;
        this.uStride = uStride;
        this.vStride = vStride;
        this.nativeHandle = nativeHandle;
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    @Override
    public boolean isLimited() {
        return isLimited;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getYStride() {
        return yStride;
    }

    @Override
    public int getUStride() {
        return uStride;
    }

    @Override
    public int getVStride() {
        return vStride;
    }

    /**
     * Calling this twice calls native code twice; testphase goes through unchanged.
     */
    @Override
    public ByteBuffer getYBuffer(int testphase) {
        return getYBufferImpl(testphase, nativeHandle);
    }

    @Override
    public ByteBuffer getUBuffer(int testphase) {
        return getUBufferImpl(testphase, nativeHandle);
    }

    @Override
    public ByteBuffer getVBuffer(int testphase) {
        return getVBufferImpl(testphase, nativeHandle);
    }

    private static native ByteBuffer getYBufferImpl(int testphase, long nativeHandle);

    private static native ByteBuffer getUBufferImpl(int testphase, long nativeHandle);

    private static native ByteBuffer getVBufferImpl(int testphase, long nativeHandle);
}
