package us.zoom.sdk;

import android.content.Context;

/**
 * Entry point of the SDK. getInstance() gives the one facade; cleanup() drops it, so the next
 * getInstance() builds a fresh one.
 */
public abstract class ZoomVideoSDK {

    /**
     * Set lazily by getInstance(); the facade resets it to null in cleanup().
     */
    protected static ZoomVideoSDK instance;

    /**
     * Builds a facade on the first call, or on the first call after cleanup has reset instance to
     * null; every other call returns the same object.
     */
    public static ZoomVideoSDK getInstance() {
        if (instance == null) {
            instance = new us.zoom.internal.ZoomVideoSDKImpl();
        }
        return instance;
    }

    /**
     * Must run before any other call. params.domain without a scheme gets "https://".
     * @return Error code, 0 on success.
     */
    public abstract int initialize(Context context, ZoomVideoSDKInitParams params);

    /**
     * Releases the SDK; listeners in a session hear onSessionLeave first.
     * @return Error code, 0 on success.
     */
    public abstract int cleanup();

    /**
     * Events of ZoomVideoSDKDelegate then reach this listener; its doc says which thread each
     * event arrives on.
     */
    public abstract void addListener(ZoomVideoSDKDelegate listener);

    public abstract void removeListener(ZoomVideoSDKDelegate listener);

    /**
     * @return the session, or null when the join could not be started.
     */
    public abstract ZoomVideoSDKSession joinSession(ZoomVideoSDKSessionContext params);

    /**
     * @param end true to end the session, false to leave it.
     */
    public abstract int leaveSession(boolean end);

    public abstract ZoomVideoSDKSession getSession();

    public abstract boolean isInSession();

    public abstract String getSDKVersion();

    public abstract ZoomVideoSDKAudioHelper getAudioHelper();

    public abstract ZoomVideoSDKTestAudioDeviceHelper getTestAudioDeviceHelper();

    public abstract ZoomVideoSDKVideoHelper getVideoHelper();

    public abstract ZoomVideoSDKAudioSettingHelper getAudioSettingHelper();

    public abstract ZoomVideoSDKUserHelper getUserHelper();

    public abstract ZoomVideoSDKShareHelper getShareHelper();

    public abstract ZoomVideoSDKLiveStreamHelper getLiveStreamHelper();

    public abstract ZoomVideoSDKChatHelper getChatHelper();

    public abstract ZoomVideoSDKCmdChannel getCmdChannel();

    public abstract ZoomVideoSDKRecordingHelper getRecordingHelper();

    public abstract ZoomVideoSDKPhoneHelper getPhoneHelper();

    public abstract ZoomVideoSDKVirtualBackgroundHelper getVirtualBackgroundHelper();

    public abstract ZoomVideoSDKCRCHelper getCRCHelper();

    public abstract ZoomVideoSDKLiveTranscriptionHelper getLiveTranscriptionHelper();
}
