/*
 * Runs one camera through the camera2 API for a capture base class, which supplies the camera id,
 * output format, listener, flags and failure hooks. startCapture reloads the camera's
 * capabilities, opens the device on a private handler thread, and blocks on mCameraStateLock until
 * the callbacks move mState to started, stopped or evicted. When the device opens, doStartCapture
 * builds an ImageReader and a request builder and asks for a session. The session's configured
 * callback sends a repeating request, or one still capture, and marks the state started. Frames
 * that reach the reader go to the capture listener, or are decoded as JPEG into a bitmap when
 * taking a picture. Zoom, torch, restart, picture and stop all rework the same shared builder,
 * session, reader and device fields.
 */
package com.belrozo.nydus.camera;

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

import us.zoom.androidlib.util.l;
import us.zoom.androidlib.utils.c;
import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKApplication;

@TargetApi(21)
class CameraCaptureImplV2 extends AbsCameraCapture {
    private static final String TAG = "CameraCaptureImplV2";
    /**
     * Values for mState. Every wait loop in this class blocks only while the state is OPENING, so
     * OPENING is the one transient state and the other three end a wait.
     */
    private static final int STATE_STOPPED = 0;
    private static final int STATE_OPENING = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_EVICTED = 3;
    /**
     * Guards state changes and the wait loops in startCapture, stopCapture and openCamera. Any
     * writer of mState must call notifyAll, or those loops never wake.
     */
    private final Object mCameraStateLock = new Object();
    /**
     * Written under mCameraStateLock by changeCameraStateAndNotify and stopCapture. isCapturing
     * and the device callbacks read it without the lock.
     */
    private int mState = STATE_STOPPED;
    /**
     * Set in onOpened and cleared by onDisconnected, onError and doStopCapture. doStartCapture,
     * getPictureSize and isSupported treat null as no usable camera.
     */
    @Nullable
    private CameraDevice mCameraDevice;

    /**
     * Replaced by a new thread on each openCamera and quit in doStopCapture. The camera, reader
     * and availability callbacks all run on its handler.
     */
    @Nullable
    private HandlerThread mBackgroundThread;
    @Nullable
    private Handler mBackgroundHandler;

    /**
     * ImageFormat constant mapped from the video type in startCapture. It is used both as the
     * streaming reader's format and to size each frame buffer.
     */
    private int mCaptureFormat = 0;
    /**
     * Rebuilt on each doStartCapture. It holds two images for streaming and one for a JPEG still.
     */
    @Nullable
    private ImageReader mImageReader;

    /**
     * Switches doStartCapture, createCaptureRequest and the reader listener between streaming and
     * a one-shot JPEG capture. takePicture sets it; restartPreview and reset clear it.
     */
    private boolean isTakePicture;

    /**
     * Rebuilt in doStartCapture for the current reader surface. Zoom and torch change it in place
     * and then resend it to the session.
     */
    private CaptureRequest.Builder mPreviewRequestBuilder = null;
    /**
     * Assigned only in onConfigured. It is set to null after each abortCaptures so later calls
     * cannot reuse an aborted session.
     */
    @Nullable
    private CameraCaptureSession mCaptureSession = null;
    /**
     * Bytes per frame for the current size and mCaptureFormat. It is computed in doStartCapture
     * and passed to the listener with every streamed frame.
     */
    private int mCaptureFrameSize = 0;

    @NonNull
    private CameraHandleZoomV2 mCameraHandleZoomV2 = new CameraHandleZoomV2();

