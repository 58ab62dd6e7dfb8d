package standin.engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKAudioHelper: connect and
 * disconnect my audio, mute and unmute, the microphone and speaker lists and their selection, and
 * the raw audio subscription, over {@link EngineAudio}.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKAudioHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKAudioHelper {

    @Implementation
    protected static int startAudioImpl(long pObj) {
        return EngineAudio.startAudio(pObj);
    }

    @Implementation
    protected static int stopAudioImpl(long pObj) {
        return EngineAudio.stopAudio(pObj);
    }

    @Implementation
    protected static int muteAudioImpl(long pObj, long pUser) {
        return EngineAudio.mute(pObj, pUser, true);
    }

    @Implementation
    protected static int unMuteAudioImpl(long pObj, long pUser) {
        return EngineAudio.mute(pObj, pUser, false);
    }

    @Implementation
    protected static List<Long> getSpeakerListImpl(long pObj) {
        return list(pObj, false);
    }

    @Implementation
    protected static List<Long> getMicListImpl(long pObj) {
        return list(pObj, true);
    }

    private static List<Long> list(long pObj, boolean mic) {
        List<Long> out = new ArrayList<>();
        if (EngineAudio.helper(pObj) != null) {
            for (EngineAudio.Device d : EngineAudio.devices(mic)) {
                out.add(d.handle);
            }
        }
        return out;
    }

    @Implementation
    protected static int selectSpeakerImpl(long pObj, String deviceId, String deviceName) {
        return EngineAudio.select(pObj, false, deviceId);
    }

    @Implementation
    protected static int selectMicImpl(long pObj, String deviceId, String deviceName) {
        return EngineAudio.select(pObj, true, deviceId);
    }

    @Implementation
    protected static int subscribeImpl(long pObj) {
        return EngineAudio.subscribe(pObj, true);
    }

    @Implementation
    protected static int unSubscribeImpl(long pObj) {
        return EngineAudio.subscribe(pObj, false);
    }
}
