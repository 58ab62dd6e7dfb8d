/*
 * Static wrappers for annotation controls on one native annotation object, named by a long handle.
 * Each method returns the native int status, or a boolean for the sender check. The setters pass
 * values straight through. The getters take a JNIOutPut that the caller supplies, because the int
 * return is already used for the status. Tool type, colour, width, clear, undo and redo are all
 * forwarded without any checks in Java.
 */
package us.zoom.internal;

public class IZoomVideoSDKAnnotationHelper {

    public static boolean isSenderDisableAnnotation(long nativeHandle) {
        return isSenderDisableAnnotationImpl(nativeHandle);
    }

    private static native boolean isSenderDisableAnnotationImpl(long nativeHandle);

    /**
     * startAnnotation and stopAnnotation each return only the native status. Java keeps no record
     * of whether annotation is running.
     */
    public static int startAnnotation(long nativeHandle) {
        return startAnnotationImpl(nativeHandle);
    }

    private static native int startAnnotationImpl(long nativeHandle);

    public static int stopAnnotation(long nativeHandle) {
        return stopAnnotationImpl(nativeHandle);
    }

    private static native int stopAnnotationImpl(long nativeHandle);

    public static int setToolType(long nativeHandle, int toolType) {
        return setToolTypeImpl(nativeHandle, toolType);
    }

    private static native int setToolTypeImpl(long nativeHandle, int toolType);

    /**
     * The caller must create the JNIOutPut and read it after the call. The returned int is only
     * the status, not the tool type.
     */
    public static int getToolType(long nativeHandle, JNIOutPut toolType) {
        return getToolTypeImpl(nativeHandle, toolType);
    }

    private static native int getToolTypeImpl(long nativeHandle, JNIOutPut toolType);

    /**
     * The colour goes to native as a long, so any packing of its channels is left to the caller
     * and the native side.
     */
    public static int setToolColor(long nativeHandle, long color) {
        return setToolColorImpl(nativeHandle, color);
    }

    private static native int setToolColorImpl(long nativeHandle, long color);

    public static int getToolColor(long nativeHandle, JNIOutPut toolColor) {
        return getToolColorImpl(nativeHandle, toolColor);
    }

    private static native int getToolColorImpl(long nativeHandle, JNIOutPut toolColor);

    /**
     * The width is passed as a long with no range check, so zero or negative values reach native
     * unchanged.
     */
    public static int setToolWidth(long nativeHandle, long lineWidth) {
        return setToolWidthImpl(nativeHandle, lineWidth);
    }

    private static native int setToolWidthImpl(long nativeHandle, long lineWidth);

    public static int getToolWidth(long nativeHandle, JNIOutPut lineWidth) {
        return getToolWidthImpl(nativeHandle, lineWidth);
    }

    private static native int getToolWidthImpl(long nativeHandle, JNIOutPut lineWidth);

    /**
     * clearType is an unchecked int. Only native code decides which values are valid and what each
     * one clears.
     */
    public static int clear(long nativeHandle, int clearType) {
        return clearImpl(nativeHandle, clearType);
    }

    private static native int clearImpl(long nativeHandle, int clearType);

    public static int undo(long nativeHandle) {
        return undoImpl(nativeHandle);
    }

    private static native int undoImpl(long nativeHandle);

    public static int redo(long nativeHandle) {
        return redoImpl(nativeHandle);
    }

    private static native int redoImpl(long nativeHandle);
}
