package standin.engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.JNIOutPut;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKUser: a user's name, ids, roles,
 * audio, video and share status, statistics, pipes and volume, read from {@link Engine.User}. An
 * unknown handle answers "", false, 0 or an empty output.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKUser", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKUser {

    @Implementation
    protected static String getCustomIdentityImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u == null ? "" : u.customIdentity;
    }

    @Implementation
    protected static String getUserNameImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u == null ? "" : u.name;
    }

    @Implementation
    protected static String getUserIDImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u == null ? "" : String.valueOf(u.id);
    }

    @Implementation
    protected static JNIOutPut getVideoStatusImpl(long handle) {
        JNIOutPut out = new JNIOutPut();
        Engine.User u = Engine.user(handle);
        if (u != null) {
            out.isHasVideoDevice = EngineCamera.hasVideoDevice(u);
            out.isOn = u.videoOn;
        }
        return out;
    }

    @Implementation
    protected static JNIOutPut getAudioStatusImpl(long handle) {
        JNIOutPut out = new JNIOutPut();
        Engine.User u = Engine.user(handle);
        out.audioType = u == null ? Engine.AUDIO_TYPE_NONE : u.audioType;
        if (u != null) {
            out.isMuted = u.muted;
            out.isTalking = u.talking;
        }
        return out;
    }

    @Implementation
    protected static int getShareStatusImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u == null ? 0 : u.shareStatus;
    }

    @Implementation
    protected static boolean isHostImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u != null && u.host;
    }

    @Implementation
    protected static boolean isManagerImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u != null && u.manager;
    }

    @Implementation
    protected static JNIOutPut getVideoStatisticInfoImpl(long handle) {
        JNIOutPut out = new JNIOutPut();
        Engine.User u = Engine.user(handle);
        if (u != null && u.videoOn) {
            out.width = u.videoWidth;
            out.height = u.videoHeight;
            out.fps = u.counted().videoFps;
            out.bpf = u.videoBpf;
            out.videoNetworkStatus = u.videoNetworkStatus;
        }
        return out;
    }

    @Implementation
    protected static JNIOutPut getShareStatisticInfoImpl(long handle) {
        JNIOutPut out = new JNIOutPut();
        Engine.User u = Engine.user(handle);
        if (u != null) {
            out.width = u.shareWidth;
            out.height = u.shareHeight;
            out.fps = u.counted().shareFps;
            out.bpf = u.shareBpf;
        }
        return out;
    }

    @Implementation
    protected static long getVideoPipeImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u == null ? 0 : u.videoPipe;
    }

    @Implementation
    protected static long getSharePipeImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u == null ? 0 : u.sharePipe;
    }

    @Implementation
    protected static long getRemoteCameraControlHelperImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u == null ? 0 : u.cameraControl;
    }

    /** The extra camera streams a test made join ({@link VideoPipes#multiCameraJoins}). */
    @Implementation
    protected static List<Long> getMultiCameraStreamListImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u == null ? new ArrayList<>() : VideoPipes.streams(u);
    }

    /** Only another user's volume can be set; mine is my speaker's. */
    @Implementation
    protected static boolean setUserVolumeImpl(long handle, float rawVolume, boolean isShare) {
        if (!canSetUserVolumeImpl(handle, isShare)) {
            return false;
        }
        Engine.User u = Engine.user(handle);
        if (isShare) {
            u.shareVolume = rawVolume;
        } else {
            u.volume = rawVolume;
        }
        return true;
    }

    @Implementation
    protected static boolean getUserVolumeImpl(long handle, JNIOutPut rawVolume, boolean isShare) {
        Engine.User u = Engine.user(handle);
        if (u == null) {
            return false;
        }
        rawVolume.volume = isShare ? u.shareVolume : u.volume;
        return true;
    }

    @Implementation
    protected static boolean canSetUserVolumeImpl(long handle, boolean isShare) {
        Engine.User u = Engine.user(handle);
        return u != null && u != Engine.me && Engine.inSession() && Engine.session.users.contains(u);
    }

    @Implementation
    protected static boolean hasIndividualRecordingConsentImpl(long handle) {
        Engine.User u = Engine.user(handle);
        return u != null && u.recordingConsent;
    }
}
