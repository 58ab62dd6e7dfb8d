/*
 * The contract that decides whether annotation is available and that creates, binds and draws
 * annotation helpers for video views. A helper can be matched to a view either by the view object
 * or by its raw render handle. updateVideoViewInfo links a non-null view to its handle and render.
 * DefaultZoomVideoSDKAnnotationHelperFactory implements it with every feature switched off.
 */
package us.zoom.internal;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import us.zoom.internal.video.SDKVideoRender;
import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKVideoView;

public interface IZoomVideoSDKAnnotationHelperFactory {
	void init();
	void resetAnnotationWhenStopShare();
	boolean isAnnotationEnabled();
	ZoomVideoSDKAnnotationHelper getNewInstance(ZoomVideoSDKVideoView render);
	boolean isBindingInstance(ZoomVideoSDKAnnotationHelper controller , ZoomVideoSDKVideoView render);
	/**
	 * This overload matches by raw render handle for callers that have no view object, such as
	 * callbacks that receive only a native render handle.
	 */
	boolean isBindingInstance(ZoomVideoSDKAnnotationHelper controller,long renderHandle);
	void updateVideoViewInfo(@NonNull ZoomVideoSDKVideoView view, long renderHandle, SDKVideoRender render);
	int disableViewerAnnotation(boolean disable);
	boolean isViewerAnnotationDisabled();
	void drawAnnotationToCanvas(Canvas canvas);
	void setIsHDPI(boolean isHighDPI);
	void destroyAnnotationView();
}
