// Stand-in for sdk.android.api.org.webrtc.RendererCommon, the repackaged WebRTC RendererCommon:
// only its drawer type b (GlDrawer), used as a field and parameter type.
package sdk.android.api.org.webrtc;

public class RendererCommon {
    public interface b {
    }
}
