/*
 * Recovers camera capture after an error in the background. onErrorInBackground stops the capture,
 * saves it and starts a one-second poll on a dedicated HandlerThread. Once SDKApplication reports
 * the app at front, checkResume runs on the main thread. It restarts the capture only if the
 * session's video is still started, then clears the saved state. release drops the saved capture,
 * quits the thread and removes any pending checkResume.
 */
package us.zoom.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.belrozo.nydus.camera.AbsCameraCapture;

import us.zoom.internal.video.VideoSessionMgr;

public class SDKCaptureHelper
{
  static SDKCaptureHelper sdkCaptureHelper;
  AbsCameraCapture cameraCapture;
  private boolean isErrorInBackground = false;
  private Handler mCameraResumeHandler;
  private HandlerThread mCameraResumeHandlerThread = null;
  private Handler mHandler = new Handler(Looper.getMainLooper());
  
  public static SDKCaptureHelper getInstance()
  {
    if (sdkCaptureHelper == null) {
      synchronized (SDKCaptureHelper.class)
      {
        if (sdkCaptureHelper == null) {
          sdkCaptureHelper = new SDKCaptureHelper();
        }
      }
    }
    return sdkCaptureHelper;
  }
  
  public void release()
  {
    cameraCapture = null;
    isErrorInBackground = false;
    if (mCameraResumeHandlerThread != null)
    {
      mCameraResumeHandlerThread.quitSafely();
      mCameraResumeHandlerThread = null;
      mCameraResumeHandler = null;
    }
    if (mHandler != null) {
      mHandler.removeCallbacks(checkResume);
    }
  }
  
  public void onErrorInBackground(AbsCameraCapture cameraCapture)
  {
    // A null capture is ignored. A second error during polling replaces the saved capture and
    // starts another poll chain on the same thread.
    if (cameraCapture == null) {
      return;
    }
    this.cameraCapture = cameraCapture;
    this.cameraCapture.stopCapture(false);
    isErrorInBackground = true;
    // The thread is created once and reused by later errors until release quits it.
    if (mCameraResumeHandlerThread == null)
    {
      mCameraResumeHandlerThread = new HandlerThread("CameraResumeHandlerThread");
      mCameraResumeHandlerThread.start();
      mCameraResumeHandler = new Handler(mCameraResumeHandlerThread.getLooper());
    }
    loopCheckOnResume();
  }
  
  // Polls every second until the app is in front, then restarts the capture on the main thread.
  private void loopCheckOnResume()
  {
    if ((mCameraResumeHandler == null) || (mHandler == null)) {
      return;
    }
    mCameraResumeHandler.postDelayed(new Runnable()
    {
      public void run()
      {
        if (SDKApplication.getInstance().isAtFront())
        {
          mHandler.post(checkResume);
          return;
        }
        // After release nulls the handler, the chain stops here instead of reposting.
        if (mCameraResumeHandler != null) {
          mCameraResumeHandler.postDelayed(this, 1000L);
        }
      }
    }, 1000L);
  }
  
  Runnable checkResume = new Runnable()
  {
    public void run()
    {
      // A restart needs both the error flag and a saved capture. If release or an earlier
      // checkResume has cleared them, a stale post does nothing.
      if ((isErrorInBackground) && (null != cameraCapture))
      {
        VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if ((videoSessionMgr != null) && (videoSessionMgr.isVideoStarted()) && (null != cameraCapture)) {
          cameraCapture.startCapture();
        }
      }
      // State is cleared whether or not the capture restarted, so the first checkResume after an
      // error uses it up.
      isErrorInBackground = false;
      cameraCapture = null;
    }
  };
}
