/*
 * Connects Android view surfaces and raw I420 video buffers to one eglRenderer of type d. A
 * wrapper view calls setRenderView, and this object becomes the SurfaceHolder callback or
 * SurfaceTextureListener. When a surface appears, its Surface or SurfaceTexture goes to
 * eglRenderer first, and then the caller's own listener is called. Frames from drawI420YUV and
 * clear requests are forwarded only between start and stop, as tracked by mStarted. When a surface
 * is destroyed, the main thread waits until a Runnable passed to eglRenderer.b counts down a
 * latch, and only then notifies the caller's listener.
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
import sdk.android.api.org.webrtc.f;

import us.zoom.video_sdk.ThreadUtils;

public class BaseRawDataRenderer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    private static final String TAG = BaseRawDataRenderer.class.getSimpleName();


    /**
     * Created in the constructor from the given name. Every draw, clear and surface hand-off here
     * goes through it, and getEglRender exposes it so the wrapper views can reach it too.
     */
    private final d eglRenderer;
    /**
     * -1 means unset, and getBufferType throws until setBufferType has stored a value.
     */
    private int mBufferType = -1;

    private SurfaceView mSurfaceView;
    private TextureView mTextureView;
    private SurfaceHolder.Callback mSurfaceViewListener;
    private TextureView.SurfaceTextureListener mSurfaceTextureListener;
    /**
     * Gates drawI420YUV and both clearImage overloads. It is false after construction, so nothing
     * is forwarded before start is called, and stop turns it off again.
     */
    private boolean mStarted = false;

    public BaseRawDataRenderer(String name){
        this.eglRenderer = new d(name);
    }

    private void drawI420Frame(final ByteBuffer yuvY, final ByteBuffer yuvU, final ByteBuffer yuvV,
                               final int width, final int height, final int rotate, final long timestamp) {
        // I420 chroma planes are half width, so for a 640-wide frame the Y stride is 640 and the U
        // and V strides are 320. Odd widths round up (641 gives 321).
        final int chromaStride = (width + 1) / 2;
        // The Y stride is the full width. When f.a returns null the frame is skipped, so nothing
        // reaches eglRenderer for it.
        final f newFrame = f.a(width, height, yuvY, width, yuvU,
                        chromaStride, yuvV, chromaStride, null);

        if (newFrame != null) {
            final VideoFrame frame = new VideoFrame(newFrame, rotate, timestamp);
            eglRenderer.b(frame);
            // Called once for every frame built here, right after eglRenderer.b returns, on the
            // same thread.
            frame.f();
        }
    }

    public d getEglRender(){
        return eglRenderer;
    }

    public long getEGLContextHandle(){
        return eglRenderer.c().a();
    }

    /**
     * Falls back to the attribute array a.d_2 and a new e instance as the drawer when the caller
     * supplies neither.
     */
    public void init(a.a_2 eglContext){
        init(eglContext, a.d_2, new e());
    }

    public void init(a.a_2 eglContext, final int[] configAttributes, RendererCommon.b drawer){
        eglRenderer.a(eglContext, configAttributes, drawer);
    }

    /**
     * Checks for the main thread. It adds this object as a holder callback so each surface event
     * reaches eglRenderer before the given listener, which may be null.
     */
    public void setRenderView(SurfaceView surface, SurfaceHolder.Callback listener){
        ThreadUtils.checkIsOnMainThread();
        mSurfaceView = surface;
        mSurfaceViewListener = listener;
        surface.getHolder().addCallback(this);
    }

    /**
     * Replaces any SurfaceTextureListener already set on the view with this object. The given
     * listener is kept and called after each event.
     */
    public void setRenderView(TextureView surface, TextureView.SurfaceTextureListener listener){
        ThreadUtils.checkIsOnMainThread();
        mTextureView = surface;
        mSurfaceTextureListener = listener;
        surface.setSurfaceTextureListener(this);
    }

    public void clearImage(){
        if(mStarted) {
            eglRenderer.a();
        }
    }

    public void clearImage(final float r, final float g, final float b, final float a){
        if(mStarted) {
            eglRenderer.a(r, g, b, a);
        }
    }

    public void setBufferType(RawDataBufferType type){
        mBufferType = type.intValue();
    }

    public void release(){
        eglRenderer.g();
    }

    public boolean start(){
        mStarted = true;
        return true;
    }

    public void stop(){
        mStarted = false;
    }

    public void drawI420YUV(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int width, int height, int rotation, long timeUS){
        if(mStarted) {
            drawI420Frame(yData, uData, vData, width, height, rotation, timeUS);
        }
    }

    /**
     * Throws IllegalArgumentException while the type is still -1, that is, before setBufferType
     * has run.
     */
    public int getBufferType(){
        if (mBufferType != -1) {
            return mBufferType;
        }
        throw new IllegalArgumentException("Video Buffer type is not set");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        eglRenderer.a(holder.getSurface());
        if(mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
        if(mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();
        // The latch is counted down only when eglRenderer runs the Runnable it was given. The main
        // thread waits on it, so the caller's surfaceDestroyed runs only after that Runnable.
        final CountDownLatch completionLatch = new CountDownLatch(1);
        eglRenderer.b(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(completionLatch);
        if(mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceDestroyed(holder);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        ThreadUtils.checkIsOnMainThread();
        eglRenderer.a(surfaceTexture);
        if(mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
        }
    }

    /**
     * Unlike the other callbacks, this one has no main-thread check and no call to eglRenderer. It
     * only forwards the event.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if(mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        ThreadUtils.checkIsOnMainThread();
        final CountDownLatch completionLatch = new CountDownLatch(1);
        eglRenderer.b(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(completionLatch);
        if(mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
        }
        // Returning true lets TextureView release the SurfaceTexture once this method returns,
        // which is why the latch wait above has to finish first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if(mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureUpdated(surfaceTexture);
        }
    }
}
