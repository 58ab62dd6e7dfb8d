/*
 * Builds the camera list through the camera2 CameraManager and caches each camera's
 * CameraCharacteristics by id. initialize() records every non-empty id in system order and turns
 * each camera that reports a lens facing into a ZMCameraCharacteristic entry grouped by facing. It
 * computes each entry's field of view so the widest front and widest back cameras are picked,
 * adding an external camera only when fewer than two were picked. getCharacteristics() serves
 * later lookups from the cache and queries the manager on a miss, while reset() empties that cache
 * along with the inherited state. computeCameraChangeList() compares the manager's current id list
 * with the ids recorded at initialization.
 */
package com.belrozo.nydus.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.SizeF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

public class CameraV2ListEntity extends CameraListEntity {

    private static final String TAG = "CameraV2ListEntity";

    /**
     * Cache of characteristics keyed by camera id; it is filled by initialize() and on demand by
     * getCharacteristics(), and cleared by reset().
     */
    @NonNull
    private HashMap<String, CameraCharacteristics> mCameraCharacteristicsMap = new HashMap<>();


    /**
     * Stores the horizontal and vertical field of view in radians as 2·atan(sensor size / (2 ·
     * first focal length)); for example, a 6.4 × 4.8 mm sensor at 4.0 mm gives about 1.35 and
     * 1.08. If either value is missing or the lookup throws, including on an empty focal-length
     * array, the angles stay at their default of 0.
     */
    private void setAngle(@NonNull CameraCharacteristics characteristics, @NonNull ZMCameraCharacteristic Characteristic) {
        try {
            SizeF size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            float[] focalLength = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);

            if (size != null && focalLength != null) {
                Characteristic.setAngle(2 * Math.atan(size.getWidth() / (2 * focalLength[0])), 2 * Math.atan(size.getHeight() / (2 * focalLength[0])));
            }
        }catch (Exception ex) {

        }
    }


    @Override
    protected boolean initialize() {
        @Nullable CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }
        try {
            String[] cameraList = cameraManager.getCameraIdList();
            LogUtil.info(TAG, "initialize cameraList=%s", Arrays.toString(cameraList));
            ZmDeviceUtils.printFunctionCallStack("initialize");
            reset();
            int facing = ZMCameraCharacteristic.FACING_UNKNOWN;
            for (String cameraId : cameraList) {
                if (StringUtil.isEmptyOrNull(cameraId)){
                    continue;
                }
                //put to list in original order
                mOriginalCameraList.add(cameraId);
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                mCameraCharacteristicsMap.put(cameraId, characteristics);
                // A camera whose LENS_FACING is null still appears in the original id list and the
                // characteristics cache but gets no ZMCameraCharacteristic, so it can never be
                // picked.
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                // facing is set back to FACING_UNKNOWN for each camera, so an unrecognised lens
                // facing never inherits the previous camera's value.
                facing = ZMCameraCharacteristic.FACING_UNKNOWN;
                if (lensFacing != null) {
                    switch (lensFacing) {
                        case CameraCharacteristics.LENS_FACING_FRONT:
                            facing = ZMCameraCharacteristic.FACING_FRONT;
                            break;
                        case CameraCharacteristics.LENS_FACING_BACK:
                            facing = ZMCameraCharacteristic.FACING_BACK;
                            break;
                        case CameraCharacteristics.LENS_FACING_EXTERNAL:
                            facing = ZMCameraCharacteristic.FACING_EXTERNAL;
                            break;
                        default:
                            break;
                    }
                    Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    if (orientation == null) {
                        // A missing sensor orientation is treated as 0 degrees.
                        orientation = 0;
                    }
                    ZMCameraCharacteristic item = new ZMCameraCharacteristic(cameraId, facing, orientation);
                    List<ZMCameraCharacteristic> list = mCameraListByFace.get(item.getFacing());
                    if (list == null) {
                        list = new ArrayList<>();
                        mCameraListByFace.put(item.getFacing(), list);
                    }
                    setAngle(characteristics, item);
                    list.add(item);
                }
            }
            List<ZMCameraCharacteristic> list = mCameraListByFace.get(ZMCameraCharacteristic.FACING_FRONT);
            if (list != null && !list.isEmpty()) {
                if (list.size() > 1) {
                    // Sorting puts the camera with the largest horizontal × vertical angle first,
                    // so the widest lens of each facing is the one picked; a list with a single
                    // entry is left as it is.
                    Collections.sort(list, new ZmCameraAngleComparator());
                }
                // front camera
                ZMCameraCharacteristic characteristic0 = list.get(0);
                mCameraList.add(characteristic0);
                mZMCameraCharacteristicMap.put(characteristic0.getmCameraId(), characteristic0);
            }
            list = mCameraListByFace.get(ZMCameraCharacteristic.FACING_BACK);
            if (list != null && !list.isEmpty()) {
                if (list.size() > 1) {
                    Collections.sort(list, new ZmCameraAngleComparator());
                }
                // back camera
                ZMCameraCharacteristic characteristic0 = list.get(0);
                mCameraList.add(characteristic0);
                mZMCameraCharacteristicMap.put(characteristic0.getmCameraId(), characteristic0);
            }
            // With both a front and a back camera the list is already full, so an external camera
            // is added only when at least one of them is absent; mCameraList therefore ends with
            // at most two entries.
            if (mCameraList.size() < 2) {
                list = mCameraListByFace.get(ZMCameraCharacteristic.FACING_EXTERNAL);
                if (list != null && !list.isEmpty()) {
                    // external camera
                    ZMCameraCharacteristic characteristic0 = list.get(0);
                    mCameraList.add(characteristic0);
                    mZMCameraCharacteristicMap.put(characteristic0.getmCameraId(), characteristic0);
                }
            }
            mCameraNumbers = mCameraList.size();

            return true;
        } catch (CameraAccessException | IllegalArgumentException e) {
            LogUtil.error(TAG, e,"getCameraNumbers: access camera manager exception");

            return false;
        }
    }

    @Nullable
    protected CameraCharacteristics getCharacteristics(@Nullable String cameraId) {
        // Initializes on first use so the cache and lists exist before the id is validated and
        // looked up.
        if (isCameraEntityUnInitialize()) {
            initialize();
        }
        @Nullable CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return null;
        }
        if (cameraId == null) {
            return null;
        }
        if (!isValidCameraId(cameraId)) {
            return null;
        }

        // A cached entry is returned without querying the manager again; a miss queries it once
        // and stores the result.
        CameraCharacteristics characteristics = mCameraCharacteristicsMap.get(cameraId);
        if (characteristics != null) {
            return characteristics;
        }

        try {

            characteristics = cameraManager.getCameraCharacteristics(cameraId);
            mCameraCharacteristicsMap.put(cameraId, characteristics);
            return characteristics;
        } catch (CameraAccessException | IllegalArgumentException e) {
            LogUtil.error(TAG, e,"getCameraCharacteristics: access camera manager exception");

            return null;
        }

    }


    @Nullable
    @Override
    protected CameraListChangedEntity computeCameraChangeList() {
        @Nullable CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return null;
        }
        try {
            String[] cameraList = cameraManager.getCameraIdList();

            return getCameraListChangedEntity(cameraList, getOriginalCameraIds());
        } catch (Exception e) {

            LogUtil.info(TAG, "isCameraListChanged false 2");

            return null;
        }
    }

    @Override
    protected void reset() {
        LogUtil.info(TAG, "reset");
        // The cache is cleared along with the inherited state so getCharacteristics() cannot
        // return characteristics left over from an earlier camera list.
        super.reset();
        mCameraCharacteristicsMap.clear();
    }
}
