/*
 * Three data modes, none, horizontal and vertical, read and set through the video capability.
 */
package us.zoom.sdk;

public enum ZoomVideoSDKVideoSourceDataMode {
    videoSourceDataMode_None,
    videoSourceDataMode_Horizontal,
    videoSourceDataMode_Vertical
}
