package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.ZoomVideoSDKDelegateJNI: initImpl keeps the
 * callback object under a handle in {@link Engine}, which IZoomVideoSDK.addListener then makes a
 * listener of; unitImpl lets it go.
 */
@Implements(className = "us.zoom.internal.ZoomVideoSDKDelegateJNI", isInAndroidSdk = false)
public class ShadowZoomVideoSDKDelegateJNI {
    @RealObject
    private Object real;

    @Implementation
    protected long initImpl() {
        return Engine.register(real);
    }

    @Implementation
    protected void unitImpl(long handle) {
        Engine.unregister(handle);
    }
}
