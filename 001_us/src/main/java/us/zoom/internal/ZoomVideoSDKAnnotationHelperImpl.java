package us.zoom.internal;

import java.util.Map;

import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKVideoView;

/**
 * The annotation helper that RTCConfVBHelper.createAnnotationHelperImpl makes for a share view:
 * forwards each call to the native annotation helper. It registers itself and its view in
 * JNIMappingHelper under its native handle (0 while the native helper is not created yet), and
 * reads its handle back from there, since JNIMappingHelper.updateNativeHandleKey re-keys it to
 * the native helper made later. Once cleaned up it has no handle, and its calls fail natively.
 */
public class ZoomVideoSDKAnnotationHelperImpl implements ZoomVideoSDKAnnotationHelper {

    public ZoomVideoSDKAnnotationHelperImpl(ZoomVideoSDKVideoView view, long nativeHandle) {
        // Registered even with handle 0, so the later re-key can find it.
        JNIMappingHelper.addAnnotationHelp(this, nativeHandle);
        if (view != null) {
            // The view is mapped only when one is given.
            JNIMappingHelper.addAnnotateionNativeHandle(view, nativeHandle);
        }
    }

    private long getNativeHandle() {
        // Linear search by identity on every call, so the key reflects any re-keying by
        // updateNativeHandleKey.
        for (Map.Entry<Long, ZoomVideoSDKAnnotationHelper> entry : JNIMappingHelper.annotationHelperMap.entrySet()) {
            if (entry.getValue() == this) {
                return entry.getKey();
            }
        }
        // 0 once the helper is gone from the map; the native calls then fail.
        return 0;
    }

    @Override
    public boolean isSenderDisableAnnotation() {
        return IZoomVideoSDKAnnotationHelper.isSenderDisableAnnotation(getNativeHandle());
    }

    @Override
    public int startAnnotation() {
        return IZoomVideoSDKAnnotationHelper.startAnnotation(getNativeHandle());
    }

    @Override
    public int stopAnnotation() {
        return IZoomVideoSDKAnnotationHelper.stopAnnotation(getNativeHandle());
    }

    @Override
    public int setToolType(int toolType) {
        return IZoomVideoSDKAnnotationHelper.setToolType(getNativeHandle(), toolType);
    }

    @Override
    public int getToolType() {
        // The native status is not checked; the result is read straight from output.
        JNIOutPut output = new JNIOutPut();
        IZoomVideoSDKAnnotationHelper.getToolType(getNativeHandle(), output);
        return output.toolType;
    }

    @Override
    public int setToolColor(long color) {
        return IZoomVideoSDKAnnotationHelper.setToolColor(getNativeHandle(), color);
    }

    @Override
    public long getToolColor() {
        // The native status is not checked; the result is read straight from output.
        JNIOutPut output = new JNIOutPut();
        IZoomVideoSDKAnnotationHelper.getToolColor(getNativeHandle(), output);
        return output.color;
    }

    @Override
    public int setToolWidth(long width) {
        return IZoomVideoSDKAnnotationHelper.setToolWidth(getNativeHandle(), width);
    }

    @Override
    public long getToolWidth() {
        // The native status is not checked; the result is read straight from output.
        JNIOutPut output = new JNIOutPut();
        IZoomVideoSDKAnnotationHelper.getToolWidth(getNativeHandle(), output);
        return output.lineWidth;
    }

    @Override
    public int clear(int clearType) {
        return IZoomVideoSDKAnnotationHelper.clear(getNativeHandle(), clearType);
    }

    @Override
    public int undo() {
        return IZoomVideoSDKAnnotationHelper.undo(getNativeHandle());
    }

    @Override
    public int redo() {
        return IZoomVideoSDKAnnotationHelper.redo(getNativeHandle());
    }
}
