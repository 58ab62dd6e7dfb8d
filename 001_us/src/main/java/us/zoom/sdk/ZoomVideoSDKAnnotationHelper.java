package us.zoom.sdk;

/**
 * Annotation on a shared view, made by {@link ZoomVideoSDKShareHelper#createAnnotationHelper} and
 * given back to destroyAnnotationHelper. Its drawing is done by the native side.
 */
public interface ZoomVideoSDKAnnotationHelper {
}
