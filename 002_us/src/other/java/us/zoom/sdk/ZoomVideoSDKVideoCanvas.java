/*
 * Declares binding a user's stream to a view with an aspect mode, and unbinding it.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKVideoCanvas {

    int subscribe(ZoomVideoSDKVideoView videoView, ZoomVideoSDKVideoAspect videoAspect);


    int unSubscribe(ZoomVideoSDKVideoView videoView);
}
