/*
 * Lists the four video preference modes; the preference setting constructor picks Balance as its
 * default.
 */
package us.zoom.sdk;

public enum  ZoomVideoSDKVideoPreferenceMode {
    ZoomVideoSDKVideoPreferenceMode_Balance,
    ZoomVideoSDKVideoPreferenceMode_Sharpness,
    ZoomVideoSDKVideoPreferenceMode_Smoothness,
    ZoomVideoSDKVideoPreferenceMode_Custom,

}
