/*
 * Distinct int codes, 0 through 4, naming each bridge recording state.
 */
package us.zoom.internal;

public interface RTCRecordingStatus
{
	int BridgeRecording_Start = 0;
	int BridgeRecording_Stop  = 1;
	int BridgeRecording_DiskFull = 2;
	int BridgeRecording_Pause = 3;
	int BridgeRecording_Connecting = 4;
	
}
