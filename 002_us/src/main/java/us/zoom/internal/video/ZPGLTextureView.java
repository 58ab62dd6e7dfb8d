package us.zoom.internal.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

/**
 * A TextureView that drives a GLSurfaceView.Renderer as GLSurfaceView does: created and changed
 * with its surface texture, frames while the render mode is continuous or on requestRender, and
 * queued events. It keeps no GL thread of its own: the renderer's calls and the queued events run
 * on the main thread, which is where the surface texture callbacks come.
 */
public class ZPGLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * 16 ms between frames is about 60 frames per second (1000 / 16 = 62.5).
     */
    private static final long FRAME_INTERVAL_MS = 16;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GLSurfaceView.Renderer mRenderer;
    private int mRenderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private boolean mHasSurface = false;
    private boolean mPreserveEGLContextOnPause = false;

    private final Runnable mDrawFrame = new Runnable() {
        @Override
        public void run() {
            // Fires for a frame posted before the renderer was set or after the surface went away;
            // returning here also ends the continuous loop.
            if (mRenderer == null || !mHasSurface) {
                return;
            }
            // No GL10 object is passed, here or in the other renderer calls; the renderer must not
            // use it.
            mRenderer.onDrawFrame(null);
            if (mRenderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
                // Reposts only in continuous mode, so switching to RENDERMODE_WHEN_DIRTY ends the
                // loop after the current frame.
                mHandler.postDelayed(this, FRAME_INTERVAL_MS);
            }
        }
    };

    public ZPGLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    /**
     * Kept for the caller; with no EGL context of its own there is nothing to keep over a pause.
     */
    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        mPreserveEGLContextOnPause = preserveOnPause;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        mRenderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
        if (renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY) {
            requestRender();
        }
    }

    public void requestRender() {
        // The pending frame is removed first, so repeated requests leave one frame queued and the
        // continuous loop never runs twice over.
        mHandler.removeCallbacks(mDrawFrame);
        mHandler.post(mDrawFrame);
    }

    public void queueEvent(Runnable runnable) {
        // Runs on the main thread in post order, interleaved with frames.
        mHandler.post(runnable);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mHasSurface = true;
        if (mRenderer != null) {
            mRenderer.onSurfaceCreated(null, null);
            mRenderer.onSurfaceChanged(null, width, height);
        }
        requestRender();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mRenderer != null) {
            mRenderer.onSurfaceChanged(null, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mHasSurface = false;
        mHandler.removeCallbacks(mDrawFrame);
        // True lets the system release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
