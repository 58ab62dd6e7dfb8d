/*
 * Holds the result of comparing two camera id lists: the ids that appeared and the ids that
 * disappeared. The sets are kept as given, not copied. hasCameraPluginOrPlugOut reports whether
 * either set is non-empty.
 */
package com.belrozo.nydus.camera;

import androidx.annotation.NonNull;

import java.util.HashSet;

/**
 * 当相机有更新的时候，通过当前的相机列表去计算
 * 相机的更新情况
 */
public class CameraListChangedEntity {

    @NonNull
    private HashSet<String> mAddedCameraIds;

    @NonNull
    private HashSet<String> mRemovedCameraIds;

    public CameraListChangedEntity(@NonNull HashSet<String> addedCameraIds,
            @NonNull HashSet<String> removedCameraIds) {
        this.mAddedCameraIds = addedCameraIds;
        this.mRemovedCameraIds = removedCameraIds;
    }

    @NonNull
    public HashSet<String> getAddedCameraIds() {
        return mAddedCameraIds;
    }

    @NonNull
    public HashSet<String> getRemovedCameraIds() {
        return mRemovedCameraIds;
    }

    public boolean hasCameraPluginOrPlugOut() {
        // Is true if at least one camera was added or removed.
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
