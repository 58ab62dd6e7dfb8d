/*
 * Start, stop and playback controls for mic and speaker tests, each returning an int.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKTestAudioDeviceHelper {
    public int startMicTest();

    public int stopMicTest();

    public int playMicTest();
    
    public int startSpeakerTest();

    public int stopSpeakerTest();
}
