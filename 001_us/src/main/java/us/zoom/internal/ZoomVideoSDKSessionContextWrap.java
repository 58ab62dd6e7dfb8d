/*
 * Turns a public session context into a join-ready form: null strings become empty, and each
 * callback object supplied (a pre-processor or external video source, a virtual mic, a virtual
 * speaker) is wrapped in its JNI class so that only its native handle is kept. A static reference
 * holds the most recently built wrap. Each new construction first releases every native handle
 * that the previous wrap still holds, so handles stay alive until the next context is built.
 * hasVirtualAudioSpeaker reads that static reference.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKAudioOption;
import us.zoom.sdk.ZoomVideoSDKSessionContext;
import us.zoom.sdk.ZoomVideoSDKVideoOption;
import us.zoom.sdk.ZoomVideoSDKVideoSource;
import us.zoom.sdk.ZoomVideoSDKVideoSourcePreProcessor;
import us.zoom.sdk.ZoomVideoSDKVirtualAudioMic;
import us.zoom.sdk.ZoomVideoSDKVirtualAudioSpeaker;

public class ZoomVideoSDKSessionContextWrap {
    /**
     * Most recently constructed wrap; it is replaced at the end of each constructor call after its
     * handles have been released.
     */
    private static ZoomVideoSDKSessionContextWrap preContext;

    public String sessionName = null;
    public String sessionPassword = null;
    public String userName = null;
    public String token = null;
    public ZoomVideoSDKVideoOption videoOption;
    public ZoomVideoSDKAudioOption audioOption;
    /**
     * Native handles from the JNI wrappers; 0 means the context supplied no such object.
     */
    public long preProcessor;
    public long externalVideoSource;
    public long virtualAudioMic;
    public long virtualAudioSpeaker;
    /**
     * Default only: the constructor always overwrites it with the context's value.
     */
    public int sessionIdleTimeoutMins = 40;

    /**
     * Each non-zero handle is passed to its matching JNI release and then set to 0, so the same
     * handle is never released twice; afterwards the static reference is cleared.
     */
    private void releasePreContext() {
        if (preContext != null) {
            if (preContext.preProcessor != 0) {
                ZoomVideoSDKVideoSourcePreProcessorJNI.release(preContext.preProcessor);
                preContext.preProcessor = 0;
            }
            if (preContext.externalVideoSource != 0) {
                ZoomVideoSDKVideoSourceJNI.release(preContext.externalVideoSource);
                preContext.externalVideoSource = 0;
            }

            if (preContext.virtualAudioMic != 0) {
                ZoomVideoSDKVirtualAudioMicJNI.release(preContext.virtualAudioMic);
                preContext.virtualAudioMic = 0;
            }
            if (preContext.virtualAudioSpeaker != 0) {
                ZoomVideoSDKVirtualAudioSpeakerJNI.release(preContext.virtualAudioSpeaker);
                preContext.virtualAudioSpeaker = 0;
            }
        }
        preContext = null;
    }

    /**
     * Whether the context of the current join brought a virtual audio speaker.
     */
    static boolean hasVirtualAudioSpeaker() {
        return preContext != null && preContext.virtualAudioSpeaker != 0;
    }

    public ZoomVideoSDKSessionContextWrap(ZoomVideoSDKSessionContext context) {
        // Runs before any field of this instance is set, so the previous context's handles are
        // freed before new wrappers are created; it touches only the old static reference, never
        // this object.
        releasePreContext();
        // The context must be non-null, because its fields are read directly.
        this.sessionName = context.sessionName;
        this.sessionPassword = context.sessionPassword;
        this.userName = context.userName;
        this.token = context.token;
        this.videoOption = context.videoOption;
        this.audioOption = context.audioOption;
        // After these checks every string field is non-null.
        if (this.sessionName == null) {
            this.sessionName = "";
        }
        if (this.sessionPassword == null) {
            this.sessionPassword = "";
        }
        if (this.userName == null) {
            this.userName = "";
        }
        if (this.token == null) {
            this.token = "";
        }
        // The pre-processor wins: if both it and an external video source are set, only the
        // pre-processor is wrapped, and externalVideoSource stays 0.
        if (context.preProcessor != null) {
            this.preProcessor = new ZoomVideoSDKVideoSourcePreProcessorJNI(context.preProcessor).getNativeHandle();
        } else if(context.externalVideoSource != null) {
            this.externalVideoSource = new ZoomVideoSDKVideoSourceJNI(context.externalVideoSource).getNativeHandle();
        }
        if (context.virtualAudioMic != null) {
            this.virtualAudioMic = new ZoomVideoSDKVirtualAudioMicJNI(context.virtualAudioMic).getNativeHandle();
        }
        if (context.virtualAudioSpeaker != null) {
            this.virtualAudioSpeaker = new ZoomVideoSDKVirtualAudioSpeakerJNI(context.virtualAudioSpeaker).getNativeHandle();
        }

        // Publishes this wrap so the next construction releases these handles and
        // hasVirtualAudioSpeaker reports on them.
        preContext = this;
        sessionIdleTimeoutMins = context.sessionIdleTimeoutMins;
    }
}
