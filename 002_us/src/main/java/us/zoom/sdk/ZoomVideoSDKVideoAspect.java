/*
 * Lists the four aspect modes a canvas subscription can request for a view.
 */
package us.zoom.sdk;

public enum ZoomVideoSDKVideoAspect {
    ZoomVideoSDKVideoAspect_Original,

    ZoomVideoSDKVideoAspect_Full_Filled,

    ZoomVideoSDKVideoAspect_LetterBox,

    ZoomVideoSDKVideoAspect_PanAndScan

};
