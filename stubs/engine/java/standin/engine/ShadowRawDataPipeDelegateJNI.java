package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native side of us.zoom.internal.RawDataPipeDelegateJNI: createRawdataDelegateImpl
 * keeps the callback object under a handle in {@link Engine}, to which the engine sends raw data
 * status and frames; release (of a listener that the pipes no longer need) takes it off every pipe
 * and forgets it ({@link VideoPipes#release}).
 */
@Implements(className = "us.zoom.internal.RawDataPipeDelegateJNI", isInAndroidSdk = false)
public class ShadowRawDataPipeDelegateJNI {
    @RealObject
    private Object real;

    @Implementation
    protected long createRawdataDelegateImpl() {
        return Engine.register(real);
    }

    @Implementation
    protected static void release(long yuvPtr) {
        VideoPipes.release(yuvPtr);
    }
}
