package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * One frame, counted by reference. Call addRef to keep it past the callback and releaseRef once
 * for every addRef.
 */
public interface ZoomVideoSDKVideoRawData {

    /**
     * Per canvas obtain the data again.
     * @return Whether canvas can obtain the data. False if canvas can obtain the data. True if canvas cannot obtain the data.
     */
    public boolean canAddRef();

    /**
     * Use this only when canAddRef allows it.
     */
    public void addRef();

    /**
     * Pairs with addRef.
     */
    public void releaseRef();

    /**
     * get Y buffer
     *
     * @return Y buffer (a ByteBuffer allocate by direct)
     */
    public ByteBuffer getyBuffer();

    /**
     * get U buffer
     *
     * @return U buffer (a ByteBuffer allocate by direct)
     */
    public ByteBuffer getuBuffer();

    /**
     * get V buffer
     *
     * @return V buffer (a ByteBuffer allocate by direct)
     */
    public ByteBuffer getvBuffer();

    /**
     * raw data is limited or full.
     *
     * @return if raw data's y value is 16~235 and u/v value is 16~240.
     *         it will return true. otherwise, return false.
     */
    public boolean isLimited();

    /**
     * get stream's width
     *
     * @return width(pixel)
     */
    public int getStreamWidth();

    /**
     * get stream's height
     *
     * @return height(pixel)
     */
    public int getStreamHeight();

    /**
     * get video rotation value
     *
     * @return rotation
     */
    public int getRotation();

    /**
     * get video format value
     *
     * @return format
     */
    public int getFormat();

    /**
     * get the native handle of the raw data.
     */
    public long getNativeHandle();

    /**
     * get native Y buffer
     */
    public long getNativeYBuffer();

    /**
     * get native U buffer
     */
    public long getNativeUBuffer();

    /**
     * get native V buffer
     */
    public long getNativeVBuffer();

    /**
     * get the Y data as a byte array.
     */
    public byte[] getYArray();

    /**
     * get the U data as a byte array.
     */
    public byte[] getUArray();

    /**
     * get the V data as a byte array.
     */
    public byte[] getVArray();

    /**
     * YUV_format constant number.
     */
    public static int FORMAT_TYPE_I420 = 0;
}
