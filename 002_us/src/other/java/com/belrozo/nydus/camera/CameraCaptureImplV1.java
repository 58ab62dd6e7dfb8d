/*
 * Drives one camera through the legacy android.hardware.Camera API. startCapture opens the camera
 * by numeric id and sets preview format, size, picture size, focus and flash. It then queues two
 * preview buffers and starts preview into the caller's SurfaceHolder or an offscreen
 * SurfaceTexture. Frames arrive in onPreviewFrame and go to the capture listener under
 * mLockCamera, the same lock that guards opening and closing. doTakePicture arms a timeout
 * runnable on mHandler; a timeout or a failed JPEG decode restarts the camera through stopCapture
 * then startCapture, and a first attempt is retried once after that restart. Zoom state lives in
 * CameraHandleZoomV1, which receives the Parameters object at start and is marked unsupported at
 * stop.
 */
package com.belrozo.nydus.camera;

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
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.Logger;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKApplication;

/**
 * Also registered in startCapture as the buffered preview callback, so onPreviewFrame runs once
 * for each frame the camera writes into a queued buffer.
 */
class CameraCaptureImplV1 extends AbsCameraCapture implements Camera.PreviewCallback {

    private static final String TAG = "CameraCaptureImplV1";
    @Nullable
    private Camera mCamera;


    /**
     * Guards mCamera and mIsCapturing in startCapture, stopCapture, getOutputVideoFormat and
     * onPreviewFrame; the flashlight, zoom, restartPreview and picture methods read mCamera
     * without taking it.
     */
    private final Object mLockCamera = new Object();
    private boolean mIsCapturing = false;
    /**
     * Milliseconds a first picture attempt waits for its callback before the retry runnable fires.
     */
    private static final long TAKE_PICTURE_TIMEOUT_LOW = 1500;
    /**
     * Milliseconds the second picture attempt waits for its callback before the reboot runnable
     * fires.
     */
    private static final long REBOOT_TIMEOUT_LOW = 3000;
    /**
     * Length of the first callback buffer queued in startCapture; onPreviewFrame drops any frame
     * whose array length differs from it.
     */
    private int mCurBuffSize = 0;
    /**
     * Offscreen preview target used when no SurfaceHolder is set; reused across starts and set
     * back to null when attaching it fails, so the next start builds a new one.
     */
    @Nullable
    private SurfaceTexture mDummySurfaceTexture;
    /**
     * Gets the fresh Parameters in startCapture and is set to unsupported in stopCapture, so zoom
     * requests between captures are refused.
     */
    @NonNull
    private CameraHandleZoomV1 mCameraHandleZoomV1 = new CameraHandleZoomV1();


    @Override
    public boolean isCapturing() {
        return mIsCapturing;
    }

