/*
 * Carries the settings a caller fills in before a session starts: the video and audio options, a
 * preprocessor, an external video source, a virtual mic and speaker, the session credentials, and
 * an idle timeout that defaults to 40.
 */
package us.zoom.sdk;

public class ZoomVideoSDKSessionContext {
    public ZoomVideoSDKVideoOption videoOption;

    public ZoomVideoSDKAudioOption audioOption;

    public ZoomVideoSDKVideoSourcePreProcessor preProcessor;
    public ZoomVideoSDKVideoSource externalVideoSource;
    public ZoomVideoSDKVirtualAudioMic virtualAudioMic;
    public ZoomVideoSDKVirtualAudioSpeaker virtualAudioSpeaker;
    public String sessionName = null;
    public String sessionPassword = null;
    public String userName = null;
    public String token = null;
    public int sessionIdleTimeoutMins = 40;

    public ZoomVideoSDKSessionContext() {

    }

}
