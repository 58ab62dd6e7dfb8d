/*
 * Forwards live stream start, stop and check calls to native code, returning each native int
 * unchanged.
 */
package us.zoom.internal;

public class IZoomVideoSDKLiveStreamHelper {
    /**
     * streamingUrl, streamingKey and broadcastUrl are passed in that order, so swapping arguments
     * here would hand them to the wrong native parameters.
     */
    public static int startLiveStream(long pObj,java.lang.String streamingUrl, java.lang.String streamingKey, java.lang.String broadcastUrl){return startLiveStreamImpl(pObj,streamingUrl,streamingKey,broadcastUrl);}
    private static native int startLiveStreamImpl(long pObj,java.lang.String streamingUrl, java.lang.String streamingKey, java.lang.String broadcastUrl);

    public static int stopLiveStream(long pObj){return stopLiveStreamImpl(pObj);}
    private static native int stopLiveStreamImpl(long pObj);

    public static int canStartLiveStream(long pObj){return canStartLiveStreamImpl(pObj);}
    private static native int canStartLiveStreamImpl(long pObj);
}
