package us.zoom.internal;

import us.zoom.internal.audio.AudioSessionMgr;
import us.zoom.internal.share.ShareSessionMgr;
import us.zoom.internal.video.VideoSessionMgr;

public class RTCConfSessionHelper {

    /**
     * These fields are static but assigned in the constructor, so every new helper replaces the
     * managers that all helpers share.
     */
    private static AudioSessionMgr audioSessionMgr;
    private static VideoSessionMgr videoSessionMgr;
    private static ShareSessionMgr shareSessionMgr;

    public RTCConfSessionHelper() {
        audioSessionMgr = new AudioSessionMgr();
        videoSessionMgr = new VideoSessionMgr();
        shareSessionMgr = new ShareSessionMgr();
    }

    /**
     * pass the native handle of the event UI to the c++ side.
     *
     * @param asClientSessionEvUI event UI whose native handle is set.
     * @return true success. false failed or the param is null.
     */
    public boolean setEvent(RTCConfSessionEventUI asClientSessionEvUI) {
        // A null UI returns false without a native call. A UI whose handle is 0 is still passed to
        // native code.
        if (null == asClientSessionEvUI) {
            return false;
        }
        // The native side receives only the raw handle, so the event UI must stay alive while
        // events can arrive.
        return setEventImpl(asClientSessionEvUI.getNativeHandle());//JNI!!!
    }

    /**
     * get audio manager
     */
    public AudioSessionMgr getAudioSessionMgr() {
        return audioSessionMgr;
    }

    /**
     * get video manager
     */
    public VideoSessionMgr getVideoSessionMgr() {
        return videoSessionMgr;
    }

    /**
     * get share manager
     */
    public ShareSessionMgr getShareSessionMgr() {
        return shareSessionMgr;
    }

    /**
     * jni
     *
     * @param handle c++ object handle.
     */
    private native boolean setEventImpl(long handle);
}
