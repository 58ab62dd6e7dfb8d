package com.belrozo.nydus.camera;

import android.hardware.camera2.CameraDevice;

import androidx.annotation.NonNull;

import us.zoom.internal.SDKApplication;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

class CameraCaptureImplV2$1 extends CameraDevice.StateCallback {
    final CameraCaptureImplV2 this$0;

    CameraCaptureImplV2$1(final CameraCaptureImplV2 capture) {
        this$0 = capture;
    }

    /**
     * The device is stored before capture starts. On a negative result, capture is stopped; unless
     * mState is already 3, the state goes to 0 and is notified.
     */
    public void onOpened(@NonNull CameraDevice camera) {
        this$0.mCameraDevice = camera;
        if (this$0.doStartCapture(this$0.mCaptureVideoFormat) < 0) {
            this$0.doStopCapture();
            if (this$0.mState != 3) {
                this$0.changeCameraStateAndNotify(0);
            }
            LogUtil.error("CameraCaptureImplV2", "Camera startCapture failed!");
        }
    }

    @Override
    public void onClosed(@NonNull CameraDevice camera) {
        super.onClosed(camera);
        // onCameraClose runs 200 ms later on mHandler, not inside this callback.
        this.this$0.mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                this$0.onCameraClose();
            }

        }
        , 200L);
    }

    public void onDisconnected(@NonNull CameraDevice camera) {
        // Ignored when mState is already 0.
        if (this$0.mState == 0) {
            return;
        }
        LogUtil.warn("CameraCaptureImplV2", "Camera device disconneted");
        if (this$0.mCameraDevice != null) {
            this$0.mCameraDevice.close();
            this$0.mCameraDevice = null;
        }
        // The background error is reported only when the app is not in front. The state becomes 3
        // either way.
        if (!SDKApplication.getInstance().isAtFront()) {
            this$0.onErrorInBackground();
        }
        this$0.changeCameraStateAndNotify(3);
    }

    public void onError(@NonNull CameraDevice camera, int error) {
        // Ignored once mState is 3, so an error after a disconnect does not move the state back to
        // 0.
        if (this$0.mState == 3) {
            return;
        }
        LogUtil.warn("CameraCaptureImplV2", "Camera device error %d", new Object[]{
            Integer.valueOf(error)
        });
        if (this$0.mCameraDevice != null) {
            // close may throw IllegalStateException. The finally block clears the reference in
            // both cases.
            try {
                this$0.mCameraDevice.close();
            } catch (IllegalStateException e) {
                LogUtil.error("CameraCaptureImplV2", "close camera exception %s", StringUtil.safeString(e.getMessage()));
            } finally {
                this$0.mCameraDevice = null;
            }
        }
        this$0.changeCameraStateAndNotify(0);
    }
}
