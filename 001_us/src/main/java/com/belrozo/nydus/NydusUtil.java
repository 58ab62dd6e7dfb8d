package com.belrozo.nydus;

import android.graphics.ImageFormat;

/**
 * Conversions between android image formats and nydus video types, and frame buffer sizes.
 */
public class NydusUtil {

    /**
     * nydus video type of camera2's YUV_420_888 frames (CameraMgrV2.SUPPORT_VIDEO_TYPES).
     */
    private static final int VIDEO_TYPE_YUV_420_888 = 1;

    /**
     * nydus video type of camera1's default NV21 preview.
     */
    private static final int VIDEO_TYPE_NV21 = 12;

    /**
     * Bytes of one frame of the given size in the given android image format. YV12 uses the
     * 16-byte aligned strides that Camera.Parameters.setPreviewFormat documents; other formats
     * use their bits per pixel. An unknown format gives 0.
     */
    public static int getFrameBufferSize(int width, int height, int imageFormat) {
        if (imageFormat == ImageFormat.YV12) {
            // Rounds the luma stride up to a multiple of 16, e.g. width 100 gives 112.
            int yStride = (int) Math.ceil(width / 16.0) * 16;
            // The chroma stride is half the luma stride, rounded up to 16 again, e.g. 112 gives
            // 64.
            int uvStride = (int) Math.ceil((yStride / 2) / 16.0) * 16;
            // The two chroma planes are each uvStride by height/2, so together uvStride * height;
            // e.g. 100x50 gives 112*50 + 64*50 = 8800.
            return yStride * height + uvStride * height;
        }
        int bitsPerPixel = ImageFormat.getBitsPerPixel(imageFormat);
        // getBitsPerPixel gives -1 for formats it does not know, which ends here as 0.
        if (bitsPerPixel <= 0) {
            return 0;
        }
        // Multiplies before dividing so 12-bit formats stay exact, e.g. NV21 at 640x480 gives
        // 640*480*12/8 = 460800.
        return width * height * bitsPerPixel / 8;
    }

    /**
     * Formats without a nydus type give 0 (unset).
     */
    public static int imageFormat2NydusVideoType(int imageFormat) {
        switch (imageFormat) {
            case ImageFormat.YUV_420_888:
                return VIDEO_TYPE_YUV_420_888;
            case ImageFormat.NV21:
                return VIDEO_TYPE_NV21;
            default:
                return 0;
        }
    }

    /**
     * The reverse of imageFormat2NydusVideoType. A type without a format gives
     * ImageFormat.UNKNOWN.
     */
    public static int nydusVideoType2ImageFormat(int videoType) {
        switch (videoType) {
            case VIDEO_TYPE_YUV_420_888:
                return ImageFormat.YUV_420_888;
            case VIDEO_TYPE_NV21:
                return ImageFormat.NV21;
            default:
                return ImageFormat.UNKNOWN;
        }
    }

    /**
     * Whether the camera delivers mirrored images, which reverses the rotation sign. No camera is
     * recorded as mirrored, so this is false for every id.
     */
    public static boolean isCameraMirror(int cameraId) {
        return false;
    }
}
