/*
 * Audio statistics split into send and receive halves: frequency, latency and jitter as ints, and
 * average and peak packet loss as floats.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKSessionAudioStatisticInfo {
    public int getSendFrequency();
    public int getSendLatency();
    public int getSendJitter();
    public float getSendPacketLossAvg();
    public float getSendPacketLossMax();

    public int getRecvFrequency();
    public int getRecvLatency();
    public int getRecvJitter();
    public float getRecvPacketLossAvg();
    public float getRecvPacketLossMax();
}
