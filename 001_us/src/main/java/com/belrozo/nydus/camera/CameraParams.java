/*
 * Holds five boolean camera feature flags: JPEG pictures, flash torch, continuous video mode,
 * optical stabilization and software stabilization. Each flag starts false and is read and written
 * through its own getter and setter; the class does no checks and no synchronization.
 */
package com.belrozo.nydus.camera;

public class CameraParams {
    private boolean isSupportJPEGForPicture = false;
    private boolean isSupportFlashTorch = false;
    private boolean isSupportContinuousVideoMode = false;
    private boolean mHasOpticalStabilizationMode = false;
    private boolean mHasSoftWareStabilizationMode = false;

    public boolean isSupportJPEGForPicture() {
        return isSupportJPEGForPicture;
    }

    public void setSupportJPEGForPicture(boolean supportJPEGForPicture) {
        this.isSupportJPEGForPicture = supportJPEGForPicture;
    }

    public boolean isSupportFlashTorch() {
        return isSupportFlashTorch;
    }

    public void setSupportFlashTorch(boolean supportFlashTorch) {
        this.isSupportFlashTorch = supportFlashTorch;
    }

    public boolean isSupportContinuousVideoMode() {
        return isSupportContinuousVideoMode;
    }

    public void setSupportContinuousVideoMode(boolean supportContinuousVideoMode) {
        this.isSupportContinuousVideoMode = supportContinuousVideoMode;
    }

    public boolean isHasOpticalStabilizationMode() {
        return mHasOpticalStabilizationMode;
    }

    public void setHasOpticalStabilizationMode(boolean hasOpticalStabilizationMode) {
        this.mHasOpticalStabilizationMode = hasOpticalStabilizationMode;
    }

    public boolean isHasSoftWareStabilizationMode() {
        return mHasSoftWareStabilizationMode;
    }

    public void setHasSoftWareStabilizationMode(boolean hasSoftWareStabilizationMode) {
        this.mHasSoftWareStabilizationMode = hasSoftWareStabilizationMode;
    }

    /**
     * Returns every flag to false, the same state as a newly constructed object, so one instance
     * can be reused for another camera.
     */
    public void reset() {
        isSupportJPEGForPicture = false;
        isSupportFlashTorch = false;
        isSupportContinuousVideoMode = false;
        mHasOpticalStabilizationMode = false;
        mHasSoftWareStabilizationMode = false;
    }
}
