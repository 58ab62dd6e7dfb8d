package standin.engine;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.belrozo.nydus.VideoSize;

/**
 * Stands in for the native side of us.zoom.internal.share.ShareSessionMgr as far as share
 * rendering goes: the engine's share renderers (one per share unit of a render group), whose
 * share each shows and where, kept in {@link #renderers}, and the size of a user's share, read
 * from {@link Engine.User}. Nothing is drawn: a renderer only records what it was told. The
 * frames captured for my own share, and its status, go to {@link Share}.
 */
@Implements(className = "us.zoom.internal.share.ShareSessionMgr", isInAndroidSdk = false)
public class ShadowShareSessionMgr {

    /** A share renderer, as the engine keeps it. */
    public static final class Renderer extends RendererInfo {
        /** The area the share content is drawn in: x, y, width, height. */
        public int[] destArea;

        Renderer(int groupIndex) {
            super(groupIndex);
        }
    }

    public static final Map<Long, Renderer> renderers = new LinkedHashMap<>();

    @Implementation
    protected long createRendererInfoImpl(int groupIndex, int viewWidth, int viewHeight, int left, int top, int width, int height) {
        return RendererInfo.add(renderers, new Renderer(groupIndex), viewWidth, viewHeight, left, top, width, height);
    }

    @Implementation
    protected boolean updateRendererInfoImpl(long renderInfo, int viewWidth, int viewHeight, int left, int top, int width, int height) {
        return RendererInfo.update(renderers, renderInfo, viewWidth, viewHeight, left, top, width, height);
    }

    @Implementation
    protected boolean destroyRendererInfoImpl(long renderInfo) {
        return renderers.remove(renderInfo) != null;
    }

    @Implementation
    protected boolean prepareRendererImpl(long renderInfo) {
        return RendererInfo.prepare(renderers, renderInfo);
    }

    @Implementation
    protected boolean destroyRendererImpl(long renderInfo) {
        return RendererInfo.unprepare(renderers, renderInfo) != null;
    }

    /** Shows the share of a user the engine knows, or hides whatever was shown. */
    @Implementation
    protected boolean showShareContentImpl(long renderInfo, long userId, boolean show) {
        Renderer r = renderers.get(renderInfo);
        if (r == null || !r.prepared) {
            return false;
        }
        if (!show) {
            r.userId = 0;
            return true;
        }
        if (ShadowVideoSessionMgr.user(userId) == null) {
            return false;
        }
        r.userId = userId;
        return true;
    }

    @Implementation
    protected void glViewSizeChangedImpl(long renderInfo, int width, int height) {
        Renderer r = renderers.get(renderInfo);
        if (r != null) {
            r.viewWidth = width;
            r.viewHeight = height;
        }
    }

    @Implementation
    protected void destAreaChangedImpl(long renderInfo, int x, int y, int width, int height) {
        Renderer r = renderers.get(renderInfo);
        if (r != null) {
            r.destArea = new int[] {x, y, width, height};
        }
    }

    /** The size of the user's share; null for a user the engine does not know. */
    @Implementation
    protected VideoSize getShareDataResolutionImpl(long userId) {
        Engine.User u = ShadowVideoSessionMgr.user(userId);
        return u == null ? null : new VideoSize(u.shareWidth, u.shareHeight);
    }

    // ---- capture of my own share (share area), over Share ----

    @Implementation
    protected int getShareStatusImpl() {
        return Share.sessionStatus();
    }

    @Implementation
    protected boolean setCaptureFrameImpl(android.graphics.Bitmap bitmap) {
        return Share.frame(bitmap.getWidth(), bitmap.getHeight(), bitmap.getByteCount());
    }

    @Implementation
    protected void setCaptureFrameImpl(int width, int height, int rowStride, java.nio.ByteBuffer buffer) {
        if (rowStride >= width * 4 && buffer.remaining() >= rowStride * (height - 1) + width * 4) {
            Share.frame(width, height, buffer.remaining());
        }
    }
}
