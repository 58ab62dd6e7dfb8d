/*
 * Keeps the local camera's video rotation in line with how the device is held. An
 * OrientationEventListener, enabled on conference join and disabled before the meeting module
 * unloads, snaps sensor angles into four bands, maps each to a surface rotation index and calls
 * rotateMyVideo. Each change also posts delayRun, which re-reads the display rotation one second
 * later and rotates again if it differs from the last one applied. rotateMyVideo records the
 * surface rotation and converts it to a camera-relative angle, accounting for camera facing, mount
 * orientation and mirroring. rotateDevice then turns that angle into a rotation action sent to the
 * session manager, the raw-data helper and SDKVideoUnitMgr.
 */
package us.zoom.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.camera.ZMCameraMgr;

import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;
import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.internal.video.VideoSessionMgr;

public class RTCConfVideoHelper
{
  //The count clockwise for rotate 
  public static final int SSB_MC_VIDEO_ROTATION_ACTION_0 = 0;
  /**
   * These action codes go to the native rotation calls. rotateDevice maps a 90-degree camera angle
   * to CLOCK90 and a 270-degree angle to ANTI_CLOCK90.
   */
  public static final int SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90 = 1;
  public static final int SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180 = 2;
  public static final int SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90 = 3;
  
  /**
   * Bound to the main looper, so delayRun runs on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  
  /**
   * Holds the last surface rotation passed to rotateMyVideo, or -1 before any. delayRun compares
   * the display rotation against it to skip a repeated rotation.
   */
  private int lastSurfaceRation = -1;
  
  /**
   * Holds the last snapped orientation in degrees, or ORIENTATION_UNKNOWN. Repeated readings in
   * the same band are ignored.
   */
  private int mOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
  
  /**
   * Ties the sensor listener to the conference lifecycle. Before unload it is disabled and any
   * pending delayRun is dropped, and on join it is enabled again.
   */
  RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener()
  {
      @Override
      public void onPrepareUnloadMeetingModule() 
      {
          if (null != mOrientationListener) {
              mOrientationListener.disable();
          }
          handler.removeCallbacks(delayRun);
      }
      
      @Override
      public void onConfJoin()
      {
          if (null != mOrientationListener) {
              mOrientationListener.enable();
          }
      }

  };
  
  
  OrientationEventListener mOrientationListener = new OrientationEventListener(SDKApplication.getInstance(),
          SensorManager.SENSOR_DELAY_NORMAL) {

      public void onOrientationChanged(int orientation) {
          // We keep the last known orientation. So if the user first orient
          // the camera then point the camera to floor or sky, we still have
          // the correct orientation.
          int ori = getOrientation(orientation);
          // Readings that fall between bands come back as UNKNOWN and are dropped, so laying the
          // phone flat keeps the last good orientation.
          if (ori == mOrientation || ori == OrientationEventListener.ORIENTATION_UNKNOWN) {
              return;
          }
          mOrientation = ori;
          Display display = null;
          Context context = SDKApplication.getInstance();
          if (context != null) {
            WindowManager win = (WindowManager ) context.getSystemService(Context.WINDOW_SERVICE);
            display = win.getDefaultDisplay();
          }
          if (display != null) {
              // Converts the snapped angle to a surface rotation index from 0 to 3; for example, a
              // 90-degree reading gives 3. The display's own rotation is used only when the
              // mapping returns -1.
              int rotation = getSurfaceRationByOrientaion(ori);
              if(rotation == -1) {
                  rotation = display.getRotation();
              }
              LogUtil.i("RTCConfVideoHelper", "onOrientationChanged: mOrientation=%d display.getRotation()=%d rotation=%d", mOrientation, display.getRotation(), rotation);
              // The rotation is applied right away from the sensor reading. The delayed check then
              // corrects it a second later if the display settled on a different rotation.
              handler.postDelayed(delayRun, 1000);
              rotateMyVideo(rotation);
          }
      }
  };
  
  
  /**
   * Snaps a sensor angle into windows around each quarter turn. For example, 355 and 5 give 0 and
   * 95 gives 90, while 45, or a negative input below -10, gives UNKNOWN.
   */
  private int getOrientation(int i) {
      if (i > 350 || (i >= 0 && i < 10)) {
          return 0;
      } else if (i > 80 && i < 100) {
          return 90;
      } else if (i > 170 && i < 190) {
          return 180;
      } else if (i > 260 && i < 280) {
          return 270;
      }
      return OrientationEventListener.ORIENTATION_UNKNOWN;
  }
  
