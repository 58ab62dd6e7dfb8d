/*
 * Builds the camera list with the legacy android.hardware.Camera API. initialize() reads every
 * camera index once, records each as an original id, and builds a characteristic for it. Each
 * characteristic goes into the id map and into a list grouped by facing. It then keeps only the
 * first front and the first back camera as the visible list. computeCameraChangeList() rebuilds
 * the id list from the current camera count and hands it, with the saved original ids, to the
 * shared base-class comparison.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.l;

public class CameraV1ListEntity extends CameraListEntity {

    private static final String TAG = "CameraV1ListEntity";

    @Override
    protected boolean initialize() {
        // Clears the previous state first, so calling initialize again rebuilds the lists rather
        // than appending duplicates.
        reset();
        int numberOfCameras = Camera.getNumberOfCameras();
        l.a(TAG, "initialize camera number=" + numberOfCameras);
        for (int i = 0; i < numberOfCameras; i++) {
            // Ids are the decimal index ("0", "1", ...), so the parseInt calls below always
            // succeed.
            String cameraId = String.valueOf(i);
            mOriginalCameraList.add(cameraId);
            Camera.CameraInfo cameraInfo = new  Camera.CameraInfo();
            try {
                Camera.getCameraInfo(Integer.parseInt(cameraId), cameraInfo);
                // Any facing other than back is recorded as front.
                ZMCameraCharacteristic cameraCharacteristic = new ZMCameraCharacteristic(
                        cameraId,
                        cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? ZMCameraCharacteristic.FACING_BACK : ZMCameraCharacteristic.FACING_FRONT,
                        cameraInfo.orientation
                );
                mZMCameraCharacteristicMap.put(cameraId, cameraCharacteristic);
                List<ZMCameraCharacteristic> cameraList = mCameraListByFace.get(cameraCharacteristic.getFacing());
                if (cameraList == null) {
                    cameraList = new ArrayList<>();
                    mCameraListByFace.put(cameraCharacteristic.getFacing(), cameraList);
                }
                cameraList.add(cameraCharacteristic);
            } catch (Exception e) {
                l.d(TAG, e, "getCameraInfo exception, use default value");
                // When the info can't be read, camera 0 is assumed to be back-facing at 90 degrees
                // and every other index front-facing at 270, so each index still gets an entry.
                if (Integer.parseInt(cameraId) == 0) {
                    cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
                    cameraInfo.orientation = 90;
                } else {
                    cameraInfo.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                    cameraInfo.orientation = 270;
                }
                ZMCameraCharacteristic cameraCharacteristic = new ZMCameraCharacteristic(
                        cameraId,
                        cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? ZMCameraCharacteristic.FACING_BACK : ZMCameraCharacteristic.FACING_FRONT,
                        cameraInfo.orientation
                );
                mZMCameraCharacteristicMap.put(cameraId, cameraCharacteristic);
                List<ZMCameraCharacteristic> cameraList = mCameraListByFace.get(cameraCharacteristic.getFacing());
                if (cameraList == null) {
                    cameraList = new ArrayList<>();
                    mCameraListByFace.put(cameraCharacteristic.getFacing(), cameraList);
                }
                cameraList.add(cameraCharacteristic);
            }
        }
        l.a(TAG, "initialize 1mCameraNumbers=%d mZMCameraCharacteristicMap size=%d", mCameraNumbers, mZMCameraCharacteristicMap.size());
        // Only the first camera of each facing, in index order, joins mCameraList, front before
        // back. For example, with 0 back, 1 front and 2 front, mCameraList is [1, 0], while
        // mOriginalCameraList still holds 0, 1 and 2.
        List<ZMCameraCharacteristic> frontCameraList = mCameraListByFace.get(ZMCameraCharacteristic.FACING_FRONT);
        if (frontCameraList != null && !frontCameraList.isEmpty()) {
            ZMCameraCharacteristic cameraCharacteristic = frontCameraList.get(0);
            mCameraList.add(cameraCharacteristic);
            mZMCameraCharacteristicMap.put(cameraCharacteristic.getmCameraId(), cameraCharacteristic);
        }
        List<ZMCameraCharacteristic> backCameraList = mCameraListByFace.get(ZMCameraCharacteristic.FACING_BACK);
        if (backCameraList != null && !backCameraList.isEmpty()) {
            ZMCameraCharacteristic cameraCharacteristic = backCameraList.get(0);
            mCameraList.add(cameraCharacteristic);
            mZMCameraCharacteristicMap.put(cameraCharacteristic.getmCameraId(), cameraCharacteristic);
        }
        l.a(TAG, "initialize mCameraNumbers=%d mZMCameraCharacteristicMap size=%d", mCameraNumbers, mZMCameraCharacteristicMap.size());
        // The count comes from the filtered list, so it is at most two.
        mCameraNumbers = mCameraList.size();
        return true;
    }

    @Override
    protected @Nullable CameraListChangedEntity computeCameraChangeList() {
        String[] newCameraList;
        int numberOfCameras = Camera.getNumberOfCameras();
        // A zero or negative count gives an empty id array. The comparison then treats every
        // original id as gone.
        if (numberOfCameras <= 0) {
            newCameraList = new String[0];
        } else {
            newCameraList = new String[numberOfCameras];
            for (int i = 0; i < numberOfCameras; i++) {
                String cameraId = String.valueOf(i);
                newCameraList[i] = cameraId;
            }
        }
        String[] originalIds = getOriginalCameraIds();
        return getCameraListChangedEntity(newCameraList, originalIds);
    }
}
