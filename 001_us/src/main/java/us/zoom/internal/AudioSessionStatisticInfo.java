/*
 * A plain value holder for audio session statistics. The constructor copies its five arguments
 * into public mutable fields, one for one.
 */
package us.zoom.internal;

public class AudioSessionStatisticInfo {
    public AudioSessionStatisticInfo(int frequency, int latency, int jitter, float packetLossAvg, float packetLossMax) {
        this.frequency = frequency;
        this.latency = latency;
        this.jitter = jitter;
        this.packetLossAvg = packetLossAvg;
        this.packetLossMax = packetLossMax;
    }
    /**
     * The fields are public and not final, and no range is checked, so any caller can change them
     * after construction.
     */
    public int frequency;
    public int latency;
    public int jitter;
    public float packetLossAvg;
    public float packetLossMax;

}
