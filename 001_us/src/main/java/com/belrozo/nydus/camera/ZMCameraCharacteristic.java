/*
 * Value object describing one camera: its id, facing, sensor orientation, a display name derived
 * from the facing, and optional field-of-view angles. The facing constants are what the list
 * entities store and what the comparators order by. The name is fixed at construction because the
 * facing has no setter.
 */
package com.belrozo.nydus.camera;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ZMCameraCharacteristic implements Serializable {
    /**
     * An explicit serial version keeps serialized instances readable as long as the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = -7453051539406293589L;

    public static int FACING_UNKNOWN = -1;

    public static int FACING_FRONT = 0;
    public static int FACING_BACK = 1;
    public static int FACING_EXTERNAL = 2;

    private int mFacing;

    private int mOrientation;

    @NonNull
    private final String mCameraId;

    private String mCameraName;

    /**
     * Both angles stay 0 until setAngle() is called; CameraV2ListEntity sets them in radians, and
     * the angle comparator treats 0 as the narrowest view.
     */
    private double mHorizontalAngle = 0;
    private double mVerticalAngle = 0;

    public ZMCameraCharacteristic(@NonNull String cameraId, int facing, int orientation) {
        mCameraId = cameraId;
        mFacing = facing;
        mOrientation =  orientation;
        // The name is computed once from the facing passed in; FACING_UNKNOWN or any other
        // unlisted value gets the empty string.
        mCameraName = getCameraNameByFacing(facing);
    }

    @NonNull
    private String getCameraNameByFacing(int facing) {
        String cameraName = "";
        if (facing == FACING_FRONT) {
            cameraName = "Built-in Camera Front";
        } else if (facing == FACING_BACK) {
            cameraName = "Built-in Camera Back";
        } else if (facing == FACING_EXTERNAL) {
            // external camera
            cameraName = "External Camera";
        };
        return cameraName;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public int getFacing() {
        return mFacing;
    }

    public boolean isFacingFront() {
        return this.mFacing == FACING_FRONT;
    }

    public boolean isFacingBack() {
        return this.mFacing == FACING_BACK;
    }

    public boolean isFacingExternal() {
        return this.mFacing == FACING_EXTERNAL;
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
     * Only front and back count as internal; external and unknown facings return false.
     */
    public boolean isInternalCamera() {
        return this.mFacing == FACING_FRONT || this.mFacing == FACING_BACK;
    }


    public void setAngle(double horizontalAngle, double verticalAngle) {
        this.mHorizontalAngle = horizontalAngle;
        this.mVerticalAngle = verticalAngle;
    }


    public double getHorizontalAngle() {
        return mHorizontalAngle;
    }

    public double getVerticalAngle() {
        return mVerticalAngle;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZMCameraCharacteristic{" +
                "mFacing=" + mFacing +
                ", mOrientation=" + mOrientation +
                ", mCameraId='" + mCameraId + '\'' +
                ", mCameraName='" + mCameraName + '\'' +
                ", mHorizontalAngle=" + mHorizontalAngle +
                ", mVerticalAngle=" + mVerticalAngle +
                '}';
    }
}
