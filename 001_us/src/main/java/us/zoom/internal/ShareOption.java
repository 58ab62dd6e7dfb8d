/*
 * Two package-visible share flags, both false until set.
 */
package us.zoom.internal;

public class ShareOption {
    boolean isWithDeviceAudio = false;
    boolean isOptimizeForSharedVideo = false;

}