    @NonNull
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        // The device is stored first because doStartCapture reads mCameraDevice. Success here only
        // asks for a session; the state becomes STARTED later, in onConfigured. On failure the
        // pipeline is torn down, and EVICTED is kept if a disconnect has already set it.
        public void onOpened(@NonNull CameraDevice camera) {
            mCameraDevice = camera;
            int error = doStartCapture(getOutputVideoFormat());
            if (error < 0) {
                doStopCapture();
                if (mState != STATE_EVICTED) {
                    changeCameraStateAndNotify(STATE_STOPPED);
                }
                l.d(TAG, "Camera startCapture failed!");
            }
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            super.onClosed(camera);
            // onCameraClose runs on the base class's mHandler 200 ms after the close, not directly
            // on the camera thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onCameraClose();
                }
            }, 200);
        }

        // Ignored once stopped. Otherwise the device is closed, a background error is raised when
        // the app is not in front, and EVICTED wakes any waiter so stopCapture can finish
        // teardown.
        public void onDisconnected(@NonNull CameraDevice camera) {
            if (mState != STATE_STOPPED) {
                l.c(TAG, "Camera device disconneted");
                if (mCameraDevice != null) {
                    mCameraDevice.close();
                    mCameraDevice = null;
                }
                if (!SDKApplication.getInstance().isAtFront()) {
                    onErrorInBackground();
                }
                changeCameraStateAndNotify(STATE_EVICTED);
            }
        }

        // Skipped once evicted, so an error that follows a disconnect cannot replace EVICTED with
        // STOPPED. close may throw IllegalStateException; the finally block still clears the
        // field.
        public void onError(@NonNull CameraDevice camera, int error) {
            if (mState != STATE_EVICTED) {
                l.c(TAG, "Camera device error %d", error);
                if (mCameraDevice != null) {
                    try {
                        mCameraDevice.close();
                    } catch (IllegalStateException stateException) {
                        l.d(TAG, "close camera exception %s", c.b(stateException.getMessage()));
                    } finally {
                        mCameraDevice = null;
                    }
                }
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }
    };
    /**
     * Only logs. openCamera registers it on the background handler and stopCapture unregisters it.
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
            l.d(TAG, "onCameraUnavailable!");
        }
    };

    @Override
    public void init(String cameraId, VideoFormat videoFormat, CaptureListener listener) {
        super.init(cameraId, videoFormat, listener);
    }

    @Override
    public boolean startCapture() {
        l.c(TAG, "startCapture");
        initParam();
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }
        VideoFormat videoFormat = getOutputVideoFormat();
        if (videoFormat == null) {
            return false;
        }
        // A zero video type is replaced with type 1 at 30 fps before it is mapped to an
        // ImageFormat. This changes the shared format object in place.
        if (videoFormat.videoType == 0) {
            videoFormat.videoType = 1;
            videoFormat.fps = 30;
        }
        mCaptureFormat = NydusUtil.nydusVideoType2ImageFormat(videoFormat.videoType);
        // Waits out any open still in progress. If capture is already STARTED, it returns true
        // without opening the camera again.
        synchronized (mCameraStateLock) {
            while (mState != STATE_STARTED && mState != STATE_EVICTED && mState != STATE_STOPPED) {
                try {
                    mCameraStateLock.wait();
                } catch (InterruptedException exception) {
                    l.c(TAG, "startCaptures interrupted exception!");
                }
            }
            if (mState == STATE_STARTED) {
                return true;
            }
        }

        // OPENING is set before openCamera so that concurrent start and stop callers block until
        // the device callbacks settle the state.
        changeCameraStateAndNotify(STATE_OPENING);
        return openCamera(false);
    }

    @Override
    public boolean stopCapture(boolean hide) {
        mCameraHandleZoomV2.updateCameraCharacteristic(null, false);
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null) {
            return false;
        }
        cameraManager.unregisterAvailabilityCallback(mAvailabilityCallback);
        synchronized (mCameraStateLock) {
            // Waits for an in-flight open, so teardown cannot overlap onOpened or onConfigured on
            // the background thread.
            while (mState != STATE_STARTED && mState != STATE_EVICTED && mState != STATE_STOPPED) {
                try {
                    mCameraStateLock.wait();
                } catch (InterruptedException exception) {
                    l.c(TAG, "Stop capture interrupted exception!");
                }
            }

            l.b(TAG, "stopCapture get mCameraStateLock.");
            // An evicted or failed device was already closed in its callback, so its session is
            // dropped without an abort. doStopCapture still releases the reader and the thread.
            if (mState == STATE_EVICTED || mState == STATE_STOPPED) {
                if (mCameraDevice == null) {
                    mCaptureSession = null;
                }
                doStopCapture();
                mState = STATE_STOPPED;
            }
            // Reached only from STARTED, because the branch above has already forced the other
            // states to STOPPED. It tears down fully and wakes waiters.
            if (mState != STATE_STOPPED) {
                doStopCapture();
                mState = STATE_STOPPED;
                mCameraStateLock.notifyAll();
            }
        }
        return true;
    }

    @Override
    public boolean isCapturing() {
        // Reads mState without taking mCameraStateLock.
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
            } catch (Exception exception) {
                l.b(TAG, "restartPreview abortCaptures end");
                return;
            }
            isTakePicture = false;
            int errorCode = doStartCapture(getOutputVideoFormat());
            if (errorCode < 0) {
                l.d(TAG, "restartPreview Camera startCapture failed!");
            }
        }
    }

    @Override
    public void takePicture() {
        l.a(TAG, "takePicture isCapturing =%b", isCapturing());
        if (mCameraDevice == null || mCaptureSession == null ||
                mCaptureVideoFormat == null || !isCapturing()) {
            return;
        }
        if (!mCameraParams.isSupportJPEGForPicture()) {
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
                int errorCode = doStartCapture(getOutputVideoFormat());
                if (errorCode < 0) {
                    onTakePictureFailure("takePicture doStartCapture exception");
                    l.d(TAG, "takePicture Camera startCapture failed!");
                }
            } catch (Exception exception) {
                l.b(TAG, "takePicture abortCaptures end");
                onTakePictureFailure("takePicture abortCaptures exception");
            }
        }
    }

    @Override
    public boolean turnOnOrOffFlashlight(boolean on) {
        l.b(TAG, "turnOnOrOffFlashlight mCameraParams.isSupportFlashTorch()=%b", mCameraParams.isSupportFlashTorch());
        if (!mCameraParams.isSupportFlashTorch()) {
            return false;
        }
        boolean rtn = isCapturing();
        if (!rtn || mPreviewRequestBuilder == null || mCaptureSession == null) {
            return false;
        }
        try {
            int flashMode = CaptureRequest.FLASH_MODE_OFF;
            Object modeObj = mPreviewRequestBuilder.get(CaptureRequest.FLASH_MODE);
            if (modeObj != null) {
                flashMode = (int) modeObj;
            }
            if (on && flashMode != CaptureRequest.FLASH_MODE_TORCH) {
                mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            } else if (!on) {
                mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            }
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, null);
            return true;
        } catch (Exception e) {
            l.d(TAG, e, "toggleFlashlight exception");
            return false;
        }
    }

    @Override
    public void reset() {
        super.reset();
        isTakePicture = false;
    }

    /**
     * Copies the whole first plane, from its start up to capacity, and decodes it as a compressed
     * image; a JPEG Image has a single plane. A decoded bitmap goes to onShareBitmap. Exceptions
     * are only logged.
     */
    private boolean processImage(@NonNull Image image) {
        try {
            Image.Plane[] planes = image.getPlanes();
            if (planes == null || planes.length == 0) {
                return false;
            }
            ByteBuffer byteBuffer = planes[0].getBuffer();
            if (byteBuffer == null) {
                return false;
            }
            // rewind moves the position back to zero, so get reads from the start even if the
            // buffer was read before.
            byteBuffer.rewind();
            byte[] bytes = new byte[byteBuffer.capacity()];
            byteBuffer.get(bytes);
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bmp == null) {
                return false;
            }
            onShareBitmap(bmp);
        } catch (Exception exception) {
            l.d(TAG, exception, "processImage");
        }
        return false;
    }

    @Override
    @Nullable
    protected Point getPictureSize() {
        VideoFormat videoFormat = getOutputVideoFormat();
        if (videoFormat == null || videoFormat.width == 0 || videoFormat.height == 0) {
            return null;
        }
        l.a(TAG, "getPictureSize mCaptureVideoFormat width=%d height=%d", videoFormat.width, videoFormat.height);
        if (mCameraDevice == null) {
            return null;
        }
        CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(mCameraId);
        if (characteristics == null) {
            return null;
        }
        Size[] sizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        // computePictureSizeRange fills index 0 with the minimum and index 1 with the maximum
        // allowed size, and returns the target aspect ratio.
        Point[] minmaxPoints = new Point[]{new Point(), new Point()};
        final float ratio = ZMCameraMgr.computePictureSizeRange(videoFormat.width, videoFormat.height, minmaxPoints);
        Point result = new Point(0, 0);
        boolean hasPictureSize = false;
        List<Point> sameRatioResultList = new ArrayList<>();
        float perfectRatio = Float.MAX_VALUE;
        for (Size videoCapCapability : sizes) {
            if (videoCapCapability != null) {
                l.a(TAG, "getPictureSize videoCapCapability width=%d height=%d", videoCapCapability.getWidth(), videoCapCapability.getHeight());
            } else {
                continue;
            }

            // Skips any candidate smaller than the video in either dimension. For a 640x480 video,
            // 1280x720 is kept but 800x400 is not.
            if (videoCapCapability.getWidth() < videoFormat.width ||
                    videoCapCapability.getHeight() < videoFormat.height) {
                continue;
            }

            // Cross-multiplication compares aspect ratios in integers, with no float rounding. For
            // a 640x480 video, 1280x960 gives 1280*480 = 960*640 = 614400 and is added; 1920x1080
            // gives 921600 against 691200 and is not.
            if (videoCapCapability.getWidth() * videoFormat.height == videoCapCapability.getHeight() * videoFormat.width) {
                sameRatioResultList.add(new Point(videoCapCapability.getWidth(), videoCapCapability.getHeight()));
            }

            // The size check runs after the add. The first same-ratio size can still compete here,
            // but once two same-ratio sizes are collected, range matching stops for every later
            // candidate.
            if (sameRatioResultList.size() <= 1 &&
                    videoCapCapability.getWidth() >= minmaxPoints[0].x &&
                    videoCapCapability.getWidth() <= minmaxPoints[1].x &&
                    videoCapCapability.getHeight() >= minmaxPoints[0].y &&
                    videoCapCapability.getHeight() <= minmaxPoints[1].y) {
                // The closest aspect ratio wins, and a tie keeps the earlier size. For a target of
                // 1.333, 1280x960 scores 0.0 and beats 1600x1080 at about 0.148.
                float curRatio = Math.abs(videoCapCapability.getWidth() * 1.0f / videoCapCapability.getHeight() - ratio);
                if (curRatio < perfectRatio) {
                    hasPictureSize = true;
                    perfectRatio = curRatio;
                    result.x = videoCapCapability.getWidth();
                    result.y = videoCapCapability.getHeight();
                }
            }
        }

        // computePictureSize may replace result using the same-ratio list. A true return counts as
        // finding a size even if the loop found none.
        if (ZMCameraMgr.computePictureSize(videoFormat.width, videoFormat.height, result, sameRatioResultList)) {
            hasPictureSize = true;
        }

        l.a(TAG, "getPictureSize result width=%d height=%d mCaptureVideoFormat width=%d height=%d hasPreferPictureSize=%b", result.x, result.y,
                videoFormat.width, videoFormat.height, hasPictureSize);

        if (!hasPictureSize) {
            return null;
        }
        return result;
    }

    @Override
    public boolean handleZoom(boolean isZoomIn, int dis) {
        if (mCameraHandleZoomV2.handleZoom(isZoomIn, dis)) {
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
        // Zoom is reported as supported only while capture is running, even when the camera
        // supports it.
        return mCameraHandleZoomV2.isZoomSupported() && isCapturing();
    }

    private boolean isSupported() {
        // Tells the zoom helper whether a device and a request builder exist when characteristics
        // are loaded.
        return mCameraDevice != null && mPreviewRequestBuilder != null;
    }

    @SuppressLint("MissingPermission")
    private boolean openCamera(boolean resume) {
        CameraManager cameraManager = CameraMgrV2.getCameraManager();
        if (cameraManager == null || mCameraId == null) {
            return false;
        }
        l.d(TAG, "open camera isResumeCapture: %b", resume);
        startBackgroundThread();
        cameraManager.registerAvailabilityCallback(mAvailabilityCallback, mBackgroundHandler);
        try {
            cameraManager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
            synchronized (mCameraStateLock) {
                while (mState != STATE_STARTED && mState != STATE_EVICTED && mState != STATE_STOPPED) {
                    try {
                        mCameraStateLock.wait();
                    } catch (InterruptedException exception) {
                        l.c(TAG, "startCaptures interrupted exception!");
                    }
                }
                // Runs after every settled open, whether it succeeded or failed, so the zoom
                // helper matches the camera id and device presence.
                mCameraHandleZoomV2.updateCameraCharacteristic(CameraMgrV2.getCharacteristics(mCameraId), isSupported());
                if (mState == STATE_STARTED) {
                    return true;
                }
            }
        } catch (CameraAccessException | SecurityException e) {
            if (!resume) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
            l.d(TAG, "open camera error: %s", e.toString());
        } catch (IllegalArgumentException e) {
            l.d(TAG, "open camera error: %s", e.toString());
            if (!resume) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
            return false;
        }
        return false;
    }

    /**
     * Sends a repeating request for streaming or one capture for a still, with results reported on
     * the background handler. It returns false when there is no session or the call throws.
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
            l.d(TAG, "setRepeatingRequest error: %s", e.toString());
        }
        return false;
    }

    /**
     * This is the single path that both changes the state and wakes waiters. Callers of this
     * method must not already assume any particular state.
     */
    private void changeCameraStateAndNotify(int state) {
        synchronized (mCameraStateLock) {
            mState = state;
            mCameraStateLock.notifyAll();
        }
    }

    /**
     * A new thread is created on every call. getLooper blocks until the new thread's looper is
     * ready, so the handler is usable as soon as this returns.
     */
    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("CameraBackground");
        try {
            mBackgroundThread.start();
        } catch (IllegalThreadStateException e) {
            l.d(TAG, "startBackgroundThread error: %s", e.toString());
        }
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * quitSafely lets messages already queued run first. The fields are set to null so a later
     * open builds a fresh thread.
     */
    private void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            mBackgroundThread.quitSafely();
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
    }

    /**
     * Returns -4 when there is no device and -1 when the builder or session cannot be created;
     * otherwise it returns 0. A 0 only means the session was requested; onConfigured or
     * onConfigureFailed reports the outcome. In picture mode every early failure also calls
     * onTakePictureFailure.
     */
    private int doStartCapture(VideoFormat videoFormat) {
        l.b(TAG, "doStartCapture: format:%d, width:%d, height:%d",
                mCaptureFormat, videoFormat.width, videoFormat.height);
        if (mCameraDevice == null) {
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture mCameraDevice is null");
            }
            return -4;
        }
        // Computed before the reader is built, so every streamed frame is reported with a size
        // that matches the current format.
        mCaptureFrameSize = NydusUtil.getFrameBufferSize(videoFormat.width, videoFormat.height, mCaptureFormat);

        // A still uses the size from getPictureSize, or the video size if none is found, with one
        // JPEG buffer. Streaming uses the video size in mCaptureFormat with two buffers, so
        // acquireLatestImage can drop an older frame.
        if (isTakePicture) {
            Point size = getPictureSize();
            if (size != null) {
                mImageReader = ImageReader.newInstance(size.x, size.y, ImageFormat.JPEG, 1);
            } else {
                l.d(TAG, "doStartCapture there is no picture size");
                mImageReader = ImageReader.newInstance(videoFormat.width, videoFormat.height, ImageFormat.JPEG, 1);
            }
        } else {
            mImageReader = ImageReader.newInstance(videoFormat.width, videoFormat.height, mCaptureFormat, 2);
        }
        ImageReaderListener imageReaderListener = new ImageReaderListener();
        try {
            mImageReader.setOnImageAvailableListener(imageReaderListener, mBackgroundHandler);
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(isTakePicture ? CameraDevice.TEMPLATE_STILL_CAPTURE : CameraDevice.TEMPLATE_RECORD);
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException | SecurityException e) {
            l.d(TAG, "createCaptureRequest error: %s", e.toString());
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture exception is " + e.toString());
            }
            return -1;
        }
        // Auto-exposure is enabled and explicitly unlocked on every new builder.
        mPreviewRequestBuilder.addTarget(mImageReader.getSurface());
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);

        // This flag is set only when initParam found continuous-video autofocus among the camera's
        // modes.
        if (mCameraParams.isSupportContinuousVideoMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        }

        // Optical stabilization wins over software stabilization, and the other mode is turned
        // off. When neither is supported, the template's defaults are kept.
        // initOpticalStabilization sets at most one of these flags.
        if (mCameraParams.isHasOpticalStabilizationMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                    CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        } else if (mCameraParams.isHasSoftWareStabilizationMode()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                    CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                    CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
        }

        // Torch is on when the base class asks for it. Otherwise flash is set off explicitly only
        // if the camera supports it; without flash the key is left alone.
        if (isNeedTurnOnFlashLight()) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else if (isSupportFlashlight()) {
            mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }

        // The frame-rate range from CameraMgrV2 applies only to streaming; a still capture keeps
        // the template's default.
        if (!isTakePicture) {
            Range<Integer> fpsRange = CameraMgrV2.getSuitableFPSRange(String.valueOf(mCameraId), 30, 1);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
        }

        // The reader's surface is the session's only output. A null handler delivers session
        // callbacks on the calling thread's looper.
        List<Surface> outputlist = new ArrayList<>(1);
        outputlist.add(mImageReader.getSurface());
        CaptureSessionListener sessionCallback = new CaptureSessionListener();
        try {
            mCameraDevice.createCaptureSession(outputlist, sessionCallback, null);
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            l.d(TAG, "createCaptureSession error: %s", e.toString());
            if (isTakePicture) {
                onTakePictureFailure("doStartCapture exception is " + e.toString());
            }
            return -1;
        }
        return 0;
    }

    /**
     * The listener is detached first so no frame is handled during teardown. Then the session is
     * aborted, the reader and device are closed, and the thread quits. Any listed exception stops
     * the sequence and returns -1.
     */
    private int doStopCapture() {
        try {
            if (mImageReader != null) {
                mImageReader.setOnImageAvailableListener(null, null);
            }

            l.b(TAG, "doStopCapture abortCaptures");
            if (mCaptureSession != null) {
                mCaptureSession.abortCaptures();
                mCaptureSession = null;
            }
            l.b(TAG, "doStopCapture abortCaptures end");
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        } catch (IllegalArgumentException | CameraAccessException | IllegalStateException e) {
            l.d(TAG, "doStopCapture error: %s", e.toString());
            return -1;
        }
        stopBackgroundThread();
        l.b(TAG, "doStopCapture end");
        return 0;
    }

    /**
     * Clears the capability flags and records the reset torch flag before the early returns. Then
     * it fills in JPEG, torch, autofocus and stabilization support from the camera's
     * characteristics.
     */
    private void initParam() {
        mCameraParams.reset();
        ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());

        if (c.a(mCameraId)) {
            return;
        }
        CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(mCameraId);
        if (characteristics == null) {
            return;
        }
        Size[] sizes = CameraMgrV2.getSizeListByImageFormat(mCameraId, ImageFormat.JPEG);
        // JPEG stills count as supported when at least one JPEG output size is listed.
        mCameraParams.setSupportJPEGForPicture(sizes != null && sizes.length > 0);

        //支持flash
        Object available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        // FLASH_INFO_AVAILABLE holds a Boolean. ConfDataHelper is updated again so it holds the
        // camera's actual torch support.
        if (available != null) {
            mCameraParams.setSupportFlashTorch((boolean) available);
            ConfDataHelper.getInstance().setSupportFlashLightInLastCaptureSession(mCameraParams.isSupportFlashTorch());
        }
        //连续自动聚焦
        int[] afModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (afModes != null && afModes.length > 0) {
            // The scan stops at the first continuous-video match; a missing or empty array leaves
            // the flag false.
            for (int mode : afModes) {
                if (mode == CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                    mCameraParams.setSupportContinuousVideoMode(true);
                    break;
                }
            }
        }
        //防抖
        initOpticalStabilization(characteristics);
    }

    /**
     * Optical modes are checked first, and each scan returns at its first ON. The software flag is
     * set only when no optical ON mode exists, so at most one flag is ever set.
     */
    private void initOpticalStabilization(@NonNull CameraCharacteristics characteristics) {
        int[] lensModes = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if (lensModes != null && lensModes.length > 0) {
            for (int mode : lensModes) {
                if (mode == CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    mCameraParams.setHasOpticalStabilizationMode(true);
                    return;
                }
            }
        }

        int[] modes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (modes != null && modes.length > 0) {
            for (int mode : modes) {
                if (mode == CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    mCameraParams.setHasSoftWareStabilizationMode(true);
                    return;
                }
            }
        }
    }

    /**
     * One instance is created per doStartCapture, and its callbacks run on the background handler.
     */
    private class ImageReaderListener implements ImageReader.OnImageAvailableListener {
        public void onImageAvailable(ImageReader imageReader) {
            l.b(TAG, "onImageAvailable : current thread=%s", Thread.currentThread().getName());
            processImageReader(imageReader);
            if (isTakePicture) {
                onTakePictureFailure("share success");
            }
        }

        /**
         * An image is taken only while the state is STARTED. Format mismatches are only logged,
         * but a size mismatch drops the image. Streamed frames reach the listener synchronously
         * and the image is closed right after, so the listener must copy any data it keeps.
         */
        private void processImageReader(ImageReader imageReader) {
            Image image = null;
            try {
                synchronized (mCameraStateLock) {
                    // acquireLatestImage returns the newest queued image and drops older ones, or
                    // null when none is ready.
                    if (mState == STATE_STARTED && imageReader != null) {
                        image = imageReader.acquireLatestImage();
                    }
                }
                if (image == null) {
                    l.b(TAG, "processImageReader image is null");
                    return;
                }
                if (!isTakePicture && image.getFormat() != mCaptureFormat) {
                    l.b(TAG, "processImageReader format is wrong");
                }
                if (isTakePicture && image.getFormat() != ImageFormat.JPEG) {
                    l.b(TAG, "processImageReader format1 is wrong");
                }
                if (imageReader.getWidth() != image.getWidth() || imageReader.getHeight() != image.getHeight()) {
                    l.b(TAG, "processImageReader size is wrong");
                    return;
                }
                // Running, a listener and a format are checked again under the lock, since
                // stopCapture may have run after the image was acquired.
                synchronized (mCameraStateLock) {
                    if (!isCapturing() || mCaptureListener == null || mCaptureVideoFormat == null) {
                        l.b(TAG, "processImageReader is not in capturing");
                        return;
                    } else {
                        l.b(TAG, "onImageAvailable : videoType= %d isTakePicture=%b", image.getFormat(), isTakePicture);
                    }

                    if (!isTakePicture) {
                        mCaptureListener.onImageFrameCapture(mCaptureVideoFormat, mCaptureVideoFormat.videoType,
                                mCaptureFrameSize, image);
                    } else {
                        processImage(image);
                    }
                }
            } catch (Exception exception) {
                l.d(TAG, "acquireLastest Image");
            } finally {
                // Closing the image on every path gives its buffer back to the reader. Without
                // this, a reader with one or two buffers would stop yielding images.
                if (image != null) {
                    try {
                        image.close();
                    } catch (IllegalStateException ex) {
                        l.d(TAG, ex, "close Image");
                    }
                }
            }
        }
    }

    /**
     * A new instance is created per session request. Its callbacks arrive on the thread that
     * called createCaptureSession.
     */
    private class CaptureSessionListener extends CameraCaptureSession.StateCallback {
        /**
         * The session is stored before createCaptureRequest, which needs it. STARTED then wakes
         * the wait in openCamera; if the request fails, STOPPED does.
         */
        public void onConfigured(@NonNull CameraCaptureSession session) {
            mCaptureSession = session;
            if (createCaptureRequest()) {
                changeCameraStateAndNotify(STATE_STARTED);
            } else {
                if (isTakePicture) {
                    onTakePictureFailure("onConfigured error");
                }
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }

        /**
         * The session is never stored. EVICTED is kept so a disconnect is not hidden behind
         * STOPPED.
         */
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            l.d(TAG, "onConfigureFailed");
            if (isTakePicture) {
                onTakePictureFailure("onConfigureFailed");
            }
            if (mState != STATE_EVICTED) {
                changeCameraStateAndNotify(STATE_STOPPED);
            }
        }
    }

}
