/*
 * Exposes audio statistics of the session from two records of one type. The send getters read
 * sendInfo and the recv getters read recvInfo, using the same unprefixed field names on each
 * record.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKSessionAudioStatisticInfo;

/**
 * Audio statistics of the session: one native record for the sending side and one for the
 * receiving side, as JNIOutPut hands them over.
 */
public class ZoomVideoSDKSessionAudioStatisticInfoImpl implements ZoomVideoSDKSessionAudioStatisticInfo {
    /**
     * Unlike the video statistics, the fields here have no send or recv prefix; which record is
     * read decides the side.
     */
    private AudioSessionStatisticInfo sendInfo;
    private AudioSessionStatisticInfo recvInfo;

    public ZoomVideoSDKSessionAudioStatisticInfoImpl(AudioSessionStatisticInfo sendInfo, AudioSessionStatisticInfo recvInfo) {
        this.sendInfo = sendInfo;
        this.recvInfo = recvInfo;
    }

    @Override
    public int getSendFrequency() {
        return sendInfo.frequency;
    }

    @Override
    public int getSendLatency() {
        return sendInfo.latency;
    }

    @Override
    public int getSendJitter() {
        return sendInfo.jitter;
    }

    @Override
    public float getSendPacketLossAvg() {
        return sendInfo.packetLossAvg;
    }

    @Override
    public float getSendPacketLossMax() {
        return sendInfo.packetLossMax;
    }

    /**
     * For example, with sendInfo.frequency 48000 and recvInfo.frequency 16000, getSendFrequency
     * gives 48000 and getRecvFrequency gives 16000.
     */
    @Override
    public int getRecvFrequency() {
        return recvInfo.frequency;
    }

    @Override
    public int getRecvLatency() {
        return recvInfo.latency;
    }

    @Override
    public int getRecvJitter() {
        return recvInfo.jitter;
    }

    @Override
    public float getRecvPacketLossAvg() {
        return recvInfo.packetLossAvg;
    }

    @Override
    public float getRecvPacketLossMax() {
        return recvInfo.packetLossMax;
    }
}
