/*
 * Carries share statistics as video statistics: the constructor passes width, height, fps, bps and
 * network status unchanged to the video base class.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKNetworkStatus;
import us.zoom.sdk.ZoomVideoSDKShareStatisticInfo;

public class ZoomVideoSDKShareStatisticInfoImpl extends ZoomVideoSDKVideoStatisticInfoImpl implements ZoomVideoSDKShareStatisticInfo {

    public ZoomVideoSDKShareStatisticInfoImpl(int width, int height, int fps, int bps, ZoomVideoSDKNetworkStatus videoNetworkStatus) {
        super(width, height, fps, bps, videoNetworkStatus);
    }
}
