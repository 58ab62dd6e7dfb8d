/*
 * A fallback annotation factory in which every operation does nothing or reports that it is
 * unavailable. It reports annotation as disabled and supplies no helper instance. Binding checks
 * always return false, and the drawing and view calls have empty bodies.
 */
package us.zoom.internal;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import us.zoom.internal.video.SDKVideoRender;
import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKVideoView;

public class DefaultZoomVideoSDKAnnotationHelperFactory implements IZoomVideoSDKAnnotationHelperFactory{

	@Override
	public boolean isAnnotationEnabled() {
		return false;
	}

	@Override
	public void init() {
	}

	@Override
	public ZoomVideoSDKAnnotationHelper getNewInstance(
			ZoomVideoSDKVideoView render) {
		// Returns null for every view, so callers that use this factory must treat null as meaning
		// no annotation helper.
		return null;
	}

	@Override
	public void resetAnnotationWhenStopShare() {
	}

	@Override
	public boolean isBindingInstance(ZoomVideoSDKAnnotationHelper controller,
			ZoomVideoSDKVideoView render) {
		return false;
	}

	@Override
	public boolean isBindingInstance(ZoomVideoSDKAnnotationHelper controller,
			long renderHandle) {
		return false;
	}

	@Override
	public void updateVideoViewInfo(@NonNull ZoomVideoSDKVideoView view, long renderHandle, SDKVideoRender render) {
	}

	/**
	 * Ignores the disable flag and always returns the fixed code 2001. The virtual background
	 * default returns the same value from its unsupported operations.
	 */
	@Override
	public int disableViewerAnnotation(boolean disable) {
		return 2001;
	}

	@Override
	public boolean isViewerAnnotationDisabled() {
		return false;
	}



	@Override
	public void drawAnnotationToCanvas(Canvas canvas) {		
	}

	@Override
	public void setIsHDPI(boolean isHDPI) {
		
	}

	@Override
	public void destroyAnnotationView() {
		
	}
	
}
