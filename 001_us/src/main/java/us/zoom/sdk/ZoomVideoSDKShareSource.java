/*
 * Callback pair for an external share; the start callback supplies the sender.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKShareSource {
    public void onShareSendStarted(ZoomVideoSDKShareSender sender);
    public void onShareSendStopped();
}
