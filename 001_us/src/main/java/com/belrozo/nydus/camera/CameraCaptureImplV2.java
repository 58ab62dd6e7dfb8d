/*
 * Drives one camera2 device as a frame source. startCapture reads the device's capabilities, sets
 * the state to OPENING and opens the camera on a background thread, then blocks on
 * mCameraStateLock until the device and session callbacks settle mState at STARTED, STOPPED or
 * EVICTED. Once the device is open, doStartCapture builds an ImageReader and a request and asks
 * for a session; once configured, the session runs a repeating preview request or one still
 * capture. ImageReaderListener passes video frames to the capture listener or decodes a JPEG into
 * a bitmap. takePicture and restartPreview rebuild the session in the other mode, flash and zoom
 * resubmit the edited request, and stopCapture releases everything.
 */
package com.belrozo.nydus.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKApplication;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;
import us.zoom.video_sdk.UrlBuilder;

/**
 * Targets API level 21, the level at which the android.hardware.camera2 classes used throughout
 * appear.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class CameraCaptureImplV2 extends AbsCameraCapture {
    private static final String TAG = "CameraCaptureImplV2";
    /**
     * STOPPED, STARTED and EVICTED are settled states that the waits in openCamera, startCapture
     * and stopCapture accept, while OPENING keeps those waits blocked; EVICTED is set only by
     * onDisconnected.
     */
    private final static int STATE_STOPPED = 0;
    private final static int STATE_OPENING = 1;
    private final static int STATE_STARTED = 2;
    private final static int STATE_EVICTED = 3;
    /**
     * Guards mState and wakes waiters; restartPreview, takePicture and the image listener also
     * hold it while they swap or use the session, reader and listener.
     */
    private final Object mCameraStateLock = new Object();
    /**
     * Always written while mCameraStateLock is held, but read without it by isCapturing and the
     * device and session callbacks.
     */
    int mState = STATE_STOPPED;
    /**
     * ImageFormat constant derived from the video type in startCapture; it sizes the preview
     * reader and is checked against each incoming frame.
     */
    private int mCaptureFormat = 0;
    @Nullable
    CameraDevice mCameraDevice;
    /**
     * Selects still mode: a one-image JPEG reader, the still template, a single capture instead of
     * a repeating request, and bitmap decoding of the result. takePicture sets it; restartPreview
     * and reset clear it.
     */
    private boolean isTakePicture;
    /**
     * Looper thread made by openCamera for device, availability and image callbacks;
     * stopBackgroundThread quits it and clears both thread and handler.
     */
    @Nullable
    private HandlerThread mBackgroundThread;
    @Nullable
    private Handler mBackgroundHandler;
    /**
     * Its surface is the session's only output. doStartCapture creates a new reader each time, so
     * takePicture and restartPreview close the old one first.
     */
    @Nullable
    private ImageReader mImageReader;
    /**
     * Request for the current session; the flash and zoom methods edit it in place and resubmit
     * it.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder = null;
    /**
     * Byte size of one frame for the requested width, height and format, passed with every preview
     * frame to the capture listener.
     */
    private int mCaptureFrameSize = 0;
    @Nullable
    private CameraCaptureSession mCaptureSession = null;
    /**
     * Given the characteristics after each open and cleared at stop; handleZoom asks it for the
     * crop rectangle to apply.
     */
    @NonNull
    private CameraHandleZoomV2 mCameraHandleZoomV2 = new CameraHandleZoomV2();
    /**
     * Runs on mBackgroundHandler. onOpened continues the start by building the session, while the
     * failure callbacks drop the device and move mState to STOPPED or EVICTED, which releases a
     * thread blocked in openCamera.
     */
    @NonNull
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            LogUtil.warn(TAG, "onOpened");
            mCameraDevice = camera;
            // On a negative result the partly built request is detached from the reader surface
            // and dropped, and doStopCapture closes reader and device and quits the background
            // thread before the state is settled.
            if (doStartCapture(mCaptureVideoFormat) < 0) {
                if (mPreviewRequestBuilder != null) {
                    mPreviewRequestBuilder.removeTarget(mImageReader.getSurface());
                }
                mPreviewRequestBuilder = null;
                doStopCapture();
                // A disconnect that already set STATE_EVICTED keeps it.
                if (mState != STATE_EVICTED) {
                    changeCameraStateAndNotify(STATE_STOPPED);
                }
                LogUtil.error(TAG, "Camera startCapture failed!");
            }
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            super.onClosed(camera);
            // onCameraClose is posted to mHandler with a 200 ms delay instead of being run here on
            // the camera callback thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCameraClose();
                }
            }, 200L);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            LogUtil.warn(TAG, "onDisconnected,%b", isTakePicture);
            // Ignored when mState is already STOPPED.
            if (mState == STATE_STOPPED) {
                return;
            }
            // A still capture in progress is reported as failed before the device goes away.
            if (isTakePicture) {
                onTakePictureFailure("CameraCaptureImplV2 onDisconnected");
            }
            // Only the device, request and session are dropped here; the reader and background
            // thread remain until stopCapture runs doStopCapture.
            camera.close();
            mCameraDevice = null;
            mPreviewRequestBuilder = null;
            mCaptureSession = null;
            // The background error is reported only when the app is not in front. Either way the
            // state becomes STATE_EVICTED, so that stopCapture can tell eviction apart from an
            // ordinary stop, and any waiters are woken.
            if (!SDKApplication.getInstance().isAtFront()) {
                onErrorInBackground();
            }
            changeCameraStateAndNotify(STATE_EVICTED);
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            LogUtil.warn(TAG, "onError,%b,%d", isTakePicture, error);
            // Ignored once mState is STATE_EVICTED, so an error after a disconnect does not move
            // the state back to STOPPED.
            if (mState == STATE_EVICTED) {
                return;
            }
            if (isTakePicture) {
                onTakePictureFailure("CameraCaptureImplV2 onError");
            }
            // If close throws IllegalStateException it is logged, and the finally still clears
            // mCameraDevice so later cleanup does not close it again.
            try {
                camera.close();
            } catch (IllegalStateException e) {
                LogUtil.error(TAG, "close camera exception %s", StringUtil.safeString(e.getMessage()));
            } finally {
                mCameraDevice = null;
            }
            mPreviewRequestBuilder = null;
            mCaptureSession = null;
            changeCameraStateAndNotify(STATE_STOPPED);
        }
    };
    /**
     * Registered on the background handler when the camera is opened and unregistered in
     * stopCapture; it only logs when the camera becomes unavailable.
     */
    @NonNull
    private CameraManager.AvailabilityCallback mAvailabilityCallback = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(@NonNull String cameraId) {
            super.onCameraAvailable(cameraId);
        }

        @Override
        public void onCameraUnavailable(@NonNull String cameraId) {
            super.onCameraUnavailable(cameraId);
            LogUtil.error(TAG, "onCameraUnavailable!");
        }
    };

    /**
     * Decodes the still-capture result: the first plane holds the compressed JPEG bytes, which are
     * copied out whole and decoded into a Bitmap handed to onShareBitmap. Null planes, an empty
     * plane array, a null buffer, undecodable bytes or any exception stop it without a bitmap.
     */
    private boolean processImage(@NonNull Image image) {
        try {

            Image.Plane[] planes = image.getPlanes();

            if (planes == null) {
                return false;
            }

            if (planes.length == 0) {
                return false;
            }

            ByteBuffer buffer = planes[0].getBuffer();

            if (buffer == null) {
                return false;
            }
            // Rewinding sets the position to zero so the copy takes the buffer's full capacity
            // even if it was read before.
            buffer.rewind();
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);

            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return false;
            }
            onShareBitmap(bitmap);
            return false;
        } catch (Exception e) {
            LogUtil.error(TAG, e, "processImage");
        }
        return false;
    }

    /**
     * 相机是否支持
     */
    private boolean isSupported() {

        if ((mCameraDevice == null) || (mPreviewRequestBuilder == null)) {
            return false;
        }

        return true;
    }

    /**
     * 打开相机
     */
    @SuppressLint("MissingPermission")
    private boolean openCamera(boolean reopen) {
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }

        if (mCameraId == null) {
            return false;
        }

        LogUtil.error(TAG, "open camera isResumeCapture: %b", reopen);
        startBackgroundThread();
        cameraManager.registerAvailabilityCallback(mAvailabilityCallback, mBackgroundHandler);

        try {
            cameraManager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
            synchronized (mCameraStateLock) {
                // An interrupt is logged and the wait resumes, so this returns only after a
                // callback settles the state.
                while ((mState != STATE_STARTED) && (mState != STATE_EVICTED) && (mState != STATE_STOPPED)) {
                    try {
                        mCameraStateLock.wait();
                    } catch (InterruptedException e) {
                        LogUtil.warn(TAG, "startCaptures interrupted exception!");
                    }
                }

                // Runs on every settled outcome; when the open failed the device or request is
                // gone and isSupported is false.
                mCameraHandleZoomV2.updateCameraCharacteristic(CameraMgrV2.getCharacteristics(mCameraId), isSupported());

                return mState == STATE_STARTED;
            }
        } catch (CameraAccessException | SecurityException e) {
            if (!reopen) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
            LogUtil.error(TAG, "open camera error: %s", e.toString());
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "open camera error: %s", e.toString());
            if (!reopen) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
            return false;
        }

        return false;
    }

    /**
     * Submits the current request to the session, repeating for preview and once for a still.
     * Returns false with no session or when the submit throws; onConfigured turns that into
     * STOPPED.
     */
    private boolean createCaptureRequest() {
        if (mCaptureSession == null) {
            return false;
        }

        try {
            if (!isTakePicture) {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mBackgroundHandler);
            } else {
                mCaptureSession.capture(mPreviewRequestBuilder.build(), null, mBackgroundHandler);
            }
            return true;
        } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.error(TAG, "setRepeatingRequest error: %s", e.toString());
        }
        return false;
    }

    /**
     * Writes mState and wakes every thread waiting on the lock, so blocked openCamera,
     * startCapture and stopCapture calls re-check the state.
     */
    final void changeCameraStateAndNotify(int state) {
        synchronized (mCameraStateLock) {
            mState = state;
            mCameraStateLock.notifyAll();
        }
    }

    /**
     * Each open gets a new thread and handler; doStopCapture quits them through
     * stopBackgroundThread.
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        try {
            mBackgroundThread.start();
        } catch (IllegalThreadStateException e) {
            LogUtil.error(TAG, "startBackgroundThread error: %s", e.toString());
        }
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // quitSafely lets messages already due finish before the looper stops; the handler is
            // cleared so nothing is posted to it afterwards.
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
    }

    /**
     * Builds reader, request and session for the current mode. Returns -4 with no open device and
     * -1 when the listener, request or session cannot be set up; 0 only means the session was
     * requested, and onConfigured or onConfigureFailed settles the state later. In still mode each
     * failure is also reported through onTakePictureFailure.
     */
    final int doStartCapture(VideoFormat capability) {
        LogUtil.info(TAG, "doStartCapture: format:%d, width:%d, height:%d", mCaptureFormat, capability.width, capability.height);

        if (mCameraDevice == null) {
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture mCameraDevice is null");
            }
            return -4;
        }
        // Computed from the requested video dimensions even in still mode, where the reader may
        // use a different picture size.
        mCaptureFrameSize = NydusUtil.getFrameBufferSize(capability.width, capability.height, mCaptureFormat);
        if (isTakePicture) {
            // Still mode takes a JPEG size from getPictureSize, falling back to the video
            // dimensions; one image suffices for a single shot, while the preview reader holds two
            // so one frame can be read while the next arrives.
            Point point = getPictureSize();
            if (point != null) {
                mImageReader = ImageReader.newInstance(point.x, point.y, ImageFormat.JPEG, 1);
            } else {
                LogUtil.error(TAG, "doStartCapture there is no picture size");
                mImageReader = ImageReader.newInstance(capability.width, capability.height, ImageFormat.JPEG, 1);
            }
        } else {
            mImageReader = ImageReader.newInstance(capability.width, capability.height, mCaptureFormat, 2);
        }
        ImageReaderListener imageAvailableListener = new ImageReaderListener();
        try {
            mImageReader.setOnImageAvailableListener(imageAvailableListener, mBackgroundHandler);
            int template = isTakePicture ? CameraDevice.TEMPLATE_STILL_CAPTURE : CameraDevice.TEMPLATE_RECORD;
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(template);
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            LogUtil.error(TAG, "createCaptureRequest error: %s", e.toString());
            if (isTakePicture) {
                onTakePictureFailure(UrlBuilder.newBuilder("doStartCapture exception is ").append(e.toString()).toString());
            }
            return -1;
        }

        // Auto-exposure is on and unlocked so brightness keeps adapting from frame to frame.
        mPreviewRequestBuilder.addTarget(mImageReader.getSurface());
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                CaptureRequest.CONTROL_AE_MODE_ON);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK,
                false);

        // Requested only when initParam found CONTINUOUS_VIDEO among the available focus modes;
        // the mode set here is CONTINUOUS_PICTURE.
        if (mCameraParams.isSupportContinuousVideoMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        }

        // Optical is preferred: initOpticalStabilization records software support only when the
        // lens lacks optical support, and whichever kind is enabled the other is set off.
        if (mCameraParams.isHasOpticalStabilizationMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                    CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        } else if (mCameraParams.isHasSoftWareStabilizationMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                    CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_OFF);
        }

        // Every rebuild makes a new request, so the torch is set again whenever
        // isNeedTurnOnFlashLight is true; otherwise flash is set off only when the device supports
        // a flashlight.
        if (isNeedTurnOnFlashLight()) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE,
                    CaptureRequest.FLASH_MODE_TORCH);
        } else if (isSupportFlashlight()) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }

        // Preview asks CameraMgrV2 for an auto-exposure frame-rate range suited to 30 fps; a still
        // request keeps the template's range.
        if (!isTakePicture) {
            Range<Integer> fpsRange = CameraMgrV2.getSuitableFPSRange(String.valueOf(mCameraId), 30, 1);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
        }

        // The reader surface is the single output; with a null handler the session callbacks
        // arrive on the looper of the calling thread.
        List<Surface> surfaceList = new ArrayList<>(1);
        surfaceList.add(mImageReader.getSurface());
        CaptureSessionListener stateCallback = new CaptureSessionListener();
        try {
            mCameraDevice.createCaptureSession(surfaceList, stateCallback, null);
            return 0;
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            LogUtil.error(TAG, "createCaptureSession error: %s", e.toString());
            if (isTakePicture) {
                onTakePictureFailure(UrlBuilder.newBuilder("doStartCapture exception is ").append(e.toString()).toString());
            }
        }

        return -1;
    }

    /**
     * Detaches the image listener so no frame is handled during teardown, aborts and drops the
     * session, closes the reader, closes the device, then quits the background thread. An
     * exception returns -1 at once, leaving the later resources and the thread as they were.
     */
    final int doStopCapture() {
        try {
            if (mImageReader != null) {
                mImageReader.setOnImageAvailableListener(null, null);
            }
            LogUtil.info(TAG, "doStopCapture abortCaptures");
            if (mCaptureSession != null) {
                mCaptureSession.abortCaptures();
                mCaptureSession = null;
            }
            LogUtil.info(TAG, "doStopCapture abortCaptures end");

            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }

        } catch (IllegalArgumentException | CameraAccessException | IllegalStateException e) {
            LogUtil.error(TAG, "doStopCapture error: %s", e.toString());
            return -1;
        }
        stopBackgroundThread();
        LogUtil.info(TAG, "doStopCapture end");
        return 0;
    }

    /**
     * Resets mCameraParams and fills it from the selected camera's characteristics: JPEG support,
     * flash, continuous-video focus and stabilization. Flash support is published to
     * ConfDataHelper right after the reset and again once read, so that record follows the current
     * camera even when the id or characteristics are missing and the method returns early.
     */
    private void initParam() {
        mCameraParams.reset();
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        if (StringUtil.isEmptyOrNull(mCameraId)) {
            return;
        }
        CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(mCameraId);
        if (characteristics == null) {
            return;
        }

        // Any JPEG output size counts as JPEG support, and takePicture does nothing without it.
        Size[] previewSizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
        mCameraParams.setSupportJPEGForPicture(previewSizes != null && previewSizes.length > 0);

        Boolean flashLightAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (flashLightAvailable != null) {
            mCameraParams.setSupportFlashTorch(flashLightAvailable);
            ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        }

        int[] AFModelList = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (AFModelList != null && AFModelList.length > 0) {
            // Only CONTINUOUS_VIDEO sets the flag; the loop stops at the first match.
            for (int model : AFModelList){
                if(model == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO){
                    mCameraParams.setSupportContinuousVideoMode(true);
                    break;
                }
            }
        }

        initOpticalStabilization(characteristics);
    }

    @Override
    public void init(String cameraId, VideoFormat videoFormat, CaptureListener listener) {
        super.init(cameraId, videoFormat, listener);
    }

    /**
     * 光学稳定模式与视频稳定模式只能打开一个
     */
    private void initOpticalStabilization(@NonNull CameraCharacteristics characteristics) {
        int[] modes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if (modes != null && modes.length > 0) {
            for (int mode : modes) {
                if (mode == CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    mCameraParams.setHasOpticalStabilizationMode(true);
                    return;
                }
            }
        }
        int[] videoStabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (videoStabilizationModes != null && videoStabilizationModes.length > 0) {
            for (int value : videoStabilizationModes) {
                if (value == CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    mCameraParams.setHasSoftWareStabilizationMode(true);
                    return;
                }
            }
        }
    }

    @Override
    public boolean startCapture() {
        LogUtil.warn(TAG, "startCapture");

        if (!ZmDeviceUtils.hasPermission(SDKApplication.getInstance(), Manifest.permission.CAMERA)) {
            LogUtil.info(TAG, "startCapture: no permission, cameraId: %s", StringUtil.safeString(mCameraId));
            return false;
        }
        initParam();

        if (CameraMgrV2.getCameraManager() == null) {
            return false;
        }

        if (mCaptureVideoFormat == null) {
            return false;
        }

        // Rewrites mCaptureVideoFormat in place, so getOutputVideoFormat then reports video type 1
        // at 30 fps.
        if (mCaptureVideoFormat.videoType == 0) {
            mCaptureVideoFormat.videoType = 1;
            mCaptureVideoFormat.fps = 30f;
        }

        mCaptureFormat = NydusUtil.nydusVideoType2ImageFormat(mCaptureVideoFormat.videoType);

        synchronized (mCameraStateLock) {
            while ((mState != STATE_STARTED) && (mState != STATE_EVICTED) && (mState != STATE_STOPPED)) {
                try {
                    mCameraStateLock.wait();
                } catch (InterruptedException e) {
                    LogUtil.warn(TAG, "startCaptures interrupted exception!");
                }
            }

            if (mState == STATE_STARTED) {
                return true;
            }
        }

        // Setting OPENING makes concurrent startCapture and stopCapture calls wait until this open
        // settles.
        changeCameraStateAndNotify(STATE_OPENING);

        return openCamera(false);
    }

    @Override
    public boolean stopCapture(boolean evicted) {
        mCameraHandleZoomV2.updateCameraCharacteristic(null, false);
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }
        cameraManager.unregisterAvailabilityCallback(mAvailabilityCallback);
        synchronized (mCameraStateLock) {
            while ((mState != STATE_STARTED) && (mState != STATE_EVICTED) && (mState != STATE_STOPPED)) {
                try {
                    mCameraStateLock.wait();
                } catch (InterruptedException e) {
                    LogUtil.warn(TAG, "Stop capture interrupted exception!");
                }
            }

            LogUtil.info(TAG, "stopCapture get mCameraStateLock.");

            // An evicted camera is treated as already stopped: the state is normalized and only
            // what is left of the earlier session is released here.
            if (mState == STATE_EVICTED) {
                mState = STATE_STOPPED;
            }

            if (mState == STATE_STOPPED) {
                doStopCapture();
                return true;
            }

            // From STARTED the teardown runs under the lock, then STOPPED is set and all waiters
            // are woken.
            doStopCapture();
            mState = STATE_STOPPED;
            mCameraStateLock.notifyAll();

            return true;
        }
    }

    @Override
    public boolean isCapturing() {
        // Read without the lock; frame delivery, takePicture, flash and zoom all gate on it.
        return (mState == STATE_STARTED);
    }

    @Override
    public VideoFormat getOutputVideoFormat() {
        return mCaptureVideoFormat;
    }

    @Override
    protected void restartPreview() {
        synchronized (mCameraStateLock) {
            try {
                if (mCaptureSession != null) {
                    mCaptureSession.abortCaptures();
                    mCaptureSession = null;
                }
                if (mImageReader != null) {
                    mImageReader.close();
                    mImageReader = null;
                }
            } catch (Exception e) {
                LogUtil.info(TAG, "restartPreview abortCaptures end");
                return;
            }
            isTakePicture = false;
            int oldState = doStartCapture(mCaptureVideoFormat);
            if (oldState < 0) {
                LogUtil.error(TAG, "restartPreview Camera startCapture failed!");
            }
        }
    }

    @Override
    public void takePicture() {
        LogUtil.debug(TAG, "takePicture isCapturing =%b", isCapturing());
        if (mCameraDevice == null || mCaptureSession == null || mCaptureVideoFormat == null || !isCapturing()) {
            return;
        }

        if(!mCameraParams.isSupportJPEGForPicture()){
            return;
        }

        synchronized (mCameraStateLock) {
            try {
                if (mCaptureSession != null) {
                    mCaptureSession.abortCaptures();
                    mCaptureSession = null;
                }
                if (mImageReader != null) {
                    mImageReader.close();
                    mImageReader = null;
                }
                isTakePicture = true;
                int oldState = doStartCapture(mCaptureVideoFormat);
                if (oldState < 0) {
                    onTakePictureFailure("takePicture doStartCapture exception");
                    LogUtil.error(TAG, "takePicture Camera startCapture failed!");
                }
            } catch (Exception e) {
                LogUtil.info(TAG, "takePicture abortCaptures end");
                onTakePictureFailure("takePicture abortCaptures exception");
                return;
            }
        }
    }

    /**
     * 开启或者关闭闪光灯（手电筒）
     */
    @Override
    public boolean turnOnOrOffFlashlight(boolean turnOn) {
        LogUtil.info(TAG, "turnOnOrOffFlashlight mCameraParams.isSupportFlashTorch()=%b", mCameraParams.isSupportFlashTorch());
        if (!mCameraParams.isSupportFlashTorch() || !isCapturing() || mPreviewRequestBuilder == null
                || mCaptureSession == null) {
            return false;
        }

        try {
            Object controlVal = mPreviewRequestBuilder.get(CaptureRequest.FLASH_MODE);
            // 2 is the value of FLASH_MODE_TORCH, so an already lit torch is not set again but the
            // request is still resubmitted; a missing value reads as 0, FLASH_MODE_OFF.
            int controlMode = controlVal == null ? 0 : (Integer) controlVal;
            if (turnOn && controlMode != 2) {
                mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else if (!turnOn) {
                mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, null);
        } catch (Exception e) {
            LogUtil.error(TAG, e, "toggleFlashlight exception");
            return false;
        }
        return true;

    }

    @Override
    public void reset() {
        super.reset();
        isTakePicture = false;
    }

    @Nullable
    @Override
    protected Point getPictureSize() {
        if (mCaptureVideoFormat != null && mCaptureVideoFormat.width != 0 && mCaptureVideoFormat.height != 0) {
            LogUtil.debug(TAG, "getPictureSize mCaptureVideoFormat width=%d height=%d", mCaptureVideoFormat.width, mCaptureVideoFormat.height);
            if (mCameraDevice == null) {
                return null;
            }
            CameraCharacteristics cameraCharacteristics = CameraMgrV2.getCharacteristics(mCameraId);
            if (cameraCharacteristics == null) {
                return null;
            }
            Size[] sizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
            if (sizes == null || sizes.length == 0) {
                return null;
            }
            boolean hasPreferPictureSize = false;
            Point point = new Point(0, 0);
            float ration = Float.MAX_VALUE;
            List<Point> pictureSizeList = new ArrayList<>();
            Point[] pictureSizeRange = new Point[]{new Point(), new Point()};
            float scale = ZMCameraMgr.computePictureSizeRange(mCaptureVideoFormat.width, mCaptureVideoFormat.height, pictureSizeRange);
            for (Size size : sizes) {
                if (size != null) {
                    LogUtil.debug(TAG, "getPictureSize videoCapCapability width=%d height=%d", size.getWidth(), size.getHeight());
                    if (size.getWidth() >= mCaptureVideoFormat.width && size.getHeight() >= mCaptureVideoFormat.height) {
                        // Cross-multiplying tests equal aspect without division: 1920x1080 against
                        // a 1280x720 video gives 1920*720 = 1080*1280 = 1382400, so it is kept.
                        if (size.getWidth() * mCaptureVideoFormat.height == size.getHeight() * mCaptureVideoFormat.width) {
                            pictureSizeList.add(new Point(size.getWidth(), size.getHeight()));
                        }

                        // Once two exact-ratio sizes are in the list, this range search is skipped
                        // for the current and all later sizes.
                        if (pictureSizeList.size() <= 1 && size.getWidth() >= pictureSizeRange[0].x && size.getWidth() <= pictureSizeRange[1].x
                                && size.getHeight() >= pictureSizeRange[0].y && size.getHeight() <= pictureSizeRange[1].y) {
                            float curRatio = size.getWidth() * 1.0f / size.getHeight();
                            // 取尺寸比例最接近的
                            float disRatio = Math.abs(curRatio - scale);
                            // Only a strictly smaller distance wins, so among equally close sizes
                            // the first is kept. If the scale were 1.778, 1600x1200 (1.333) would
                            // be 0.445 away and lose to 1920x1080 (1.778).
                            if (disRatio < ration) {
                                hasPreferPictureSize = true;
                                point.x = size.getWidth();
                                point.y = size.getHeight();
                                ration = disRatio;
                            }
                        }
                    }
                }
            }
            // A true result also marks the size preferred; point is passed in holding the range
            // pick or still 0x0.
            if (ZMCameraMgr.computePictureSize(mCaptureVideoFormat.width, mCaptureVideoFormat.height, point, pictureSizeList)) {
                hasPreferPictureSize = true;
            }

            LogUtil.debug(TAG, "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b",
                    point.x, point.y, mCaptureVideoFormat.width, mCaptureVideoFormat.height, hasPreferPictureSize);
            if (!hasPreferPictureSize) {
                return null;
            }
            return point;

        }
        return null;
    }

    @Override
    public boolean handleZoom(boolean zoomIn, int value) {
        if (mCameraHandleZoomV2.handleZoom(zoomIn, value)) {
            Rect rect = mCameraHandleZoomV2.getZoomRect();
            if (rect != null) {
                mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, rect);
                createCaptureRequest();
            }
            return true;
        }
        return false;
    }

    @Override
    public int getMaxZoom() {
        return mCameraHandleZoomV2.getMaxZoom();
    }

    @Override
    public boolean isZoomSupported() {
        return mCameraHandleZoomV2.isZoomSupported() && isCapturing();
    }

    private class ImageReaderListener implements ImageReader.OnImageAvailableListener {
        /**
         * Takes the newest image only while STARTED, then under the lock hands it to the capture
         * listener in preview or to processImage in still mode. Format mismatches are only logged,
         * but a size differing from the reader's drops the frame. The finally closes any acquired
         * image, so listeners must not keep it after returning.
         */
        private void processImageReader(ImageReader imageReader) {
            Image image = null;
            try {
                synchronized (mCameraStateLock) {
                    if (mState == STATE_STARTED && imageReader != null) {
                        // acquireLatestImage discards older buffered frames, so a slow listener
                        // loses frames rather than falling behind.
                        image = imageReader.acquireLatestImage();
                    }
                }
                if (image == null) {
                    LogUtil.info(TAG, "processImageReader image is null");
                    return;
                }
                if (!isTakePicture && image.getFormat() != mCaptureFormat) {
                    LogUtil.info(TAG, "processImageReader format is wrong");
                }
                if (isTakePicture && image.getFormat() != ImageFormat.JPEG) {
                    LogUtil.info(TAG, "processImageReader format1 is wrong");
                }

                if ((imageReader.getWidth() != image.getWidth()) || (imageReader.getHeight() != image.getHeight())) {
                    LogUtil.info(TAG, "processImageReader size is wrong");
                    return;
                }

                // Rechecked under the lock because stopCapture or a rebuild may have run since the
                // image was taken.
                synchronized (mCameraStateLock) {
                    if (!isCapturing() || mCaptureListener == null || mCaptureVideoFormat == null) {
                        LogUtil.info(TAG, "processImageReader is not in capturing");
                        return;
                    }
                    if (!isTakePicture) {
                        mCaptureListener.onImageFrameCapture(mCaptureVideoFormat, mCaptureVideoFormat.videoType, mCaptureFrameSize, image);
                    } else {
                        processImage(image);
                    }
                }

            } catch (Exception e) {
                LogUtil.error(TAG, "acquireLastest Image");
            } finally {
                if (image != null) {
                    try {
                        image.close();
                    } catch (IllegalStateException e) {
                        LogUtil.error(TAG, e, "close Image");
                    }
                }
            }
        }

        @Override
        public void onImageAvailable(ImageReader imageReader) {
            processImageReader(imageReader);
            if (isTakePicture) {
                onTakePictureFailure("share success");
            }
        }
    }

    /**
     * Session callbacks; onConfigured stores the session and submits the request, and its outcome
     * of STARTED or STOPPED is what openCamera and startCapture wait for.
     */
    private class CaptureSessionListener extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            CameraCaptureImplV2.this.mCaptureSession = session;

            if (createCaptureRequest()) {
                changeCameraStateAndNotify(STATE_STARTED);
            } else {
                if (isTakePicture) {
                    onTakePictureFailure("onConfigured error");
                }
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            LogUtil.error(TAG, "onConfigureFailed");
            if (isTakePicture) {
                onTakePictureFailure("onConfigureFailed");
            }
            // As in onOpened, an EVICTED state is left as it is.
            if ((mState != STATE_EVICTED)) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }
    }

}
