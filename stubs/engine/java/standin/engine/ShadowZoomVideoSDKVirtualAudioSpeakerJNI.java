package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.ZoomVideoSDKVirtualAudioSpeakerJNI, which
 * ZoomVideoSDKSessionContextWrap builds for a join's virtual audio speaker: the callback object kept
 * under a handle in {@link Engine} until release.
 */
@Implements(className = "us.zoom.internal.ZoomVideoSDKVirtualAudioSpeakerJNI", isInAndroidSdk = false)
public class ShadowZoomVideoSDKVirtualAudioSpeakerJNI {
    @RealObject
    private Object real;

    @Implementation
    protected long createVirtualAudioSpeakerImpl() {
        return Engine.register(real);
    }

    @Implementation
    protected static void release(long nativeHandle) {
        Engine.unregister(nativeHandle);
    }
}
