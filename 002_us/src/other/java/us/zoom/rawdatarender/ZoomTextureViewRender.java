/*
 * A TextureView twin of the SurfaceView wrapper: it owns a BaseRawDataRenderer and forwards the
 * BaseZoomRawDataEvent calls, init values and aspect settings to it. The constructors register
 * this view as both the source and the listener, so the renderer takes SurfaceTexture events first
 * and then calls the empty handlers here. Call order is init, initRender and startRender, then
 * drawI420YUV frames, then stopRender and release. The renderer drops frames sent before
 * startRender or after stopRender.
 */
package us.zoom.rawdatarender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.nio.ByteBuffer;

import sdk.android.api.org.webrtc.RendererCommon;
import sdk.android.api.org.webrtc.a;

import us.zoom.androidlib.util.i;

public class ZoomTextureViewRender extends TextureView implements
TextureView.SurfaceTextureListener, BaseZoomRawDataEvent {

	public static final int VideoAspect_Full_Filled = 0;
	public static final int VideoAspect_Original = 1;
	/**
	 * The name given to the renderer is ZoomSurfaceViewRender's simple name, the same string the
	 * SurfaceView wrapper uses.
	 */
	private static final String TAG = ZoomSurfaceViewRender.class.getSimpleName();
	private a.a_2 mEglContext;
	private RendererCommon.a mDrawer;
	private int[] mConfigAttributes;
	
	private BaseRawDataRenderer mRender;

	public ZoomTextureViewRender(Context context) {
		super(context);
		mRender = new BaseRawDataRenderer(TAG);
		// The renderer becomes the TextureView's listener and forwards each SurfaceTexture event
		// back to this view afterwards.
		mRender.setRenderView(this,this);
	}

	public ZoomTextureViewRender(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRender = new BaseRawDataRenderer(TAG);
		mRender.setRenderView(this,this);
	}

	@Override
	public void clearImage() {
		mRender.clearImage();
	}
	
	@Override
	public void clearImage(float r, float g, float b, float a) {
		mRender.clearImage(r, g, b, a);
	}

	/**
	 * Stores the context only; initRender hands it on.
	 */
	public void init(a.a_2 eglContext) {
		mEglContext = eglContext;
	}

	public void init(a.a_2 eglContext, int[] configAttributes,
			RendererCommon.a drawer) {
		mEglContext = eglContext;
		mConfigAttributes = configAttributes;
		mDrawer = drawer;
	}

	public long getEGLContextHandle() {
		return mRender.getEGLContextHandle();
	}
	/**
	 * Sets the buffer type; it has no default and must be set before use.
	 * @param bufferType the buffer type
	 */
	public void setBufferType(RawDataBufferType bufferType) {
		mRender.setBufferType(bufferType);
	}
	
	public void setMirror(boolean mirror) {
		mRender.getEglRender().a(mirror);
	}
	

	@Override
	public boolean initRender() {
		// The three-argument overload runs only when both attributes and drawer are non-null;
		// otherwise the renderer's defaults apply.
		if (mConfigAttributes != null && mDrawer != null)
			mRender.init(mEglContext, mConfigAttributes, mDrawer);
		else
			mRender.init(mEglContext);
		return true;
	}

	@Override
	public boolean startRender() {
		return mRender.start();
	}

	@Override
	public void stopRender() {
		mRender.stop();
	}

	@Override
	public void release() {
		mRender.release();
	}

	@Override
	public void drawI420YUV(ByteBuffer yBuf, ByteBuffer uBuf, ByteBuffer vBuf,int width, int height,
			int rotation, long timeStamp) {
		mRender.drawI420YUV(yBuf,uBuf,vBuf,width,height,rotation ,timeStamp);
	}
	
	/**
	 * Get the Buffer type that is set
	 */
	public int getBufferType() {
		// An unset type makes mRender.getBufferType throw IllegalArgumentException before this
		// check runs.
		int bufferType = mRender.getBufferType();
		if(bufferType != -1)
			return bufferType;
		else
			throw new IllegalArgumentException("Buffer type is not set");
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture texture, int width,
			int height) {
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width,
			int height) {
	
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
		// This value never reaches TextureView, because the renderer is the registered listener
		// and returns true itself.
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture texture) {
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		i.a();
		// Example: a layout 720 wide by 1280 tall gives 0.5625; a zero height gives Infinity or
		// NaN, not an exception.
		float aspectRatio = (right - left) * 1.0f / ((bottom - top) * 1.0f);
		setLayoutAspectRatio(aspectRatio);
	}
	
	protected void setLayoutAspectRatio(float aspectRatio) {
		mRender.getEglRender().a(aspectRatio);
	}

	public void setVideoAspectModel(int model) {
		// model is passed on unchecked; 0 and 1 are the VideoAspect constants above.
		mRender.getEglRender().a(model);
	}
}
