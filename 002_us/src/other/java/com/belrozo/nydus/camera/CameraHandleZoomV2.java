/*
 * Turns step-wise zoom requests into a centered crop rectangle on the camera sensor's active
 * array. Zoom is counted in tenths, so 10 means 1.0x. updateCameraCharacteristic must run first:
 * it stores the characteristics, derives the maximum zoom and resets the current zoom to 10.
 * handleZoom then moves the current zoom by the step, clamps it to the range from 10 up to the
 * maximum, and rebuilds the rectangle that getZoomRect returns.
 */
package com.belrozo.nydus.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZmLog;

/**
 * 缩放摄像头
 */
public class CameraHandleZoomV2 implements ICameraZoomCapability {

    private String TAG = "CameraHandleZoomV2";
    /**
     * 最大缩放倍数
     */
    private int mMaxZoom = 0;

    /**
     * 是否支持缩放
     */
    private boolean mIsZoomSupported = false;
    /**
     * 当前缩放矩形
     */
    private Rect mZoomRect;
    /**
     * 当前缩放值
     */
    private int mCurrentZoom = 0;

    private CameraCharacteristics mCameraCharacteristics;

    @Override
    public boolean handleZoom(boolean isZoomIn, int stepZoom) {
        if (!isZoomSupported()) {
            return false;
        }

        int newZoom;
        // A zoom-in request at the maximum, or a zoom-out request at 10, returns false.
        if (isZoomIn && mCurrentZoom < mMaxZoom) {
            // Clamps to the maximum, e.g. current 35, step 10, max 40 gives 40 instead of 45.
            newZoom = Math.min(mCurrentZoom + stepZoom, mMaxZoom);
        } else if (!isZoomIn && mCurrentZoom > 10) {
            // Clamps to 1.0x, e.g. current 15, step 10 gives 10.
            newZoom = Math.max(mCurrentZoom - stepZoom, 10);
        } else {
            return false;
        }

        try {
            // A null mCameraCharacteristics throws NullPointerException here, which the catch
            // below turns into false.
            final Rect sensorSize = mCameraCharacteristics
                    .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

            if (sensorSize == null) {
                return false;
            }

            // Example: a 4000x3000 sensor at zoom 20 gives sizePercent 0.5, cropWidth 2000 and
            // cropHeight 1500, so the rectangle is (1000, 750, 3000, 2250).
            float sizePercent = 10.0f / (float) newZoom;
            int cropWidth = sensorSize.width() - Math.round(sensorSize.width() * sizePercent);
            int cropHeight = sensorSize.height() - Math.round(sensorSize.height() * sizePercent);

            // Half of the cropped width and height is taken off each side, so the visible window
            // stays centered.
            mZoomRect = new Rect(cropWidth / 2, cropHeight / 2,
                    sensorSize.width() - cropWidth / 2, sensorSize.height() - cropHeight / 2);

            // The zoom is stored only after the rectangle is built, so a failed lookup leaves both
            // values unchanged.
            mCurrentZoom = newZoom;
            return true;
        } catch (RuntimeException e) {
            ZmLog.warn(TAG, "handleZoom RuntimeException");
        }
        return false;
    }

    @Nullable
    Rect getZoomRect() {
        return mZoomRect;
    }

    @Override
    public int getMaxZoom() {
        return mMaxZoom;
    }

    @Override
    public boolean isZoomSupported() {
        return mIsZoomSupported;
    }

    /**
     * 更新CameraCharacteristics
     *
     * @param cameraCharacteristics 摄像头参数
     */
    void updateCameraCharacteristic(@Nullable CameraCharacteristics cameraCharacteristics, boolean update) {

        if (!update) {
            // Only turns zoom off; the stored characteristics, maximum and current zoom stay as
            // they were.
            mIsZoomSupported = false;
            return;
        }

        mCameraCharacteristics = cameraCharacteristics;
        try {
            Float maxZoom = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            if (maxZoom != null) {
                // Converts to tenths, e.g. a reported 4.0x becomes 40. Fractions below a tenth are
                // cut off by the cast.
                mMaxZoom = (int) (maxZoom * 10.0f);
            }
        } catch (RuntimeException e) {
            ZmLog.warn(TAG, "updateCameraCharacteristic RuntimeException");
        }

        // Zoom counts as supported only when the maximum is above 1.0x.
        mIsZoomSupported = mCameraCharacteristics != null && mMaxZoom > 10;
        mCurrentZoom = 10;
    }
}
