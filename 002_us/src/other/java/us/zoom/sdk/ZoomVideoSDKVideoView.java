/*
 * Hosts one render child inside a FrameLayout: a texture view or a surface view, chosen by a
 * constructor flag or the render_textureView XML attribute. Construction always creates the child,
 * wraps it in an SDKVideoRender, attaches the render when the child matches one of the two GL view
 * types, and adds it full size. Subscribing, unsubscribing and aspect changes then go through that
 * render. The z-order calls reach the child only when it is a surface view.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import us.zoom.internal.video.BaseSDKVideoView;
import us.zoom.internal.video.SDKVideoRender;
import us.zoom.internal.video.SDKVideoSurfaceView;
import us.zoom.internal.video.SDKVideoTextureView;
import us.zoom.internal.video.ZPGLSurfaceView;
import us.zoom.internal.video.ZPGLTextureView;
import us.zoom.videomeetings.R;

/**
 * Video view.
 */
public class ZoomVideoSDKVideoView extends FrameLayout {
    /**
     * Must be set before initSurface runs, which each constructor does. Changing it afterwards
     * does not swap the child view, but it does change what the z-order guards allow.
     */
    protected boolean textureViewEnabled = false;

    private static final String TAG = ZoomVideoSDKVideoView.class.getSimpleName();

    /**
     * <p>Renders on a surface view.
     */
    public ZoomVideoSDKVideoView(Context context) {
        super(context);
        // The field's default false means this constructor always builds a surface view.
        initSurface(context, textureViewEnabled);
    }

    /**
     * <p>Chooses a texture view or a surface view directly, instead of the render_textureView attribute.
     */
    public ZoomVideoSDKVideoView(Context context, boolean isTextureViewEnabled) {
        super(context);
        this.textureViewEnabled = isTextureViewEnabled;
        initSurface(context, textureViewEnabled);
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reading the attribute first matters, because initSurface then uses the field it sets.
        initAttributes(context, attrs);
        initSurface(context, textureViewEnabled);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray suf = context.obtainStyledAttributes(attrs,
                R.styleable.ZoomVideoSDKVideoView);
        // The attribute defaults to false, so a view without it gets a surface view.
        textureViewEnabled = suf.getBoolean(R.styleable.ZoomVideoSDKVideoView_render_textureView, false);
        // The TypedArray goes back to its pool here and must not be read afterwards.
        suf.recycle();
    }

    public ZoomVideoSDKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initSurface(context, textureViewEnabled);
    }

    /**
     * The parameter shadows the field, and every constructor passes the field's current value.
     */
    private void initSurface(Context context, boolean textureViewEnabled) {
        if (textureViewEnabled) {
            renderView = new SDKVideoTextureView(context);
        } else {
            renderView = new SDKVideoSurfaceView(context);
        }
        // Must follow the renderView assignment, because SDKVideoRender takes renderView and its
        // hashCode.
        setupVideoRender();
        addView((View) renderView);
    }

    private void setupVideoRender() {
        videoRender = new SDKVideoRender(renderView, renderView.hashCode());
        // If renderView matches neither GL type, neither branch runs. The render is then not
        // handed to the view and no layout params are set.
        if (renderView instanceof ZPGLSurfaceView) {
            SDKVideoSurfaceView surfaceView = (SDKVideoSurfaceView) renderView;
            surfaceView.setVideoRender(videoRender);
            surfaceView.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (renderView instanceof ZPGLTextureView) {
            SDKVideoTextureView textureView = (SDKVideoTextureView) renderView;
            // setPreserveEGLContextOnPause is only called on API level 11 or later.
            if (Build.VERSION.SDK_INT >= 11) {
                textureView.setPreserveEGLContextOnPause(true);
            }
            textureView.setVideoRender(videoRender);
            textureView.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * After set zorder then can calling after surfaceCreated.
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        // With a texture view the call is ignored silently. The cast relies on a surface view
        // being built whenever the flag is false.
        if (!textureViewEnabled) {
            ((SDKVideoSurfaceView) renderView).setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /**
     * After set zorder then can calling after surfaceCreated.
     */
    public void setZOrderOnTop(boolean onTop) {
        if (!textureViewEnabled) {
            ((SDKVideoSurfaceView) renderView).setZOrderOnTop(onTop);
        }
    }

    /**
     * Subscribe video.
     *
     * @param peerStreamID The peerStreamID.
     * @param aspect The aspect value.
     * @return Indicate whether it is subscribed successfully, or not.
     *         <ul>
     *          <li>{@code 0}: Success.</li>
     *          <li>{@code 1}: Failed.</li>
     *         </ul>
     */
    protected final int subscribe(int peerStreamID, int aspect) {
        // The render's boolean becomes 0 on true and 1 on false, and peerStreamID and aspect are
        // forwarded unchanged.
        boolean bResult = videoRender.subscribeVideo(peerStreamID, aspect);
        if (bResult) {
            return 0;
        }
        return 1;
    }

    /**
     * Unsubscribe video.
     *
     * @return Indicate whether it is successfully unsubscribed, or not.
     *         <ul>
     *          <li>{@code 0}: Success.</li>
     *          <li>{@code 1}: Failed.</li>
     *         </ul>
     */
    protected final int unSubscribe() {
        // Same mapping as subscribe: true gives 0 and false gives 1.
        boolean bResult = videoRender.unSubscribeVideo();
        if (bResult) {
            return 0;
        }
        return 1;
    }

    /**
     * Set aspect mode.
     */
    protected void setVideoAspectMode(ZoomVideoSDKVideoAspect aspect) {
        // The enum ordinal is what gets sent, so reordering ZoomVideoSDKVideoAspect changes the
        // value. A null aspect throws NullPointerException.
        videoRender.setVideoAspectMode(aspect.ordinal());
    }

    /**
     * Assigned once by initSurface during construction and never replaced.
     */
    private BaseSDKVideoView renderView;
    /**
     * Created once in setupVideoRender. The subscribe, unsubscribe and aspect calls all rely on it
     * being set.
     */
    private SDKVideoRender videoRender;
}
