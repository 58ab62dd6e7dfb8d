// Stand-in for sdk.android.api.org.webrtc.e, the repackaged WebRTC GlRectDrawer: the default
// drawer handed to the renderer; it draws nothing.
package sdk.android.api.org.webrtc;

public class e implements RendererCommon.b {
    public e() {
    }
}
