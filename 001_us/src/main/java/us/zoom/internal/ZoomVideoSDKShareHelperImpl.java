/*
 * Controls content sharing. It starts sharing a View or the screen capture, stops sharing, answers
 * state queries, and passes lock, annotation and device-audio settings to the native share helper.
 * The delegate, registered in the constructor, reacts to SDK events: on session leave it shuts
 * down both share servers, and on annotate start-up, on our own share starting, or on an
 * annotation privilege grant it creates the native annotation helper for an existing wrap that has
 * no handle yet. The wrap field is the shared state: createAnnotationHelper builds it once, and
 * destroyAnnotationHelper or the cleanup callback clears it.
 */
package us.zoom.internal;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.view.View;

import us.zoom.internal.share.DesktopModeReceiver;
import us.zoom.internal.share.ScreenShareServer;
import us.zoom.internal.share.ShareServer;
import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKSession;
import us.zoom.sdk.ZoomVideoSDKShareAudioSource;
import us.zoom.sdk.ZoomVideoSDKShareHelper;
import us.zoom.sdk.ZoomVideoSDKShareSource;
import us.zoom.sdk.ZoomVideoSDKShareStatus;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKVideoView;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.VersionUtil;

public class ZoomVideoSDKShareHelperImpl implements ZoomVideoSDKShareHelper, DesktopModeReceiver.DesktopModeListener {
    private static final String TAG = "ZoomVideoSDKShareHelperImpl";
    /**
     * The single annotation helper paired with its native handle, or null. A handle of 0 means the
     * native helper is not yet created, and delegate callbacks fill it in later.
     */
    private ZoomVideoSDKAnnotationHelperWrap wrap;

    SimpleZoomVideoSDKDelegate delegate = new SimpleZoomVideoSDKDelegate() {
        @Override
        public void onSessionLeave() {
            // Leaving the session ends any outgoing share. The engine has left already, so
            // stopShare finds nothing sharing out; the share servers are ended here as well.
            stopShare();
            ShareServer.getInstance().endShare();
            ScreenShareServer.getInstance().stopShare();
        }

        @Override
        public void onAnnotationHelperCleanUp(ZoomVideoSDKAnnotationHelper helper) {
            wrap = null;
        }

        @Override
        public void annotateStartedUp(boolean isMyself, long renderView) {
            // A handle is created only for an existing wrap that still has 0, so a live native
            // helper is never replaced; the mapping is rekeyed so the Java helper is found under
            // the new handle.
            if (wrap != null && wrap.nativeHandle == 0) {
                wrap.nativeHandle = IZoomVideoSDKShareHelper.createAnnotationHelper(IZoomVideoSDK.getShareHelper(), renderView);
                JNIMappingHelper.updateNativeHandleKey(wrap.annotationHelper, wrap.nativeHandle);
            }
        }

        @Override
        public void onUserShareStatusChanged(ZoomVideoSDKShareHelper shareHelper, ZoomVideoSDKUser userInfo, ZoomVideoSDKShareStatus status) {
            ZoomVideoSDKSession session = ZoomVideoSDK.getInstance().getSession();
            // Compared by reference with the session's own user; only our own share starting
            // creates a helper, and it does so with render view 0.
            if (session != null && userInfo == session.getMySelf() && status == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start) {
                if (wrap != null && wrap.nativeHandle == 0) {
                    wrap.nativeHandle = IZoomVideoSDKShareHelper.createAnnotationHelper(IZoomVideoSDK.getShareHelper(), 0);
                    JNIMappingHelper.updateNativeHandleKey(wrap.annotationHelper, wrap.nativeHandle);
                }
            }

        }

        @Override
        public void onAnnotationPrivilegeChange(boolean enable, ZoomVideoSDKUser shareOwner) {
            if (enable && wrap != null && wrap.nativeHandle == 0) {
                ZoomVideoSDKVideoView view = JNIMappingHelper.getVideoViewFromNativeHandle(wrap.nativeHandle);
                if (view != null) {
                    long renderInfo = SDKVideoUnitMgr.getInstance().getShareRenderInfo(view);
                    // A zero render info leaves the handle at 0, so a later callback can still
                    // create the helper.
                    if (renderInfo != 0) {
                        wrap.nativeHandle = IZoomVideoSDKShareHelper.createAnnotationHelper(IZoomVideoSDK.getShareHelper(), renderInfo);
                        JNIMappingHelper.updateNativeHandleKey(wrap.annotationHelper, wrap.nativeHandle);
                    }
                }
            }
        }
    };

