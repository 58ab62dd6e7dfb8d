/*
 * Represents one session user as a wrapper around a native user handle and answers state queries
 * by calling IZoomVideoSDKUser on that handle. When the handle is 0, the native-backed queries
 * return null, false, 0 or an empty string instead of calling native code, except the ID and name,
 * which fall back to values cached at construction. Pipes, canvases and the remote camera control
 * helper are created on first request and reused afterwards. Equality and hashing depend only on
 * the native handle.
 */
package us.zoom.internal;

import java.util.List;
import java.util.Objects;

import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKAudioStatus;
import us.zoom.sdk.ZoomVideoSDKRawDataPipe;
import us.zoom.sdk.ZoomVideoSDKRemoteCameraControlHelper;
import us.zoom.sdk.ZoomVideoSDKShareStatisticInfo;
import us.zoom.sdk.ZoomVideoSDKShareStatus;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKVideoCanvas;
import us.zoom.sdk.ZoomVideoSDKVideoStatisticInfo;
import us.zoom.sdk.ZoomVideoSDKVideoStatus;

public class ZoomVideoSDKUserImpl implements ZoomVideoSDKUser {
    private static final String TAG = "ZoomVideoSDKUserImpl";

    /**
     * Can be replaced through setNativeHandle; setting it to 0 switches the native-backed queries
     * to their fallback values.
     */
    private long nativeHandle = 0;
    private ZoomVideoSDKRawDataPipe videoPipe = null;
    private ZoomVideoSDKRawDataPipe sharePipe = null;

    private ZoomVideoSDKVideoCanvas videoCanvas = null;
    private ZoomVideoSDKVideoCanvas shareCanvas = null;

    private ZoomVideoSDKRemoteCameraControlHelper cameraControlHelper = null;

    /**
     * Snapshot taken in the constructor from a non-zero handle; it stays empty for a user built
     * with handle 0, and nothing later reassigns it.
     */
    private String userId = "";
    private String userName = "";

    public ZoomVideoSDKUserImpl(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        if(this.nativeHandle != 0){
            userId = IZoomVideoSDKUser.getUserID(this.nativeHandle);
            userName = IZoomVideoSDKUser.getUserName(this.nativeHandle);
        }

    }

