package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.JNIOutPut;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKRecordingHelper: can start,
 * start, pause, resume, stop and status, over {@link Recording}. Each call needs the recording
 * helper's handle and my being in the session; otherwise it answers wrong usage, and the status
 * written is stop.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKRecordingHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKRecordingHelper {

    private static boolean acts(long handle) {
        return Engine.acts(handle, "recording");
    }

    @Implementation
    protected static int canStartRecordingImpl(long handle) {
        return acts(handle) ? Recording.canStart() : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int startCloudRecordingImpl(long handle) {
        return acts(handle) ? Recording.start() : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int stopCloudRecordingImpl(long handle) {
        return acts(handle) ? Recording.change(-1, Recording.STOP) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int pauseCloudRecordingImpl(long handle) {
        return acts(handle) ? Recording.change(Recording.START, Recording.PAUSE) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int resumeCloudRecordingImpl(long handle) {
        return acts(handle) ? Recording.change(Recording.PAUSE, Recording.START) : Engine.WRONG_USAGE;
    }

    @Implementation
    protected static int getCloudRecordingStatusImpl(long handle, JNIOutPut record_status) {
        boolean acts = acts(handle);
        record_status.record_status = acts ? Recording.status() : Recording.STOP;
        return acts ? Engine.SUCCESS : Engine.WRONG_USAGE;
    }
}