    public ZoomVideoSDKShareHelperImpl() {
        ZoomVideoSDK.getInstance().addListener(delegate);
    }

    /**
     * Sends message code 5 only while ScreenShareServer reports sharing, so a View share does not
     * trigger it.
     */
    private void resetAnnotationForStopShareScreen() {
        if (ScreenShareServer.getInstance().isSharing()) {
            AnnotateIPCHelper.AnnotateInterface annotate = AnnotateIPCHelper.getInstance().getAnnotateInterface();
            if(annotate != null) {
                Message message = new Message();
                message.what = 5;
                annotate.sendMessage(message);
            }
        }
    }

    /**
     * The long passed identifies the share target: startShareView passes the view's hashCode and
     * startShareScreen this helper's hashCode, each with a default ShareOption.
     */
    private int startShareSession(long hwnd) {
        ShareOption option = new ShareOption();
        return IZoomVideoSDKShareHelper.startShareView(IZoomVideoSDK.getShareHelper(), hwnd, option);
    }

    private int stopShareSession() {
        return IZoomVideoSDKShareHelper.stopShare(IZoomVideoSDK.getShareHelper());
    }

    private void destroyAnnotationHelperInternal() {
        AnnotateIPCHelper.AnnotateInterface annotate = AnnotateIPCHelper.getInstance().getAnnotateInterface();
        if(annotate != null) {
            Message message = new Message();
            message.what = 3;
            annotate.sendMessage(message);
        }
    }

    @Override
    public int startShareView(View view) {
        // A null view returns 7 without a native call, and the share server receives the view only
        // when the native start returns 0.
        if (view == null) return 7;
        int ret = startShareSession(view.hashCode());
        if (ret == 0) {
            ShareServer.getInstance().setShareView(view);
        }
        return ret;
    }

    @Override
    public int startShareScreen(Intent data) {
        // Returns 1 when VersionUtil.isAtLeastL() is false, and 7 for a null intent.
        if (!VersionUtil.isAtLeastL()) {
            return 1;
        }
        if (data == null) {
            return 7;
        }
        // The flag is raised before the native start and lowered if it returns non-zero, so
        // afterwards it is true only for a started screen share; prepare then gets the capture
        // intent and this object as its listener.
        ScreenShareServer.getInstance().setIsSharing(true);
        int ret = startShareSession(hashCode());
        if (ret == 0) {
            ScreenShareServer.getInstance().prepare(data, this);
        } else {
            ScreenShareServer.getInstance().setIsSharing(false);
        }
        return ret;
    }

    @Override
    public int stopShare() {
        // Returns 1 when nothing is shared out and skips all teardown; otherwise it returns the
        // native stop result.
        if (!isSharingOut()) {
            return 1;
        }
        ShareServer.getInstance().endShare();
        // The annotation reset reads ScreenShareServer.isSharing(), so it is called before the
        // screen server is stopped.
        resetAnnotationForStopShareScreen();
        ScreenShareServer.getInstance().stopShare();
        return stopShareSession();
    }

    @Override
    public void onDesktopModeChange(boolean on) {
    }

    @Override
    public boolean isSharingOut() {
        return IZoomVideoSDKShareHelper.isSharingOut(IZoomVideoSDK.getShareHelper());
    }

