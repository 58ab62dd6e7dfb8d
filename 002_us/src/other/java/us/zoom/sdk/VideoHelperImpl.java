/*
 * Forwards the local user's video controls to the native helpers that hang off the conference,
 * which is fetched again on every call. A missing conference or helper gives 3 from the int
 * methods, false from the boolean ones, 0 from the camera count and null from the camera list.
 * Both camera switches call rotateMyVideo with the stored rotation after switching. The four
 * preview methods skip the conference and go through the session's local user, returning 1 for a
 * null argument and 2001 when there is no local user.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.RTCConfSessionHelper;
import us.zoom.internal.RTCConfVideoHelper;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCVideoRawDataHelper;
import us.zoom.internal.video.MediaDevice;
import us.zoom.internal.video.VideoSessionMgr;

/**
 * Video helper; lastRotation keeps the last rotation that was applied successfully so it can be
 * reapplied after a camera switch.
 */
class VideoHelperImpl implements ZoomVideoSDKVideoHelper {
    private static final String logTag = "ZoomVideoSDKVideoHelperImpl";
    /**
     * This holds 0 until the first successful rotateMyVideo call, so a camera switch before any
     * rotation reapplies 0.
     */
    private int lastRotation;

    @Override
    public int startVideo() {
        RTCConference confContext = RTCConference.getInstance();

        if (confContext == null) {
            LogUtil.error(logTag, "startVideo fail for null conference");
            return 3;
        }

        RTCConfVideoHelper videoHelper = confContext.getConfVideoHelper();

        if (videoHelper == null) {
            LogUtil.error(logTag, "startVideo fail for null videoHelper");
            return 3;
        }

        // The native start result is returned unchanged, so callers can tell it apart from the 3
        // used for missing objects.
        return videoHelper.startSend();
    }

