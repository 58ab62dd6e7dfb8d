package us.zoom.internal.audio;

/**
 * Same values as the constants in CmmAudioStatus; the two sets must change together.
 */
public interface CMM_AUDIO_TYPE {
    int CMM_AUDIO_VOIP= 0; /*internet audio*/
    int CMM_AUDIO_TELEPHONY= 1; /*phone call*/
    int CMM_AUDIO_NONE= 2; /*none*/
}
