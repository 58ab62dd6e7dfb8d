/*
 * Sends a command String to a receiver through one native call and returns its int result
 * unchanged.
 */
package us.zoom.internal;

public class IZoomVideoSDKCmdChannel {
    public static int sendCommand(long pObj,long receiver,java.lang.String strCmd){return sendCommandImpl(pObj,receiver,strCmd);}
    private static native int sendCommandImpl(long pObj,long receiver,java.lang.String strCmd);
}
