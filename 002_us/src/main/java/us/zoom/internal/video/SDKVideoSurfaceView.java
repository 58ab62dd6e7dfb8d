package us.zoom.internal.video;

import android.content.Context;
import android.view.SurfaceHolder;

/**
 * The surface view inside a ZoomVideoSDKVideoView: its GL thread drives the view's SDKVideoRender,
 * and the render's work queued with postRun runs on that thread.
 */
public class SDKVideoSurfaceView extends ZPGLSurfaceView implements BaseSDKVideoView {
    private SDKVideoRender mVideoRender;

    public SDKVideoSurfaceView(Context context) {
        super(context);
    }

    public void setVideoRender(SDKVideoRender videoRender) {
        mVideoRender = videoRender;
        setRenderer(videoRender);
    }

    @Override
    public void setSDKRenderMode(int mode) {
        setRenderMode(mode);
    }

    /**
     * Counted in SDKVideoUnitMgr until it has run, so that a caller can wait for the queued GL
     * tasks.
     */
    @Override
    public void postRun(final Runnable runnable) {
        // Counted before queueing so the count never reads zero while the task waits; the finally
        // keeps it from staying raised when the task throws.
        SDKVideoUnitMgr.incrementGLRunTaskCount();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    SDKVideoUnitMgr.decrementGLRunTaskCount();
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mVideoRender != null) {
            // The render is told before super stops the GL thread's use of the surface, while the
            // surface still exists.
            mVideoRender.onSurfaceDestroyed();
        }
        super.surfaceDestroyed(holder);
    }
}
