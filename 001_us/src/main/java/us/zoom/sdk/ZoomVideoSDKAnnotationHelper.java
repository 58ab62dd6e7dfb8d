package us.zoom.sdk;

/**
 * Annotation on a shared view, made by {@link ZoomVideoSDKShareHelper#createAnnotationHelper} and
 * given back to destroyAnnotationHelper. Its drawing is done by the native side.
 * <p>
 * Tool types, colors, widths and clear types are the native side's numbers, passed on as given.
 * The int results are error codes, see {@link ZoomVideoSDKErrors}.
 */
public interface ZoomVideoSDKAnnotationHelper {

    /**
     * Whether the sharer has turned annotation off for viewers.
     */
    boolean isSenderDisableAnnotation();

    int startAnnotation();

    int stopAnnotation();

    int setToolType(int toolType);

    /**
     * The current tool type; 0 when it cannot be read.
     */
    int getToolType();

    int setToolColor(long color);

    long getToolColor();

    int setToolWidth(long width);

    long getToolWidth();

    int clear(int clearType);

    int undo();

    int redo();
}
