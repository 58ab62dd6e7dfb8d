/*
 * Shared base for camera capture implementations. init stores the camera id, the requested format
 * and the listener, and subclasses supply start, stop, preview restart and picture size.
 * Flashlight decisions combine this camera's parameters with the global flag held by
 * ConfDataHelper. A failed picture is logged and answered by restarting the preview on mHandler's
 * thread, and background errors are handed to SDKCaptureHelper together with this instance.
 */
package com.belrozo.nydus.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoFormat;

import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKCaptureHelper;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

public abstract class AbsCameraCapture implements ICameraZoomCapability , IShareCameraFeature {
    private static final String TAG = "AbsCameraCapture";

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the object, so the
     * object must be created on a thread that has one, and posted work runs on that thread.
     */
    protected Handler mHandler = new Handler();

    @Nullable
    String mCameraId;

    @Nullable
    CaptureListener mCaptureListener;

    @Nullable
    VideoFormat mCaptureVideoFormat = null;

    @NonNull
    CameraParams mCameraParams = new CameraParams();

    protected SurfaceHolder sdkUserSurfaceHolder;

    public void init(String cameraId, VideoFormat videoFormat, CaptureListener captureListener) {
        mCameraId = cameraId;
        mCaptureVideoFormat = videoFormat;
        mCaptureListener = captureListener;
    }

    @Override
    public boolean isSupportFlashlight() {
        return mCameraParams.isSupportFlashTorch();
    }

    /**
     * True only when the hardware reports a torch and the shared conference state says the
     * flashlight is on.
     */
    protected boolean isNeedTurnOnFlashLight() {
        return isSupportFlashlight() && ConfDataHelper.getInstance().isFlashLightOn();
    }

    public void reset() {
        mCameraParams.reset();
    }

    public abstract boolean startCapture();

    public abstract boolean stopCapture(boolean clearCaptureListener);

    public abstract boolean isCapturing();

    public abstract VideoFormat getOutputVideoFormat();

    /**
     * 重启摄像头预览
     */
    protected abstract void restartPreview();

    /**
     * 获取出图大小，各个实现类根据自身情况实现
     */
    @Nullable
    protected abstract Point getPictureSize();

    /**
     * 拍照失败，记录日志后重启预览
     * @param reason 失败原因
     */
    protected void onTakePictureFailure(@NonNull String reason) {
        LogUtil.error(TAG, StringUtil.concat("onTakePictureFailure reason = ", reason));
        // Posting instead of calling directly makes restartPreview run on mHandler's thread after
        // the current call has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                restartPreview();
            }
        });
    }

    /**
     * 共享拍照的bitmap回调，默认不处理
     */
    protected void onShareBitmap(final Bitmap bitmap) {
    }

    protected void onCameraClose() {
        // Calls ZMCameraMgr with true whenever the shared flashlight flag is still set at the
        // moment the camera closes.
        if (ConfDataHelper.getInstance().isFlashLightOn()) {
            ZMCameraMgr.turnOnOrOffFlashlight(true);
        }
    }


    /**
     * The base version accepts no holder and returns false; sdkUserSurfaceHolder changes only if a
     * subclass overrides this.
     */
    public boolean setSDKSurfaceHolder(SurfaceHolder holder) {
        return false;
    }

    public SurfaceHolder getSDKSurfaceHolder() {
        return sdkUserSurfaceHolder;
    }

    /**
     * 处理摄像头后台错误
     */
    public void onErrorInBackground() {
        SDKCaptureHelper.getInstance().onErrorInBackground(this);
    }
}
