package us.zoom.internal.video;

import android.content.Context;
import android.graphics.SurfaceTexture;

/**
 * The texture view inside a ZoomVideoSDKVideoView. It drives the view's SDKVideoRender as its
 * renderer, and tells it through Listener when the surface texture, and with it the GL context,
 * goes away.
 */
public class SDKVideoTextureView extends ZPGLTextureView implements BaseSDKVideoView {

    /**
     * What the render hears of the end of the texture's GL context and surface.
     */
    public interface Listener {
        void beforeGLContextDestroyed();

        void onSurfaceDestroyed();
    }

    private Listener mListener;

    public SDKVideoTextureView(Context context) {
        super(context);
    }

    public void setVideoRender(SDKVideoRender videoRender) {
        // The render is the only listener and also the renderer.
        mListener = videoRender;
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
        // decrements it even if the task throws.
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
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mListener != null) {
            // The GL-context notice comes before the surface notice, and both come before super
            // stops drawing and lets the texture be released.
            mListener.beforeGLContextDestroyed();
            mListener.onSurfaceDestroyed();
        }
        return super.onSurfaceTextureDestroyed(surface);
    }
}
