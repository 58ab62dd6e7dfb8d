package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKTestAudioDeviceHelper: the mic
 * test (record what the mic picks up, stop, play back) and the speaker test, over
 * {@link EngineAudio.DeviceTest}, reporting onTestMicStatusChanged and onMicSpeakerVolumeChanged.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKTestAudioDeviceHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKTestAudioDeviceHelper {

    @Implementation
    protected static int startMicTestRecordingImpl(long handle, String deviceId) {
        return EngineAudio.startMicTest(handle, deviceId);
    }

    @Implementation
    protected static int stopMicTestRecordingImpl(long handle) {
        return EngineAudio.stopMicTest(handle);
    }

    @Implementation
    protected static int playMicTestRecordingImpl(long handle) {
        return EngineAudio.playMicTest(handle);
    }

    @Implementation
    protected static int startSpeakerTestImpl(long handle, String deviceId) {
        return EngineAudio.startSpeakerTest(handle, deviceId);
    }

    @Implementation
    protected static int stopSpeakerTestImpl(long handle) {
        return EngineAudio.stopSpeakerTest(handle);
    }
}
