package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKRemoteCameraControlHelper: the
 * handle is a user's camera control ({@link Engine.User#cameraControl}). I may ask to control
 * another user's camera while in a session and while its video is on; that user answers through
 * {@link Engine#cameraControlAnswer}, which fires onCameraControlRequestResult. Once approved, the
 * turns and zooms move that camera by their steps ({@link VideoState.CameraControl}).
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKRemoteCameraControlHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKRemoteCameraControlHelper {

    static Engine.User target(long handle) {
        for (Engine.User u : Engine.users()) {
            if (u.cameraControl == handle) {
                return u;
            }
        }
        return null;
    }

    @Implementation
    protected static int requestControlRemoteCameraImpl(long handle) {
        Engine.User user = target(handle);
        if (user == null || user == Engine.me) {
            return Engine.INVALID_PARAMETER;
        }
        if (!Engine.inSession() || !Engine.session.users.contains(user) || !user.videoOn) {
            return Engine.WRONG_USAGE;
        }
        VideoState.control(handle, true).requested = true;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int giveUpControlRemoteCameraImpl(long handle) {
        VideoState.CameraControl c = VideoState.control(handle, false);
        if (c == null || !c.requested && !c.approved) {
            return Engine.WRONG_USAGE;
        }
        c.requested = false;
        c.approved = false;
        return Engine.SUCCESS;
    }

    private static int move(long handle, int pan, int tilt, int zoom) {
        VideoState.CameraControl c = VideoState.control(handle, false);
        if (c == null || !c.approved) {
            return Engine.WRONG_USAGE;
        }
        c.pan += pan;
        c.tilt += tilt;
        c.zoom += zoom;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int turnLeftImpl(long handle, int range) {
        return move(handle, -range, 0, 0);
    }

    @Implementation
    protected static int turnRightImpl(long handle, int range) {
        return move(handle, range, 0, 0);
    }

    @Implementation
    protected static int turnUpImpl(long handle, int range) {
        return move(handle, 0, range, 0);
    }

    @Implementation
    protected static int turnDownImpl(long handle, int range) {
        return move(handle, 0, -range, 0);
    }

    @Implementation
    protected static int zoomInImpl(long handle, int range) {
        return move(handle, 0, 0, range);
    }

    @Implementation
    protected static int zoomOutImpl(long handle, int range) {
        return move(handle, 0, 0, -range);
    }
}
