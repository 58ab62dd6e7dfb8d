/*
 * Implements the SDK entry point as a thin layer over the native IZoomVideoSDK calls. initialize
 * sets an isInitialize flag and starts the native side and the delegate helper, and cleanup tears
 * these down and clears the flag. Every helper getter, getSession, isInSession and getSDKVersion
 * checks that flag first and answers null, false or an empty string before initialize. Otherwise a
 * getter creates its helper once and keeps it in a field. Listeners go to delegateHelper, and
 * those that ask for caching are also kept in a static set and registered again on each
 * joinSession.
 */
package us.zoom.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import us.zoom.internal.share.ShareServer;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKAudioHelper;
import us.zoom.sdk.ZoomVideoSDKAudioSettingHelper;
import us.zoom.sdk.ZoomVideoSDKCRCHelper;
import us.zoom.sdk.ZoomVideoSDKChatHelper;
import us.zoom.sdk.ZoomVideoSDKCmdChannel;
import us.zoom.sdk.ZoomVideoSDKDelegate;
import us.zoom.sdk.ZoomVideoSDKInitParams;
import us.zoom.sdk.ZoomVideoSDKLiveStreamHelper;
import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper;
import us.zoom.sdk.ZoomVideoSDKPhoneHelper;
import us.zoom.sdk.ZoomVideoSDKRecordingHelper;
import us.zoom.sdk.ZoomVideoSDKSession;
import us.zoom.sdk.ZoomVideoSDKSessionContext;
import us.zoom.sdk.ZoomVideoSDKShareHelper;
import us.zoom.sdk.ZoomVideoSDKTestAudioDeviceHelper;
import us.zoom.sdk.ZoomVideoSDKUserHelper;
import us.zoom.sdk.ZoomVideoSDKVideoHelper;
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundHelper;
import us.zoom.video_sdk.UrlBuilder;

public class ZoomVideoSDKImpl extends ZoomVideoSDK {

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the registered listeners; init is called after the native initialize, and unInit at
     * the end of cleanup.
     */
    private final ZoomVideoSDKDelegateHelper delegateHelper = new ZoomVideoSDKDelegateHelper();

    /**
     * Set at the start of initialize, whatever the native result, and cleared in cleanup; all the
     * getters below gate on it.
     */
    private boolean isInitialize = false;

    /**
     * Static, so entries outlive cleanup and any new SDK object; only removeListener takes one
     * out, and joinSession registers every entry again.
     */
    private static Set<ZoomVideoSDKDelegate> cacheList = new HashSet<>();

    public boolean isInitialize() {
        return isInitialize;
    }

    @Override
    public int cleanup() {
        // When not initialized, cleanup returns 0 and does nothing, so calling it twice is
        // harmless.
        if (!isInitialize()) {
            return 0;
        }
        // Asked while isInitialize is still true; once the flag is cleared below, isInSession
        // would answer false regardless of the native state.
        if (isInSession()) {
            delegateHelper.onClean();
        }
        JNIMappingHelper.onCleanUp();
        if (SDKApplication.getInstance() != null) {
            SDKApplication.getInstance().stopMessageLoop();
        }
        ShareServer.getInstance().endShare();
        // The native result is kept and returned after the Java-side teardown below, which runs
        // whatever that result is.
        int ret = IZoomVideoSDK.cleanup();
        RTCConfVBHelper.destroyZoomVideoSDKObj();
        // From here on every getter on this object returns null until initialize is called again.
        isInitialize = false;
        delegateHelper.unInit();
        instance = null;
        ZoomVideoSDK.getInstance();
        return ret;
    }

    @Override
    public int initialize(Context context, ZoomVideoSDKInitParams params) {
        // The flag is set before anything else, so it stays true even if the native initialize
        // below returns an error code.
        isInitialize = true;
        SDKApplication.initializeForSDK(context);
        if (!params.domain.startsWith("https://") && !params.domain.startsWith("http://")) {
            params.domain = UrlBuilder.create("https://").append(params.domain).toString();
        }
        int ret = IZoomVideoSDK.initialize(params);
        // The delegate helper starts only after the native initialize has been called.
        delegateHelper.init();
        return ret;
    }

    @Override
    public void addListener(ZoomVideoSDKDelegate listener) {
        if (listener == null) {
            return;
        }
        delegateHelper.addListener(listener);
        // Only SimpleZoomVideoSDKDelegate listeners whose enableCache() returns true go into the
        // static cache.
        if (listener instanceof SimpleZoomVideoSDKDelegate) {
            if (((SimpleZoomVideoSDKDelegate) listener).enableCache()) {
                // Removing first leaves the set holding this exact object even when an equal one
                // was stored earlier, since HashSet.add would keep the old element.
                cacheList.remove(listener);
                cacheList.add(listener);
            }
        }
    }

    @Override
    public void removeListener(ZoomVideoSDKDelegate listener) {
        if (listener == null) {
            return;
        }
        // Removes the delegate from the active helper and from cacheList, so it is not added again
        // on the next joinSession.
        delegateHelper.removeListener(listener);
        cacheList.remove(listener);
    }

    @Override
    public ZoomVideoSDKSession joinSession(ZoomVideoSDKSessionContext params) {
        // Iterates over a copy because addListener removes and re-adds entries in cacheList, which
        // would make a direct iteration throw ConcurrentModificationException.
        for (ZoomVideoSDKDelegate zoomVideoSDKDelegate : new HashSet<>(cacheList)) {
            addListener(zoomVideoSDKDelegate);
        }
        // A native result of 0 yields null; any other result returns the lazily created session
        // object.
        if (IZoomVideoSDK.joinSession(new ZoomVideoSDKSessionContextWrap(params)) == 0) {
            return null;
        }
        return getSession();
    }

