/*
 * Implements the video helper interface on top of native calls, passing most requests straight to
 * IZoomVideoSDKVideoHelper with the handle from IZoomVideoSDK.getVideoHelper(). The added logic
 * keeps the local camera picture upright. Whenever the local user's video turns on, or a camera is
 * chosen by device, checkRotate reads the default display rotation. rotateMyVideo then combines it
 * with the selected camera's mounting orientation and facing into a rotation action, stores the
 * action in JNIMappingHelper and sends it to native. The preview methods first require a local
 * user in the current session.
 */
package us.zoom.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.camera.ZMCameraMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.internal.video.VideoSessionMgr;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKCameraDevice;
import us.zoom.sdk.ZoomVideoSDKRawDataPipeDelegate;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKVideoAspect;
import us.zoom.sdk.ZoomVideoSDKVideoHelper;
import us.zoom.sdk.ZoomVideoSDKVideoPreferenceSetting;
import us.zoom.sdk.ZoomVideoSDKVideoStatus;
import us.zoom.sdk.ZoomVideoSDKVideoView;
import us.zoom.video_sdk.UrlBuilder;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

public class  ZoomVideoSDKVideoHelperImpl implements ZoomVideoSDKVideoHelper {
    private final static String TAG = "ZoomVideoSDKVideoHelperImpl";
    public ZoomVideoSDKVideoHelperImpl() {
        // Field initializers run before this body, so delegate is already built when it is
        // registered, even though it is declared below the constructor.
        ZoomVideoSDK.getInstance().addListener(delegate);
    }
    private SimpleZoomVideoSDKDelegate delegate = new SimpleZoomVideoSDKDelegate() {
        @Override
        public void onUserVideoStatusChanged(ZoomVideoSDKVideoHelper helper, List<ZoomVideoSDKUser> userList) {
            // Only the local user's entry matters: when it reports video on, the rotation is
            // recomputed; other users and video-off changes do nothing.
            for(ZoomVideoSDKUser user : userList) {
                // The cast assumes every user in the list is a ZoomVideoSDKUserImpl; any other
                // implementation throws ClassCastException here.
                ZoomVideoSDKUserImpl impl = (ZoomVideoSDKUserImpl)user;
                if(JNIMappingHelper.isMyself(impl)) {
                    ZoomVideoSDKVideoStatus myStatus = user.getVideoStatus();
                    if(myStatus.isOn()) {
                        checkRotate();
                    }
                }
            }
        }
    };
    /**
     * Queries the full camera list from native on every call and returns the first device flagged
     * as selected, or null when none is, as with an empty list.
     */
    private ZoomVideoSDKCameraDevice getSelectDevice() {
        List<ZoomVideoSDKCameraDevice> devices = getCameraList();
        ZoomVideoSDKCameraDevice retVal = null;
        for(ZoomVideoSDKCameraDevice device : devices) {
            if(device.isSelectedDevice()) {
                retVal = device;
                break;
            }
        }
        if(null != retVal) {
            LogUtil.info(TAG, UrlBuilder.create("selectDevice: ").append(retVal.getDeviceId()).append(": ").append(retVal.getDeviceName()).toString());
        }
        return retVal;
    }

    /**
     * Display.getRotation returns 0 to 3 for 0, 90, 180 and 270 degrees, which is exactly the
     * range getActionBySurfaceRotation accepts.
     */
    private void checkRotate() {
        android.content.Context context = SDKApplication.getInstance();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int screenRotation = display.getRotation();
        this.rotateMyVideo(screenRotation);
    }

    @Override
    public int startVideo() {
        return IZoomVideoSDKVideoHelper.startVideo(IZoomVideoSDK.getVideoHelper());
    }

    @Override
    public int stopVideo() {
        return IZoomVideoSDKVideoHelper.stopVideo(IZoomVideoSDK.getVideoHelper());
    }


    @Override
    public boolean rotateMyVideo(int surfaceRation) {
        ZoomVideoSDKCameraDevice selectedDevice = getSelectDevice();
        // Stays 0 when no camera is selected, so native still receives a rotate call, with action
        // 0.
        int rotateAction = 0;
        if(null != selectedDevice) {
            rotateAction = getActionBySurfaceRotation(surfaceRation,selectedDevice.getDeviceId());
            LogUtil.debug(TAG, "rotateMyVideo: action: " + rotateAction);
        }
        // The action is recorded before the native call, so it is kept even when the rotation
        // below fails.
        JNIMappingHelper.setRotateMyVideoAction(rotateAction);
        boolean result = IZoomVideoSDKVideoHelper.rotateMyVideo(IZoomVideoSDK.getVideoHelper(), rotateAction);
        long renderInfo = SDKVideoUnitMgr.getInstance().getPreviewRenderInfo();
        // Falls back to the session manager's device rotation only when the native call fails and
        // no session is active; inside a session a failure is returned as false. renderInfo is
        // read in both cases but used only here.
        if(!result && !ZoomVideoSDK.getInstance().isInSession()) {
            result = VideoSessionMgr.getInstance().rotateDevice(rotateAction, renderInfo);
        }
        return result;
    }

