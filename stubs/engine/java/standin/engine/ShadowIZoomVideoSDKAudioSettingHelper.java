package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.JNIOutPut;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKAudioSettingHelper: the mic's
 * original input and automatic volume, kept in {@link EngineAudio.Settings}.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKAudioSettingHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKAudioSettingHelper {

    @Implementation
    protected static int enableMicOriginalInputImpl(long pObj, boolean isEnable) {
        EngineAudio.Settings s = EngineAudio.settings(pObj);
        if (s == null) {
            return Engine.UNINITIALIZE;
        }
        s.originalInput = isEnable;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int isMicOriginalInputEnableImpl(long pObj, JNIOutPut enable) {
        EngineAudio.Settings s = EngineAudio.settings(pObj);
        if (s == null) {
            return Engine.UNINITIALIZE;
        }
        enable.bEnable = s.originalInput;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int enableAutoAdjustMicImpl(long pObj, boolean isEnable) {
        EngineAudio.Settings s = EngineAudio.settings(pObj);
        if (s == null) {
            return Engine.UNINITIALIZE;
        }
        s.autoAdjustMic = isEnable;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int isAutoAdjustMicEnableImpl(long pObj, JNIOutPut enable) {
        EngineAudio.Settings s = EngineAudio.settings(pObj);
        if (s == null) {
            return Engine.UNINITIALIZE;
        }
        enable.bEnable = s.autoAdjustMic;
        return Engine.SUCCESS;
    }
}
