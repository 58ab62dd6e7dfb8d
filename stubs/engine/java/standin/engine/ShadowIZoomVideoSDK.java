package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDK: initialize and clean up,
 * listeners, join and leave, session info, version and the helper handles, over {@link Engine}.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDK", isInAndroidSdk = false)
public class ShadowIZoomVideoSDK {

    @Implementation
    protected static int initializeImpl(Object initParams) {
        int result = Engine.initialize(initParams);
        if (result == Engine.SUCCESS) {
            EngineCamera.initialized();
        }
        return result;
    }

    @Implementation
    protected static int cleanupImpl() {
        int result = Engine.cleanup();
        EngineCamera.update();
        return result;
    }

    @Implementation
    protected static void addListenerImpl(long handle) {
        Engine.addListener(handle);
    }

    @Implementation
    protected static void removeListenerImpl(long handle) {
        Engine.removeListener(handle);
    }

    @Implementation
    protected static void setInternalEventImpl(long handle) {
        Engine.setInternalEvent(handle);
    }

    @Implementation
    protected static long joinSessionImpl(Object sessionContext) {
        return Engine.join(sessionContext);
    }

    @Implementation
    protected static int leaveSessionImpl(boolean end) {
        int result = Engine.leave(end);
        EngineCamera.sessionLeft();
        return result;
    }

    @Implementation
    protected static long getSessionInfoImpl() {
        return Engine.inSession() ? Engine.session.handle : 0;
    }

    @Implementation
    protected static boolean isInSessionImpl() {
        return Engine.inSession();
    }

    @Implementation
    protected static String getSDKVersionImpl() {
        return Engine.initialized ? Engine.VERSION : "";
    }

    @Implementation
    protected static long getAudioHelperImpl() {
        return Engine.helper("audio");
    }

    @Implementation
    protected static long getVideoHelperImpl() {
        return Engine.helper("video");
    }

    @Implementation
    protected static long getRecordingHelperImpl() {
        return Engine.helper("recording");
    }

    @Implementation
    protected static long getUserHelperImpl() {
        return Engine.helper("user");
    }

    @Implementation
    protected static long getShareHelperImpl() {
        return Engine.helper("share");
    }

    @Implementation
    protected static long getLiveStreamHelperImpl() {
        return Engine.helper("liveStream");
    }

    @Implementation
    protected static long getPhoneHelperImpl() {
        return Engine.helper("phone");
    }

    @Implementation
    protected static long getChatHelperImpl() {
        return Engine.helper("chat");
    }

    @Implementation
    protected static long getCmdChannelImpl() {
        return Engine.helper("cmdChannel");
    }

    @Implementation
    protected static long getAudioSettingHelperImpl() {
        return Engine.helper("audioSetting");
    }

    @Implementation
    protected static long getAudioDeviceTestHelperImpl() {
        return Engine.helper("audioDeviceTest");
    }

    @Implementation
    protected static long getNetworkConnectionHelperImpl() {
        return Engine.helper("networkConnection");
    }

    @Implementation
    protected static long getCRCHelperImpl() {
        return Engine.helper("crc");
    }

    @Implementation
    protected static long getVideoSettingHelperImpl() {
        return Engine.helper("videoSetting");
    }

    @Implementation
    protected static long getShareSettingHelperImpl() {
        return Engine.helper("shareSetting");
    }

    @Implementation
    protected static long getLiveTranscriptionHelperImpl() {
        return Engine.helper("liveTranscription");
    }
}
