/*
 * Zoom control over a legacy Camera.Parameters object. updateCameraParameters copies the maximum
 * and current zoom index, and handleZoom steps that index by dis within 0 to the maximum. Only the
 * parameters object is changed, and getZoomParameters exposes it so it can be applied to the
 * camera.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;

import us.zoom.video_sdk.LogUtil;

public class CameraHandleZoomV1 implements ICameraZoomCapability {
    private String TAG = "CameraHandleZoomV1";
    private Camera.Parameters mZoomParameters;
    private int mMaxZoom = 0;
    private boolean mIsZoomSupported = false;
    private int mCurrentZoom = 0;

    public CameraHandleZoomV1() {
    }

    /**
     * 按dis调整缩放值，范围0~maxZoom
     */
    @Override
    public boolean handleZoom(boolean isZoomIn, int dis) {
        if (!isZoomSupported()) {
            return false;
        }
        int zoomValue = 0;
        if (isZoomIn) {
            // At the limit, nothing changes and false tells the caller that no zoom happened. With
            // a maximum of 30 and a current value of 25, zooming in by 10 clamps to 30.
            if (mCurrentZoom >= mMaxZoom) {
                return false;
            }
            zoomValue = Math.min(mCurrentZoom + dis, mMaxZoom);
        } else {
            if (mCurrentZoom <= 0) {
                return false;
            }
            zoomValue = Math.max(mCurrentZoom - dis, 0);
        }
        try {
            mZoomParameters.setZoom(zoomValue);
            // The tracked value is updated only after setZoom succeeds, so a RuntimeException
            // leaves it unchanged.
            mCurrentZoom = zoomValue;
            return true;
        } catch (RuntimeException re) {
            LogUtil.warn(TAG, "handleZoom RuntimeException");
        }
        return false;
    }

    public Camera.Parameters getZoomParameters() {
        return mZoomParameters;
    }

    @Override
    public int getMaxZoom() {
        return mMaxZoom;
    }

    @Override
    public boolean isZoomSupported() {
        return mIsZoomSupported;
    }

    public void updateCameraParameters(Camera.Parameters parameters, boolean isZoomSupported) {
        mIsZoomSupported = isZoomSupported;
        // When zoom is unsupported, the earlier parameters, maximum and current value are kept,
        // but handleZoom still refuses because the flag is false.
        if (isZoomSupported) {
            mZoomParameters = parameters;
            mMaxZoom = mZoomParameters.getMaxZoom();
            mCurrentZoom = mZoomParameters.getZoom();
        }
    }
}
