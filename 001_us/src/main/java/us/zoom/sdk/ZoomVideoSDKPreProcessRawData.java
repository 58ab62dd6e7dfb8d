/*
 * Accessors for a video frame before processing: its rotation, range flag, width and height, and a
 * stride and a ByteBuffer for each of the Y, U and V planes.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

public interface ZoomVideoSDKPreProcessRawData {
    public int getRotation();
    public boolean isLimited();
    public int getWidth();
    public int getHeight();
    public int getYStride();
    public int getUStride();
    public int getVStride();
    public ByteBuffer getYBuffer(int testphase);
    public ByteBuffer getUBuffer(int testphase);
    public ByteBuffer getVBuffer(int testphase);
}
