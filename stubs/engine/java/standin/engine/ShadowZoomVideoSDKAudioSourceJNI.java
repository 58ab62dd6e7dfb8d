package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.ZoomVideoSDKAudioSourceJNI: the delegate of
 * an external share audio source, kept under a handle in {@link Engine} that startSharingExternalSource
 * takes ({@link Share}), and let go on release.
 */
@Implements(className = "us.zoom.internal.ZoomVideoSDKAudioSourceJNI", isInAndroidSdk = false)
public class ShadowZoomVideoSDKAudioSourceJNI {
    @RealObject
    private Object real;

    @Implementation
    protected long createShareSourceDelegateImpl() {
        return Engine.register(real);
    }

    @Implementation
    protected static void release(long handle) {
        Engine.unregister(handle);
    }
}
