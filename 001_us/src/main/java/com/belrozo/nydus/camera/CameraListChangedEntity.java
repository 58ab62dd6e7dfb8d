/*
 * Holds the camera ids that appeared and disappeared between two camera lists. Both sets are
 * stored as passed in and are declared non-null.
 */
package com.belrozo.nydus.camera;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * 维护摄像头增删的摄像头Ids
 */
public class CameraListChangedEntity{

    /**
     * 新增摄像头Id集合
     */
    @NonNull
    private HashSet<String> mAddedCameraIds;

    /**
     * 删除摄像头Id集合
     */
    @NonNull
    private HashSet<String> mRemovedCameraIds;

    public CameraListChangedEntity(@NonNull HashSet<String> addedCameraIds, @NonNull HashSet<String> removedCameraIds) {
        mAddedCameraIds = addedCameraIds;
        mRemovedCameraIds = removedCameraIds;
    }

    @NonNull
    public HashSet<String> getAddedCameraIds() {
        return mAddedCameraIds;
    }

    @NonNull
    public HashSet<String> getRemovedCameraIds() {
        return mRemovedCameraIds;
    }

    /**
     * 是否有摄像头插拔操作
     * @return true表示有插拔；false表示无插拔
     */
    public boolean hasCameraPluginOrPlugOut() {
        // True when either set has an entry, meaning at least one camera was plugged in or
        // removed.
        return !mAddedCameraIds.isEmpty() || !mRemovedCameraIds.isEmpty();
    }

    @NonNull
    @Override
    public String toString() {
        return "CameraListChangedEntity{" +
                "mAddedCameraIds=" + mAddedCameraIds.toString() +
                ", mRemovedCameraIds=" + mRemovedCameraIds.toString() +
                '}';
    }
}