  /**
   * Reconciles with the display's actual rotation one second after a sensor change. It does
   * nothing when that rotation already equals lastSurfaceRation.
   */
  private Runnable delayRun = new Runnable () {
      @Override
      public void run()  {
          Display display = null;
          Context context = SDKApplication.getInstance();
          if (context != null) {
            WindowManager win = (WindowManager ) context.getSystemService(Context.WINDOW_SERVICE);
            display = win.getDefaultDisplay();
          }
          if (display != null) {
              int rotation = display.getRotation();
              LogUtil.i("RTCConfVideoHelper", "onOrientationChanged delayRun: mOrientation=%d display.getRotation()=%d, rotation=%d", mOrientation, rotation, getRotationBySurfaceRotation(rotation));
              if(lastSurfaceRation != rotation) {
                  rotateMyVideo(rotation);
              }
          }
     }
  };
  
      
  
  /**
   * Registering here lets conference join and unload events switch the orientation listener on and
   * off.
   */
  public RTCConfVideoHelper(){
      RTCConferenceEventUI.getInstance().addListener(eventUIListener);
  }
  
  /**
   * Forwards the native return code unchanged; stopSend does the same.
   */
  public int startSend(){
      return  startSendImpl();
  }
    
   public int stopSend(){
       return  stopSendImpl();
   }

   /**
    * Maps sensor degrees to a surface index turning the other way: 90 gives 3 and 270 gives 1. Any
    * value other than the four quarters gives -1.
    */
   public int getSurfaceRationByOrientaion(int orientation) {
       switch ( orientation ) {
       case 0:
           return 0;
       case 90:
           return SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90;
       case 180:
           return SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180;
       case 270:
           return SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90;
       }
       return -1;
   }
   
   /**
    * Converts a Surface.ROTATION_* index to degrees, with ROTATION_90 becoming 270 and
    * ROTATION_270 becoming 90. It then asks getRotation for the default camera's relative angle.
    * An index outside 0 to 3, or no usable camera id, yields 0.
    */
   public int getRotationBySurfaceRotation(int rotation) {
       if(rotation < 0 || rotation > 3) {
           return 0;
       }
       
       String id = null;
       VideoSessionMgr vsm = RTCConference.getInstance().getConfSessionHelper()
               .getVideoSessionMgr();
       // Prefers the session manager's default device, then its default camera to use. Without a
       // session manager it falls back to the front camera id; if that id fails to parse, normalID
       // stays 0, so "0" is used.
       if (vsm != null) {
           id = vsm.getDefaultDevice();
           if(StringUtil.isEmptyOrNull(id)) {
               id = vsm.getDefaultCameraToUse();
           }
       } else {
           String cID = ZMCameraMgr.getFrontCameraId();
           int normalID = 0;
           try {
               normalID = Integer.parseInt(cID);
           } catch (Exception e) {
           }
           
           if(normalID >= 0) {
               id = String.valueOf(normalID);
           }
       }
       
       //default camera is null
       if(StringUtil.isEmptyOrNull(id)) {
           return 0;
       }
       
       int originRoation = 0;
       switch (rotation) {
       case Surface.ROTATION_0: {
           originRoation = 0;
           break;
       }
       case Surface.ROTATION_90: {
           originRoation = 270;
           break;
       }
       case Surface.ROTATION_180: {
           originRoation =  180;
           break;
       }
       case Surface.ROTATION_270: {
           originRoation = 90;
           break;
       }
       }
       
      return getRotation(id, originRoation);
      
   }
   