    /**
     * Returns true at once when already capturing. Each failure after the camera is opened
     * releases it and nulls mCamera, so a later call reopens from scratch. mCameraId must parse as
     * an int; a NumberFormatException is caught with the open failure and returns false.
     */
    @Override
    public boolean startCapture() {
        if (mCameraId == null) {
            return false;
        }

        Logger.info(TAG, "startCapture: begin, cameraId: %s", mCameraId);

        synchronized (mLockCamera) {
            if (mCamera != null && mIsCapturing) {
                return true;
            }

            if (mCamera == null) {
                // A stored true under camera_is_freezed stops a new camera from opening; a camera
                // that is already open still goes on to be configured.
                if (PreferenceUtil.readBooleanValue("camera_is_freezed", false)) {
                    return false;
                }
                try {
                    mCamera = Camera.open(Integer.parseInt(mCameraId));
                } catch (Exception e) {
                    Logger.warn(TAG, e, "startCapture: open camera %s failed!", mCameraId);
                    return false;
                }
            }

            if (mCamera == null) {
                return false;
            }
            if (mCaptureVideoFormat != null) {
                Logger.info(TAG, "startCapture: format:%d, width:%d, height:%d", NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType), mCaptureVideoFormat.width, mCaptureVideoFormat.height);
            }
            Camera.Parameters params = null;
            // collect camera's parameters
            mCamera.setErrorCallback(new Camera.ErrorCallback() {
                @Override
                public void onError(int i, Camera camera) {
                    if (!SDKApplication.getInstance().isAtFront()){
                        onErrorInBackground();
                    }
                }
            });

            try {
                params = mCamera.getParameters();
                if (params != null) {
                    initParam(params);
                }
                // Zoom is reset to step 0 so CameraHandleZoomV1 counts from there. The handler
                // keeps this same Parameters object and handleZoom later writes it back to the
                // camera.
                if (params.isZoomSupported()) {
                    params.setZoom(0);
                    mCameraHandleZoomV1.updateCameraParameters(params, true);
                } else {
                    mCameraHandleZoomV1.updateCameraParameters(params, false);
                }
            } catch (Exception e) {
                Logger.error(TAG, e, "Camera.getParameters() failed");
                mCamera.release();
                mCamera = null;
                return false;
            }

            // With no requested format, preview format, preview size and picture size keep the
            // camera's defaults.
            if (mCaptureVideoFormat != null) {
                // getPictureSize returns null while the format width or height is zero, and in
                // that case no picture size is set.
                Point size = getPictureSize();
                // A nonzero videoType is an explicit request, so its format and exact width and
                // height are applied. If the camera rejects them, setParameters below throws and
                // the camera is released.
                if (mCaptureVideoFormat.videoType != 0) {
                    // set capture video format
                    params.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType));
                    params.setPreviewSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height);
                    if( size != null ){
                        params.setPictureSize(size.x,size.y);
                        params.setPictureFormat(ImageFormat.JPEG);
                    }
                } else {
                    // choose NV21 video format
                    mCaptureVideoFormat.videoType = 12;

                    try {
                        params.setPreviewFormat(NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType));
                        if( size != null ){
                            params.setPictureSize(size.x,size.y);
                            params.setPictureFormat(ImageFormat.JPEG);
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e, "setPreviewFormat to NV21 failed");
                        mCamera.release();
                        mCamera = null;
                        return false;
                    }

                    // Width and height come from the camera's default preview size. They are
                    // written back together with 30 fps, so getOutputVideoFormat reports this
                    // size.
                    Camera.Size previewSize = params.getPreviewSize();
                    if (previewSize == null) {
                        mCamera.release();
                        mCamera = null;
                        return false;
                    }

                    mCaptureVideoFormat.width = previewSize.width;
                    mCaptureVideoFormat.height = previewSize.height;
                    mCaptureVideoFormat.fps = 30.0f;
                }
            }

            // set focus mode
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null) {
                String curFocusMode = params.getFocusMode();
                Logger.debug(TAG, "setParameters: curFocusMode=%s", curFocusMode);
                if (focusModes.indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) >= 0) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    Logger.debug(TAG, "setParameters: change focusMode to %s", Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) >= 0) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    Logger.debug(TAG, "setParameters: change focusMode to %s", Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }

            // configure camera
            try {
                // A torch requested through isNeedTurnOnFlashLight is applied again on every
                // start. Otherwise flash is set to off only when isSupportFlashlight reports
                // support, so no mode the camera lacks is set.
                if (isNeedTurnOnFlashLight()) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else if (isSupportFlashlight()) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                mCamera.setParameters(params);
            } catch (Exception e) {
                Logger.error(TAG, e, "setParameters: failed. mCameraId: %s", mCameraId);
                mCamera.release();
                mCamera = null;
                return false;
            }

            // set preview call back
            byte[] byteArray = newCallbackBuffer(params);
            if (byteArray != null) {
                mCamera.addCallbackBuffer(byteArray);
                mCurBuffSize = byteArray.length;
            }
            byteArray = newCallbackBuffer(params);
            if (byteArray != null) {
                mCamera.addCallbackBuffer(byteArray);
            }
            // With setPreviewCallbackWithBuffer, frames are delivered only into queued buffers,
            // which is why onPreviewFrame queues each buffer again after use.
            mCamera.setPreviewCallbackWithBuffer(this);
            // restart preview
            try {
                // A SurfaceHolder passed to setSDKSurfaceHolder before this call takes precedence
                // over the offscreen texture.
                if( sdkUserSurfaceHolder != null ) {
                    mCamera.setPreviewDisplay(sdkUserSurfaceHolder);
                }else {
                    if (mDummySurfaceTexture == null) {
                        mDummySurfaceTexture = new SurfaceTexture(0);
                    }
                    mCamera.setPreviewTexture(mDummySurfaceTexture);
                }
            } catch (Exception e) {
                Logger.error(TAG, e, "startCapture: setPreviewDisplay failed!");
                // if setPreviewDisplay failed, there will not have a valid mDummySurfaceTexture, force
                // rebuild.
                mDummySurfaceTexture = null;
            }
            // Preview is attempted even when attaching a target failed. A startPreview failure
            // clears the callback and releases the camera.
            try {
                mCamera.startPreview();
            } catch (Exception e) {
                Logger.error(TAG, e, "startCapture: failed. mCameraId: %s", mCameraId);
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
                return false;
            }

            // done!
            mIsCapturing = true;
        }

        Logger.info(TAG, "startCapture: end");
        return true;
    }

    /**
     * Starts a first attempt, whose timeout or failure leads to one restart and one more try.
     */
    @Override
    public void takePicture() {
        doTakePicture(true);
    }

    /**
     * Works only while capturing, and only on a camera where initParam found both the torch and
     * off modes. Turning off changes the mode only when the torch is on. In every other case the
     * same parameters are written back and true is returned.
     */
    @Override
    public boolean turnOnOrOffFlashlight(boolean turnOn) {
        if (mCamera == null || mCaptureVideoFormat == null) {
            return false;
        }
        if (!isCapturing()) {
            return false;
        }
        if (!mCameraParams.isSupportFlashTorch()) {
            return false;
        }
        try {
            Camera.Parameters params = mCamera.getParameters();
            if (params == null) {
                return false;
            }
            if (!turnOn && Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else if (turnOn) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            mCamera.setParameters(params);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e, "turnOnOrOffFlashlight");
            return false;
        }
    }

    /**
     * Picks a JPEG picture size no smaller than the capture width and height. Among sizes inside
     * the range that ZMCameraMgr.computePictureSizeRange fills into supportedRatioSize, it keeps
     * the one whose width-to-height ratio is closest to baseWidth. It then passes that choice and
     * the exact-ratio sizes to ZMCameraMgr.computePictureSize, whose true result also counts as
     * found. Returns null when nothing is found, when the camera or format is missing, or on any
     * exception.
     */
    @Override
    @Nullable
    protected Point getPictureSize(){
        if (mCamera == null || mCaptureVideoFormat == null
                ||mCaptureVideoFormat.width == 0||mCaptureVideoFormat.height == 0) {
            return null;
        }
        Logger.debug(TAG, "getPictureSize mCaptureVideoFormat width=%d height=%d", mCaptureVideoFormat.width, mCaptureVideoFormat.height);
        try {
            Camera.Parameters params = mCamera.getParameters();
            List<Camera.Size> cameraSizeList =  params.getSupportedPictureSizes();

            if(CollectionUtils.isEmpty(cameraSizeList)){
                return null;
            }
            Point[] supportedRatioSize = new Point[2];
            supportedRatioSize[0] = new Point();
            supportedRatioSize[1] = new Point();
            float baseWidth = ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width,mCaptureVideoFormat.height,supportedRatioSize);

            boolean result = false;
            Point prevPictureSize =  new Point(0,0);
            float min = Float.MAX_VALUE;
            // Multiplying by 1.0F makes the ratio a float division. For example, 1920x1080 gives
            // about 1.778, which is compared with baseWidth used as a target ratio.
            final float THRESEHOLD = 1.0F;
            List<Point> sameRatioSizeList = new ArrayList<>();
            for(Camera.Size size:cameraSizeList){
                if(size !=null){
                    Logger.debug(TAG, "getPictureSize size width=%d height=%d", size.width, size.height);
                    if(size.width < mCaptureVideoFormat.width || size.height < mCaptureVideoFormat.height){
                        continue;
                    }
                    // Cross-multiplication tests for an equal aspect ratio without dividing. For a
                    // 640x480 capture, 1280x960 matches because 1280*480 and 960*640 are both
                    // 614400.
                    if(size.width*mCaptureVideoFormat.height == size.height*mCaptureVideoFormat.width){
                        sameRatioSizeList.add(new Point(size.width, size.height));
                    }
                    // Sizes are scored against the range only while at most one exact-ratio size
                    // has been seen; once a second one has been added, later sizes are no longer
                    // scored here.
                    if (sameRatioSizeList.size() <= 1
                            && size.width >= supportedRatioSize[0].x
                            && size.height >= supportedRatioSize[0].y
                            && size.width <= supportedRatioSize[1].x
                            && size.height <= supportedRatioSize[1].y) {
                        float diff = Math.abs(size.width*THRESEHOLD/size.height - baseWidth);
                        if(diff < min){
                            min = diff;
                            result = true;
                            prevPictureSize.x= size.width;
                            prevPictureSize.y= size.height;
                        }
                    }
                }
            }
            if (ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width,mCaptureVideoFormat.height, prevPictureSize, sameRatioSizeList)) {
                result = true;
            }
            Logger.debug(TAG, "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b", prevPictureSize.x, prevPictureSize.y, mCaptureVideoFormat.width, mCaptureVideoFormat.height, result);
            if(result){
                return prevPictureSize;
            } else {
                return null;
            }
        }catch (Exception e){
            Logger.error(TAG,e,"getPictureSize ");
        }
        return null;
    }


    /**
     * isPause is only logged. Pending picture timeouts are cancelled first so they cannot fire on
     * a closed camera. On both paths, including when nothing was capturing, onCameraClose is
     * posted to run 200 ms later.
     */
    @Override
    public boolean stopCapture(boolean isPause) {
        Logger.info(TAG, "stopCapture: begin, isPause=%b", isPause);

        mHandler.removeCallbacks(mTakePictureRetryRunnable);
        mHandler.removeCallbacks(mTakePictureRebootRunnable);

        mCameraHandleZoomV1.updateCameraParameters(null, false);

        synchronized (mLockCamera) {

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
                final long stopTime = System.currentTimeMillis();
                try {
                    if (mIsCapturing) {
                        mCamera.setPreviewCallback(null);
                        mCamera.stopPreview();
                    }
                    // mCamera is set to null even when stopping or releasing throws, and the time
                    // the stop took is logged.
                    mCamera.release();
                } catch (Exception e) {
                    Logger.warn(TAG, e, "stopCapture exception");
                }
                mCamera = null;
                final long stopFinshTime = System.currentTimeMillis();
                Logger.info(TAG, "stopCapture, timeUsed=%d", (stopFinshTime - stopTime));
            }
            mIsCapturing = false;
        }

        Logger.info(TAG, "stopCapture: end");

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onCameraClose();
            }
        }, 200);
        return true;
    }

    /**
     * Writes back the handler's shared Parameters object, which now carries the new zoom step.
     * Returns true once the step has changed, even if setParameters then throws.
     */
    @Override
    public boolean handleZoom(boolean zoomIn, int updateStep) {
        if (mCamera == null) {
            return false;
        }
        if (!mCameraHandleZoomV1.handleZoom(zoomIn, updateStep)) {
            return false;
        }
        Camera.Parameters parameters = mCameraHandleZoomV1.getZoomParameters();
        if (parameters != null) {
            try {
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                Logger.error(TAG, "handleZoom exception");
            }
        }
        return true;
    }

    @Override
    public int getMaxZoom() {
        return mCameraHandleZoomV1.getMaxZoom();
    }

    /**
     * Needs both camera zoom support and an active capture.
     */
    @Override
    public boolean isZoomSupported() {
        if (mCameraHandleZoomV1.isZoomSupported() && isCapturing()) {
            return true;
        }
        return false;
    }

    /**
     * Once a format is set, it is returned without locking, so later changes to the preview
     * parameters are not reflected. onPreviewFrame calls this while holding mLockCamera; Java
     * monitors are reentrant, so the nested synchronized block does not block.
     */
    @Override
    @Nullable
    public VideoFormat getOutputVideoFormat() {
        if (mCaptureVideoFormat != null) {
            return mCaptureVideoFormat;
        }

        synchronized (mLockCamera) {
            if (mCamera == null) {
                return null;
            }

            Camera.Parameters params = null;
            Camera.Size videoSize = null;

            try {
                params = mCamera.getParameters();
                videoSize = params.getPreviewSize();
            } catch (Exception e) {
                Logger.error(TAG, "getOutputVideoFormat exception");
                return null;
            }

            mCaptureVideoFormat = new VideoFormat();
            mCaptureVideoFormat.videoType = NydusUtil.imageFormat2NydusVideoType(params.getPreviewFormat());
            mCaptureVideoFormat.width = videoSize.width;
            mCaptureVideoFormat.height = videoSize.height;
            // The reported preview frame rate is already in whole frames per second.
            mCaptureVideoFormat.fps = (float) params.getPreviewFrameRate();
        }

        return mCaptureVideoFormat;
    }

    /**
     * Resumes preview on the current camera without configuring it again. mCamera is copied into a
     * local so it cannot become null between the check and the calls. On failure the camera is
     * released and mCamera cleared, so a later startCapture opens it anew.
     */
    @Override
    protected void restartPreview() {
        Camera camera = mCamera;
        if (camera == null) {
            return;
        }
        try {
            camera.startPreview();
        } catch (Exception e) {
            Logger.error(TAG, e, "startCapture: failed. mCameraId: %s", mCameraId);
            camera.setPreviewCallback(null);
            camera.release();
            mCamera = null;
        }
    }

    // called from startCapture() while mLockCamera is held.
    @Nullable
    private byte[] newCallbackBuffer(Camera.Parameters params) {
        Camera.Size previewSize = params.getPreviewSize();
        if (previewSize == null) {
            return null;
        }
        byte[] byteArray = null;
        int previewWidth = 0, previewHeight = 0;
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;

        // The size depends on the preview width, height and format, as computed by
        // NydusUtil.getFrameBufferSize.
        int bufSize = NydusUtil.getFrameBufferSize(previewWidth, previewHeight, params.getPreviewFormat());

        Logger.info(TAG, "newCallbackBuffer: format=%d, width=%d, height=%d, size=%d",
                params.getPreviewFormat(), previewWidth,
                previewHeight, bufSize);
        try {
            byteArray = new byte[bufSize];
        } catch (Exception e) {
            Logger.error(TAG, e, "newCallbackBuffer: allocate callback buffer failed. size: %d", bufSize);
            return null;
        }
        return byteArray;
    }

    /**
     * Frames that arrive after stopCapture, or whose buffer length differs from mCurBuffSize, are
     * dropped without being queued again.
     */
    @Override
    public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {
        synchronized (mLockCamera) {
            if (!mIsCapturing || mCamera == null) {
                return;
            }
            if (data == null || data.length != mCurBuffSize) {
                return;
            }
            try {
                VideoFormat format = getOutputVideoFormat();
                // The buffer is re-queued after the listener returns or throws, so the listener must
                // not keep data. With no listener, the buffer is never re-queued and frames stop.
                if (mCaptureListener != null) {
                    mCaptureListener.onFrameCaptured(data, format);
                    camera.addCallbackBuffer(data);
                }
            } catch (Exception e) {
                Logger.error(TAG, e, "onPreviewFrame: frame listener failed");
                camera.addCallbackBuffer(data);
            }
        }
    }

    /**
     * Resets mCameraParams and publishes the reset torch flag to ConfDataHelper before probing, so
     * if probing throws, the session is recorded with the reset value. JPEG support gates
     * doTakePicture. Torch support needs both the torch and off modes, since turnOnOrOffFlashlight
     * switches between them.
     */
    private void initParam(@NonNull Camera.Parameters params) {
        mCameraParams.reset();
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        try {
            List<Integer> pictureFormats = params.getSupportedPictureFormats();
            CollectionUtils.logAll("supportedPictureFormats", pictureFormats);
            if (!CollectionUtils.isEmpty(pictureFormats)) {
                for(Integer format:pictureFormats){
                    if(format !=null && format == ImageFormat.JPEG) {
                        mCameraParams.setSupportJPEGForPicture(true);
                        break;
                    }
                }
            }
            List<String> flashModes = params.getSupportedFlashModes();
            CollectionUtils.logAll("flashModes", flashModes);
            if (!CollectionUtils.isEmpty(flashModes)) {
                boolean flag = flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF);
                mCameraParams.setSupportFlashTorch(flag);
                ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());

            }
        }catch (Exception e){
            Logger.error(TAG, e, "initParam ");
        }
    }

    /**
     * Arms the timeout before calling takePicture. A first attempt (isRetry true) arms the retry
     * runnable, which restarts the camera and tries once more with isRetry false; that second
     * attempt arms the reboot runnable, which only restarts. The callback cancels both timeouts
     * and passes a decoded bitmap to onShareBitmap; null data or an undecodable image posts the
     * matching runnable at once.
     */
    private void doTakePicture(boolean isRetry) {
        Logger.debug(TAG, "takePicture start isCapturing =%b isRetry=%b", isCapturing(), isRetry);
        if (mCamera == null || mCaptureVideoFormat == null) {
            return;
        }
        if (!isCapturing()) {
            return;
        }
        if(!mCameraParams.isSupportJPEGForPicture()) {
            return;
        }
        Logger.debug(TAG, "takePicture mCaptureVideoFormat width =%d, height =%d ", mCaptureVideoFormat.width, mCaptureVideoFormat.height);
        try {
            if (isRetry) {
                mHandler.postDelayed(mTakePictureRetryRunnable, TAKE_PICTURE_TIMEOUT_LOW);
            } else {
                mHandler.postDelayed(mTakePictureRebootRunnable,REBOOT_TIMEOUT_LOW);
            }
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    Logger.debug(TAG, "takePicture end");
                    mHandler.removeCallbacks(mTakePictureRetryRunnable);
                    mHandler.removeCallbacks(mTakePictureRebootRunnable);
                    Bitmap bitmap = null;
                    if (data != null) {
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    }
                    if (data == null || bitmap == null) {
                        if (isRetry) {
                            mHandler.post(mTakePictureRetryRunnable);
                        } else {
                            mHandler.post(mTakePictureRebootRunnable);
                        }
                    } else {
                        onShareBitmap(bitmap);
                    }
                }
            });
        } catch (RuntimeException e) {
            Logger.error(TAG, e, "takePicture exception isRetry=" + isRetry);
            mHandler.removeCallbacks(mTakePictureRetryRunnable);
            mHandler.removeCallbacks(mTakePictureRebootRunnable);
            if (isRetry) {
                mTakePictureRetryRunnable.run();
            } else {
                mTakePictureRebootRunnable.run();
            }
        }

    }

    /**
     * Only stored here; it takes effect at the next startCapture and not on a preview that is
     * already running.
     */
    @Override
    public boolean setSDKSurfaceHolder(SurfaceHolder surfaceHolder) {
        sdkUserSurfaceHolder = surfaceHolder;
        return true;
    }
    /**
     * The result of the restart is not checked. If reopening fails, doTakePicture(false) finds
     * mCamera null and returns without arming another timeout.
     */
    @NonNull
    private Runnable mTakePictureRetryRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mTakePictureRetryRunnable);
            Logger.debug(TAG, "takePicture timeout");
            reboot();
            doTakePicture(false);
        }
    };

    @NonNull
    private Runnable mTakePictureRebootRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(mTakePictureRebootRunnable);
            Logger.debug(TAG, "takePicture timeout");
            reboot();
        }
    };

    /**
     * A full stop and start that keeps mCaptureVideoFormat, so the camera reopens with the same
     * preview settings.
     */
    private void reboot() {
        // step 1. stop
        stopCapture(true);
        // step 2. start
        startCapture();
    }
}
