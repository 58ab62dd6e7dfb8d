package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKShareHelper: starting and
 * stopping my share, who shares, the lock, device audio, viewer annotation and the annotation
 * helpers, over {@link Share}. Each call needs the share helper's handle; otherwise it answers
 * wrong usage or false. Annotation needs the annotation module started ({@link Engine#modules}).
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKShareHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKShareHelper {

    private static boolean ok(long handle) {
        return handle != 0 && handle == Engine.helper("share");
    }

    private static boolean acts(long handle) {
        return Engine.acts(handle, "share");
    }

    @Implementation
    protected static int startShareViewImpl(long handle, long renderHandle, Object ext) {
        return ok(handle) ? Share.start() : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int stopShareImpl(long handle) {
        return ok(handle) ? Share.stop() : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static boolean isSharingOutImpl(long handle) {
        return ok(handle) && Share.sharingOut();
    }

    @Implementation
    protected static boolean isOtherSharingImpl(long handle) {
        return ok(handle) && Share.otherSharing();
    }

    @Implementation
    protected static int lockShareImpl(long handle, boolean isLock) {
        return ok(handle) ? Share.lock(isLock) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static boolean isShareLockedImpl(long handle) {
        return acts(handle) && Share.locked();
    }

    @Implementation
    protected static int startSharingExternalSourceImpl(long handle, long pVideoSource, long pShareAudioSource) {
        return ok(handle) ? Share.startSource(pVideoSource, pShareAudioSource) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static boolean isAnnotationFeatureSupportImpl(long handle) {
        return acts(handle) && Engine.modules.contains("annotation");
    }

    @Implementation
    protected static int disableViewerAnnotationImpl(long handle, boolean disable) {
        return acts(handle) ? Share.disableViewerAnnotation(disable) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static boolean isViewerAnnotationDisabledImpl(long handle) {
        return acts(handle) && Share.viewerAnnotationDisabled();
    }

    @Implementation
    protected static int enableShareDeviceAudioImpl(long handle, boolean enable) {
        return ok(handle) ? Share.deviceAudio(enable) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static boolean isShareDeviceAudioEnabledImpl(long handle) {
        return acts(handle) && Share.deviceAudio();
    }

    @Implementation
    protected static long createAnnotationHelperImpl(long handle, long userdata) {
        return acts(handle) && Engine.modules.contains("annotation") ? Share.createAnnotation(userdata) : 0;
    }

    @Implementation
    protected static int destroyAnnotationHelperImpl(long handle, long annotationHelpe) {
        return ok(handle) ? Share.destroyAnnotation(annotationHelpe) : Engine.WRONG_USAGE;
    }
}
