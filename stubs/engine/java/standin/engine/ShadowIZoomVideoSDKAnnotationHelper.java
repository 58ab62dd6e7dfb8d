package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.zoom.internal.JNIOutPut;

/**
 * Stands in for the native side of us.zoom.internal.IZoomVideoSDKAnnotationHelper: an annotation
 * helper's start and stop, its tool type, color and width, and its clear, undo and redo, kept in
 * {@link Share.Annotation}. An unknown or cleaned-up handle answers wrong usage; clear, undo and
 * redo need the annotation started. Nothing is drawn.
 */
@Implements(className = "us.zoom.internal.IZoomVideoSDKAnnotationHelper", isInAndroidSdk = false)
public class ShadowIZoomVideoSDKAnnotationHelper {

    @Implementation
    protected static boolean isSenderDisableAnnotationImpl(long nativeHandle) {
        return Share.annotation(nativeHandle) != null && Share.viewerAnnotationDisabled();
    }

    @Implementation
    protected static int startAnnotationImpl(long nativeHandle) {
        Share.Annotation a = Share.annotation(nativeHandle);
        return a == null ? Engine.WRONG_USAGE : Share.startAnnotation(a);
    }

    @Implementation
    protected static int stopAnnotationImpl(long nativeHandle) {
        Share.Annotation a = Share.annotation(nativeHandle);
        if (a == null || !a.started) {
            return Engine.WRONG_USAGE;
        }
        a.started = false;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int setToolTypeImpl(long nativeHandle, int toolType) {
        Share.Annotation a = Share.annotation(nativeHandle);
        if (a == null) {
            return Engine.WRONG_USAGE;
        }
        a.toolType = toolType;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int getToolTypeImpl(long nativeHandle, JNIOutPut toolType) {
        Share.Annotation a = Share.annotation(nativeHandle);
        if (a == null) {
            return Engine.WRONG_USAGE;
        }
        toolType.toolType = a.toolType;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int setToolColorImpl(long nativeHandle, long color) {
        Share.Annotation a = Share.annotation(nativeHandle);
        if (a == null) {
            return Engine.WRONG_USAGE;
        }
        a.color = color;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int getToolColorImpl(long nativeHandle, JNIOutPut toolColor) {
        Share.Annotation a = Share.annotation(nativeHandle);
        if (a == null) {
            return Engine.WRONG_USAGE;
        }
        toolColor.color = a.color;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int setToolWidthImpl(long nativeHandle, long lineWidth) {
        Share.Annotation a = Share.annotation(nativeHandle);
        if (a == null) {
            return Engine.WRONG_USAGE;
        }
        a.width = lineWidth;
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int getToolWidthImpl(long nativeHandle, JNIOutPut lineWidth) {
        Share.Annotation a = Share.annotation(nativeHandle);
        if (a == null) {
            return Engine.WRONG_USAGE;
        }
        lineWidth.lineWidth = a.width;
        return Engine.SUCCESS;
    }

    private static int edit(long nativeHandle, String edit) {
        Share.Annotation a = Share.annotation(nativeHandle);
        if (a == null || !a.started) {
            return Engine.WRONG_USAGE;
        }
        a.edits.add(edit);
        return Engine.SUCCESS;
    }

    @Implementation
    protected static int clearImpl(long nativeHandle, int clearType) {
        return edit(nativeHandle, "clear:" + clearType);
    }

    @Implementation
    protected static int undoImpl(long nativeHandle) {
        return edit(nativeHandle, "undo");
    }

    @Implementation
    protected static int redoImpl(long nativeHandle) {
        return edit(nativeHandle, "redo");
    }
}