    /**
     * The cached ID and name are not refreshed, so after switching to 0 the getters return the
     * values read from the first handle.
     */
    public void setNativeHandle(long handle) {
        this.nativeHandle = handle;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    @Override
    public String getCustomIdentity() {
        if (nativeHandle == 0) {
            return "";
        }
        return IZoomVideoSDKUser.getCustomIdentity(nativeHandle);

    }

    @Override
    public String getUserID() {
        if (nativeHandle == 0) {
            return userId;
        }
        return IZoomVideoSDKUser.getUserID(nativeHandle);
    }

    @Override
    public String getUserName() {
        // Reads live from native code while a handle is set, so a later rename is visible; the
        // cached name is used only when the handle is 0.
        if (nativeHandle == 0) {
            return userName;
        }
        return IZoomVideoSDKUser.getUserName(nativeHandle);
    }

    @Deprecated
    @Override
    public ZoomVideoSDKVideoStatus getVideoStatus() {
        // outside a session, report the video as available and on
        if (!ZoomVideoSDK.getInstance().isInSession())
            return new ZoomVideoSDKVideoStatusImpl(true, true);
        // Inside a session, a zero handle yields null rather than the default status used outside
        // a session.
        if (nativeHandle == 0) {
            return null;
        }
        JNIOutPut output = IZoomVideoSDKUser.getVideoStatus(nativeHandle);
        return new ZoomVideoSDKVideoStatusImpl(output.isHasVideoDevice, output.isOn);
    }

    @Override
    public ZoomVideoSDKAudioStatus getAudioStatus() {
        if (nativeHandle == 0) {
            return null;
        }
        JNIOutPut output = IZoomVideoSDKUser.getAudioStatus(nativeHandle);
        // JNIMappingHelper converts the native audio type code to the SDK enum; the mute and
        // talking flags pass through as they are.
        return new ZoomVideoSDKAudioStatusImpl(JNIMappingHelper.mappingAudioType(output.audioType), output.isMuted, output.isTalking);
    }

    @Deprecated
    @Override
    public ZoomVideoSDKShareStatus getShareStatus() {
        if (nativeHandle == 0) {
            return null;
        }
        int nStatus = IZoomVideoSDKUser.getShareStatus(nativeHandle);
        return JNIMappingHelper.mappingShareStatus(nStatus);
    }

    @Override
    public ZoomVideoSDKRawDataPipe getVideoPipe() {
        // Created on the first call and cached; later calls return the same proxy.
        if (videoPipe == null) {
            videoPipe = new ZoomVideoSDKRawDataPipeProxy(this);
        }
        return videoPipe;
    }

    @Override
    public ZoomVideoSDKRawDataPipe getSharePipe() {
        if (sharePipe == null) {
            sharePipe = new ZoomVideoSDKSharePipeProxy(this);
        }
        return sharePipe;
    }

    @Override
    public ZoomVideoSDKVideoCanvas getVideoCanvas() {

        if (videoCanvas == null) {
            // The boolean picks the canvas kind: false here for camera video, true in
            // getShareCanvas for share.
            videoCanvas = new VideoCanvasProxy(false, this);
        }
        return videoCanvas;
    }

    @Override
    public ZoomVideoSDKVideoCanvas getShareCanvas() {
        if (shareCanvas == null) {
            shareCanvas = new VideoCanvasProxy(true, this);
        }
        return shareCanvas;
    }

    @Override
    public boolean isHost() {
        if (nativeHandle == 0) {
            return false;
        }
        return IZoomVideoSDKUser.isHost(nativeHandle);
    }

    @Override
    public boolean isManager() {
        if (nativeHandle == 0) {
            return false;
        }
        return IZoomVideoSDKUser.isManager(nativeHandle);
    }

    @Override
    public ZoomVideoSDKVideoStatisticInfo getVideoStatisticInfo() {
        if (nativeHandle == 0) {
            return null;
        }
        JNIOutPut output = IZoomVideoSDKUser.getVideoStatisticInfo(nativeHandle);
        int width = output.width;
        int height = output.height;

        // For the local user, the reported size follows the rotation set for the user's own video.
        // With action 1 or 3, width and height are swapped, so a 640x480 stream reported by native
        // code is returned as 480x640.
        if (JNIMappingHelper.isMyself(this)) {
            int action = JNIMappingHelper.getRotateMyVideoAction();
            if (action == 1 || action == 3) { //90 270
                width = output.height;
                height = output.width;
            }
        }
        return new ZoomVideoSDKVideoStatisticInfoImpl(width, height, output.fps, output.bpf, JNIMappingHelper.mappingNetworkStatus(output.videoNetworkStatus));

    }

    @Override
    public ZoomVideoSDKShareStatisticInfo getShareStatisticInfo() {
        if (nativeHandle == 0) {
            return null;
        }
        JNIOutPut output = IZoomVideoSDKUser.getShareStatisticInfo(nativeHandle);
        return new ZoomVideoSDKShareStatisticInfoImpl(output.width, output.height, output.fps, output.bpf, null);
    }

    @Override
    public List<ZoomVideoSDKRawDataPipe> getMultiCameraStreamList() {
        if (nativeHandle == 0) {
            return null;
        }
        return ZoomVideoSDKMultiSteamPipeProxy.getMultiCameraStreamList(this);
    }

    @Override
    public List<ZoomVideoSDKVideoCanvas> getMultiCameraCanvasList() {
        if (nativeHandle == 0) {
            return null;
        }
        return ZoomVideoSDKMultiSteamPipeProxy.getMultiCameraCanvasList(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only another ZoomVideoSDKUserImpl can be equal. Two
        // distinct wrappers of the same handle are equal, and all wrappers with handle 0 are equal
        // to each other.
        if (o == null || getClass() != o.getClass()) return false;
        ZoomVideoSDKUserImpl user = (ZoomVideoSDKUserImpl) o;
        return nativeHandle == user.getNativeHandle();
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, keeping both consistent for
        // hash-based collections.
        return Objects.hash(nativeHandle);
    }

    @Override
    public ZoomVideoSDKRemoteCameraControlHelper getRemoteCameraControlHelper() {
        if (nativeHandle == 0) {
            return null;
        }
        // Built from the helper handle read on the first call with a non-zero handle. It is reused
        // afterwards, even if setNativeHandle later changes the user handle.
        if (cameraControlHelper == null) {
            cameraControlHelper = new ZoomVideoSDKRemoteCameraControlHelperImpl(IZoomVideoSDKUser.getRemoteCameraControlHelper(nativeHandle));
        }
        return cameraControlHelper;
    }

    @Override
    public boolean setUserVolume(float volume, boolean isShareAudio) {
        if (nativeHandle == 0) {
            return false;
        }
        return IZoomVideoSDKUser.setUserVolume(nativeHandle, volume, isShareAudio);
    }

    @Override
    public float getUserVolume(boolean isShareAudio) {
        if (nativeHandle == 0) {
            return 0;
        }
        // The native call writes the volume into this output object rather than returning it.
        JNIOutPut output = new JNIOutPut();
        IZoomVideoSDKUser.getUserVolume(nativeHandle, output, isShareAudio);
        return output.volume;
    }

    @Override
    public boolean canSetUserVolume(boolean isShareAudio) {
        if (nativeHandle == 0) {
            return false;
        }
        return IZoomVideoSDKUser.canSetUserVolume(nativeHandle, isShareAudio);
    }

    @Override
    public boolean hasIndividualRecordingConsent() {
        if (nativeHandle == 0) {
            return false;
        }
        return IZoomVideoSDKUser.hasIndividualRecordingConsent(nativeHandle);
    }
}
