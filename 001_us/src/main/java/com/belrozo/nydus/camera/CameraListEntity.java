/*
 * Lazily filled cache of camera characteristics shared by subclasses. When mCameraNumbers is
 * INVALID_NUMBERS, the cache is marked as not loaded, and every getter except getOriginalCameraIds
 * then calls the subclass's initialize before reading the map and lists. reset clears everything
 * and restores that marker, so the next getter loads again. getCameraListChangedEntity diffs two
 * id arrays into sets of added and removed ids.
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

import us.zoom.video_sdk.StringUtil;

/**
 * 维护多摄像头下摄像头信息的抽象类，封装摄像头信息
 */
public abstract class CameraListEntity {

    /**
     * Sentinel for a cache that has not been loaded, told apart from any real count of zero or
     * more.
     */
    protected static final int INVALID_NUMBERS = -1;

    /**
     * 设备所有摄像头的信息
     */
    @NonNull
    protected final HashMap<String, ZMCameraCharacteristic> mZMCameraCharacteristicMap = new HashMap<>();

    /**
     * 设备摄像头列表
     */
    @NonNull
    protected List<ZMCameraCharacteristic> mCameraList = new ArrayList<>();

    /**
     * 根据摄像头朝向不同分别维护的摄像头列表
     */
    @NonNull
    protected SparseArray<List<ZMCameraCharacteristic>> mCameraListByFace = new SparseArray<>();

    /**
     * 原始摄像头ID列表
     */
    @NonNull
    protected List<String> mOriginalCameraList = new ArrayList<>();

    /**
     * 摄像头数量
     */
    protected int mCameraNumbers = INVALID_NUMBERS;

    /**
     * If initialize leaves the count at INVALID_NUMBERS, every later getter calls initialize
     * again.
     */
    protected boolean isCameraEntityUnInitialize() {
        // 无初始化加载过程前,摄像头是需要进行初始化处理
        return mCameraNumbers == INVALID_NUMBERS;
    }

    /**
     * 初始化摄像头信息
     */
    protected abstract boolean initialize();

    /**
     * 计算摄像头插拔变化信息
     */
    @Nullable
    protected abstract CameraListChangedEntity computeCameraChangeList();

    /**
     * 设备上摄像头列表(无分朝向)
     * @return 所有摄像头信息列表
     */
    @NonNull
    protected List<ZMCameraCharacteristic> getCameraList() {
        if (isCameraEntityUnInitialize()) {
            // 无初始化加载前,ID列表是空列表;
            // 在获取有效的ID列表前,执行init操作
            initialize();
        }
        // Returns the cached list itself, not a copy, so any change made by the caller alters the
        // cache.
        return mCameraList;
    }

    /**
     * 摄像头数量
     * @return 摄像头数量
     */
    protected int getCameraNumbers() {
        if (isCameraEntityUnInitialize()) {
            // 无初始化加载前,摄像头是需要进行初始化处理
            initialize();
        }
        return mCameraNumbers;
    }

    /**
     * 设备上全部摄像头Id数组
     * @return String 设备上全部摄像头Id数组
     */
    @NonNull
    protected String[] getOriginalCameraIds() {
        // Does not call initialize, so before loading it returns whatever mOriginalCameraList
        // holds, which is an empty array on a fresh object.
        return mOriginalCameraList.toArray(new String[0]);
    }

    /**
     * 根据摄像头朝向获取摄像头列表
     * @return 根据摄像头朝向的摄像头列表
     */
    @Nullable
    protected List<ZMCameraCharacteristic> getCameraListByFace(int facing) {
        if (isCameraEntityUnInitialize()) {
            // 无初始化加载前,摄像头是需要进行初始化处理
            initialize();
        }
        // SparseArray.get gives null for a facing with no entry, hence the @Nullable return.
        return mCameraListByFace.get(facing);
    }

    /**
     * 判断是否是设备中的 摄像ID
     * @param cameraId 摄像头ID
     * @return true有效，false 无效
     */
    protected boolean isValidCameraId(@Nullable String cameraId) {
        if (isCameraEntityUnInitialize()) {
            // 无初始化加载前,摄像头是需要进行初始化处理
            initialize();
        }
        // Null or empty ids and an empty map answer false before any lookup is made.
        if (StringUtil.isEmptyOrNull(cameraId) || mZMCameraCharacteristicMap.isEmpty()) {
            return false;
        }
        return mZMCameraCharacteristicMap.containsKey(cameraId);
    }

    /**
     * 获取摄像头ID对应的ZMCameraCharacteristic
     * @param cameraId 摄像头ID
     */
    @Nullable
    protected ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        if (isCameraEntityUnInitialize()) {
            // 无初始化加载前,ID列表是空列表; 在获取有效的ID列表前,执行init操作
            initialize();
        }
        return mZMCameraCharacteristicMap.get(cameraId);
    }

    /**
     * 获取某个摄像ID的角度信息
     * @param cameraId 摄像头ID
     */
    protected int getCameraOrientation(@NonNull String cameraId) {
        if (isCameraEntityUnInitialize()) {
            // 无初始化加载前,ID列表是空列表;
            // 在获取有效的ID列表前,执行init操作
            initialize();
        }
        // 获取传参摄像头ID对应的实体类
        ZMCameraCharacteristic ID = mZMCameraCharacteristicMap.get(cameraId);
        // Unknown ids report orientation 0 instead of failing.
        if (ID == null) {
            return 0;
        }
        return ID.getOrientation();
    }

    /**
     * 获取摄像头插拔后的差异列表
     * @param currentCameraIdArray 当前摄像头列表；
     * @param previousCameraIdArray 上一次摄像头列表；
     * @return 摄像头插拔实体类
     */
    @NonNull
    protected CameraListChangedEntity getCameraListChangedEntity(@Nullable String[] currentCameraIdArray, @Nullable String[] previousCameraIdArray) {
        // step1: 构建包含上次摄像头ID列表的源集合
        HashSet<String> oldHashSet = new HashSet<>();
        // Null or empty arrays give empty sets, so with no previous array, every current id is
        // reported as added.
        if (previousCameraIdArray != null && previousCameraIdArray.length > 0) {
            oldHashSet =  new HashSet<>(Arrays.asList(previousCameraIdArray));
        }

        // step2: 构建当前摄像头ID列表集合
        HashSet<String> currentHashSet = new HashSet<>();
        // Duplicate ids collapse in the sets. Tracing previous {0,1} against current {1,2}: the
        // intersection is {1}, and removing it leaves added {2} and removed {0}.
        if (currentCameraIdArray != null && currentCameraIdArray.length > 0) {
            currentHashSet = new HashSet<>(Arrays.asList(currentCameraIdArray));
        }

        // step3: 获取新增摄像头列表和删除摄像头列表
        HashSet<String> sameSecondHashSet = new HashSet<>(oldHashSet);
        // 求交集，得到前后都存在的摄像头
        sameSecondHashSet.retainAll(currentHashSet);
        // 新增摄像头
        currentHashSet.removeAll(sameSecondHashSet);
        // 移除摄像头
        oldHashSet.removeAll(sameSecondHashSet);

        // step4:  返回摄像头插拔实体类
        return new CameraListChangedEntity(currentHashSet, oldHashSet);
    }

    /**
     * Clears contents but keeps the same collection objects. Restoring INVALID_NUMBERS makes the
     * next getter call initialize again.
     */
    protected void reset() {
        mCameraNumbers = INVALID_NUMBERS;
        mZMCameraCharacteristicMap.clear();
        mCameraListByFace.clear();
        mCameraList.clear();
        mOriginalCameraList.clear();
    }
}
