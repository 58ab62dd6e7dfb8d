/*
 * Carries video session statistics in public mutable fields, filled by one of three constructors:
 * a short form with width, height, fps and bpf, and a long form with separate send and receive
 * metrics. Each constructor sets only its own group of fields, so the fields of the other group
 * stay 0.
 */
package us.zoom.internal;

/**
 * Video statistic information.
 */
public class VideoSessionStatisticInfo {
    /**
     * Leaves every field at its default of 0 or 0.0f, so callers can assign the fields directly
     * afterwards.
     */
    public VideoSessionStatisticInfo() {

    }

    public VideoSessionStatisticInfo(int w, int h, int fps, int bpf) {
        this.width = w;
        this.height = h;
        this.fps = fps;
        this.bpf = bpf;
    }

    /**
     * Arguments are positional and mostly int, so swapping two of them, for example latency and
     * jitter, still compiles and silently stores values in the wrong fields.
     */
    public VideoSessionStatisticInfo(int sendFrameWidth, int sendFrameHeight,
                                     int sendFps,
                                     int sendLatency,
                                     int sendJitter,
                                     float sendPacketLossAvg,
                                     float sendPacketLossMax,
                                     int recvFrameWidth, int recvFrameHeight,
                                     int recvFps,
                                     int recvLatency,
                                     int recvJitter,
                                     float recvPacketLossAvg,
                                     float recvPacketLossMax) {

        this.sendFrameWidth = sendFrameWidth;
        this.sendFrameHeight = sendFrameHeight;
        this.sendFps =sendFps;
        this.sendLatency = sendLatency;
        this.sendJitter = sendJitter;
        this.sendPacketLossAvg = sendPacketLossAvg;
        this.sendPacketLossMax = sendPacketLossMax;

        this.recvFrameWidth = recvFrameWidth;
        this.recvFrameHeight = recvFrameHeight;
        this.recvFps = recvFps;
        this.recvLatency = recvLatency;
        this.recvJitter = recvJitter;
        this.recvPacketLossAvg = recvPacketLossAvg;
        this.recvPacketLossMax = recvPacketLossMax;
    }

    public int width;
    public int height;
    public int fps;
    public int bpf;


    //For send params
    public int sendFrameWidth;
    public int sendFrameHeight;
    public int sendFps;
    public int sendLatency;
    public int sendJitter;

    /**
     * Packet loss is the only metric kept as a float, on both the send and the receive side.
     */
    public float sendPacketLossAvg;
    public float sendPacketLossMax;

    //For recv params
    public int recvFrameWidth;
    public int recvFrameHeight;
    public int recvFps;
    public int recvLatency;
    public int recvJitter;
    public float recvPacketLossAvg;
    public float recvPacketLossMax;
};
