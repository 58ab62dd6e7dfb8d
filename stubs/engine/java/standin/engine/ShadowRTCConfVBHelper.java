package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.RTCConfVBHelper's set-up and tear-down: the
 * virtual-background and annotation modules, started at initialize and dropped at cleanup
 * ({@link Engine#modules}).
 */
@Implements(className = "us.zoom.internal.RTCConfVBHelper", isInAndroidSdk = false)
public class ShadowRTCConfVBHelper {

    @Implementation
    protected static void initImpl() {
        Engine.modules.add("virtualBackground");
    }

    @Implementation
    protected static void initAnnotateImpl() {
        Engine.modules.add("annotation");
    }

    @Implementation
    protected static void destroyZoomVideoSDKObjImpl() {
        Engine.modules.clear();
    }
}
