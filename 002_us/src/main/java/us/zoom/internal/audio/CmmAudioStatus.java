/*
 * Keeps one snapshot of audio type, level, mute and talking state, set once in the constructor and
 * exposed only through getters, so an instance cannot change after it is created.
 */
package us.zoom.internal.audio;

public class CmmAudioStatus {
    private long audiotype;
    private long level;
    private boolean isMuted;
    private boolean isTalking;

    /**
     * These carry the same values as CMM_AUDIO_TYPE; getAudiotype returns a long, which compares
     * to these int constants by widening.
     */
    public static final int CMM_AUDIO_VOIP = 0;        /*internet audio*/
    public static final int CMM_AUDIO_TELEPHONY = 1;   /*phone call*/
    public static final int CMM_AUDIO_NONE = 2;   /*none*/

    public CmmAudioStatus(long audiotype, long level, boolean isMuted, boolean isTalking) {
        this.audiotype = audiotype;
        this.level = level;
        this.isMuted = isMuted;
        this.isTalking = isTalking;
    }

    public long getAudiotype() {
        return audiotype;
    }

    public long getLevel() {
        return level;
    }

    public boolean getIsMuted() {
        return isMuted;
    }

    public boolean getIsTalking() {
        return isTalking;
    }
}
