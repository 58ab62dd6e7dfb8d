package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKShareSender: a frame of my
 * external share source, counted with its size in {@link Share}. Only the sender handed to the
 * running source sends; the frame must hold an I420 picture of the size given.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKShareSender", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKShareSender {

    @Implementation
    protected static int sendShareFrameImpl(long handle, Object frame_buffer, int width, int height, int frame_length, int format) {
        return frame_buffer == null ? Engine.INVALID_PARAMETER : Share.sourceFrame(handle, width, height, frame_length);
    }
}
