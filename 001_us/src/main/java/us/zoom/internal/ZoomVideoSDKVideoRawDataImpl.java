/*
 * Holds one video frame passed up from native code: Y, U and V plane buffers, frame size, rotation
 * and format, plus native handles for the frame and for each plane. The reference-count methods
 * forward to YUVRawDataI420 with the frame handle, and a handle of 0 makes them no-ops. The
 * byte-array getters copy a plane out of its buffer.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.sdk.ZoomVideoSDKVideoRawData;

public class ZoomVideoSDKVideoRawDataImpl implements ZoomVideoSDKVideoRawData {
    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private boolean isLimited;
    private int streamWidth;
    private int streamHeight;
    private int rotation;
    private int format;
    /**
     * 0 means there is no native frame, or it has been released; releaseRef resets it to 0 once
     * the count reaches zero or below.
     */
    private long nativeHandle = 0;
    private long nativeYHandle = 0;
    private long nativeUHandle = 0;
    private long nativeVHandle = 0;

    public ZoomVideoSDKVideoRawDataImpl(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isLimited, int streamWidth, int streamHeight, int rotation, int format, long nativeHandle, long nativeYHandle, long nativeUHandle, long nativeVHandle) {
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
        this.isLimited = isLimited;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.rotation = rotation;
        this.format = format;
        this.nativeHandle = nativeHandle;
        this.nativeYHandle = nativeYHandle;
        this.nativeUHandle = nativeUHandle;
        this.nativeVHandle = nativeVHandle;
    }
    /**
     * Copies from position 0 up to the buffer's limit into a new array, then leaves the position
     * at 0 whatever it was before, so other readers of the same buffer see it rewound. A null
     * buffer gives null.
     */
    private byte[] getArrayByVBuffer(ByteBuffer byteBuffer) {
        if(null == byteBuffer) {
            return null;
        }
        byteBuffer.position(0);
        byte[] retVal = new byte[byteBuffer.remaining()];
        byteBuffer.get(retVal, 0, retVal.length);
        byteBuffer.position(0);
        return retVal;
    }

    @Override
    public boolean canAddRef() {
        // Without a native frame this answers false without calling native.
        if(nativeHandle == 0) return false;
        return YUVRawDataI420.canAddRef(nativeHandle);
    }

    @Override
    public void addRef() {
        if(nativeHandle == 0) return;
        YUVRawDataI420.addRef(nativeHandle);
        return;
    }

    @Override
    public void releaseRef() {
        if(nativeHandle == 0) return;
        // After the last release the handle is cleared, so later addRef, releaseRef and canAddRef
        // calls do nothing and getNativeHandle returns 0; the plane handles keep their values.
        int ref_count = YUVRawDataI420.release(nativeHandle);
        if(ref_count <= 0) {
            nativeHandle = 0;
        }
    }

    @Override
    public ByteBuffer getyBuffer() {
        return yBuffer;
    }

    @Override
    public ByteBuffer getuBuffer() {
        return uBuffer;
    }

    @Override
    public ByteBuffer getvBuffer() {
        return vBuffer;
    }

    @Override
    public boolean isLimited() {
        return isLimited;
    }

    @Override
    public int getStreamWidth() {
        return streamWidth;
    }

    @Override
    public int getStreamHeight() {
        return streamHeight;
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    public long getNativeYBuffer() {
        return nativeYHandle;
    }

    @Override
    public long getNativeUBuffer() {
        return nativeUHandle;
    }

    @Override
    public long getNativeVBuffer() {
        return nativeVHandle;
    }

    /**
     * Each call allocates a fresh copy, so writing to the returned array does not change the
     * frame's buffer.
     */
    @Override
    public byte[] getYArray() {
        return getArrayByVBuffer(yBuffer);
    }

    @Override
    public byte[] getUArray() {
        return getArrayByVBuffer(uBuffer);
    }

    @Override
    public byte[] getVArray() {
        return getArrayByVBuffer(vBuffer);
    }
}
