// Stand-in for sdk.android.api.org.webrtc.d, the repackaged WebRTC EglRenderer (letters of part
// 001): there is no EGL and no render thread, so it draws nothing. It holds what it is given: the
// shared context, the surface, the last frame (dropped before init and after release), the mirror,
// aspect mode, layout aspect ratio and clear colour, and reports them.
package sdk.android.api.org.webrtc;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class d {
    private static final a.a_2 NO_CONTEXT = () -> 0L;

    private final String name;
    private boolean initialized;
    private a.a_2 eglContext;
    private Object surface;
    private VideoFrame frame;
    private boolean mirror;
    private int aspectMode;
    private float layoutAspectRatio;
    private float[] clearColor;

    public d(String name) {
        this.name = name;
    }

    /** init(sharedContext, configAttributes, drawer) */
    public void a(a.a_2 sharedContext, int[] configAttributes, RendererCommon.b drawer) {
        initialized = true;
        eglContext = sharedContext != null ? sharedContext : NO_CONTEXT;
    }

    /** createEglSurface(Surface) */
    public void a(Surface surface) {
        this.surface = surface;
    }

    /** createEglSurface(SurfaceTexture) */
    public void a(SurfaceTexture surfaceTexture) {
        this.surface = surfaceTexture;
    }

    /** releaseEglSurface(completionCallback) */
    public void b(Runnable completionCallback) {
        surface = null;
        // Runs at once on the caller's thread; WebRTC's EglRenderer posts it to its render thread.
        completionCallback.run();
    }

    /** onFrame(frame) */
    public void b(VideoFrame videoFrame) {
        if (initialized) {
            // Kept without retain, and the frame it replaces is never released, unlike WebRTC's
            // EglRenderer.
            frame = videoFrame;
        }
    }

    /** getEglContext(): with no EGL here, the context it shares (handle 0 when none was given) */
    public a.a_2 c() {
        return eglContext;
    }

    /** clearImage() */
    public void a() {
        a(0f, 0f, 0f, 0f);
    }

    /** clearImage(r, g, b, a) */
    public void a(float r, float g, float b, float a) {
        if (initialized) {
            clearColor = new float[] {r, g, b, a};
        }
    }

    /** setMirror(mirror) */
    public void a(boolean mirror) {
        this.mirror = mirror;
    }

    /** sets the video aspect mode (0 full filled, 1 original) */
    public void a(int aspectMode) {
        this.aspectMode = aspectMode;
    }

    /** setLayoutAspectRatio(ratio) */
    public void b(float layoutAspectRatio) {
        this.layoutAspectRatio = layoutAspectRatio;
    }

    /** release() */
    public void g() {
        initialized = false;
        eglContext = null;
        surface = null;
        frame = null;
    }

    public Object getSurface() {
        return surface;
    }

    public VideoFrame getFrame() {
        return frame;
    }

    public boolean isMirror() {
        return mirror;
    }

    public int getAspectMode() {
        return aspectMode;
    }

    public float getLayoutAspectRatio() {
        return layoutAspectRatio;
    }

    public float[] getClearColor() {
        return clearColor;
    }
}
