package us.zoom.sdk;

/**
 * User's share status in a session.
 */
public interface ZoomVideoSDKShareStatisticInfo extends ZoomVideoSDKVideoStatisticInfo{
}
