/*
 * Passes audio data to native code: send hands the Object buffer, its length, sample rate and
 * channel count through unchanged and returns the native int.
 */
package us.zoom.internal;

public class IZoomVideoSDKAudioSender {

    public static int send(long pObj,java.lang.Object arr,int iData_length,int sampleRate,int channelCount) { return sendImpl( pObj, arr, iData_length, sampleRate, channelCount); }

    private static native int sendImpl(long pObj,java.lang.Object arr,int iData_length,int sampleRate,int channelCount);

}
