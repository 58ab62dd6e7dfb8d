/*
 * Builds the Camera2 camera list. initialize reads every id from the CameraManager, caches each
 * id's CameraCharacteristics, and groups the cameras by lens facing into ZMCameraCharacteristic
 * entries. It then keeps at most two of them. getCharacteristics serves later lookups from the
 * same cache and runs initialize first when needed. computeCameraChangeList compares the current
 * id list with the recorded original ids, and reset empties the cache after the base class state.
 */
package com.belrozo.nydus.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.l;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.c;

/**
 * 此类对外只提供对Camera2摄像头List和Camera2的CameraCharacteristics 查询
 *
 * @see ZMCameraCharacteristic
 * @see CameraCharacteristics
 */
public class CameraV2ListEntity extends CameraListEntity {
    private static final String TAG = "CameraV2ListEntity";

    //cameraId和CameraCharacteristics 映射表，用于缓存cameraId和CameraCharacteristics映射关系
    @NonNull
    private HashMap<String, CameraCharacteristics> mCameraCharacteristicsMap = new HashMap<>();

    /**
     * Returns false without scanning when no CameraManager exists, true after a full scan, and
     * false if reading ids or characteristics throws.
     */
    @Override
    protected boolean initialize() {
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }

        try {
            String[] cameraList = cameraManager.getCameraIdList();
            l.a(TAG, "initialize cameraList=%s", Arrays.toString(cameraList));
            ZmDeviceUtils.a("initialize");

            // Runs reset before refilling, so the characteristics cache starts empty on every scan
            // instead of mixing with results from an earlier one.
            reset();

            // 遍历摄像头列表
            int facing = ZMCameraCharacteristic.FACING_UNKNOWN;
            for (String cameraId : cameraList) {
                // Ids for which c.a returns true are skipped and appear in no list or map.
                if (c.a(cameraId)) {
                    continue;
                }

                // Every other id is recorded as original before its facing is read, so cameras
                // dropped further down still count here.
                mOriginalCameraList.add(cameraId);

                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                mCameraCharacteristicsMap.put(cameraId, cameraCharacteristics);

                Integer facingInt = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                // Facing is reset for each camera. A lens facing value outside the three handled
                // ones stays FACING_UNKNOWN and is grouped under that key.
                facing = ZMCameraCharacteristic.FACING_UNKNOWN;
                if (facingInt == null) {
                    // A camera with no LENS_FACING value is cached and recorded as original, but
                    // it gets no ZMCameraCharacteristic and can never be selected.
                    continue;
                } else if (facingInt == CameraCharacteristics.LENS_FACING_FRONT) {
                    facing = ZMCameraCharacteristic.FACING_FRONT;
                } else if (facingInt == CameraCharacteristics.LENS_FACING_BACK) {
                    facing = ZMCameraCharacteristic.FACING_BACK;
                } else if (facingInt == CameraCharacteristics.LENS_FACING_EXTERNAL) {
                    facing = ZMCameraCharacteristic.FACING_EXTERNAL;
                }

                Integer orientationInt = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // A missing sensor orientation is treated as 0 degrees.
                int orientation = (orientationInt == null ? 0 : orientationInt);

                ZMCameraCharacteristic zmCameraCharacteristic = new ZMCameraCharacteristic(cameraId, facing, orientation);

                // Each facing list keeps its cameras in the order the CameraManager reported them,
                // so index 0 below is the first one reported.
                List<ZMCameraCharacteristic> cameraList1ByFacing = mCameraListByFace.get(facing);
                if (cameraList1ByFacing == null) {
                    cameraList1ByFacing = new ArrayList<>();
                    mCameraListByFace.put(facing, cameraList1ByFacing);
                }

                cameraList1ByFacing.add(zmCameraCharacteristic);
            }

            // 处理返回结果，每种朝向只取第一个摄像头

            List<ZMCameraCharacteristic> list;
            // 先添加前置摄像头列表中第一个摄像头
            list = mCameraListByFace.get(ZMCameraCharacteristic.FACING_FRONT);
            // Only the first camera of each facing is used, front before back, so mCameraList
            // holds front, then back, then external.
            if (list != null && !list.isEmpty()) {
                ZMCameraCharacteristic characteristic = list.get(0);
                mCameraList.add(characteristic);
                mZMCameraCharacteristicMap.put(characteristic.getmCameraId(), characteristic);
            }

            // 再添加后置摄像头列表中第一个摄像头
            list = mCameraListByFace.get(ZMCameraCharacteristic.FACING_BACK);
            if (list != null && !list.isEmpty()) {
                ZMCameraCharacteristic characteristic = list.get(0);
                mCameraList.add(characteristic);
                mZMCameraCharacteristicMap.put(characteristic.getmCameraId(), characteristic);
            }

            // 不足两个摄像头时再添加外接摄像头列表中第一个摄像头
            if (mCameraList.size() < 2) {
                // External is considered only when fewer than two cameras were picked. For
                // example, front ids 1 and 3, no back and external 5 give [1, 5]. With both front
                // and back present, the external camera is never added.
                list = mCameraListByFace.get(ZMCameraCharacteristic.FACING_EXTERNAL);
                if (list != null && !list.isEmpty()) {
                    ZMCameraCharacteristic characteristic = list.get(0);
                    mCameraList.add(characteristic);
                    mZMCameraCharacteristicMap.put(characteristic.getmCameraId(), characteristic);

                }
            }

            // mCameraNumbers counts only the selected cameras, not every reported id.
            mCameraNumbers = mCameraList.size();
            return true;
        } catch (CameraAccessException | IllegalArgumentException e) {
            l.d(TAG, e, "getCameraNumbers: access camera manager exception");
            // Either exception ends the scan and reports failure to the caller.
            return false;
        }
    }

    /**
     * 根据 cameraId 获取对应的 CameraCharacteristics，优先从缓存读取
     *
     * @param id 摄像头 id
     * @return 对应的 CameraCharacteristics，id 为null、无效或获取失败时返回null
     */
    @Nullable
    protected CameraCharacteristics getCharacteristics(@Nullable final String id) {
        // A lookup on an uninitialized entity triggers a full scan first, which fills the cache as
        // a side effect.
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return null;
        }
        // A null id or one rejected by isValidCameraId returns null without querying the
        // CameraManager.
        if (id == null || !isValidCameraId(id)) {
            return null;
        }

        // On a cache hit, the instance stored during initialize or by an earlier call is returned.
        CameraCharacteristics characteristics = mCameraCharacteristicsMap.get(id);
        if (characteristics != null) {
            return characteristics;
        }

        try {
            characteristics = cameraManager.getCameraCharacteristics(id);

            // A successful fallback query is cached, so the next call for the same id skips the
            // CameraManager.
            mCameraCharacteristicsMap.put(id, characteristics);
            return characteristics;
        } catch (CameraAccessException | IllegalArgumentException e) {
            l.d(TAG, e, "getCameraCharacteristics: access camera manager exception");
            return null;
        }
    }

    @Nullable
    @Override
    protected CameraListChangedEntity computeCameraChangeList() {
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return null;
        }
        try {
            String[] cameraIds = cameraManager.getCameraIdList();

            // Compares the ids reported now with the originally recorded ids. The method returns
            // null when no manager exists or any exception is thrown.
            return getCameraListChangedEntity(cameraIds, CameraV2ListEntity.this.getOriginalCameraIds());
        } catch (Exception e) {
            l.a(TAG, "isCameraListChanged false 2");
            return null;
        }
    }

    @Override
    protected void reset() {
        l.a(TAG, "reset");
        // Base class state is cleared before the local characteristics cache.
        super.reset();
        mCameraCharacteristicsMap.clear();
    }
}
