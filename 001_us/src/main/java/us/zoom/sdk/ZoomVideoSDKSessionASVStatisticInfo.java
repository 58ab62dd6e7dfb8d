/*
 * Statistics for a video or share stream, split into send and receive halves that each report
 * frame size, frame rate, latency and jitter as ints, and average and peak packet loss as floats.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKSessionASVStatisticInfo {
    public int getSendFrameWidth();
    public int getSendFrameHeight();
    public int getSendFps();
    public int getSendLatency();
    public int getSendJitter();
    public float getSendPacketLossAvg();
    public float getSendPacketLossMax();

    public int getRecvFrameWidth();
    public int getRecvFrameHeight();
    public int getRecvFps();
    public int getRecvLatency();
    public int getRecvJitter();
    public float getRecvPacketLossAvg();
    public float getRecvPacketLossMax();
}
