package us.zoom.internal.video;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The GLSurfaceView that the SDK's surface video views are built on.
 */
public class ZPGLSurfaceView extends GLSurfaceView {
    /**
     * Only the context constructor exists, so it cannot be inflated from XML.
     */
    public ZPGLSurfaceView(Context context) {
        super(context);
    }
}
