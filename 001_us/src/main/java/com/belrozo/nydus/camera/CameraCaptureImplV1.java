/*
 * Runs one Android camera through the legacy android.hardware.Camera API and hands its preview
 * frames and still pictures to the base class's listener hooks. startCapture opens the camera by
 * numeric id, applies format, size, focus, flash and picture-size parameters, queues two frame
 * buffers and starts the preview on the caller's SurfaceHolder or an off-screen texture. Each
 * delivered frame comes back through onPreviewFrame, which passes it to the capture listener and
 * requeues the buffer. mLockCamera guards mCamera and mIsCapturing in startCapture, stopCapture,
 * onPreviewFrame and getOutputVideoFormat. Still pictures go through doTakePicture, which arms
 * timeouts on mHandler that restart the camera (stopCapture, then startCapture) when no usable
 * JPEG arrives.
 */
package com.belrozo.nydus.camera;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKApplication;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.LogUtil;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.video_sdk.StringUtil;

/**
 * The instance is its own Camera.PreviewCallback: startCapture registers it with
 * setPreviewCallbackWithBuffer, so frames arrive only while a queued buffer is free.
 */
class CameraCaptureImplV1 extends AbsCameraCapture implements Camera.PreviewCallback {
    private static final String TAG = "CameraCaptureImplV1";

    /**
     * Milliseconds the first picture attempt (isRetry true) may take before the camera is
     * restarted and one more attempt is made.
     */
    private static final long TAKE_PICTURE_TIMEOUT_LOW = 1500;
    /**
     * Milliseconds the second attempt (isRetry false) may take before the camera is restarted with
     * no further attempt.
     */
    private static final long REBOOT_TIMEOUT_LOW = 3000;

    /**
     * Held by startCapture, stopCapture, onPreviewFrame and getOutputVideoFormat, so a frame
     * callback cannot run while the camera is being opened or released.
     */
    @NonNull
    private final Object mLockCamera = new Object();
    @Nullable
    private Camera mCamera;
    /**
     * Becomes true only after startPreview succeeds and false only in stopCapture; onPreviewFrame
     * drops every frame while it is false.
     */
    private boolean mIsCapturing = false;
    // 预览帧的buffer大小，以避免因为分辨率的变化，导致获取到老的分辨率数据
    private int mCurBuffSize = 0;
    /**
     * Created once and reused on later starts whenever no SurfaceHolder was supplied through
     * setSDKSurfaceHolder.
     */
    @Nullable
    private SurfaceTexture mDummySurfaceTexture;

    /**
     * Receives the fresh parameters and zoom support on each start and is cleared with null in
     * stopCapture; handleZoom asks it for the parameters to apply.
     */
    @NonNull
    private CameraHandleZoomV1 mCameraHandleZoomV1 = new CameraHandleZoomV1();

