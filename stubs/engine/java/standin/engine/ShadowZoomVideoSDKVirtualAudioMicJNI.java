package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.ZoomVideoSDKVirtualAudioMicJNI, which
 * ZoomVideoSDKSessionContextWrap builds for a join's virtual audio mic: the callback object kept
 * under a handle in {@link Engine} until release.
 */
@Implements(className = "us.zoom.internal.ZoomVideoSDKVirtualAudioMicJNI", isInAndroidSdk = false)
public class ShadowZoomVideoSDKVirtualAudioMicJNI {
    @RealObject
    private Object real;

    @Implementation
    protected long createVirtualAudioMicImpl() {
        return Engine.register(real);
    }

    @Implementation
    protected static void release(long nativeHandle) {
        Engine.unregister(nativeHandle);
    }
}
