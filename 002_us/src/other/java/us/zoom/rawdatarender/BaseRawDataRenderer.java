/*
 * Drives a d renderer for one Android view, either a SurfaceView or a TextureView, handing it I420
 * frames and the view's surface. setRenderView registers this object as the view's surface
 * callback and keeps a second listener, which gets each event after this class has acted on it.
 * init passes the shared context, config attributes and drawer to the renderer. start and stop
 * only flip a flag that decides whether draw and clear calls reach the renderer. The stored buffer
 * type is kept for callers and does not change how frames are drawn here.
 */
package us.zoom.rawdatarender;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import sdk.android.api.org.webrtc.RendererCommon;
import sdk.android.api.org.webrtc.VideoFrame;
import sdk.android.api.org.webrtc.a;
import sdk.android.api.org.webrtc.d;
import sdk.android.api.org.webrtc.e;

import us.zoom.androidlib.util.i;

/**
 * Renders the Video data to the surface. It can be SurfaceView or TextureView
 */
public class BaseRawDataRenderer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    private static final String TAG = BaseRawDataRenderer.class.getSimpleName();
    /**
     * Receives every surface, frame and clear call; it is created once in the constructor with the
     * given name.
     */
    private final d eglRenderer;
    private SurfaceView mSurfaceView;
    private TextureView mTextureView;
    private SurfaceHolder.Callback mSurfaceViewListener;
    private TextureView.SurfaceTextureListener mSurfaceTextureListener;
    /**
     * Gate for clearImage and drawI420YUV: before start() and after stop(), those calls are
     * dropped without error.
     */
    private boolean mStarted = false;
    /**
     * -1 marks an unset type; set values are the enum codes 1 to 3.
     */
    private int mBufferType = -1;

    public BaseRawDataRenderer(String name) {
        this.eglRenderer = new d(name);
    }

    public d getEglRender() {
        return eglRenderer;
    }

    public long getEGLContextHandle() {
        return eglRenderer.a().a();
    }
    /**
     * Initialize this renderer, sharing resources with |sharedContext|.
     */
    public void init(a.a_2 sharedContext) {
        // Uses the preset attribute array a.d and a new e drawer when the caller supplies neither.
        init(sharedContext, a.d, new e());
    }

    public void init(a.a_2 sharedContext, int[] configAttributes, RendererCommon.a drawer) {
        eglRenderer.a(sharedContext, configAttributes, drawer);
    }

    public void setRenderView(SurfaceView surfaceView, SurfaceHolder.Callback surfaceViewListener) {
        i.a();

        this.mSurfaceView = surfaceView;
        this.mSurfaceViewListener = surfaceViewListener;
        // Registering this object means the holder reports surface events here first; each handler
        // then forwards the event to surfaceViewListener.
        mSurfaceView.getHolder().addCallback(this);
    }

    public void setRenderView(TextureView textureView, TextureView.SurfaceTextureListener surfaceTextureListener) {
        i.a();
        this.mTextureView = textureView;
        this.mSurfaceTextureListener = surfaceTextureListener;
        this.mTextureView.setSurfaceTextureListener(this);
    }

    public void clearImage() {
        if (mStarted) {
            eglRenderer.c();
        }
    }

    public void clearImage(float r, float g, float b, float a) {
        if (mStarted) {
            eglRenderer.a(r, g, b, a);
        }
    }

    /**
     * Sets the buffer type; it has no default and must be set before use.
     *
     * @param bufferType the buffer type
     */
    public void setBufferType(RawDataBufferType bufferType) {
        // Stores only the int code, for example TEXTURE becomes 3; a null argument throws
        // NullPointerException here.
        this.mBufferType = bufferType.intValue();
    }

    public void release() {
        eglRenderer.b();
    }

    /**
     * Start the Video Render.
     */
    public boolean start() {
        // Always reports success; starting does nothing beyond opening the gate for draw and clear
        // calls.
        mStarted = true;

        return true;
    }

    /**
     * Stop the Video renderer.
     */
    public void stop() {
        mStarted = false;
    }

    /**
     * Draws a Video frame
     */
    public void drawI420YUV(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int width, int height, int rotation,
                            long timeStamp) {
        if (mStarted) {
            drawI420Frame(yBuf, uBuf, vBuf, width, height, rotation, timeStamp);
        }
    }

    /**
     * Get the Buffer type that is set
     */
    public int getBufferType() {
        // Throws instead of returning the -1 sentinel, so callers must call setBufferType first.
        if (mBufferType != -1)
            return mBufferType;
        else
            throw new IllegalArgumentException("Video Buffer type is not set");
    }

    private void drawI420Frame(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf, int width, int height,
                               int rotation, long timeStamp) {
        // The Y stride is the width; the U and V planes use half of it.
        int uvStride = width / 2;
        // Example: a 640x360 frame gives a Y stride of 640 and a U/V stride of 320; integer
        // division rounds an odd width such as 641 down to 320.
        sdk.android.api.org.webrtc.i i420Buffer = sdk.android.api.org.webrtc.i.a(
                width, height, yBuf, width, uBuf, uvStride, vBuf, uvStride, null);

        // Rotation and timestamp pass into the frame unchanged.
        final VideoFrame frame = new VideoFrame(i420Buffer, rotation, timeStamp);
        eglRenderer.a(frame);
        frame.f();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        i.a();
        // The new Surface goes to the renderer before the outside listener hears of it, so a
        // listener reacting to creation finds the renderer already given the surface.
        eglRenderer.a(holder.getSurface());

        // A null listener is allowed; the event then stops here.
        if (mSurfaceViewListener != null)
            mSurfaceViewListener.surfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        i.a();
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("surfaceChanged: format: ")
                .append(format)
                .append(" size: ")
                .append(width)
                .append("x")
                .append(height);

        if (mSurfaceViewListener != null)
            mSurfaceViewListener.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        i.a();
        // The latch reaches zero only when the renderer runs the posted Runnable; it is passed to
        // i.a before the outside listener is told that the surface is gone.
        CountDownLatch completionLatch = new CountDownLatch(1);
        eglRenderer.a(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        i.a(completionLatch);

        if (mSurfaceViewListener != null)
            mSurfaceViewListener.surfaceDestroyed(holder);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        i.a();
        eglRenderer.a(texture);
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureAvailable(texture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("onSurfaceTextureSizeChanged: width- ").append(width).append(", height: ").append(height);
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureSizeChanged(texture, width, height);
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        i.a();
        // Same hand-off as in surfaceDestroyed: the latch drops only when the renderer runs the
        // Runnable, and the listener is called after i.a returns.
        CountDownLatch completionLatch = new CountDownLatch(1);
        eglRenderer.a(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        i.a(completionLatch);
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureDestroyed(texture);
        }
        // Returning true tells TextureView to release the SurfaceTexture itself; the forwarded
        // listener's own return value is ignored.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // Only forwards the event; nothing is passed to the renderer on texture updates.
        if (mSurfaceTextureListener != null)
            mSurfaceTextureListener.onSurfaceTextureUpdated(texture);
    }
}
