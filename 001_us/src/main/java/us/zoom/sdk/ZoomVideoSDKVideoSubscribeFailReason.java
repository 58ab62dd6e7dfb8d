/*
 * Reasons a video subscription can fail, from none through 1080P support to limits set by existing
 * share and high-resolution subscriptions.
 */
package us.zoom.sdk;

public enum ZoomVideoSDKVideoSubscribeFailReason {
    ZoomVideoSDKSubscribeFailReason_None,
    ZoomVideoSDKSubscribeFailReason_NotSupport1080P,
    ZoomVideoSDKSubscribeFailReason_HasSubscribeShare,
    ZoomVideoSDKSubscribeFailReason_HasSubscribeExceededLimit,
    ZoomVideoSDKSubscribeFailReason_HasSubscribe1080POr720P,
    ZoomVideoSDKSubscribeFailReason_HasSubscribeOneShare
}
