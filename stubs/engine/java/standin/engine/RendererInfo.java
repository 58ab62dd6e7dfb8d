package standin.engine;

import java.util.Map;

/**
 * Stands in for what the native engine keeps of one renderer of a render group, alike for video
 * (ShadowVideoSessionMgr) and share (ShadowShareSessionMgr): its handle, where it is in its view,
 * whether it is prepared and whose content it shows. Nothing is drawn.
 */
public class RendererInfo {
    public final long handle = Engine.newHandle();
    public final int groupIndex;
    public int viewWidth, viewHeight, left, top, width, height;
    public boolean prepared;
    /** Internal id of the user whose content is shown, 0 for none. */
    public long userId;

    RendererInfo(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    static <R extends RendererInfo> long add(Map<Long, R> renderers, R r, int viewWidth, int viewHeight, int left, int top, int width, int height) {
        renderers.put(r.handle, r);
        update(renderers, r.handle, viewWidth, viewHeight, left, top, width, height);
        return r.handle;
    }

    static boolean update(Map<Long, ? extends RendererInfo> renderers, long handle, int viewWidth, int viewHeight, int left, int top, int width, int height) {
        RendererInfo r = renderers.get(handle);
        if (r == null) {
            return false;
        }
        r.viewWidth = viewWidth;
        r.viewHeight = viewHeight;
        r.left = left;
        r.top = top;
        r.width = width;
        r.height = height;
        return true;
    }

    static boolean prepare(Map<Long, ? extends RendererInfo> renderers, long handle) {
        RendererInfo r = renderers.get(handle);
        if (r == null) {
            return false;
        }
        r.prepared = true;
        return true;
    }

    /** Unprepares the renderer and clears what it shows; null for an unknown handle. */
    static <R extends RendererInfo> R unprepare(Map<Long, R> renderers, long handle) {
        R r = renderers.get(handle);
        if (r != null) {
            r.prepared = false;
            r.userId = 0;
        }
        return r;
    }
}
