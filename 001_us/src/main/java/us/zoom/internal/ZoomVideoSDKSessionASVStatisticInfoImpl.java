/*
 * Exposes video or share statistics from two native records of the same type, one for sending and
 * one for receiving. Each send getter reads a send-prefixed field of sendInfo, and each recv
 * getter reads a recv-prefixed field of recvInfo. The unused half of each record is never read.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKSessionASVStatisticInfo;

/**
 * Video or share statistics of the session. The sending values are read from the send fields of
 * the send record, the receiving values from the recv fields of the recv record.
 */
public class ZoomVideoSDKSessionASVStatisticInfoImpl implements ZoomVideoSDKSessionASVStatisticInfo {
    /**
     * Only its send fields are read. For example, a sendInfo with sendFps 30 and recvFps 15 gives
     * getSendFps 30, and its 15 is ignored.
     */
    private VideoSessionStatisticInfo sendInfo;
    /**
     * Only its recv fields are read, so the same object could be passed for both records and each
     * side would still read its own fields.
     */
    private VideoSessionStatisticInfo recvInfo;

    public ZoomVideoSDKSessionASVStatisticInfoImpl(VideoSessionStatisticInfo sendInfo, VideoSessionStatisticInfo recvInfo) {
        this.sendInfo = sendInfo;
        this.recvInfo = recvInfo;
    }

    /**
     * A null record makes its getters throw NullPointerException, because no field access is
     * guarded.
     */
    @Override
    public int getSendFrameWidth() {
        return sendInfo.sendFrameWidth;
    }

    @Override
    public int getSendFrameHeight() {
        return sendInfo.sendFrameHeight;
    }

    @Override
    public int getSendFps() {
        return sendInfo.sendFps;
    }

    @Override
    public int getSendLatency() {
        return sendInfo.sendLatency;
    }

    @Override
    public int getSendJitter() {
        return sendInfo.sendJitter;
    }

    @Override
    public float getSendPacketLossAvg() {
        return sendInfo.sendPacketLossAvg;
    }

    @Override
    public float getSendPacketLossMax() {
        return sendInfo.sendPacketLossMax;
    }

    /**
     * The receive values are read from recvInfo only, even though sendInfo has the same recv
     * fields.
     */
    @Override
    public int getRecvFrameWidth() {
        return recvInfo.recvFrameWidth;
    }

    @Override
    public int getRecvFrameHeight() {
        return recvInfo.recvFrameHeight;
    }

    @Override
    public int getRecvFps() {
        return recvInfo.recvFps;
    }

    @Override
    public int getRecvLatency() {
        return recvInfo.recvLatency;
    }

    @Override
    public int getRecvJitter() {
        return recvInfo.recvJitter;
    }

    @Override
    public float getRecvPacketLossAvg() {
        return recvInfo.recvPacketLossAvg;
    }

    @Override
    public float getRecvPacketLossMax() {
        return recvInfo.recvPacketLossMax;
    }
}
