/*
 * Holds output values as public mutable fields with no logic: device and mute flags, send and
 * receive statistics, frame size, rate and image, annotation tool settings, audio type, volume,
 * talking state and recording status.
 */
package us.zoom.internal;

public class JNIOutPut {
    public boolean isOn;
    public boolean isMuted;
    public boolean isHasVideoDevice;

    public VideoSessionStatisticInfo send_info;
    public VideoSessionStatisticInfo recv_info;

    public AudioSessionStatisticInfo audio_send_info;
    public AudioSessionStatisticInfo audio_recv_info;

    public int videoNetworkStatus;

    public int height;
    public int width;
    public int fps;
    public int bpf;
    public long imageItem;

    public boolean bEnable;
    public int status;

    public int toolType;
    public long lineWidth;
    public long color;
    public int audioType;
    public float volume;
    public boolean isTalking;
    public int record_status;
}
