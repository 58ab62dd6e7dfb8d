package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKVideoSender: a frame of the
 * external video source goes out as my video to the subscribers of my video pipe
 * ({@link VideoPipes#send}).
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKVideoSender", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKVideoSender {

    @Implementation
    protected static void sendVideoFrameImpl(long handle, Object output, int width, int height, int length, int nRotation, int rawDataType) {
        VideoPipes.send(handle, output, width, height, length, nRotation);
    }
}
