/*
 * Toggles two microphone options, original input and automatic volume adjustment, each paired with
 * a getter reporting its state.
 */
package us.zoom.sdk;

/**
 * Microphone processing settings.
 */
public interface ZoomVideoSDKAudioSettingHelper {

    public int enableMicOriginalInput(boolean enable);

    public boolean isMicOriginalInputEnable();

    public int enableAutoAdjustMicVolume(boolean enable);

    public boolean isAutoAdjustMicVolumeEnabled();
}
