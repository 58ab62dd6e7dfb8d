/*
 * Singleton that forwards camera device attach events to native code, passing the handle stored by
 * setmNativeNotifyHandle. Until that setter is called, events carry a handle of 0.
 */
package com.belrozo.nydus;

import us.zoom.video_sdk.LogUtil;

public class VideoCapDevicesNotifier {
    private static final VideoCapDevicesNotifier ourInstance = new VideoCapDevicesNotifier();

    public static VideoCapDevicesNotifier getInstance() {
        return ourInstance;
    }

    private long mNativeNotifyHandle = 0;

    private VideoCapDevicesNotifier() {
    }

    public void setmNativeNotifyHandle(long mNativeNotifyHandle){
        this.mNativeNotifyHandle = mNativeNotifyHandle;
    }

    public void onCameraDeviceDeviceAttach(String deviceID, int isAttach){
        LogUtil.log("VideoCapDevicesNotifier", "onCameraDeviceDeviceAttach mNativeNotifyHandle=" + mNativeNotifyHandle );
        // deviceID and the isAttach flag are passed through unchanged.
        nativeDeviceAttach(mNativeNotifyHandle, deviceID, isAttach);
    }

    private native void nativeDeviceAttach(long notifyHandle, String deviceID, int isAttach);
}
