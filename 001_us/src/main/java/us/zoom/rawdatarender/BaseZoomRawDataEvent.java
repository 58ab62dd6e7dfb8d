package us.zoom.rawdatarender;

import java.nio.ByteBuffer;

/**
 * What an app calls on a raw-data render view (ZoomSurfaceViewRender, ZoomTextureViewRender) to
 * draw I420 frames.
 */
public interface BaseZoomRawDataEvent {
    boolean initRender();

    boolean startRender();

    void stopRender();

    void release();

    void clearImage();

    void clearImage(float r, float g, float b, float a);

    /**
     * I420: full-size Y plane, U and V at half width and half height; 640x480 gives 307200 Y bytes
     * and 76800 each for U and V.
     */
    void drawI420YUV(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int width, int height, int rotation, long timeUS);
}
