package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKShareAudioSender: audio of my
 * external share, counted in {@link Share#audioBytes}. Only the audio sender handed to the
 * running audio source sends.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKShareAudioSender", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKShareAudioSender {

    @Implementation
    protected static int sendShareAudioImpl(long handle, Object data, int data_length, int sample_rate, int channel) {
        return data == null ? Engine.INVALID_PARAMETER : Share.sourceAudio(handle, data_length, sample_rate);
    }
}
