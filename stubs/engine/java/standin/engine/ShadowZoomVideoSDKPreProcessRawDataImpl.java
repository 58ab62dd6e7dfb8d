package standin.engine;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.ZoomVideoSDKPreProcessRawDataImpl: the Y, U
 * and V planes of the camera frame that the pre-processor is handed ({@link VideoPipes#frame}),
 * which it may change before the frame goes out; null once the frame has gone.
 */
@Implements(className = "us.zoom.internal.ZoomVideoSDKPreProcessRawDataImpl", isInAndroidSdk = false)
public class ShadowZoomVideoSDKPreProcessRawDataImpl {

    @Implementation
    protected static ByteBuffer getYBufferImpl(int testphase, long nativeHandle) {
        VideoPipes.Frame f = VideoPipes.frame(nativeHandle);
        return f == null ? null : f.y;
    }

    @Implementation
    protected static ByteBuffer getUBufferImpl(int testphase, long nativeHandle) {
        VideoPipes.Frame f = VideoPipes.frame(nativeHandle);
        return f == null ? null : f.u;
    }

    @Implementation
    protected static ByteBuffer getVBufferImpl(int testphase, long nativeHandle) {
        VideoPipes.Frame f = VideoPipes.frame(nativeHandle);
        return f == null ? null : f.v;
    }
}
