package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.ZoomVideoSDKAnnotationHelperImpl;
import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKVideoView;
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundHelper;

/**
 * Stands in for the native side of us.zoom.internal.RTCConfVBHelper's set-up and tear-down: the
 * virtual-background and annotation modules, started once a process when SDKApplication is made
 * ({@link Engine#modules}), and the Java annotation helper it makes for a share view.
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

    /**
     * The modules let go of the SDK object that cleanup dropped; they stay started, since
     * SDKApplication starts them only once and a later initialize does not again.
     */
    @Implementation
    protected static void destroyZoomVideoSDKObjImpl() {
    }

    /** The Java annotation helper over a helper handle that IZoomVideoSDKShareHelper made. */
    @Implementation
    protected static ZoomVideoSDKAnnotationHelper createAnnotationHelperImpl(ZoomVideoSDKVideoView videoView, long nativeHandle) {
        return new ZoomVideoSDKAnnotationHelperImpl(videoView, nativeHandle);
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
