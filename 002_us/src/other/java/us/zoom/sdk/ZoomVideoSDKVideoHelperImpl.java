/*
 * Thin wrapper over the conference video helper and the video session manager for sending video,
 * rotation and camera selection. The last successful rotation is remembered and applied again
 * after each camera switch, so a new camera keeps the caller's orientation.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.RTCConference;
import us.zoom.internal.video.MediaDevice;
import us.zoom.internal.video.VideoSessionMgr;

final class ZoomVideoSDKVideoHelperImpl implements ZoomVideoSDKVideoHelper {
    /**
     * Last rotation accepted by rotateMyVideo; 0 until one succeeds.
     */
    private int rotation;

    @Override
    public int startVideo() {
        return RTCConference.getInstance().getConfVideoHelper().startSend();
    }

    @Override
    public int stopVideo() {
        return RTCConference.getInstance().getConfVideoHelper().stopSend();
    }

    @Override
    public boolean rotateMyVideo(int rotation) {
        boolean ret = RTCConference.getInstance().getConfVideoHelper().rotateMyVideo(rotation);
        // Stored only on success, so a failed call leaves the earlier value for switchCamera to
        // reapply.
        if (ret) {
            this.rotation=rotation;
        }
        return ret;
    }

    @Override
    public int getNumberOfCameras() {
        VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (mgr == null) {
            return 0;
        }
        return mgr.getNumberOfCameras();
    }


    @Override
    public boolean switchCamera() {
        VideoSessionMgr mgr= RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if(null==mgr){
            return false;
        }
        boolean ret=mgr.switchCamera();
        // The stored rotation is reapplied even if the switch failed; its result is ignored and
        // only the switch result is returned.
        rotateMyVideo(rotation);
        return ret;
    }

    @Override
    public boolean switchCamera(ZoomVideoSDKCameraDevice cameraDevice) {
        // A null device or an empty id returns false before the manager is consulted.
        if (cameraDevice == null || TextUtils.isEmpty(cameraDevice.getDeviceId())) {
            return false;
        }

        VideoSessionMgr mgr= RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if(null==mgr){
            return false;
        }

        boolean ret = mgr.switchCameraWithId(cameraDevice.getDeviceId());
        rotateMyVideo(rotation);
        return ret;
    }

    @Override
    public List<ZoomVideoSDKCameraDevice> getCameraList() {
        VideoSessionMgr mgr= RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if(null==mgr){
            // Returns null, not an empty list, when the manager or its camera list is missing.
            return null;
        }

        List<MediaDevice> mediaDevices = mgr.getCamList();
        if (mediaDevices == null) {
            return null;
        }

        List<ZoomVideoSDKCameraDevice> devices = new ArrayList<>(mediaDevices.size());
        for (MediaDevice device : mediaDevices) {
            // Only the id and name of each device are copied into new SDK objects.
            ZoomVideoSDKCameraDevice cameraDevice = new ZoomVideoSDKCameraDevice(device.getDeviceId(),device.getDeviceName());
            devices.add(cameraDevice);
        }
        return devices;
    }
}
