// Stand-in for sdk.android.api.org.webrtc.a, the repackaged WebRTC EglBase (a renderer is not
// rebuilt): only its context type a_2 (EglBase.Context, a() = getNativeEglContext) and the plain
// config d_2 (CONFIG_PLAIN).
package sdk.android.api.org.webrtc;

import android.opengl.EGL14;

public interface a {
    int[] d_2 = {
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE
    };

    interface a_2 {
        long a();
    }
}
