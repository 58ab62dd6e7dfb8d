/*
 * A SurfaceView that owns its own BaseRawDataRenderer and registers itself through it as both the
 * view and the listener. The init overloads only store the EGL context, config attributes and
 * drawer. initRender passes them on later, and uses the full overload only when both the
 * attributes and the drawer are non-null. Callers run initRender, then startRender before
 * drawI420YUV frames get forwarded, then stopRender or release when done. Layout changes send the
 * view's width-to-height ratio to the renderer.
 */
package us.zoom.rawdatarender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

import sdk.android.api.org.webrtc.RendererCommon;
import sdk.android.api.org.webrtc.a;

import us.zoom.video_sdk.ThreadUtils;

public class ZoomSurfaceViewRender extends SurfaceView implements BaseZoomRawDataEvent, SurfaceHolder.Callback {
    private static final String TAG = ZoomSurfaceViewRender.class.getSimpleName();
    public static final int VideoAspect_Full_Filled = 0;
    public static final int VideoAspect_Original = 1;

    private BaseRawDataRenderer mRender;
    private a.a_2 mEglContext;
    private int[] mConfigAttributes;
    private RendererCommon.b mDrawer;

    public ZoomSurfaceViewRender(Context context){
        super(context);
        mRender = new BaseRawDataRenderer(TAG);
        // Because this view is the listener, the empty SurfaceHolder callbacks below run after
        // BaseRawDataRenderer has already handed the surface to its renderer. setRenderView checks
        // for the main thread, so build the view there.
        mRender.setRenderView(this, this);
    }

    public ZoomSurfaceViewRender(Context context, AttributeSet attrs){
        super(context, attrs);
        mRender = new BaseRawDataRenderer(TAG);
        mRender.setRenderView(this, this);
    }

    @Override
    public void clearImage() {
        mRender.clearImage();
    }

    @Override
    public void clearImage(final float r, final float g, final float b, final float a) {
        mRender.clearImage(r, g, b, a);
    }

    /**
     * Stores only the context. Attributes and a drawer from an earlier three-argument init are
     * left in place, so initRender still uses them.
     */
    public void init(a.a_2 eglContext){
        mEglContext = eglContext;
    }

    public void init(a.a_2 eglContext, final int[] configAttributes, RendererCommon.b drawer){
        mEglContext = eglContext;
        mConfigAttributes = configAttributes;
        mDrawer = drawer;
    }

    public long getEGLContextHandle(){
        return mRender.getEGLContextHandle();
    }

    public void setBufferType(RawDataBufferType type){
        mRender.setBufferType(type);
    }

    public void setMirror(boolean mirror){
        mRender.getEglRender().a(mirror);
    }

    @Override
    public boolean initRender(){
        // Both values must be set for the caller's attributes and drawer to be used. If either is
        // null, the defaults of the one-argument overload apply.
        if(mConfigAttributes != null && mDrawer != null) {
            mRender.init(mEglContext, mConfigAttributes, mDrawer);
        }else{
            mRender.init(mEglContext);
        }
        return true;
    }

    @Override
    public boolean startRender() {
        return mRender.start();
    }

    @Override
    public void stopRender(){
        mRender.stop();
    }


    @Override
    public void release() {
        mRender.release();
    }


    @Override
    public void drawI420YUV(ByteBuffer yData, ByteBuffer uData, ByteBuffer vData, int width, int height, int rotation, long timeUS) {
        mRender.drawI420YUV(yData, uData, vData,width, height, rotation, timeUS);
    }

    public int getBufferType() {
        int bufferType = mRender.getBufferType();
        if (bufferType != -1) {
            return bufferType;
        }
        throw new IllegalArgumentException("Buffer type is not set");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder){
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder,int format,int width,int height){

    }



    /**
     * A 1280 by 720 layout gives 1280/720, about 1.78. Because this is float division, a zero
     * height yields Infinity, or NaN when the width is also zero, rather than an exception.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();
        this.setLayoutAspectRatio((float)(right - left) * 1.0F / ((float)(bottom - top) * 1.0F));
    }

    protected void setLayoutAspectRatio(float aspectRatio) {
        this.mRender.getEglRender().b(aspectRatio);
    }

    /**
     * The constants above declare 0 and 1, but any int is passed straight through unchecked.
     */
    public void setVideoAspectModel(int mode){
        mRender.getEglRender().a(mode);
    }
}
