package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKAudioSender: the virtual mic's
 * sender, which puts the PCM it is given into the session ({@link EngineAudio#send}).
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKAudioSender", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKAudioSender {

    @Implementation
    protected static int sendImpl(long pObj, Object arr, int iData_length, int sampleRate, int channelCount) {
        return EngineAudio.send(pObj, arr, iData_length, sampleRate, channelCount);
    }
}
