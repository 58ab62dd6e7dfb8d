package us.zoom.internal;

/**
 * normal audio session statistic information.
 *
 */
public class AudioSessionStatisticInfo {
	
	/**
	 * AEC divit level
	 */
	public int level;
	
	/**
	 * volume,0~15
	 */
	public int volume;
	
	/**
	 * current send frequency
	 */
	public int sendFrequency;
	
	/**
	 * transmit latency of current send, unit:ms.
	 */
	public int sendLatency;
	
	/**
	 * transmit jitter of current send, unit:ms.
	 */
	public int sendJitter;
	
	/**
	 * transmit packet loss(average rate) of current send,unit:%.
	 */
	public float sendPacketLossAvg;
	
	/**
	 * transmit packet loss(max rate) of current send,unit:%.
	 */
	public float sendPacketLossMax;
	
	/**
	 * current receive frequency
	 */
	public int recvFrequency;
	
	/**
	 * transmit latency of current receive, unit:ms.
	 */
	public int recvLatency;
	
	/**
	 * transmit jitter of current receive, unit:ms.
	 */
	public int recvJitter;
	
	/**
	 * transmit packet loss(average rate) of current receive,unit:%.
	 */
	public float recvPacketLossAvg;
	
	/**
	 * transmit packet loss(max rate) of current receive,unit:%.
	 */
	public float recvPacketLossMax;
	
	/**
	 * All fields start at zero until native code or a setter fills them.
	 */
	public AudioSessionStatisticInfo() {
		
	}
	
	/**
	 * Sets only the AEC level and volume; every send and receive field stays zero.
	 */
	public AudioSessionStatisticInfo(int level , int volume) {
		this.level = level;
		this.volume = volume;
	}
	
	/**
	 * Sets only the send and receive figures; level and volume stay zero. Both constructors exist,
	 * so an object carries one group of values or the other, not both.
	 */
	public AudioSessionStatisticInfo(int sendFrequency,
	        int sendLatency,
	        int sendJitter,
	        float sendPacketLossAvg,
	        float sendPacketLossMax,
	        int recvFrequency,
	        int recvLatency,
	        int recvJitter,
	        float recvPacketLossAvg,
	        float recvPacketLossMax
	) {
		this.sendFrequency = sendFrequency;
		this.sendLatency = sendLatency;
		this.sendJitter = sendJitter;
		this.sendPacketLossAvg = sendPacketLossAvg;
		this.sendPacketLossMax = sendPacketLossMax;
		this.recvFrequency = recvFrequency;
		this.recvLatency = recvLatency;
		this.recvJitter = recvJitter;
		this.recvPacketLossAvg = recvPacketLossAvg;
		this.recvPacketLossMax = recvPacketLossMax;
	}
}