    /**
     * First-stage timeout: restarts the camera and tries once more with isRetry false. It removes
     * its own pending post first, because it also runs directly from doTakePicture's catch block
     * and from an immediate post after a failed decode.
     */
    @NonNull
    private Runnable mTakePictureRetryRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mTakePictureRetryRunnable);
            LogUtil.d(TAG, "takePicture timeout");
            CameraCaptureImplV1.this.reboot();
            doTakePicture(false);
        }
    };

    /**
     * Final-stage timeout: only restarts the camera, so the picture chain ends after at most two
     * attempts and two restarts.
     */
    @NonNull
    private Runnable mTakePictureRebootRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mTakePictureRebootRunnable);
            LogUtil.d(TAG, "takePicture timeout");
            CameraCaptureImplV1.this.reboot();
    }
    };

    /**
     * allocate a byte array for the onPreviewFrame callback buffer queue
     * @return null if the preview size is unknown or the allocation failed.
     */
    @Nullable
    private byte[] newCallbackBuffer(Camera.Parameters parameters) {
        // The size comes from the passed parameters rather than the camera, so startCapture must
        // call this after the format and size edits are made to the same object.
        Camera.Size sz = parameters.getPreviewSize();
        if (sz == null) {
            return null;
        }
        // Size follows the preview width, height and pixel format together; onPreviewFrame later
        // compares frame lengths against this value.
        int size = NydusUtil.getFrameBufferSize(sz.width, sz.height, parameters.getPreviewFormat());
        LogUtil.i(TAG, "newCallbackBuffer: format=%d, width=%d, height=%d, size=%d",
                parameters.getPreviewFormat(), sz.width, sz.height, size);

        byte[] byteBuffer = null;
        try {
            byteBuffer = new byte[size];
        } catch (Exception e) {
            LogUtil.e(TAG, e, "newCallbackBuffer: allocate callback buffer failed. size: %d", size);
        }
        return byteBuffer;
    }

    private void initParam(@NonNull Camera.Parameters parameters) {
        // The torch flag is published right after the reset, so when the flash-mode list is empty
        // or a query throws, ConfDataHelper keeps the reset value.
        super.mCameraParams.reset();
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(super.mCameraParams.isSupportFlashTorch());
        try {
            List<Integer> supportedPictureFormats = parameters.getSupportedPictureFormats();
            CollectionUtils.logAll("supportedPictureFormats", supportedPictureFormats);
            if (!CollectionUtils.isEmpty(supportedPictureFormats)) {
                for (Integer format : supportedPictureFormats) {
                    // Null entries are skipped and the loop stops at the first JPEG; doTakePicture
                    // does nothing unless this flag was set.
                    if (format != null && format == ImageFormat.JPEG) {
                        super.mCameraParams.setSupportJPEGForPicture(true);
                        break;
                    }
                }
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            CollectionUtils.logAll("flashModes", flashModes);
            if (!CollectionUtils.isEmpty(flashModes)) {
                // Torch counts as supported only when both TORCH and OFF exist, so the light can
                // be switched back off by turnOnOrOffFlashlight.
                super.mCameraParams.setSupportFlashTorch(
                        flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)
                );
                ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(super.mCameraParams.isSupportFlashTorch());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e, "initParam ");
        }
    }

    @Override
    public boolean isCapturing() {
        return mIsCapturing;
    }

    @Override
    public boolean startCapture() {
        // The id must be set and must parse as an integer; a parse failure is caught by the open
        // block below and also returns false.
        if (super.mCameraId == null) {
            return false;
        }
        LogUtil.i(TAG, "startCapture: begin, cameraId: %s", new Object[]{super.mCameraId});
        if (!ZmDeviceUtils.hasPermission(SDKApplication.getInstance(), Manifest.permission.CAMERA)) {
            LogUtil.i(TAG, "startCapture: no permission, cameraId: %s", new Object[]{StringUtil.nonNull(mCameraId)});
            return false;
        }
        synchronized (mLockCamera) {
            // Repeated calls while already capturing return true without touching the camera.
            if (mCamera != null && mIsCapturing) {
                // already capturing
                return true;
            }
            if (mCamera == null) {
                // if mCamera is null, open a new one.
                if(PreferenceUtil.readBooleanValue("camera_is_freezed",false)){
                    return false;
                }
                try {
                    mCamera = Camera.open(Integer.parseInt(super.mCameraId));
                } catch (Exception e) {
                    LogUtil.w(TAG, e, "startCapture: open camera %s failed!", super.mCameraId);
                    return false;
                }
            }
            if (mCamera == null) {
                return false;
            }

            if (super.mCaptureVideoFormat != null) {
                LogUtil.i(TAG, "startCapture: format:%d, width:%d, height:%d",
                        NydusUtil.nydusVideoType2ImageFormat(super.mCaptureVideoFormat.videoType),
                        super.mCaptureVideoFormat.width, super.mCaptureVideoFormat.height);
            }
            // Errors are acted on only while the application is in the background; foreground
            // errors are ignored here.
            mCamera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int i, Camera camera) {
                    // addon: 如果相机出错的时候，主程序在后台，则停止后台相机
                    if (!SDKApplication.getInstance().isAtFront()) {
                        onErrorInBackground();
                    }
                }
            });

            //设置参数
            Camera.Parameters parameters = null;
            // Any failure reading parameters or setting up zoom releases the camera and clears
            // mCamera, so the next start opens it again from scratch.
            try {
                parameters = mCamera.getParameters();
                if (parameters != null) {
                    initParam(parameters);
                }

                // Zoom is reset to 0 on every start, and the zoom helper learns whether zoom is
                // available for handleZoom and isZoomSupported.
                if (parameters.isZoomSupported()) {
                    parameters.setZoom(0);
                    mCameraHandleZoomV1.updateCameraParameters(parameters, true);
                } else {
                    mCameraHandleZoomV1.updateCameraParameters(parameters, false);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e, "Camera.getParameters() failed");
                mCamera.release();
                mCamera = null;
                return false;
            }

            // With a requested format of non-zero type the format and size are applied as given;
            // type 0 keeps the camera's current preview size and writes it back into
            // mCaptureVideoFormat with 30 fps.
            if (super.mCaptureVideoFormat != null){
                //设置视频采集的格式和分辨率
                Point pictureSize = getPictureSize();
                if (mCaptureVideoFormat.videoType != 0){
                    parameters.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType));
                    parameters.setPreviewSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height);
                    if (pictureSize != null) {
                        parameters.setPictureSize(pictureSize.x, pictureSize.y);
                        parameters.setPictureFormat(ImageFormat.JPEG);
                    }
                } else {
                    //先默认是NV21格式，获取系统设置的设置
                    mCaptureVideoFormat.videoType = 12;
                    Camera.Size size = null;
                    try {
                        parameters.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(12));
                        if (pictureSize != null) {
                            parameters.setPictureSize(pictureSize.x, pictureSize.y);
                            parameters.setPictureFormat(ImageFormat.JPEG);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, e, "setPreviewFormat to NV21 failed");
                        mCamera.release();
                        mCamera = null;
                        return false;
                    }
                    size = parameters.getPreviewSize();
                    if (size == null) {
                        mCamera.release();
                        mCamera = null;
                        return false;
                    }
                    mCaptureVideoFormat.width = size.width;
                    mCaptureVideoFormat.height = size.height;
                    mCaptureVideoFormat.fps = 30;
                }
            }

            // 设置对焦模式
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                String curFocusMode = parameters.getFocusMode();
                LogUtil.d(TAG, "setParameters: curFocusMode=%s", curFocusMode);
                if (focusModes.indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) >= 0) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    LogUtil.d(TAG, "setParameters: change focusMode to %s", Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) >= 0) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    LogUtil.d(TAG, "setParameters: change focusMode to %s", Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }

            //修改flash模式
            try {
                // All edits so far reach the camera in this single setParameters call; if it
                // throws, nothing is kept and the camera is released.
                if (isNeedTurnOnFlashLight()) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (isSupportFlashlight()) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                LogUtil.e(TAG, e, "setParameters: failed. mCameraId: %s", super.mCameraId);
                mCamera.release();
                mCamera = null;
                return false;
            }

            // Two buffers let the camera fill one while the listener holds the other; both use the
            // same parameters, so one recorded length covers both.
            byte[] buffer = newCallbackBuffer(parameters);
            if (buffer != null) {
                mCamera.addCallbackBuffer(buffer);
                mCurBuffSize = buffer.length;
            }

            buffer = newCallbackBuffer(parameters);
            if (buffer != null) {
                mCamera.addCallbackBuffer(buffer);
            }

            //开启预览
            mCamera.setPreviewCallbackWithBuffer(this);

            // set preview surface
            try {
                // A failure attaching the surface is logged but not fatal; startPreview is still
                // attempted below.
                if (super.sdkUserSurfaceHolder != null) {
                    mCamera.setPreviewDisplay(super.sdkUserSurfaceHolder);
                } else {
                    // if user didn't preview in his surface, use dummy surface texture to preview
                    if (mDummySurfaceTexture == null) {
                        mDummySurfaceTexture = new SurfaceTexture(0);
                    }
                    mCamera.setPreviewTexture(mDummySurfaceTexture);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e, "startCapture: setPreviewDisplay failed!");
                mDummySurfaceTexture = null;
            }
            try {
                // mIsCapturing is set only after this succeeds, so a failed start leaves the
                // object not capturing with no camera held.
                mCamera.startPreview();
            } catch (Exception e) {
                LogUtil.e(TAG, e, "startCapture: failed. mCameraId: %s", super.mCameraId);
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
                return false;
            }
            mIsCapturing = true;
        }
        LogUtil.i(TAG, "startCapture: end");
        return true;
    }

    /**
     * Trace: takePicture calls this with true and arms the 1500 ms retry; on timeout the camera
     * restarts and this runs with false under the 3000 ms reboot timeout; a second timeout only
     * restarts.
     */
    private void doTakePicture(final boolean isRetry) {
        LogUtil.d(TAG, "takePicture start isCapturing =%b isRetry=%b", isCapturing(), isRetry);
        // Returns without arming any timeout when the camera is closed, not capturing, has no
        // format, or lacks JPEG support.
        if (mCamera == null || super.mCaptureVideoFormat == null || !isCapturing()) {
            return;
        }
        if (!super.mCameraParams.isSupportJPEGForPicture()) {
            return;
        }
        LogUtil.d(TAG, "takePicture mCaptureVideoFormat width =%d, height =%d ", mCaptureVideoFormat.width, mCaptureVideoFormat.height);
        try {
            if (isRetry) {
                mHandler.postDelayed(mTakePictureRetryRunnable, TAKE_PICTURE_TIMEOUT_LOW);
            } else {
                mHandler.postDelayed(mTakePictureRebootRunnable, REBOOT_TIMEOUT_LOW);
            }
            // Only the JPEG callback is supplied; shutter and raw callbacks are null.
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(final byte[] data, Camera camera) {
                    LogUtil.d(TAG, "takePicture end");
                    // A callback of any kind cancels both timeouts before the result is checked.
                    mHandler.removeCallbacks(mTakePictureRetryRunnable);
                    mHandler.removeCallbacks(mTakePictureRebootRunnable);
                    Bitmap share = null;
                    if (data != null) {
                        share = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    // Null data or bytes that BitmapFactory cannot decode are handled like a
                    // timeout, but the fallback is posted at once instead of after the delay.
                    if (data != null && share != null) {
                        onShareBitmap(share);
                    } else {
                        if (isRetry) {
                            mHandler.post(mTakePictureRetryRunnable);
                        } else {
                            mHandler.post(mTakePictureRebootRunnable);
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            // When takePicture itself throws, the fallback runs synchronously on the calling
            // thread rather than through mHandler.
            LogUtil.e(TAG, e, "takePicture exception isRetry=" + isRetry);
            mHandler.removeCallbacks(mTakePictureRetryRunnable);
            mHandler.removeCallbacks(mTakePictureRebootRunnable);
            if (isRetry) {
                mTakePictureRetryRunnable.run();
            } else {
                mTakePictureRebootRunnable.run();
            }
        }
    }

    @Override
    public void takePicture() {
        doTakePicture(true);
    }

    /**
     * stopCapture cancels both picture timeouts and schedules onCameraClose 200 ms later, even
     * though the camera is opened again straight after.
     */
    private void reboot() {
        stopCapture(true);
        startCapture();
    }

    @Override
    public boolean turnOnOrOffFlashlight(boolean isOn) {
        Camera.Parameters parameters;
        if (mCamera == null || super.mCaptureVideoFormat == null || !isCapturing()) {
            return false;
        }
        if (!super.mCameraParams.isSupportFlashTorch()) {
            return false;
        }

        try {
            //修改flash模式
            parameters = mCamera.getParameters();
            if (parameters == null) {
                return false;
            }
            // Turning off changes the mode only when it is currently TORCH; otherwise the
            // parameters are reapplied unchanged and true is still returned.
            if (!isOn && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else if (isOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            LogUtil.e(TAG, e, "turnOnOrOffFlashlight");
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    protected Point getPictureSize() {
        // Needs an open camera and a capture format with non-zero width and height.
        if (mCamera == null || super.mCaptureVideoFormat == null || super.mCaptureVideoFormat.width == 0 || super.mCaptureVideoFormat.height == 0) {
            return null;
        }
        LogUtil.d(TAG, "getPictureSize mCaptureVideoFormat width=%d height=%d", mCaptureVideoFormat.width, mCaptureVideoFormat.height);
        final Point curBestEffectSize = new Point(0, 0);
        boolean hasPreferPictureSize = false;
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
            if (CollectionUtils.isEmpty((Collection)supportedPictureSizes)) {
                return null;
            }
            final Point[] picRange = new Point[2];
            picRange[0] = new Point();
            picRange[1] = new Point();
            // The helper fills picRange with the lower and upper bounds and returns the aspect
            // ratio to aim for.
            final float preferRatio = ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width, mCaptureVideoFormat.height, picRange);
            float curMinDiff = Float.MAX_VALUE;
            List<Point> presetPictureSizes = new ArrayList<>();
            for (Camera.Size size : supportedPictureSizes) {
                if (size == null) {
                    continue;
                }
                LogUtil.d(TAG, "getPictureSize size width=%d height=%d", size.width, size.height);
                // Sizes smaller than the capture size in either dimension are never chosen.
                if (size.width < mCaptureVideoFormat.width || size.height < mCaptureVideoFormat.height) {
                    continue;
                }
                // Exact ratio match by cross-multiplying, avoiding float error: capture 640x480
                // against 1280x960 gives 1280*480 = 614400 and 960*640 = 614400, so it is
                // collected; 1920x1080 gives 921600 against 691200 and is not.
                if (size.width * mCaptureVideoFormat.height == size.height * mCaptureVideoFormat.width) {
                    presetPictureSizes.add(new Point(size.width, size.height));
                }
                // Once two exact matches are held, range scoring stops, including for the size
                // that just made the count two.
                if (presetPictureSizes.size() > 1) {
                    continue;
                }
                if (!(size.width >= picRange[0].x && size.height >= picRange[0].y
                        && size.width <= picRange[1].x && size.height <= picRange[1].y)) {
                    continue;
                }
                float curRatio = (size.width * 1.0f) / size.height;
                float curDiff = Math.abs(curRatio - preferRatio);
                // Strict less-than keeps the earliest size among equal ratio differences.
                if (curDiff < curMinDiff) {
                    curMinDiff = curDiff;
                    curBestEffectSize.x = size.width;
                    curBestEffectSize.y = size.height;
                    hasPreferPictureSize = true;
                }
            }
            // The helper may replace curBestEffectSize using the exact matches; a true result
            // makes the size usable even if range scoring found none.
            if (ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height, curBestEffectSize, presetPictureSizes)) {
                hasPreferPictureSize = true;
            }
            LogUtil.d(TAG, "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b",
                    curBestEffectSize.x, curBestEffectSize.y, mCaptureVideoFormat.width, mCaptureVideoFormat.height, hasPreferPictureSize);
        } catch (Exception e) {
            LogUtil.e(TAG, e, "getPictureSize ");
            return null;
        }
        if (!hasPreferPictureSize) {
            return null;
        }
        return curBestEffectSize;
    }

    @Override
    public boolean stopCapture(boolean isPause) {
        LogUtil.i(TAG, "stopCapture: begin, isPause=%b", new Object[]{isPause});
        // Pending picture timeouts are cancelled first so none fires against a camera being
        // released.
        mHandler.removeCallbacks(mTakePictureRetryRunnable);
        mHandler.removeCallbacks(mTakePictureRebootRunnable);

        mCameraHandleZoomV1.updateCameraParameters(null, false);

        synchronized (mLockCamera) {
            // When not capturing, nothing is released, but onCameraClose is still scheduled so
            // callers always get the close callback.
            if (!mIsCapturing) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onCameraClose();
                    }
                }, 200);
                return true;
            }
            if (mCamera != null) {
                long timeBefore = System.currentTimeMillis();
                try {
                    if (mIsCapturing) {
                        mCamera.setPreviewCallback(null);
                        mCamera.stopPreview();
                    }
                    // A failing stopPreview or release is only logged; mCamera is cleared
                    // regardless so the next start reopens.
                    mCamera.release();
                } catch (Exception e) {
                    LogUtil.w(TAG, e, "stopCapture exception");
                }
                mCamera = null;
                long timeAfter = System.currentTimeMillis();
                LogUtil.i(TAG, "stopCapture, timeUsed=%d", new Object[]{timeAfter - timeBefore});
            }
            mIsCapturing = false;
        }
        LogUtil.i(TAG, "stopCapture: end");
        // onCameraClose runs 200 ms later on mHandler, outside the lock, after every call.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCameraClose();
            }
        }, 200);
        return true;
    }

    @Override
    public boolean handleZoom(boolean isZoomIn, int dis) {
        // The helper decides whether the step is accepted; true is returned once it is, even if
        // applying the parameters then throws.
        if (mCamera != null && mCameraHandleZoomV1.handleZoom(isZoomIn, dis)) {
            Camera.Parameters parameters = mCameraHandleZoomV1.getZoomParameters();
            if (parameters != null) {
                try {
                    mCamera.setParameters(parameters);
                } catch (Exception e) {
                    LogUtil.e(TAG, "handleZoom exception");
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int getMaxZoom() {
        return mCameraHandleZoomV1.getMaxZoom();
    }

    @Override
    public boolean isZoomSupported() {
        // Zoom counts as supported only while capturing, since the helper is cleared on stop.
        return mCameraHandleZoomV1.isZoomSupported() && isCapturing();
    }

    @Nullable
    @Override
    public VideoFormat getOutputVideoFormat() {
        // The format is derived from the open camera only when none was requested.
        if (super.mCaptureVideoFormat == null) {
            synchronized (mLockCamera) {
                if (mCamera != null) {
                    Camera.Parameters parameters;
                    Camera.Size previewSize;
                    try {
                        parameters = mCamera.getParameters();
                        previewSize = parameters.getPreviewSize();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "getOutputVideoFormat exception");
                        return null;
                    }
                    // The built format is kept in mCaptureVideoFormat, so later calls return it
                    // without querying the camera; with no format and no camera the result is
                    // null.
                    super.mCaptureVideoFormat = new VideoFormat();
                    super.mCaptureVideoFormat.videoType = NydusUtil.imageFormat2NydusVideoType(parameters.getPreviewFormat());
                    super.mCaptureVideoFormat.width = previewSize.width;
                    super.mCaptureVideoFormat.height = previewSize.height;
                    super.mCaptureVideoFormat.fps = parameters.getPreviewFrameRate();
                }
            }
        }
        return super.mCaptureVideoFormat;
    }

    @Override
    protected void restartPreview() {
        if (mCamera == null) {
            return;
        }

        try {
            // On failure the camera is released and cleared the same way as a failed start.
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtil.e(TAG, e, "startCapture: failed. mCameraId: %s", super.mCameraId);
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (mLockCamera) {
            // Reentrant locking lets getOutputVideoFormat take mLockCamera again below; the
            // listener also runs under this lock, so stopCapture waits until it returns.
            if (!mIsCapturing || mCamera == null || data == null
                    || data.length != mCurBuffSize) {
                return;
            }
            try {
                VideoFormat curVideoFormat = getOutputVideoFormat();
                CaptureListener captureListener = super.mCaptureListener;
                if (captureListener != null) {
                    captureListener.onFrameCaptured(data, curVideoFormat);
                    // The buffer goes back to the queue after the listener returns or throws. The
                    // listener must finish with the array before returning, because the camera
                    // overwrites it on the next frame. With no listener set, the buffer is not
                    // returned and the queue drains.
                    camera.addCallbackBuffer(data);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, e, "onPreviewFrame: frame listener failed");
                // A throwing listener still gets its buffer requeued, so capture continues with
                // the next frame.
                camera.addCallbackBuffer(data);
            }
        }
    }

    @Override
    public boolean setSDKSurfaceHolder(SurfaceHolder holder) {
        // Only stored; startCapture reads it when attaching the preview surface, so a change takes
        // effect on the next start.
        super.sdkUserSurfaceHolder = holder;
        return true;
    }
}
