package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKRecordingConsentHandler: answers
 * a consent prompt of {@link Recording} once (false after that or for an unknown handle), and
 * gives its type (0, invalid, for an unknown handle).
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKRecordingConsentHandler", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKRecordingConsentHandler {

    @Implementation
    protected static boolean acceptImpl(long handle) {
        return Recording.answer(handle, true);
    }

    @Implementation
    protected static boolean declineImpl(long handle) {
        return Recording.answer(handle, false);
    }

    @Implementation
    protected static int getConsentTypeImpl(long handle) {
        Recording.Consent c = Recording.consent(handle);
        return c == null ? 0 : c.type;
    }
}
