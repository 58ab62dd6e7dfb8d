/*
 * Builds the camera list through the legacy android.hardware.Camera API, where each camera id is
 * its index as a string. initialize() reads every camera's facing and sensor orientation, groups
 * the cameras by facing, and keeps at most one front and one back camera as the usable list.
 * computeCameraChangeList() rebuilds the same index-based ids so they can be compared with those
 * recorded during initialize(). Both methods work on state held by CameraListEntity.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.video_sdk.LogUtil;

public class CameraV1ListEntity extends CameraListEntity {
    private static final String TAG = "CameraV1ListEntity";

    @Override
    protected boolean initialize() {

        // reset() runs before anything is added, so whatever it clears is gone before this pass
        // refills the lists and maps.
        reset();
        int cameraNum = Camera.getNumberOfCameras();
        LogUtil.info(TAG, "initialize camera number="+cameraNum);
        for (int  i = 0; i < cameraNum; i++) {
            // The id is the index as text, e.g. "0" or "1"; computeCameraChangeList() builds ids
            // the same way, so the two must stay in step.
            String cameraId = String.valueOf(i);
            mOriginalCameraList.add(cameraId);
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            try {
                Camera.getCameraInfo(Integer.parseInt(cameraId), cameraInfo);
                int facing;
                // Any facing other than CAMERA_FACING_BACK is treated as front; no external value
                // is produced on this path.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    facing = ZMCameraCharacteristic.FACING_BACK;
                } else {
                    facing = ZMCameraCharacteristic.FACING_FRONT;
                }
                ZMCameraCharacteristic item = new ZMCameraCharacteristic(cameraId, facing, cameraInfo.orientation);
                mZMCameraCharacteristicMap.put(cameraId, item);
                List<ZMCameraCharacteristic> list = mCameraListByFace.get(item.getFacing());
                if (list == null) {
                    list = new ArrayList<>();
                    mCameraListByFace.put(item.getFacing(), list);
                }
                list.add(item);
            }catch (Exception e) {
                LogUtil.error(TAG, e, "getCameraInfo exception, use default value");
                // When getCameraInfo throws, camera "0" is assumed to be back-facing at 90 degrees
                // and every other index front-facing at 270; for example, a failure on camera 2
                // yields FACING_FRONT with orientation 270.
                if (Integer.parseInt(cameraId) == 0) {
                    cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    cameraInfo.orientation = 90;
                }else {
                    cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    cameraInfo.orientation = 270;
                }
                int facing;
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    facing = ZMCameraCharacteristic.FACING_BACK;
                } else {
                    facing = ZMCameraCharacteristic.FACING_FRONT;
                }
                ZMCameraCharacteristic item = new ZMCameraCharacteristic(cameraId, facing, cameraInfo.orientation);
                mZMCameraCharacteristicMap.put(cameraId, item);
                List<ZMCameraCharacteristic> list = mCameraListByFace.get(item.getFacing());
                if (list == null) {
                    list = new ArrayList<>();
                    mCameraListByFace.put(item.getFacing(), list);
                }
                list.add(item);
            }
        }
        LogUtil.info(TAG, "initialize 1mCameraNumbers=%d mZMCameraCharacteristicMap size=%d", mCameraNumbers, mZMCameraCharacteristicMap.size());

        // Only the first entry of each facing list is picked, front before back, so mCameraList
        // holds at most two items; for example, ids 0 back, 1 front and 2 back give [1, 0].
        List<ZMCameraCharacteristic> list = mCameraListByFace.get(ZMCameraCharacteristic.FACING_FRONT);
        if (list != null && !list.isEmpty()) {
            // front camera
            ZMCameraCharacteristic characteristic0 = list.get(0);
            mCameraList.add(characteristic0);
            mZMCameraCharacteristicMap.put(characteristic0.getmCameraId(), characteristic0);
        }
        list = mCameraListByFace.get(ZMCameraCharacteristic.FACING_BACK);
        if (list != null && !list.isEmpty()) {
            // back camera
            ZMCameraCharacteristic characteristic0 = list.get(0);
            mCameraList.add(characteristic0);
            mZMCameraCharacteristicMap.put(characteristic0.getmCameraId(), characteristic0);
        }
        LogUtil.info(TAG, "initialize mCameraNumbers=%d mZMCameraCharacteristicMap size=%d", mCameraNumbers, mZMCameraCharacteristicMap.size());
        // The camera count is the number of picked cameras (0 to 2), not the value from
        // Camera.getNumberOfCameras().
        mCameraNumbers = mCameraList.size();

        return true;

    }


    @Override
    @Nullable
    protected CameraListChangedEntity computeCameraChangeList() {
        int cameraCount = Camera.getNumberOfCameras();
        String[] cameraList;
        // A zero or negative count yields an empty id array rather than an attempt to allocate a
        // negative-size array.
        if (cameraCount <= 0) {
            cameraList = new String[0];
        } else {
            cameraList = new String[cameraCount];

            for(int i = 0; i < cameraCount; ++i) {
                cameraList[i] = String.valueOf(i);
            }
        }

        return getCameraListChangedEntity(cameraList, getOriginalCameraIds());
    }
}
