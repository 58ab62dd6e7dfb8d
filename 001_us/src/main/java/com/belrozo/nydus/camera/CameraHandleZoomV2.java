/*
 * Digital zoom for the camera2 API, kept in tenths so that 10 means 1x. updateCameraCharacteristic
 * reads the maximum digital zoom and resets the current value to 10. handleZoom moves the value by
 * dis and recomputes a centered crop of the sensor's active array. The crop is only stored in
 * mZoomRect, which getZoomRect hands to package code.
 */
package com.belrozo.nydus.camera;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

import us.zoom.video_sdk.LogUtil;

public class CameraHandleZoomV2 implements ICameraZoomCapability {
    private String TAG = "CameraHandleZoomV2";
    private CameraCharacteristics mCameraCharacteristics;
    private int mMaxZoom = 0;
    private boolean mIsZoomSupported = false;
    private int mCurrentZoom = 0;
    private Rect mZoomRect;

    public CameraHandleZoomV2() {
    }

    /**
     * 缩放值以10为1倍，范围10~maxZoom，并据此计算裁剪区域
     */
    @Override
    public boolean handleZoom(boolean isZoomIn, int dis) {
        if (!isZoomSupported()) {
            return false;
        }
        int zoomValue = 0;
        if (isZoomIn) {
            if (mCurrentZoom >= mMaxZoom) {
                return false;
            }
            zoomValue = Math.min(mCurrentZoom + dis, mMaxZoom);
        } else {
            // Zooming out stops at 10, the uncropped 1x view, instead of 0 as with index-based
            // zoom.
            if (mCurrentZoom <= 10) {
                return false;
            }
            zoomValue = Math.max(mCurrentZoom - dis, 10);
        }
        try {
            Rect rect = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (rect == null) {
                return false;
            }
            // The crop keeps 10/zoom of each side, centered. A 4000x3000 array at zoom 20 gives a
            // ratio of 0.5, cropW 2000, cropH 1500 and the rect (1000, 750, 3000, 2250).
            float ratio = 10f / zoomValue;

            int cropW = rect.width() - Math.round((rect.width() * ratio));
            int cropH = rect.height() - Math.round((rect.height() * ratio));
            mZoomRect = new Rect(cropW / 2, cropH / 2,
                    rect.width() - cropW / 2, rect.height() - cropH / 2);
            // The tracked zoom changes only once the rectangle is built; a null array size or an
            // exception leaves both the zoom and the rectangle unchanged.
            mCurrentZoom = zoomValue;
            return true;
        } catch (RuntimeException re) {
            LogUtil.warn(TAG, "handleZoom RuntimeException");
        }
        return false;
    }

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

    void updateCameraCharacteristic(CameraCharacteristics cameraCharacteristics, boolean isZoomSupported) {
        if (isZoomSupported) {
            mCameraCharacteristics = cameraCharacteristics;
            try {
                Float max = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                if (max != null) {
                    // Stored in tenths and truncated, so a maximum of 4.0 gives 40 and 2.55 gives
                    // 25. If the key is missing, mMaxZoom keeps its earlier value, which is 0 on a
                    // fresh object.
                    mMaxZoom = (int)(max * 10);
                }
            } catch (RuntimeException re) {
                LogUtil.warn(TAG, "updateCameraCharacteristic RuntimeException");
            }

            // Zoom counts as supported only above 1x, so a device whose maximum is 1.0 gets 10 and
            // reports no zoom.
            mIsZoomSupported = mCameraCharacteristics != null && mMaxZoom > 10;
            mCurrentZoom = 10;
        } else {
            mIsZoomSupported = false;
        }
    }
}