    @Override
    public int leaveSession(boolean end) {
        return IZoomVideoSDK.leaveSession(end);
    }

    /**
     * Created on the first getSession after initialize and returned on every later call.
     */
    private ZoomVideoSDKSessionImpl session;

    @Override
    public ZoomVideoSDKSession getSession() {
        if (!isInitialize()) {
            return null;
        }
        if (session == null) {
            session = new ZoomVideoSDKSessionImpl();
        }
        return session;
    }

    @Override
    public boolean isInSession() {
        if (!isInitialize()) {
            return false;
        }
        return IZoomVideoSDK.isInSession();
    }

    @Override
    public String getSDKVersion() {
        if (!isInitialize()) {
            // Gives an empty string, not null, before initialize.
            return "";
        }
        return IZoomVideoSDK.getSDKVersion();
    }

    /**
     * Each helper field below is filled on its getter's first call and returned again on every
     * later call while initialized.
     */
    private ZoomVideoSDKUserHelper userHelper;

    private ZoomVideoSDKAudioHelperImpl audioHelper;
    private ZoomVideoSDKAudioSettingHelperImpl audioSettingHelper;
    private ZoomVideoSDKVideoHelper videoHelper;
    private ZoomVideoSDKShareHelper shareHelper;
    private ZoomVideoSDKLiveStreamHelper liveStreamHelper;
    private ZoomVideoSDKChatHelper chatHelper;
    private ZoomVideoSDKPhoneHelper phoneHelper;
    private ZoomVideoSDKVirtualBackgroundHelper vbHelper;
    private ZoomVideoSDKCmdChannelImpl cmdChannelHelper;
    private ZoomVideoSDKRecordingHelperImpl recordingHelper;
    private ZoomVideoSDKTestAudioDeviceHelper audioDeviceHelper;
    private ZoomVideoSDKCRCHelper crcHelper;

    @Override
    public ZoomVideoSDKAudioHelper getAudioHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (audioHelper == null) {
            audioHelper = new ZoomVideoSDKAudioHelperImpl();
        }
        return audioHelper;
    }

    @Override
    public ZoomVideoSDKTestAudioDeviceHelper getTestAudioDeviceHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (audioDeviceHelper == null) {
            audioDeviceHelper = new ZoomVideoSDKTestAudioDeviceHelperImpl();
        }
        return audioDeviceHelper;
    }

    @Override
    public ZoomVideoSDKVideoHelper getVideoHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (videoHelper == null) {
            videoHelper = new ZoomVideoSDKVideoHelperImpl();
        }
        return videoHelper;
    }

    @Override
    public ZoomVideoSDKAudioSettingHelper getAudioSettingHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (audioSettingHelper == null) {
            audioSettingHelper = new ZoomVideoSDKAudioSettingHelperImpl();
        }
        return audioSettingHelper;
    }

    @Override
    public ZoomVideoSDKUserHelper getUserHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (userHelper == null) {
            userHelper = new ZoomVideoSDKUserHelperImpl();
        }
        return userHelper;
    }

    @Override
    public ZoomVideoSDKShareHelper getShareHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (shareHelper == null) {
            shareHelper = new ZoomVideoSDKShareHelperImpl();
        }
        return shareHelper;
    }


    @Override
    public ZoomVideoSDKLiveStreamHelper getLiveStreamHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (liveStreamHelper == null) {
            liveStreamHelper = new ZoomVideoSDKLiveStreamHelperImpl();
        }
        return liveStreamHelper;
    }

    @Override
    public ZoomVideoSDKChatHelper getChatHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (chatHelper == null) {
            chatHelper = new ZoomVideoSDKChatHelperImpl();
        }
        return chatHelper;
    }

    @Override
    public ZoomVideoSDKCmdChannel getCmdChannel() {
        if (!isInitialize()) {
            return null;
        }
        if (cmdChannelHelper == null) {
            cmdChannelHelper = new ZoomVideoSDKCmdChannelImpl();
        }
        return cmdChannelHelper;
    }

    @Override
    public ZoomVideoSDKRecordingHelper getRecordingHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (recordingHelper == null) {
            recordingHelper = new ZoomVideoSDKRecordingHelperImpl();
        }
        return recordingHelper;
    }

    @Override
    public ZoomVideoSDKPhoneHelper getPhoneHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (phoneHelper == null) {
            phoneHelper = new ZoomVideoSDKPhoneHelperImpl();
        }
        return phoneHelper;
    }

    @Override
    public ZoomVideoSDKVirtualBackgroundHelper getVirtualBackgroundHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (vbHelper == null) {
            // Falls back to the default implementation when RTCConfVBHelper returns null.
            vbHelper = RTCConfVBHelper.createHelperImpl();
            if (vbHelper == null) {
                vbHelper = new DefaultZoomVideoSDKVirtualBackgroundHelperImpl();
            }
        }
        return vbHelper;
    }

    @Override
    public ZoomVideoSDKCRCHelper getCRCHelper() {
        if (!isInitialize()) {
            return null;
        }
        if (crcHelper == null) {
            crcHelper = new ZoomVideoSDKCRCHelperImpl();
        }
        return crcHelper;
    }

    @Override
    public ZoomVideoSDKLiveTranscriptionHelper getLiveTranscriptionHelper() {
        if (!isInitialize()) {
            return null;
        }
        // Not kept in a field: this returns the process-wide singleton, so the same object is
        // handed out across cleanup and new SDK instances.
        return ZoomVideoSDKLiveTranscriptionHelperImpl.getInstance();
    }
}
