/*
 * A FrameLayout that hosts one SDK render view, either texture-based or surface-based. Which one
 * is built depends on a constructor flag or on the render_textureView XML attribute. Every
 * constructor settles that mode first and then calls createRenderView. That method builds the
 * child, wraps it in an SDKVideoRender that is stored as a keyed tag on this layout, and adds the
 * child. The z-order setters act only in surface mode, because they cast the child to the surface
 * class.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import us.zoom.internal.video.BaseSDKVideoView;
import us.zoom.internal.video.SDKVideoRender;
import us.zoom.internal.video.SDKVideoSurfaceView;
import us.zoom.internal.video.SDKVideoTextureView;
import us.zoom.internal.video.ZPGLSurfaceView;
import us.zoom.internal.video.ZPGLTextureView;
import us.zoom.videomeetings.R;

public class ZoomVideoSDKVideoView extends FrameLayout {

	private static final String TAG = ZoomVideoSDKVideoView.class.getSimpleName();
    /**
     * Created once by createRenderView; its concrete class follows renderTextureView, and the
     * z-order setters rely on that when they cast it.
     */
    private BaseSDKVideoView renderView;
    private SDKVideoRender videoRender;
    private boolean hasRenderer = false;
    /**
     * False selects the surface child; it must be settled before createRenderView runs, and every
     * constructor does that.
     */
    protected boolean renderTextureView = false;

    public ZoomVideoSDKVideoView(Context context) {
        super(context);
        createRenderView(context, false);
    }

    public ZoomVideoSDKVideoView(Context context, boolean renderTextureView) {
        super(context);
        this.renderTextureView = renderTextureView;
        createRenderView(context, renderTextureView);
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attributes) {
        super(context, attributes);
        // Attributes are read before the child is built, so the XML flag decides which render view
        // is created.
        readAttributes(context, attributes);
        createRenderView(context, renderTextureView);
    }

    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray a = context.obtainStyledAttributes(attributes, R.styleable.ZoomVideoSDKVideoView);
        // A missing attribute reads as false, which means surface rendering.
        this.renderTextureView = a.getBoolean(R.styleable.ZoomVideoSDKVideoView_render_textureView, false);
        a.recycle();
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        readAttributes(context, attributes);
        createRenderView(context, renderTextureView);
    }

    private void createRenderView(final Context context, boolean renderTextureView) {
        if (renderTextureView) {
            this.renderView = new SDKVideoTextureView(context);
        } else {
            this.renderView = new SDKVideoSurfaceView(context);
        }

        setupRender();
        addView((View) this.renderView);
    }

    private void setupRender() {
        // The renderer gets the child and its hash code along with this layout; storing it under
        // SDKVideoRender.KEY_TAG lets it be fetched later with getTag on this view.
        videoRender = new SDKVideoRender(renderView,renderView.hashCode(),this);
        setTag(SDKVideoRender.KEY_TAG,videoRender);
        // Branches on the GL base class; each branch casts to the SDK subclass to attach the
        // renderer and makes the child fill this layout.
        if (renderView instanceof ZPGLSurfaceView) {
            ((SDKVideoSurfaceView) renderView).setVideoRender(videoRender);
            ((GLSurfaceView) renderView).setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }else if (renderView instanceof ZPGLTextureView){
            // Keeping the EGL context through pause is applied only on Honeycomb or newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                ((ZPGLTextureView)renderView).setPreserveEGLContextOnPause(true);
            }
            ((SDKVideoTextureView) renderView).setVideoRender(videoRender);
            ((TextureView) renderView).setLayoutParams(new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Does nothing in texture mode; in surface mode it forwards to the surface child.
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay){
        if (!renderTextureView) {
            ((SDKVideoSurfaceView) renderView).setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /**
     * Does nothing in texture mode; in surface mode it forwards to the surface child.
     */
    public void setZOrderOnTop(boolean onTop) {
        if (!renderTextureView) {
            ((SDKVideoSurfaceView) renderView).setZOrderOnTop(onTop);
        }
    }
}
