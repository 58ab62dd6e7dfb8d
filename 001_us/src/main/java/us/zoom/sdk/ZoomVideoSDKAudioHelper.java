package us.zoom.sdk;

/**
 * Audio of the session: connect, mute, loudspeaker and raw audio subscription.
 */
public interface ZoomVideoSDKAudioHelper {

    /**
     * Connects the session audio.
     */
    public int startAudio();

    public int stopAudio();

    public int muteAudio(ZoomVideoSDKUser user);

    public int unMuteAudio(ZoomVideoSDKUser user);

    /**
     * @param isOn true to play through the loudspeaker.
     */
    public int setSpeaker(boolean isOn);

    public boolean getSpeakerStatus();

    public boolean canSwitchSpeaker();

    /**
     * Starts the raw audio callbacks of {@link ZoomVideoSDKDelegate}.
     */
    public int subscribe();

    public int unSubscribe();
}
