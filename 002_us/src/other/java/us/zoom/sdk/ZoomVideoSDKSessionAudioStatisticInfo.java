/*
 * Statistics for the audio session, copied field by field from an internal
 * AudioSessionStatisticInfo when constructed; the public getters only return the stored values.
 * The send and receive sides each hold frequency, latency and jitter as ints, plus average and
 * maximum packet loss as floats.
 */
package us.zoom.sdk;

import us.zoom.internal.AudioSessionStatisticInfo;

public class ZoomVideoSDKSessionAudioStatisticInfo {
    /**
     * Every value is a primitive read once here, so later changes to the source object do not show
     * up in this one.
     */
    ZoomVideoSDKSessionAudioStatisticInfo(AudioSessionStatisticInfo audioSessionStatisticInfo) {
        sendFrequency = audioSessionStatisticInfo.sendFrequency;
        sendLatency = audioSessionStatisticInfo.sendLatency;
        sendJitter = audioSessionStatisticInfo.sendJitter;
        sendPacketLossAvg = audioSessionStatisticInfo.sendPacketLossAvg;
        sendPacketLossMax = audioSessionStatisticInfo.sendPacketLossMax;
        recvFrequency = audioSessionStatisticInfo.recvFrequency;
        recvLatency = audioSessionStatisticInfo.recvLatency;
        recvJitter = audioSessionStatisticInfo.recvJitter;
        recvPacketLossAvg = audioSessionStatisticInfo.recvPacketLossAvg;
        recvPacketLossMax = audioSessionStatisticInfo.recvPacketLossMax;
    }

    public int getSendFrequency() {
        return sendFrequency;
    }

    public int getSendLatency() {
        return sendLatency;
    }

    public int getSendJitter() {
        return sendJitter;
    }

    public float getSendPacketLossAvg() {
        return sendPacketLossAvg;
    }

    public float getSendPacketLossMax() {
        return sendPacketLossMax;
    }

    public int getRecvFrequency() {
        return recvFrequency;
    }

    public int getRecvLatency() {
        return recvLatency;
    }

    public int getRecvJitter() {
        return recvJitter;
    }

    public float getRecvPacketLossAvg() {
        return recvPacketLossAvg;
    }

    public float getRecvPacketLossMax() {
        return recvPacketLossMax;
    }

    /**
     * These fields are package-private and not final, so other code in us.zoom.sdk can still write
     * them after construction.
     */
    int sendFrequency;
    int sendLatency;
    int sendJitter;
    /**
     * Only the packet-loss fields are float; the other counters are int.
     */
    float sendPacketLossAvg;
    float sendPacketLossMax;
    int recvFrequency;
    int recvLatency;
    int recvJitter;
    float recvPacketLossAvg;
    float recvPacketLossMax;
}