    /**
     * Maps a display rotation and a camera ID to a rotation action; bad input (rotation outside 0
     * to 3, an empty ID or a non-numeric ID) gives action 0.
     */
    protected int getActionBySurfaceRotation(int surfaceRotation,String str_cameraID) {
        LogUtil.debug(TAG, "getActionBySurfaceRotation: " + "screenRotation: " + surfaceRotation + ", str_cameraID: " + StringUtil.maskId(str_cameraID));
        if(surfaceRotation < 0 || surfaceRotation > 3) {
            return  0;
        }
        if(StringUtil.isEmptyOrNull(str_cameraID)) {
            return  0;
        }
        int cameraID;
        try {
            // The numeric form is needed only for the mirror check, which takes an int; the other
            // camera queries take the string.
            cameraID = Integer.parseInt(str_cameraID);
        }catch (NumberFormatException e){
            LogUtil.debug(TAG, "str_cameraId:"+str_cameraID+":"+e);
            return 0;
        }
        // Turns display quarter-turns into degrees counted the other way: 0 gives 0, 1 gives 270,
        // 2 gives 180, 3 gives 90.
        int meetingOrientation = (360 - surfaceRotation * 90) % 360;
        int cameraOrientation = ZMCameraMgr.getOrientation(str_cameraID);
        LogUtil.debug(TAG, "getActionBySurfaceRotation cameraOrientation: " + cameraOrientation);
        // && binds tighter than ||, so the sign flips for an unmirrored front camera or a mirrored
        // back camera; in the other two cases it is kept.
        if (!NydusUtil.isCameraMirror(cameraID) && ZMCameraMgr.isFrontCamera(str_cameraID) || NydusUtil.isCameraMirror(cameraID) && ZMCameraMgr.isBackCamera(str_cameraID)) {
            meetingOrientation = -meetingOrientation;
            LogUtil.debug(TAG, "getActionBySurfaceRotation orientation: " + meetingOrientation);
        }

        // Java's % keeps the sign, so 360 is added first: camera 90 with meeting -180 gives 270,
        // action 3.
        int rotation = (cameraOrientation + meetingOrientation + 360) % 360;
        // Integer division turns degrees into quarter-turns, e.g. camera 270 with display rotation
        // 1 and no flip gives (270 + 270 + 360) % 360 = 180, action 2.
        return rotation / 90;
    }
    @Override
    public int getNumberOfCameras() {
        return IZoomVideoSDKVideoHelper.getNumberOfCameras(IZoomVideoSDK.getVideoHelper());
    }

    @Override
    public boolean switchCamera() {
        return IZoomVideoSDKVideoHelper.switchCamera(IZoomVideoSDK.getVideoHelper());
    }
    @Override
    public boolean switchCamera(ZoomVideoSDKCameraDevice device) {
        // A null device or an empty ID fails early, without touching native or the rotation.
        if(null == device || TextUtils.isEmpty(device.getDeviceId())) {
            LogUtil.debug(TAG, "switchCamera device fail for null camera device");
            return false;
        }
        boolean result =  IZoomVideoSDKVideoHelper.selectCamera(IZoomVideoSDK.getVideoHelper(), device.getDeviceId());
        // Runs whether or not the selection succeeded, so the action is recomputed for whichever
        // camera is now selected.
        checkRotate();
        return result;
    }
    @Override
    public List<ZoomVideoSDKCameraDevice> getCameraList() {
        // Each native handle is read into a new Java device holding its ID, name and selected flag
        // as of this call; an empty native list gives an empty list.
        List<Long> nativeDeviceList = IZoomVideoSDKVideoHelper.getCameraList(IZoomVideoSDK.getVideoHelper());
        List<ZoomVideoSDKCameraDevice> deviceList = new ArrayList<>();
        for(Long nativeHandle: nativeDeviceList) {
            ZoomVideoSDKCameraDeviceImpl device = new ZoomVideoSDKCameraDeviceImpl(IZoomVideoSDKCameraDevice.getDeviceId(nativeHandle),
                    IZoomVideoSDKCameraDevice.getDeviceName(nativeHandle),
                    IZoomVideoSDKCameraDevice.isSelectedDevice(nativeHandle));
            deviceList.add(device);
        }
        return deviceList;
    }

