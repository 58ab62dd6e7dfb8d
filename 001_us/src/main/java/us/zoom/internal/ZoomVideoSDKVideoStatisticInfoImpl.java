/*
 * Snapshot of video statistics: frame width and height, fps, bpf and network status, all set in
 * the constructor and only read afterwards.
 */
package us.zoom.internal;

import us.zoom.sdk.ZoomVideoSDKNetworkStatus;
import us.zoom.sdk.ZoomVideoSDKVideoStatisticInfo;

public class ZoomVideoSDKVideoStatisticInfoImpl implements ZoomVideoSDKVideoStatisticInfo {
    private int width;
    private int height;
    private int fps;
    private int bpf;
    /**
     * The constructor always overwrites this None default, so passing a null networkStatus makes
     * getVideoNetworkStatus return null.
     */
    private ZoomVideoSDKNetworkStatus videoNetworkStatus = ZoomVideoSDKNetworkStatus.ZoomVideoSDKNetwork_None;

    public ZoomVideoSDKVideoStatisticInfoImpl(int width, int height, int fps, int bpf, ZoomVideoSDKNetworkStatus networkStatus) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bpf = bpf;
        this.videoNetworkStatus = networkStatus;
    }
    @Override
    public ZoomVideoSDKNetworkStatus getVideoNetworkStatus() {
        return videoNetworkStatus;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFps() {
        return fps;
    }

    @Override
    public int getBpf() {
        return bpf;
    }
}
