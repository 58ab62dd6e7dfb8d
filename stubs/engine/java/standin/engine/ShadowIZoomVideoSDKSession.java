package standin.engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.AudioSessionStatisticInfo;
import us.zoom.internal.JNIOutPut;
import us.zoom.internal.VideoSessionStatisticInfo;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKSession: the session's info,
 * its users and its statistics, read from {@link Engine#session}. An unknown handle answers
 * "", 0, no users. The statistics are the figures of what passed through the stand-in: the
 * users' video and share frames ({@link Engine.User#framePassed}) and the sample rate of their
 * audio. Latency, jitter and packet loss are 0: the link is in memory.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKSession", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKSession {

    @Implementation
    protected static long getSessionNumberImpl(long handle) {
        Engine.Session s = Engine.session(handle);
        return s == null ? 0 : s.number;
    }

    @Implementation
    protected static String getSessionNameImpl(long handle) {
        Engine.Session s = Engine.session(handle);
        return s == null ? "" : s.name;
    }

    @Implementation
    protected static String getSessionPasswordImpl(long handle) {
        Engine.Session s = Engine.session(handle);
        return s == null ? "" : s.password;
    }

    @Implementation
    protected static String getSessionPhonePasscodeImpl(long handle) {
        Engine.Session s = Engine.session(handle);
        return s == null ? "" : s.phonePasscode;
    }

    @Implementation
    protected static String getSessionIDImpl(long handle) {
        Engine.Session s = Engine.session(handle);
        return s == null ? "" : s.id;
    }

    @Implementation
    protected static String getSessionHostNameImpl(long handle) {
        Engine.Session s = Engine.session(handle);
        Engine.User host = s == null ? null : s.host();
        return host == null ? "" : host.name;
    }

    @Implementation
    protected static long getSessionHostImpl(long handle) {
        Engine.Session s = Engine.session(handle);
        Engine.User host = s == null ? null : s.host();
        return host == null ? 0 : host.handle;
    }

    @Implementation
    protected static List<Long> getRemoteUsersImpl(long handle) {
        return Engine.session(handle) == null ? new ArrayList<Long>() : Engine.handles(Engine.remotes());
    }

    @Implementation
    protected static long getMyselfImpl(long handle) {
        return Engine.session(handle) == null || Engine.me == null ? 0 : Engine.me.handle;
    }

    @Implementation
    protected static boolean isValidUserImpl(long handle, long pUser) {
        Engine.Session s = Engine.session(handle);
        return s != null && s.users.contains(Engine.user(pUser));
    }

    @Implementation
    protected static int getSessionAudioStatisticInfoImpl(long handle, JNIOutPut out) {
        if (Engine.session(handle) == null) {
            return Engine.WRONG_USAGE;
        }
        int recv = 0;
        for (Engine.User u : Engine.remotes()) {
            recv = Math.max(recv, frequency(u));
        }
        out.audio_send_info = new AudioSessionStatisticInfo(frequency(Engine.me), 0, 0, 0f, 0f);
        out.audio_recv_info = new AudioSessionStatisticInfo(recv, 0, 0, 0f, 0f);
        return Engine.SUCCESS;
    }

    /** The sample rate of the user's audio while it is connected and unmuted. */
    private static int frequency(Engine.User u) {
        return EngineAudio.connected(u) && !u.muted ? u.audioFrequency : 0;
    }

    @Implementation
    protected static int getSessionVideoStatisticInfoImpl(long handle, JNIOutPut out) {
        return fill(handle, out, false);
    }

    @Implementation
    protected static int getSessionShareStatisticInfoImpl(long handle, JNIOutPut out) {
        return fill(handle, out, true);
    }

    /** What I send, and the largest stream I receive from the others. */
    private static int fill(long handle, JNIOutPut out, boolean share) {
        if (Engine.session(handle) == null) {
            return Engine.WRONG_USAGE;
        }
        out.send_info = statistic(Engine.me, share);
        out.recv_info = statistic(null, share);
        for (Engine.User u : Engine.remotes()) {
            VideoSessionStatisticInfo info = statistic(u, share);
            if (info.width * info.height > out.recv_info.width * out.recv_info.height) {
                out.recv_info = info;
            }
        }
        return Engine.SUCCESS;
    }

    /** Fills both the plain and the send/recv fields, so either reading gives the same figures. */
    private static VideoSessionStatisticInfo statistic(Engine.User u, boolean share) {
        boolean sending = u != null && (share ? u.shareWidth > 0 : u.videoOn);
        int width = !sending ? 0 : share ? u.shareWidth : u.videoWidth;
        int height = !sending ? 0 : share ? u.shareHeight : u.videoHeight;
        int fps = !sending ? 0 : share ? u.counted().shareFps : u.counted().videoFps;
        int bpf = !sending ? 0 : share ? u.shareBpf : u.videoBpf;
        VideoSessionStatisticInfo info = new VideoSessionStatisticInfo(width, height, fps, 0, 0, 0f, 0f,
                width, height, fps, 0, 0, 0f, 0f);
        info.width = width;
        info.height = height;
        info.fps = fps;
        info.bpf = bpf;
        return info;
    }
}