    @Override
    public int setVideoQualityPreference(ZoomVideoSDKVideoPreferenceSetting setting) {
        // A null setting returns code 7 without calling native.
        if(null == setting) {
            return 7;
        }
        return IZoomVideoSDKVideoHelper.setVideoQualityPreference(IZoomVideoSDK.getVideoHelper(), setting);
    }

    @Override
    public int startVideoPreview(ZoomVideoSDKRawDataPipeDelegate rawdataDelegate) {
        // Returns 1 for a null delegate and 2001 when the session has no local user; neither case
        // calls native.
        if(null == rawdataDelegate) {
            return 1;
        }
        ZoomVideoSDKUser user = ZoomVideoSDK.getInstance().getSession().getMySelf();
        if(null == user) {
            return 2001;
        }
        long nativeHandle = ((ZoomVideoSDKUserImpl)user).getNativeHandle();
        // Wraps the delegate around the local user's video pipe; stopVideoPreview later finds this
        // wrapper by the same delegate object.
        long delegateHandle = JNIMappingHelper.createRawDataPipeDelegate(rawdataDelegate, IZoomVideoSDKUser.getVideoPipe(nativeHandle), nativeHandle);
        ZoomVideoSDKCameraDevice selectDevice = getSelectDevice();
        String cameraId = "";
        // With no selected camera, an empty ID is sent to native.
        if(null != selectDevice) {
            cameraId = selectDevice.getDeviceId();
        }
        return IZoomVideoSDKVideoHelper.startVideoPreview(IZoomVideoSDK.getVideoHelper(), delegateHandle, cameraId);
    }

    @Override
    public int stopVideoPreview(ZoomVideoSDKRawDataPipeDelegate rawdataDelegat) {
        if(null == rawdataDelegat) {
            return 1;
        }
        ZoomVideoSDKUser user = ZoomVideoSDK.getInstance().getSession().getMySelf();
        if(null == user) {
            return 2001;
        }
        // A delegate never passed to startVideoPreview has no wrapper, and the method then returns
        // 0 without calling native.
        JNIMappingHelper.PipeDelegateWrap wrap = JNIMappingHelper.getRawDataPipeDelegate(rawdataDelegat);
        int retVal = 0;
        if(null != wrap) {
            retVal = IZoomVideoSDKVideoHelper.stopVideoPreview(IZoomVideoSDK.getVideoHelper(), wrap.jniListener);
        }
        return retVal;
    }

    @Override
    public int startVideoCanvasPreview(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspect) {
        if(null == view) {
            return 1;
        }
        ZoomVideoSDKUser user = ZoomVideoSDK.getInstance().getSession().getMySelf();
        if(null == user) {
            return 2001;
        }

        // Unlike the raw-data preview, no camera ID is picked here; the result is the code
        // returned by the local user's canvas subscribe.
        return user.getVideoCanvas().subscribe(view, aspect);
    }

    @Override
    public int stopVideoCanvasPreview(ZoomVideoSDKVideoView view) {
        if(null == view) {
            return 1;
        }
        ZoomVideoSDKUser user = ZoomVideoSDK.getInstance().getSession().getMySelf();
        if(null == user) {
            return 2001;
        }

        // Same null and no-user codes as startVideoCanvasPreview, then the view is unsubscribed
        // from the local user's canvas.
        return user.getVideoCanvas().unSubscribe(view);
    }

    @Override
    public boolean isOriginalAspectRatioEnabled() {
        return IZoomVideoSDKVideoHelper.isOriginalAspectRatioEnabled(IZoomVideoSDK.getVideoHelper());
    }

    @Override
    public boolean enableOriginalAspectRatio(boolean bEnable) {
        return IZoomVideoSDKVideoHelper.enableOriginalAspectRatio(IZoomVideoSDK.getVideoHelper(), bEnable);
    }

    @Override
    public int mirrorMyVideo(boolean bMirror) {
        return IZoomVideoSDKVideoHelper.mirrorMyVideo(IZoomVideoSDK.getVideoHelper(), bMirror);
    }

    @Override
    public boolean isMyVideoMirrored() {
        return IZoomVideoSDKVideoHelper.isMyVideoMirrored(IZoomVideoSDK.getVideoHelper());
    }
}