    @Override
    public int stopVideo() {
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "stopVideo fail for null conference");
            return 3;
        }

        RTCConfVideoHelper videoHelper = confContext.getConfVideoHelper();
        if (videoHelper == null) {
            LogUtil.error(logTag, "stopVideo fail for null videoHelper");
            return 3;
        }

        return videoHelper.stopSend();
    }

    @Override
    public boolean rotateMyVideo(int rotation) {
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "rotateMyVideo fail for null conference");
            return false;
        }

        RTCConfVideoHelper videoHelper = confContext.getConfVideoHelper();
        if (videoHelper == null) {
            LogUtil.error(logTag, "rotateMyVideo fail for null videoHelper");
            return false;
        }

        // When switchCamera reapplies the stored rotation, a success writes back the same value,
        // so lastRotation does not drift.
        boolean ret = videoHelper.rotateMyVideo(rotation);

        // Remembered only on success, so a rejected value is never reapplied later.
        if (ret){
            lastRotation = rotation;
        }

        return ret;
    }

    @Override
    public int getNumberOfCameras() {
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "getNumberOfCameras fail for null conference");
            // Returning 0 on failure makes a missing conference look the same as a device with no
            // cameras.
            return 0;
        }

        RTCConfVideoHelper videoHelper = confContext.getConfVideoHelper();

        if (videoHelper == null) {
            LogUtil.error(logTag, "getNumberOfCameras fail for null videoHelper");
            return 0;
        }

        return videoHelper.getNumberOfCameras();
    }

    @Override
    public boolean switchCamera() {
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "switchCamera fail for null conference");
            return false;
        }

        RTCConfSessionHelper sessionHelper = confContext.getConfSessionHelper();
        if (sessionHelper == null) {
            LogUtil.error(logTag, "switchCamera fail for null sessionHelper");
            return false;
        }

        // The switch goes through the session's video manager, not the video helper used for
        // rotation, so three lookups must all succeed.
        VideoSessionMgr videoMgr = sessionHelper.getVideoSessionMgr();
        if (videoMgr == null) {
            LogUtil.error(logTag, "switchCamera fail for null videoMgr");
            return false;
        }

        boolean ret = videoMgr.switchCamera();
        // Switching cameras can reset orientation, so the remembered rotation is applied again;
        // its result does not affect the return value.
        rotateMyVideo(lastRotation);
        return ret;
    }

    @Override
    public boolean switchCamera(ZoomVideoSDKCameraDevice camera) {
        // A camera with an empty device id is refused like a null one, since switching goes by id.
        if (camera == null || TextUtils.isEmpty(camera.getDeviceId())) {
            LogUtil.error(logTag, "switchCamera device fail for null camera device");
            return false;
        }

        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "switchCamera device fail for null conference");
            return false;
        }

        RTCConfSessionHelper sessionHelper = confContext.getConfSessionHelper();
        if (sessionHelper == null) {
            LogUtil.error(logTag, "switchCamera device fail for null sessionHelper");
            return false;
        }

        VideoSessionMgr videoMgr = sessionHelper.getVideoSessionMgr();
        if (videoMgr == null) {
            LogUtil.error(logTag, "switchCamera device fail for null videoMgr");
            return false;
        }

        boolean ret = videoMgr.switchCameraWithId(camera.getDeviceId());
        // As in the no-argument switch, the stored rotation is reapplied whatever the switch
        // returned, and its own result is ignored.
        rotateMyVideo(lastRotation);
        return ret;
    }

    @Override
    public List<ZoomVideoSDKCameraDevice> getCameraList() {
        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "getCameraList fail for null conference");
            // Null marks a lookup failure, which is distinct from an empty list built from an
            // empty native list.
            return null;
        }

        RTCConfVideoHelper videoHelper = confContext.getConfVideoHelper();

        if (videoHelper == null) {
            LogUtil.error(logTag, "getCameraList fail for null videoHelper");
            return null;
        }

        List<MediaDevice> list = videoHelper.getCamList();

        if (list == null) {
            LogUtil.error(logTag, "getCameraList fail for null list");
            return null;
        }

        // The list is sized to the native list, and each device is copied by id and name in the
        // same order into a new SDK object.
        List<ZoomVideoSDKCameraDevice> showList = new ArrayList<>(list.size());

        for (MediaDevice device : list) {
            showList.add(new ZoomVideoSDKCameraDevice(device.getDeviceId(), device.getDeviceName()));
        }
        return showList;
    }

    @Override
    public int setVideoQualityPreference(ZoomVideoSDKVideoPreferenceSetting setting) {
        // A null setting is rejected with 7 before any conference lookup, so this check wins even
        // when there is no conference.
        if (setting == null) {
            return 7;
        }

        // Native mode numbers: Balance 0, Sharpness 1, Smoothness 2, Custom 3. A mode not listed
        // falls back to 0.
        int mode = 0;

        // For example, Smoothness maps to 2 and is sent together with the setting's frame rate
        // limits.
        switch (setting.mode) {
            case ZoomVideoSDKVideoPreferenceMode_Balance: {
                mode = 0;
                break;
            }

            case ZoomVideoSDKVideoPreferenceMode_Sharpness: {
                mode = 1;
                break;
            }

            case ZoomVideoSDKVideoPreferenceMode_Smoothness: {
                mode = 2;
                break;
            }

            case ZoomVideoSDKVideoPreferenceMode_Custom: {
                mode = 3;
                break;
            }
        }

        RTCConference confContext = RTCConference.getInstance();
        if (confContext == null) {
            LogUtil.error(logTag, "setVideoQualityPreference fail for null conference");
            return 3;
        }

        // The preference is applied through the raw data helper rather than the video helper used
        // by the other methods.
        RTCVideoRawDataHelper helper = confContext.getVideoRawDataHelper();
        if (helper == null) {
            LogUtil.error(logTag, "setVideoQualityPreference fail for null videoRawDataHelper");
            return 3;
        }

        // Frame rate limits are passed through without a range check.
        return helper.setVideoQualityPreference(mode, setting.minimumFrameRate, setting.maximumFrameRate);
    }

    @Override
    public int startVideoPreview(ZoomVideoSDKRawDataPipeDelegate delegate) {
        // The delegate check comes first, so a null delegate gives 1 even when the session has no
        // local user.
        if (delegate == null) {
            return 1;
        }

        // Previews need the local user; 2001 is returned when the session has none yet.
        ZoomVideoSDKUser mySelf = ZoomVideoSDK.getInstance().getSession().getMySelf();
        if (mySelf == null) {
            return 2001;
        }

        // Raw-data preview always subscribes at 1080P.
        return mySelf.getVideoPipe().subscribe(ZoomVideoSDKVideoResolution.VideoResolution_1080P, delegate);
    }

    @Override
    public int stopVideoPreview(ZoomVideoSDKRawDataPipeDelegate delegate) {
        if (delegate == null) {
            return 1;
        }

        ZoomVideoSDKUser mySelf = ZoomVideoSDK.getInstance().getSession().getMySelf();
        if (mySelf == null) {
            return 2001;
        }

        // The same delegate that was passed to startVideoPreview must be given here to unsubscribe
        // it.
        return mySelf.getVideoPipe().unSubscribe(delegate);
    }

    @Override
    public int startVideoCanvasPreview(ZoomVideoSDKVideoView previewCanvase) {
        // As with the raw data preview, a null view gives 1 before the local user is looked up.
        if (previewCanvase == null) {
            return 1;
        }

        ZoomVideoSDKUser mySelf = ZoomVideoSDK.getInstance().getSession().getMySelf();
        if (mySelf == null) {
            return 2001;
        }

        // Canvas preview always uses pan-and-scan aspect.
        return mySelf.getVideoCanvas().subscribe(previewCanvase, ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan);
    }

    @Override
    public int stopVideoCanvasPreview(ZoomVideoSDKVideoView previewCanvase) {
        if (previewCanvase == null) {
            return 1;
        }

        ZoomVideoSDKUser mySelf = ZoomVideoSDK.getInstance().getSession().getMySelf();
        if (mySelf == null) {
            return 2001;
        }

        // The view must be the one passed to startVideoCanvasPreview, and the canvas result is
        // returned unchanged.
        return mySelf.getVideoCanvas().unSubscribe(previewCanvase);
    }
}
