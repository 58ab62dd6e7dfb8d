package standin.engine;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.AudioRawData: an audio frame that the engine
 * handed out ({@link EngineAudio.Frame}), its PCM and its reference count. A freed or unknown
 * frame answers null, 0 and false.
 */
@Implements(className = "us.zoom.internal.AudioRawData", isInAndroidSdk = false)
public class ShadowAudioRawData {

    @Implementation
    protected static boolean canAddRefImpl(long handle) {
        return EngineAudio.frame(handle) != null;
    }

    @Implementation
    protected static boolean addRefImpl(long handle) {
        return EngineAudio.addRef(handle);
    }

    @Implementation
    protected static int releaseImpl(long handle) {
        return EngineAudio.release(handle);
    }

    @Implementation
    protected static ByteBuffer getBufferImpl(long handle) {
        EngineAudio.Frame f = EngineAudio.frame(handle);
        return f == null ? null : f.buffer;
    }

    @Implementation
    protected static int getBufferLenImpl(long handle) {
        EngineAudio.Frame f = EngineAudio.frame(handle);
        return f == null ? 0 : f.length;
    }

    @Implementation
    protected static int getSampleRateImpl(long handle) {
        EngineAudio.Frame f = EngineAudio.frame(handle);
        return f == null ? 0 : f.sampleRate;
    }

    @Implementation
    protected static int getChannelNumImpl(long handle) {
        EngineAudio.Frame f = EngineAudio.frame(handle);
        return f == null ? 0 : f.channels;
    }
}
