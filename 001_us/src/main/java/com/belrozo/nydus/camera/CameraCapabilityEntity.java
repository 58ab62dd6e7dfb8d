/*
 * Serializable pair of a map from string keys to capability arrays and a camera API level. Both
 * are fixed at construction, and the map may be null.
 */
package com.belrozo.nydus.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapCapability;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Camera capability object that contains videoCap and currentAPI-level
 */
public class CameraCapabilityEntity implements Serializable {

    /**
     * A fixed id keeps earlier serialized objects readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -3276769537883188685L;

    @Nullable
    private final HashMap<String, VideoCapCapability[]> videoCapCapabilities;

    private final int cameraApiLevel;

    public CameraCapabilityEntity(@Nullable HashMap<String, VideoCapCapability[]> videoCapCapabilities, int cameraApiLevel) {
        this.videoCapCapabilities = videoCapCapabilities;
        this.cameraApiLevel = cameraApiLevel;
    }

    @Nullable
    public HashMap<String, VideoCapCapability[]> getVideoCapCapabilities() {
        return videoCapCapabilities;
    }

    public int getCameraApiLevel() {
        return cameraApiLevel;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints "is null" for a missing map instead of failing on toString.
        return "CameraCapabilityEntity{" +
                "videoCapCapabilities=" + (videoCapCapabilities == null ? "is null" : videoCapCapabilities.toString()) +
                ", cameraApiLevel=" + cameraApiLevel +
                '}';
    }
}
