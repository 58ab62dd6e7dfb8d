/*
 * Bridges native SDK events to a Java ZoomVideoSDKDelegate. The constructor creates a native
 * object and keeps its handle. release frees that object, sets the handle to 0 and drops the
 * delegate, after which every callback returns early. Subscribe failures map native handles to a
 * view and a user before they reach the delegate. The share-size and annotation events reach only
 * a SimpleZoomVideoSDKDelegate.
 */
package us.zoom.internal;

import us.zoom.internal.video.SDKVideoRender;
import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKDelegate;
import us.zoom.sdk.ZoomVideoSDKShareHelper;
import us.zoom.sdk.ZoomVideoSDKVideoSubscribeFailReason;
import us.zoom.sdk.ZoomVideoSDKVideoView;

public class IZoomInternalEventJNI {
    private long nativeHandle = 0L;
    private ZoomVideoSDKDelegate delegate;

    private static final String TAG = "IZoomInternalEventJNI";

    public IZoomInternalEventJNI(ZoomVideoSDKDelegate delegate) {
        this.delegate = delegate;
        // The handle is set before the constructor returns, so getNativeHandle gives the live
        // native object from here until release runs.
        this.nativeHandle = nativeInitImpl();
    }

    private native long nativeInitImpl();

    private native void unNativeInitImpl(long handle);

    public long getNativeHandle() {
        return this.nativeHandle;
    }

    /**
     * Sets the handle to 0 and the delegate to null after the native object is freed, so
     * getNativeHandle then returns 0 and every callback returns early.
     */
    public void release() {
        this.unNativeInitImpl(this.nativeHandle);
        this.nativeHandle = 0L;
        this.delegate = null;
    }

    /**
     * Finds the render by its canvas handle and passes its view on, or null if no render matches.
     * A type other than 0 or 1 is dropped silently, after the lookups have already run.
     */
    public void onRawdataSubscribeVideoFail(int type, int reason, int errorCode, long user, long pCanvasHanlde) {
        if (delegate == null) {
            return;
        }

        SDKVideoRender render = SDKVideoUnitMgr.getInstance().getVideoRenderByHandle(pCanvasHanlde);
        ZoomVideoSDKVideoView view = null;
        if (render != null) {
            view = render.getSDKVideoView();
        }
        ZoomVideoSDKVideoSubscribeFailReason subscribeReason = JNIMappingHelper.mappingZoomVideoSDKVideoSubscribeFailReason(reason);
        // type 0: video canvas, type 1: share canvas
        if (type == 0) {
            delegate.onVideoCanvasSubscribeFail(subscribeReason, JNIMappingHelper.getUserByHandle(user), view);
        } else if (type == 1) {
            delegate.onShareCanvasSubscribeFail(subscribeReason, JNIMappingHelper.getUserByHandle(user), view);
        }
    }

    public void onShareDataSizeChanged(long handle) {
        if (null == delegate) {
            return;
        }

        // Any other kind of delegate ignores this event without error.
        if (delegate instanceof SimpleZoomVideoSDKDelegate) {
            ((SimpleZoomVideoSDKDelegate) delegate).onShareDataSizeChanged(handle);
        }
    }

    public void annotateStartedUp(boolean bviewNotShare, long handle) {
        if (null == delegate) {
            return;
        }

        if (delegate instanceof SimpleZoomVideoSDKDelegate) {
            ((SimpleZoomVideoSDKDelegate) delegate).annotateStartedUp(bviewNotShare,handle);
        }
    }


    public void onAnnotateShutDown(long renderHandle) {
        if (null == delegate) {
            return;
        }

        if (delegate instanceof SimpleZoomVideoSDKDelegate) {
            ((SimpleZoomVideoSDKDelegate) delegate).onAnnotateShutDown(renderHandle);

            // This runs only after the delegate has been told of the shutdown. Removing the helper
            // from the render mapping comes before destroying it, so no other lookup can find a
            // helper that is being destroyed. If no helper was mapped, neither the destroy step
            // nor onAnnotationHelperCleanUp runs.
            ZoomVideoSDKAnnotationHelper annotationHelper = JNIMappingHelper.removeAnnotationHelpByRenderView(renderHandle);
            if (annotationHelper != null) {
                ZoomVideoSDKShareHelper shareHelper = ZoomVideoSDK.getInstance().getShareHelper();
                if (shareHelper != null) {
                    shareHelper.destroyAnnotationHelper(annotationHelper);
                }

                // This is called even when there is no share helper and the destroy step was
                // skipped.
                delegate.onAnnotationHelperCleanUp(annotationHelper);
            }
        }
    }
}
