/*
 * Caches the system camera list behind lazy initialization. Most getters first check whether the
 * camera count still holds the INVALID_NUMBERS marker. If it does, they call the subclass's
 * initialize, which fills the map, the list, the facing groups and the id list. reset clears
 * everything and puts the marker back, so the next getter rebuilds the cache.
 * getCameraListChangedEntity compares an old id array with a new one to find which cameras were
 * added or removed.
 */
package com.belrozo.nydus.camera;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.utils.StringUtils;

/**
 * 缓存系统相机列表
 */
public abstract class CameraListEntity {

    /**
     * Marks a cache that has not been initialized yet. A real count is never negative.
     */
    protected static final int INVALID_NUMBERS = -1;

    /**
     * camera id 和 camera对应参数的map
     */
    @NonNull
    protected final HashMap<String, ZMCameraCharacteristic> mZMCameraCharacteristicMap = new HashMap<>();

    /**
     * camera list
     */
    @NonNull
    protected List<ZMCameraCharacteristic> mCameraList = new ArrayList<>();

    /**
     * 按camera facing分组的摄像头列表
     */
    @NonNull
    protected SparseArray<List<ZMCameraCharacteristic>> mCameraListByFace = new SparseArray<>();
    // 包含所有camera
    @NonNull
    protected List<String> mOriginalCameraList = new ArrayList<>();

    /**
     * 相机数量，未初始化时为INVALID_NUMBERS
     */
    protected int mCameraNumbers = INVALID_NUMBERS;

    /**
     * 判断摄像头缓存是否未初始化
     *
     * @return true需要初始化摄像头， 反之不需要
     */
    protected boolean isCameraEntityUnInitialize() {
        // 如果不是未初始状态，不更新摄像头列表和参数
        return mCameraNumbers == INVALID_NUMBERS;
    }

    /**
     * 初始化相机，每种布置不同，用户自行实现
     */
    protected abstract boolean initialize();

    /**
     * 检测相机的删除和添加，每种相机不同用户自行实现
     *
     * @return {@link CameraListChangedEntity}
     */
    @Nullable
    protected abstract CameraListChangedEntity computeCameraChangeList();

    @NonNull
    protected List<ZMCameraCharacteristic> getCameraList() {
        if (isCameraEntityUnInitialize()) {
            // initialize's boolean result is ignored, so a failed initialization still returns the
            // current list contents, possibly empty.
            initialize();
        }

        return mCameraList;
    }

    /**
     * 获取摄像头数量
     */
    protected int getCameraNumbers() {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }

        return mCameraNumbers;
    }

    /**
     * 这个函数提供给外部使用
     *
     * @return cameraId集合
     */
    @NonNull
    protected String[] getOriginalCameraIds() {
        // Unlike the other getters, this does not trigger initialization, so it returns an empty
        // array until the cache is filled.
        return mOriginalCameraList.toArray(new String[0]);
    }

    /**
     * 会根据方向获取摄像头信息
     *
     * @param facing FACING_BACK | FACING_FRONT | FACING_UNKNOWN
     *
     * @return camera facing
     */
    @Nullable
    protected List<ZMCameraCharacteristic> getCameraListByFace(int facing) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }

        // Returns null when no camera has this facing.
        return mCameraListByFace.get(facing);
    }

    /**
     * 提供给外部使用
     *
     * @param cameraId cameraId
     */
    protected boolean isValidCameraId(@Nullable String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }

        // Null and empty ids are rejected before the map lookup.
        return !StringUtils.isEmpty(cameraId)
                && !mZMCameraCharacteristicMap.isEmpty()
                && mZMCameraCharacteristicMap.containsKey(cameraId);
    }

    /**
     * 根据cameraId获取CameraCharacter,每种系统接口实现不同
     *
     * @param cameraId cameraId
     * @return {@link ZMCameraCharacteristic}
     */
    @Nullable
    protected ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }

        return mZMCameraCharacteristicMap.get(cameraId);
    }

    /**
     * 提供给外部使用
     *
     * @param cameraId cameraId
     * @return camera orientation 如果摄像头不存在大小为0
     */
    protected int getCameraOrientation(@NonNull String cameraId) {
        if (isCameraEntityUnInitialize()) {
            initialize();
        }

        ZMCameraCharacteristic zmCameraCharacter = mZMCameraCharacteristicMap.get(cameraId);
        if (zmCameraCharacter == null) {
            // An unknown camera id reports orientation 0, not an error.
            return 0;
        }

        return zmCameraCharacter.getOrientation();
    }

    /**
     * 比较两个数组的不同，如果数组元素更新了，就提供给通知
     *
     * @param current 当前摄像头的id
     * @param last 上一次摄像头列表的id
     * @return 相机对应更新列表
     */
    @NonNull
    protected CameraListChangedEntity getCameraListChangedEntity(@Nullable String[] current, @Nullable String[] last) {
        // Although named currentSet, this starts with the previous ids in last and ends up holding
        // the removed ids.
        HashSet<String> currentSet;
        if (last != null && last.length > 0) {
            currentSet = new HashSet<>(Arrays.asList(last));
        } else {
            currentSet = new HashSet<>();
        }

        HashSet<String> addedSet;
        // Starts with the present ids and ends up holding the added ids. A null or empty array
        // counts as having no cameras.
        if (current != null && current.length > 0) {
            addedSet = new HashSet<>(Arrays.asList(current));
        } else {
            addedSet = new HashSet<>();
        }

        // 取交集
        HashSet<String> retainAll = new HashSet<>(currentSet);
        // Remove the shared ids from both sides so each set holds only the ids missing from the
        // other side.
        retainAll.retainAll(addedSet);
        // Example: last {0,1} and current {1,2} share {1}, which leaves added {2} and removed {0}.
        addedSet.removeAll(retainAll);
        currentSet.removeAll(retainAll);

        return new CameraListChangedEntity(addedSet, currentSet);
    }

    protected void reset() {
        // Putting the marker back makes the next getter call initialize again.
        mCameraNumbers = INVALID_NUMBERS;
        mZMCameraCharacteristicMap.clear();
        mCameraListByFace.clear();
        mCameraList.clear();
        mOriginalCameraList.clear();
    }
}
