package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKLiveStreamHelper: can start,
 * start and stop, over {@link LiveStream}. Each call needs the live stream helper's handle and my
 * being in the session; otherwise it answers wrong usage.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKLiveStreamHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKLiveStreamHelper {

    private static boolean acts(long handle) {
        return Engine.acts(handle, "liveStream");
    }

    @Implementation
    protected static int startLiveStreamImpl(long pObj, String streamingUrl, String streamingKey, String broadcastUrl) {
        return acts(pObj) ? LiveStream.start(streamingUrl, streamingKey, broadcastUrl) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int stopLiveStreamImpl(long pObj) {
        return acts(pObj) ? LiveStream.stop() : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int canStartLiveStreamImpl(long pObj) {
        return acts(pObj) ? LiveStream.canStart() : Engine.WRONG_USAGE;
    }
}
