/*
 * Singleton that forwards camera-attach events to native code, passing along a handle that must be
 * stored beforehand through setmNativeNotifyHandle.
 */
package com.belrozo.nydus;

import us.zoom.androidlib.util.l;

public class VideoCapDevicesNotifier {
    private static final VideoCapDevicesNotifier ourInstance = new VideoCapDevicesNotifier();

    public static VideoCapDevicesNotifier getInstance() {
        return ourInstance;
    }

    private VideoCapDevicesNotifier() {
    }

    /**
     * Stays 0 until setmNativeNotifyHandle is called, so an attach reported before then hands 0 to
     * the native call.
     */
    private long mNativeNotifyHandle = 0;

    public void setmNativeNotifyHandle(long mNativeNotifyHandle) {
        this.mNativeNotifyHandle = mNativeNotifyHandle;
    }

    public void onCameraDeviceDeviceAttach(String name, int cameraType) {
       l.a("VideoCapDevicesNotifier","onCameraDeviceDeviceAttach mNativeNotifyHandle=" + mNativeNotifyHandle);
        nativeDeviceAttach(mNativeNotifyHandle, name, cameraType);
    }

    private native void nativeDeviceAttach(long handle, String name, int cameraType);
}
