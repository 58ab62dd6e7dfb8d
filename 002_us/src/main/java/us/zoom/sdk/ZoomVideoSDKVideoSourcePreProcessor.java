/*
 * Callback interface with one method receiving ZoomVideoSDKPreProcessRawData.
 */
package us.zoom.sdk;

public interface ZoomVideoSDKVideoSourcePreProcessor {

    void onPreProcessRawData(ZoomVideoSDKPreProcessRawData data);
}
