/*
 * Share statistics that reuse the video statistics fields and getters unchanged.
 */
package us.zoom.sdk;

public class ZoomVideoSDKShareStatisticInfo extends ZoomVideoSDKVideoStatisticInfo {
    ZoomVideoSDKShareStatisticInfo(int width, int height, int fps, int bpf) {
        super(width, height, fps, bpf);
    }
}
