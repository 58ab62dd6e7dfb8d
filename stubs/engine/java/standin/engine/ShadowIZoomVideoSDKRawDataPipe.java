package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.JNIOutPut;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKRawDataPipe over
 * {@link VideoPipes}: subscribing a RawDataPipeDelegateJNI listener to a user's video, share or
 * extra camera pipe and unsubscribing it, and the pipe's type, video status, device name and share
 * status, read from its user (the video status of an extra camera pipe from its stream). A pipe
 * of no user in the session answers an error, 0, "" or an empty output.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKRawDataPipe", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKRawDataPipe {

    /** Ordinals of ZoomVideoSDKRawDataType. */
    static final int TYPE_VIDEO = 0;
    static final int TYPE_SHARE = 1;

    @Implementation
    protected static int subscribeImpl(long handle, int resolution, long pDelegate) {
        return VideoPipes.subscribe(handle, resolution, pDelegate);
    }

    @Implementation
    protected static int unSubscribeImpl(long handle, long pDelegate) {
        return VideoPipes.unSubscribe(handle, pDelegate);
    }

    @Implementation
    protected static int getRawdataTypeImpl(long handle) {
        return VideoPipes.isShare(handle) ? TYPE_SHARE : TYPE_VIDEO;
    }

    @Implementation
    protected static JNIOutPut getVideoStatusImpl(long handle) {
        JNIOutPut out = new JNIOutPut();
        Engine.User u = VideoPipes.owner(handle);
        if (u != null) {
            VideoPipes.Stream stream = VideoPipes.stream(handle);
            out.isHasVideoDevice = stream != null || EngineCamera.hasVideoDevice(u);
            out.isOn = stream != null ? stream.on : u.videoOn;
        }
        return out;
    }

    /** An extra stream's camera name; for my video the selected camera's, for another user's "". */
    @Implementation
    protected static String getVideoDeviceNameImpl(long handle) {
        VideoPipes.Stream stream = VideoPipes.stream(handle);
        if (stream != null) {
            return stream.name;
        }
        Engine.User u = VideoPipes.owner(handle);
        VideoState state = VideoState.current();
        if (u == null || u != Engine.me || u.videoPipe != handle || state == null || state.selectedCamera() == null) {
            return "";
        }
        return ShadowIZoomVideoSDKCameraDevice.getDeviceNameImpl(VideoState.cameraHandle(state.selectedCamera()));
    }

    @Implementation
    protected static int getShareStatusImpl(long handle) {
        Engine.User u = VideoPipes.owner(handle);
        return u == null ? 0 : u.shareStatus;
    }
}
