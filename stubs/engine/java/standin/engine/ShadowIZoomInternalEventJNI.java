package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.IZoomInternalEventJNI: the internal-event
 * callback object kept under a handle in {@link Engine} (IZoomVideoSDK.setInternalEvent), and let
 * go on release.
 */
@Implements(className = "us.zoom.internal.IZoomInternalEventJNI", isInAndroidSdk = false)
public class ShadowIZoomInternalEventJNI {
    @RealObject
    private Object real;

    @Implementation
    protected long nativeInitImpl() {
        return Engine.register(real);
    }

    @Implementation
    protected void unNativeInitImpl(long handle) {
        Engine.unregister(handle);
    }
}
