package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.ZoomVideoSDKVideoSourcePreProcessorJNI, which
 * ZoomVideoSDKSessionContextWrap builds for a join's video pre-processor: the callback object kept
 * under a handle in {@link Engine} until release.
 */
@Implements(className = "us.zoom.internal.ZoomVideoSDKVideoSourcePreProcessorJNI", isInAndroidSdk = false)
public class ShadowZoomVideoSDKVideoSourcePreProcessorJNI {
    @RealObject
    private Object real;

    @Implementation
    protected long createPreProcessorDelegateImpl() {
        return Engine.register(real);
    }

    @Implementation
    protected static void release(long nativeHandle) {
        Engine.unregister(nativeHandle);
    }
}
