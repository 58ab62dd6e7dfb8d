package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.YUVRawDataI420: the reference count of a
 * video frame that the engine handed out ({@link VideoPipes.Frame}). A freed or unknown frame
 * answers false and 0.
 */
@Implements(className = "us.zoom.internal.YUVRawDataI420", isInAndroidSdk = false)
public class ShadowYUVRawDataI420 {

    @Implementation
    protected static boolean canAddRefImpl(long handle) {
        return VideoPipes.frame(handle) != null;
    }

    @Implementation
    protected static boolean addRefImpl(long handle) {
        return VideoPipes.addRef(handle);
    }

    @Implementation
    protected static int releaseImpl(long handle) {
        return VideoPipes.releaseFrame(handle);
    }
}
