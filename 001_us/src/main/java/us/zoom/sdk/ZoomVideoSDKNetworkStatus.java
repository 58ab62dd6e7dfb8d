/*
 * Four network quality levels, from none through bad and normal to good.
 */
package us.zoom.sdk;

public enum ZoomVideoSDKNetworkStatus {
    ZoomVideoSDKNetwork_None,
    ZoomVideoSDKNetwork_Bad,
    ZoomVideoSDKNetwork_Normal,
    ZoomVideoSDKNetwork_Good
}
