/*
 * Integer codes for a live stream's state, from none through connecting and in progress to ended,
 * with two separate start-failure codes.
 */
package us.zoom.internal;

public interface LiveStreamStatus {
	public final static int liveStreamStatus_None = 0;
	public final static int liveStreamStatus_InProgress = 1;//start live stream success
	public final static int liveStreamStatus_Connecting = 2;
	public final static int liveStreamStatus_Start_Failed_Timeout = 3;
	public final static int liveStreamStatus_Start_Failed = 4;
	public final static int liveStreamStatus_Ended = 5;
}
