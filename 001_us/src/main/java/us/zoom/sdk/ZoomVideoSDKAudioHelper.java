package us.zoom.sdk;

import java.util.List;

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

    /**
     * True while audio plays through the loudspeaker, as set by setSpeaker.
     */
    public boolean getSpeakerStatus();

    public boolean canSwitchSpeaker();

    /**
     * Starts the raw audio callbacks of {@link ZoomVideoSDKDelegate}.
     */
    public int subscribe();

    /**
     * Stops the raw audio callbacks that subscribe started.
     */
    public int unSubscribe();

    public List<ZoomVideoSDKMicDevice> getMicList();

    public List<ZoomVideoSDKSpeakerDevice> getSpeakerList();

    /**
     * @param deviceId and deviceName of a device from {@link #getMicList()}.
     */
    public int selectMic(String deviceId, String deviceName);

    /**
     * Takes an id and name from getSpeakerList, as selectMic takes them from getMicList.
     */
    public int selectSpeaker(String deviceId, String deviceName);
}