    @Override
    public boolean isScreenSharingOut() {
        // True only when native code reports sharing out and the screen share flag is set; a View
        // share gives false.
        if (!isSharingOut()) return false;

        if (ScreenShareServer.getInstance().isSharing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOtherSharing() {
        return IZoomVideoSDKShareHelper.isOtherSharing(IZoomVideoSDK.getShareHelper());
    }

    @Override
    public int lockShare(boolean lock) {
        return IZoomVideoSDKShareHelper.lockShare(IZoomVideoSDK.getShareHelper(), lock);
    }

    @Override
    public boolean isShareLocked() {
        return IZoomVideoSDKShareHelper.isShareLocked(IZoomVideoSDK.getShareHelper());
    }

    @Override
    public int startSharingExternalSource(ZoomVideoSDKShareSource source, ZoomVideoSDKShareAudioSource audioSource) {
        // The audio source is optional, and 0 is passed when it is null; a new JNI wrapper is made
        // for each source on every call.
        long nativeHandle = 0L;
        if (audioSource != null) {
            nativeHandle = new ZoomVideoSDKAudioSourceJNI(audioSource).getNativeHandle();
        }
        return IZoomVideoSDKShareHelper.startSharingExternalSource(IZoomVideoSDK.getShareHelper(), new ZoomVideoSDKShareSourceJNI(source).getNativeHandle(), nativeHandle);
    }

    @Override
    public int startSharingExternalSource(ZoomVideoSDKShareSource source) {
        return startSharingExternalSource(source, null);
    }

    @Override
    public boolean isAnnotationFeatureSupport() {
        return IZoomVideoSDKShareHelper.isAnnotationFeatureSupport(IZoomVideoSDK.getShareHelper());
    }

    @Override
    public int disableViewerAnnotation(boolean disable) {
        return IZoomVideoSDKShareHelper.disableViewerAnnotation(IZoomVideoSDK.getShareHelper(), disable);
    }

    @Override
    public boolean isViewerAnnotationDisabled() {
        return IZoomVideoSDKShareHelper.isViewerAnnotationDisabled(IZoomVideoSDK.getShareHelper());
    }

    @Override
    public int enableShareDeviceAudio(boolean enable) {
        // Below Android Q, or without the RECORD_AUDIO permission granted, this logs and returns 1
        // without calling native code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LogUtil.log(TAG, "enableShareDeviceAudio SDK_INT:" + Build.VERSION.SDK_INT);
            return 1;
        }
        if (SDKApplication.getInstance().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.log(TAG, "enableShareDeviceAudio not RECORD_AUDIO permission");
            return 1;
        }
        return IZoomVideoSDKShareHelper.enableShareDeviceAudio(IZoomVideoSDK.getShareHelper(), enable);
    }

    @Override
    public boolean isShareDeviceAudioEnabled() {
        // Below Android Q this reports false without asking native code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        return IZoomVideoSDKShareHelper.isShareDeviceAudioEnabled(IZoomVideoSDK.getShareHelper());
    }

    @Override
    public ZoomVideoSDKAnnotationHelper createAnnotationHelper(ZoomVideoSDKVideoView view) {
        // Returns null unless we or another user is sharing. A native helper is requested on every
        // call, but the wrap is built only the first time, so later calls return the same helper
        // object.
        if (!isSharingOut() && !isOtherSharing()) return null;
        long renderInfo = SDKVideoUnitMgr.getInstance().getShareRenderInfo(view);
        long nativeHandle = IZoomVideoSDKShareHelper.createAnnotationHelper(IZoomVideoSDK.getShareHelper(), renderInfo);
        if (wrap == null) {
            ZoomVideoSDKAnnotationHelper helper = RTCConfVBHelper.createAnnotationHelperImpl(view, nativeHandle);
            wrap = new ZoomVideoSDKAnnotationHelperWrap(helper, nativeHandle);
        }
        return wrap.annotationHelper;
    }

    @Override
    public int destroyAnnotationHelper(ZoomVideoSDKAnnotationHelper controller) {
        // Returns 1 while sharing out and 7 if the controller is not the wrapped helper. Otherwise
        // it destroys the native helper, drops its mapping, clears the wrap and sends message code
        // 3, then returns 0.
        if (isSharingOut()) {
            return 1;
        }
        if (wrap == null || wrap.annotationHelper != controller) {
            return 7;
        }
        IZoomVideoSDKShareHelper.destroyAnnotationHelper(IZoomVideoSDK.getShareHelper(), wrap.nativeHandle);
        JNIMappingHelper.removeAnnotationHelp(wrap.nativeHandle);
        wrap = null;
        destroyAnnotationHelperInternal();
        return 0;
    }

    /**
     * False when there is no wrap; otherwise true only for the wrap's current native handle.
     */
    protected boolean isValidHandle(long nativeHandle) {
        if (wrap == null) return false;
        return wrap.nativeHandle == nativeHandle;
    }

    private class ZoomVideoSDKAnnotationHelperWrap {
        private ZoomVideoSDKAnnotationHelper annotationHelper;
        private long nativeHandle;

        public ZoomVideoSDKAnnotationHelperWrap(ZoomVideoSDKAnnotationHelper annotationHelper, long nativeHandle) {
            this.annotationHelper = annotationHelper;
            this.nativeHandle = nativeHandle;
        }
    }
}
