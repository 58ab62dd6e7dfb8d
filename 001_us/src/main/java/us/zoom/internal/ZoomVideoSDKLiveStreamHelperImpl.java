/*
 * Forwards each live-stream call to its native counterpart, passing the native helper handle
 * fetched from IZoomVideoSDK on every call and returning the native int result unchanged.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKLiveStreamHelper;

public class ZoomVideoSDKLiveStreamHelperImpl implements ZoomVideoSDKLiveStreamHelper {

    private static final String TAG = "ZoomVideoSDKLiveStreamHelperImpl";

    @Override
    public int startLiveStream(String streamURL, String streamKey, String broadCastURl) {
        return IZoomVideoSDKLiveStreamHelper.startLiveStream(IZoomVideoSDK.getLiveStreamHelper(), streamURL, streamKey, broadCastURl);
    }

    @Override
    public int stopLiveStream() {
        return IZoomVideoSDKLiveStreamHelper.stopLiveStream(IZoomVideoSDK.getLiveStreamHelper());
    }

    @Override
    public int canStartLiveStream() {
        // The answer comes back as a native int code rather than a boolean.
        return IZoomVideoSDKLiveStreamHelper.canStartLiveStream(IZoomVideoSDK.getLiveStreamHelper());
    }

}
