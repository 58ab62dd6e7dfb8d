package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.ZoomVideoSDKVideoSourceJNI, which
 * ZoomVideoSDKSessionContextWrap builds for a join's external video source: the callback object kept
 * under a handle in {@link Engine} until release.
 */
@Implements(className = "us.zoom.internal.ZoomVideoSDKVideoSourceJNI", isInAndroidSdk = false)
public class ShadowZoomVideoSDKVideoSourceJNI {
    @RealObject
    private Object real;

    @Implementation
    protected long createVideoSourceImpl() {
        return Engine.register(real);
    }

    @Implementation
    protected static void release(long nativeHandle) {
        Engine.unregister(nativeHandle);
    }
}
