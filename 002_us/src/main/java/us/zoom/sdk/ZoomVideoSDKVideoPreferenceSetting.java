/*
 * Holds a video preference mode with minimum and maximum frame rates, starting as Balance with
 * both bounds at 0.
 */
package us.zoom.sdk;

public class ZoomVideoSDKVideoPreferenceSetting {
    public ZoomVideoSDKVideoPreferenceMode mode;
    public int minimumFrameRate;
    public int maximumFrameRate;


    public ZoomVideoSDKVideoPreferenceSetting(){
        mode = ZoomVideoSDKVideoPreferenceMode.ZoomVideoSDKVideoPreferenceMode_Balance;
        minimumFrameRate = 0;
        maximumFrameRate = 0;
    }
}
