/*
 * Base for camera capture back ends. init stores the camera id, requested format and listener for
 * subclasses to use. Starting, stopping, capturing state, preview restart, picture size and output
 * format are left to subclasses. Flashlight decisions combine torch support from mCameraParams
 * with the conference flashlight flag in ConfDataHelper. A failed picture is handed back through
 * mHandler, so the preview restart runs on that handler's thread.
 */
package com.belrozo.nydus.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoFormat;

import us.zoom.androidlib.util.l;
import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKCaptureHelper;

public abstract class AbsCameraCapture
  implements ICameraZoomCapability, IShareCameraFeature
{
  private static final String TAG = "AbsCameraCapture";
  @Nullable
  String mCameraId;
  @Nullable
  CaptureListener mCaptureListener;
  @NonNull
  CameraParams mCameraParams = new CameraParams();
  @Nullable
  VideoFormat mCaptureVideoFormat = null;
  /**
   * Created with no Looper argument, so it posts to the looper of the thread that constructs the
   * capture object.
   */
  protected Handler mHandler = new Handler();
  protected SurfaceHolder sdkUserSurfaceHolder;
  
  public void init(String cameraId, VideoFormat captureVideoFormat, CaptureListener captureListener)
  {
    this.mCameraId = cameraId;
    this.mCaptureVideoFormat = captureVideoFormat;
    this.mCaptureListener = captureListener;
  }
  
  @Override
  public boolean isSupportFlashlight()
  {
    return this.mCameraParams.isSupportFlashTorch();
  }
  
  protected boolean isNeedTurnOnFlashLight()
  {
    // The torch must be supported by the current params and also switched on in conference state;
    // if either is false, the flash is not needed.
    return (isSupportFlashlight()) && (ConfDataHelper.getInstance().isFlashLightOn());
  }
  
  public void reset()
  {
    this.mCameraParams.reset();
  }
  
  public boolean setSDKSurfaceHolder(SurfaceHolder holder)
  {
    // Returns false by default and leaves sdkUserSurfaceHolder unchanged, so getSDKSurfaceHolder
    // keeps returning whatever was there before.
    return false;
  }
  
  public SurfaceHolder getSDKSurfaceHolder()
  {
    return this.sdkUserSurfaceHolder;
  }
  
  public abstract boolean startCapture();
  
  public abstract boolean stopCapture(boolean p0);
  
  public abstract boolean isCapturing();
  
  protected abstract void restartPreview();
  
  @Nullable
  protected abstract Point getPictureSize();
  
  protected void onShareBitmap(Bitmap bitmap) {}
  
  protected void onTakePictureFailure(@NonNull String reason)
  {
    l.d("AbsCameraCapture", "onTakePictureFailure reason = " + reason);
    // Posted rather than called directly, so restartPreview runs on mHandler's thread even when
    // the failure is reported from another thread.
    this.mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        AbsCameraCapture.this.restartPreview();
      }
    });
  }
  
  protected void onCameraClose()
  {
    // When conference state still says the flashlight is on, asks ZMCameraMgr to turn it on after
    // the camera closes.
    if (ConfDataHelper.getInstance().isFlashLightOn()) {
      ZMCameraMgr.turnOnOrOffFlashlight(true);
    }
  }
  
  public abstract VideoFormat getOutputVideoFormat();
  
  public void onErrorInBackground()
  {
    SDKCaptureHelper.getInstance().onErrorInBackground(this);
  }
}
