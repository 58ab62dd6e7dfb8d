/*
 * Holds one audio status as a fixed snapshot: the constructor stores the type and the mute and
 * talking flags, and the getters return them unchanged, so a new state needs a new instance.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKAudioStatus;

public class ZoomVideoSDKAudioStatusImpl implements ZoomVideoSDKAudioStatus {
    private ZoomVideoSDKAudioType audioType;
    private boolean isMuted;
    private boolean isTalking;

    public ZoomVideoSDKAudioStatusImpl(ZoomVideoSDKAudioType audioType, boolean isMuted, boolean isTalking) {
        this.audioType = audioType;
        this.isMuted = isMuted;
        this.isTalking = isTalking;
    }

    @Override
    public ZoomVideoSDKAudioType getAudioType() {
        return audioType;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public boolean isTalking() {
        return isTalking;
    }
}
