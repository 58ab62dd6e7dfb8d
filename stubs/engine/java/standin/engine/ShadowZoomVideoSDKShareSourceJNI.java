package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.ZoomVideoSDKShareSourceJNI: the delegate of
 * an external share source, kept under a handle in {@link Engine} that startSharingExternalSource
 * takes ({@link Share}), and let go on release.
 */
@Implements(className = "us.zoom.internal.ZoomVideoSDKShareSourceJNI", isInAndroidSdk = false)
public class ShadowZoomVideoSDKShareSourceJNI {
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
