package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundHelper;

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

    /**
     * The helper over the video helper's virtual background, built by class name as JNI does, or
     * null on a device without virtual background.
     */
    @Implementation
    protected static ZoomVideoSDKVirtualBackgroundHelper createHelperImpl() throws ReflectiveOperationException {
        if (!VideoState.virtualBackgroundSupported) {
            return null;
        }
        return (ZoomVideoSDKVirtualBackgroundHelper) Class.forName("us.zoom.internal.ZoomVideoSDKVirtualBackgroundHelperImpl")
                .getDeclaredConstructor().newInstance();
    }
}
