package com.belrozo.nydus;

import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.nydus.camera.ZMCameraMgr;

import us.zoom.internal.ConfDataHelper;
import us.zoom.video_sdk.LogUtil;

/**
 * The engine's entry to camera capture: it creates the capture through ZMCameraMgr and keeps it
 * as the current one, so that the flashlight can be switched on the running camera.
 */
public class VideoCapturer {
    private static final String TAG = "VideoCapturer";
    private static final VideoCapturer ourInstance = new VideoCapturer();

    public static VideoCapturer getInstance() {
        return ourInstance;
    }

    /**
     * Volatile so that flashlight calls on other threads see the capture that createCapture last
     * set.
     */
    @Nullable
    private volatile AbsCameraCapture mCameraCapture;

    private VideoCapturer() {
    }

    /**
     * Creates a camera1 or camera2 capture, as ZMCameraMgr chooses, and makes it the current one.
     * The engine then calls init, startCapture and stopCapture on it.
     */
    @Nullable
    public AbsCameraCapture createCapture() {
        // Replaces the current capture even when ZMCameraMgr returns null, which leaves no current
        // capture.
        mCameraCapture = ZMCameraMgr.createCapture();
        LogUtil.info(TAG, "createCapture capture=%s", mCameraCapture);
        return mCameraCapture;
    }

    /**
     * False while there is no current capture.
     */
    public boolean isSupportFlashlight() {
        // Read once into a local so a concurrent createCapture cannot swap it between the null
        // check and the call.
        AbsCameraCapture capture = mCameraCapture;
        return capture != null && capture.isSupportFlashlight();
    }

    /**
     * Records the wanted flashlight state, so that a capture started later turns the torch on,
     * then switches it on the current capture. False when there is no current capture or it did
     * not switch (for example it is not capturing).
     */
    public boolean turnOnOrOffFlashlight(boolean isOn) {
        // Recorded before the null check, so the wanted state is kept even when there is no
        // current capture.
        ConfDataHelper.getInstance().setFlashLightOn(isOn);
        AbsCameraCapture capture = mCameraCapture;
        return capture != null && capture.turnOnOrOffFlashlight(isOn);
    }
}
