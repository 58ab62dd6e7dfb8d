/*
 * Three microphone test states: can test, recording, and can play.
 */
package us.zoom.sdk;

public enum  ZoomVideoSDKTestMicStatus {
    ZoomVideoSDKMic_CanTest,
    ZoomVideoSDKMic_Recording,
    ZoomVideoSDKMic_CanPlay
}
