/*
 * Passes the receiver ID and command string straight to native code and returns its int result
 * unchanged.
 */
package us.zoom.internal;

public class RTCConfCmdChannelHelper {
	
	public int sendCommand(long receiverID,String strCmd){
		return sendCommandImpl(receiverID, strCmd);
	}
	
	/* native functions */
	private native int sendCommandImpl(long receiverID, String strCmd);
}
