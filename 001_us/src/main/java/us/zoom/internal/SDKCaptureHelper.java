/*
 * Recovers camera capture after a failure in the background. onErrorInBackground stops the capture
 * and starts a one-second poll on a private HandlerThread; once SDKApplication reports the app at
 * front, the checkResume runnable restarts capture on the main thread if a video session is
 * running. The cameraCapture and isErrorInBackground fields carry the state between these steps,
 * and release clears them, ends the thread and drops a pending checkResume.
 */
package us.zoom.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.belrozo.nydus.camera.AbsCameraCapture;

import us.zoom.internal.video.VideoSessionMgr;

/**
 * to do some camera capturer protection.
 */

public class SDKCaptureHelper {

    /**
     * Created lazily with double-checked locking on the class.
     */
    static SDKCaptureHelper sdkCaptureHelper;
    public static SDKCaptureHelper getInstance() {
        if (sdkCaptureHelper == null) {
            synchronized (SDKCaptureHelper.class) {
                if (sdkCaptureHelper == null) {
                    sdkCaptureHelper = new SDKCaptureHelper();
                }
            }
        }

        return sdkCaptureHelper;
    }

    private Handler mCameraResumeHandler;

    /**
     * Returns early after release, when the handler is null. The poll runs on the background
     * thread and hands the restart to the main thread.
     */
    private void loopCheckOnResume() {
        if (mCameraResumeHandler == null || mHandler == null) return;

        // poll every second until the app is back at front
        mCameraResumeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SDKApplication.getInstance().isAtFront()) {
                    mHandler.post(checkResume);
                } else if (mCameraResumeHandler != null) {
                    mCameraResumeHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private HandlerThread mCameraResumeHandlerThread = null;

    public void release() {
        cameraCapture = null;
        isErrorInBackground = false;

        if (mCameraResumeHandlerThread != null) {
            mCameraResumeHandlerThread.quitSafely();
            mCameraResumeHandlerThread = null;
            mCameraResumeHandler = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacks(checkResume);
        }
    }

    public void onErrorInBackground(AbsCameraCapture camera) {
        if (camera == null) return;

        cameraCapture = camera;
        cameraCapture.stopCapture(false);
        isErrorInBackground = true;

        // The thread is created once and reused by later errors until release.
        if (mCameraResumeHandlerThread == null) {
            mCameraResumeHandlerThread = new HandlerThread("CameraResumeHandlerThread");
            mCameraResumeHandlerThread.start();
            mCameraResumeHandler = new Handler(mCameraResumeHandlerThread.getLooper());
        }
        loopCheckOnResume();
    }

    private boolean isErrorInBackground = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    AbsCameraCapture cameraCapture;

    Runnable checkResume = new Runnable() {
        @Override
        public void run() {
            // State is cleared whether or not capture restarted, so a second queued checkResume
            // does nothing.
            if (isErrorInBackground && cameraCapture != null) {
                VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
                if (sessionMgr != null && sessionMgr.isVideoStarted() && cameraCapture != null) {
                    cameraCapture.startCapture();
                }
            }
            isErrorInBackground = false;
            cameraCapture = null;
        }
    };
}
