/*
 * Holds zoom state for one camera session. updateCameraParameters stores the camera's Parameters
 * with its maximum and current zoom. handleZoom moves the current step up or down within 0 and
 * that maximum by writing into the stored object, which the caller then applies to the camera.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;

import us.zoom.androidlib.util.Logger;

public class CameraHandleZoomV1 implements ICameraZoomCapability {
    private String TAG = "CameraHandleZoomV1";
    private int mMaxZoom = 0;
    private boolean mIsZoomSupported = false;
    private int mCurrentZoom = 0;
    private Camera.Parameters mZoomParameters;

    @Override
    public boolean handleZoom(boolean zoomin, int updateStep) {
        if (!isZoomSupported()) {
            return false;
        }
        int zoom = 0;
        if (zoomin){
            if (mCurrentZoom < mMaxZoom) {
                zoom = Math.min(mCurrentZoom + updateStep, mMaxZoom);
            }else{
                return false;
            }
        }else{
            if (mCurrentZoom > 0) {
                zoom = Math.max(mCurrentZoom - updateStep, 0);
            }else{
                return false;
            }
        }
        try {
            mZoomParameters.setZoom(zoom);
            mCurrentZoom = zoom;
            return true;
        } catch (RuntimeException e) {
            Logger.warn(TAG, "handleZoom RuntimeException");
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
    /**
     * Passing false keeps the earlier parameters, maximum and current zoom but makes handleZoom
     * refuse. Passing true needs non-null parameters.
     */
    public void updateCameraParameters(Camera.Parameters parameters, boolean isZoomSupported) {
        mIsZoomSupported = isZoomSupported;
        if (isZoomSupported) {
            mZoomParameters = parameters;
            mMaxZoom = mZoomParameters.getMaxZoom();
            mCurrentZoom = mZoomParameters.getZoom();
        }
    }

}
