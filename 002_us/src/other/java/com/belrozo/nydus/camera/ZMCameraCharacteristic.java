/*
 * Holds one camera's id, lens facing and sensor orientation, plus a display name that is fixed
 * from the facing when the object is constructed.
 */
package com.belrozo.nydus.camera;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ZMCameraCharacteristic implements Serializable {
    /**
     * An explicit serialVersionUID means serialization does not depend on a computed class
     * fingerprint.
     */
    private static final long serialVersionUID = -7453051539406293589L;

    /** 未知 */
    public static int FACING_UNKNOWN = -1;
    /** 前置 */
    public static int FACING_FRONT = 0;
    /** 后置 */
    public static int FACING_BACK = 1;
    /** 外接 */
    public static int FACING_EXTERNAL = 2;

    //cameraId
    @NonNull
    private final String mCameraId;
    private String mCameraName;

    //@see  FACING_UNKNOWN
    private int mFacing;
    //摄像头旋转角度
    private int mOrientation;

    /**
     * The name is derived once here. This class has no setter for facing, so the name and facing
     * cannot drift apart.
     */
    public ZMCameraCharacteristic(@NonNull String cameraId, int facing, int orientation) {
        mCameraId = cameraId;
        mFacing = facing;
        mOrientation = orientation;
        mCameraName = getCameraNameByFacing(facing);
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getFacing() {
        return mFacing;
    }

    public boolean isFacingFront() {
        return mFacing == FACING_FRONT;
    }

    public boolean isFacingBack() {
        return mFacing == FACING_BACK;
    }

    public boolean isFacingExternal() {
        return mFacing == FACING_EXTERNAL;
    }

    @NonNull
    public String getmCameraId() {
        return mCameraId;
    }

    @NonNull
    public String getCameraName() {
        return mCameraName;
    }

    /**
     * True only for FACING_FRONT and FACING_BACK, so external and unknown cameras are not treated
     * as internal.
     */
    public boolean isInternalCamera() {
        return mFacing == FACING_FRONT || mFacing == FACING_BACK;
    }

    @NonNull
    @Override
    public String toString() {
        // Orientation is left out of this text.
        return "ZMCameraCharacteristic{" + "mFacing=" + mFacing + ", mCameraId=" + mCameraId
                + ", mCameraName=" + mCameraName + '}';
    }

    @NonNull
    private String getCameraNameByFacing(int facing) {
        String locName = "";
        if (facing == FACING_FRONT) {
            locName = "Built-in Camera Front";
        } else if (facing == FACING_BACK) {
            locName = "Built-in Camera Back";
        } else if (facing == FACING_EXTERNAL) {
            locName = "External Camera";
        }
        return locName;
    }
}
