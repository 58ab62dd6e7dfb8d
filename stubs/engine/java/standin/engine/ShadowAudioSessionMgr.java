package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.audio.AudioSessionMgr that the audio jobs
 * reach: the loudspeaker, which the engine routes through its Android audio device
 * (AudioDeviceAndroidAAudio.SetPlayoutSpeaker), and the headset route it is told of.
 */
@Implements(className = "us.zoom.internal.audio.AudioSessionMgr", isInAndroidSdk = false)
public class ShadowAudioSessionMgr {

    @Implementation
    protected int setLoudSpeakerStatusImpl(boolean bOn) {
        return EngineAudio.setLoudSpeaker(bOn);
    }

    @Implementation
    protected boolean getLoudSpeakerStatusImpl() {
        return EngineAudio.loudSpeaker();
    }

    @Implementation
    protected boolean notifyHeadsetStatusChangedImpl(boolean bOn) {
        EngineAudio.headsetOrEarSpeaker(bOn);
        return true;
    }
}