   /** rotate my video to match the given surface rotation */
   public boolean rotateMyVideo(int rotation) {
       // With a virtual capture device no rotation is applied and lastSurfaceRation is left
       // unchanged.
       if(RTCConference.getInstance().getVideoRawDataHelper().isUseVirtualDevice()) {
           return false;
       }
       // Stored before the conversion, so delayRun compares raw surface indices rather than camera
       // angles.
       lastSurfaceRation = rotation;
       int finallyRoat1ion = getRotationBySurfaceRotation(rotation);
       return rotateDevice(finallyRoat1ion);
   }
   
   
   /**
    * Combines the camera mount orientation with the display angle. The sign depends on facing and
    * NydusUtil.isCameraMirror: it subtracts for non-mirrored front and mirrored back cameras, and
    * adds otherwise. A non-numeric or negative id gives 0.
    */
   private int getRotation(String id, int origin) {
       if (id == null) {
           return 0;
       }
       int realid = -1;
       try {
           realid = Integer.parseInt(id);
       } catch (NumberFormatException nfe) {
       }
       if (realid < 0) {
           return 0;
       }
       int rotation = 0;
       int orientation = ZMCameraMgr.getOrientationV1(id);
       // Rounds to the nearest multiple of 90; for example, 135 becomes (180 / 90) * 90 = 180. The
       // values 0, 90, 180 and 270 stay unchanged.
       int final_rotationx_tmp = ((origin + 45) / 90) * 90;// 0, 90 , 180,
                                                           // 270
       if (!NydusUtil.isCameraMirror(realid)) {
           /*
            * for 1st front ,orientation : 270° ,rotation: 90° ===> 180 for 1st
            * back ,orientation : 90° ,rotation: 90° ===> 0 for 2nd front
            * orientation : 270° ,rotation: 90° ===> 180 some phone(HTC) for 2nd
            * back orientation : 90° ,rotation: 90° ===> 0 some phone(HTC)
            */
           if (ZMCameraMgr.isFrontCameraV1(id)) {
               // for front, we get the orientation in [0, 270, 180, 90] and need
               // adjust to [0, 90, 180, 270]
               // finally result: 
               //     origin rotation: [0 --> 0], [90 --> 270], [180 --> 180], [270 --> 90]
               rotation = ((orientation - final_rotationx_tmp) + 360) % 360;
           } else {
               // for back, we get the orientation in [0, 90, 180, 270] and need
               // adjust to [0, 270, 180, 90]
               // if orientation is 90
               // origin rotation: [0 --> 90], [90 --> 0], [180 --> 270], [270 ->
               // 180]
               rotation = (orientation + final_rotationx_tmp) % 360;
           }
       } else {
           /*
            * first front orientation : 270° ,rotation: 270° ===> 0 first back
            * orientation : 90° ,rotation: 270° ===> 180 most mirrored camera
            */
           if (ZMCameraMgr.isBackCameraV1(id)) {
               // For example, orientation 90 with a display angle of 270 gives (90 - 270 + 360) %
               // 360 = 180. The +360 keeps the result non-negative.
               rotation = (orientation - final_rotationx_tmp + 360) % 360;
           } else {
               // For example, orientation 270 with a display angle of 90 gives (270 + 90) % 360 =
               // 0.
               rotation=(orientation + final_rotationx_tmp) % 360;
           }
       }
       
       return rotation;
   }
   
  /**
   * Takes an angle in degrees, and anything other than 90, 180 or 270 falls to action 0. The
   * result is false when no session manager exists. It is also false when the session rotate fails
   * and the raw-data helper returns non-zero; either one succeeding is enough for true.
   */
  public boolean rotateDevice(int rotation){
      VideoSessionMgr vsm = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
      if(vsm != null)
      {
          int r = 0;
          switch (rotation) {
          case 0: {
              r = SSB_MC_VIDEO_ROTATION_ACTION_0; 
              break;
          }
          case 90: {
              r = SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90;
              break;
          }
          case 180: {
              r = SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180;
              break;
          }
          case 270: {
              r = SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90;
              break;
          }
          }
          boolean success = vsm.rotateDevice(r, 0);
          int result = RTCConference.getInstance().getVideoRawDataHelper().rotateCurrentLocalDevice(r);
          // SDKVideoUnitMgr is told about the new rotation whether or not the two rotate calls
          // succeeded.
          SDKVideoUnitMgr.getInstance().onMyVideoRotationChanged(r);
          if(result != 0 && !success) {
              return false;
          }
          return true;
      }
      return false;
  }
   
  native int startSendImpl();
  native int stopSendImpl();
   
}
