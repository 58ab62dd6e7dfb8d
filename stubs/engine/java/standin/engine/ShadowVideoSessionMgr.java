package standin.engine;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native side of us.zoom.internal.video.VideoSessionMgr: the engine's video
 * renderers (one per video unit of a render group), what each shows (a user's video, the camera
 * preview, pictures) and where, kept in {@link #renderers}. Users are {@link Engine}'s, by their
 * internal id; an extra camera stream's id stands for its user, with the stream's status. Nothing
 * is drawn: a renderer only records what it was told. One video at a time is shown at 720p
 * (active): asking for a second one fails, and the engine reports it later through
 * IZoomInternalEventJNI.onRawdataSubscribeVideoFail.
 */
@Implements(className = "us.zoom.internal.video.VideoSessionMgr", isInAndroidSdk = false)
public class ShadowVideoSessionMgr {

    /** A renderer, as the engine keeps it. */
    public static final class Renderer extends RendererInfo {
        public final boolean keyUnit;
        /** The video height asked for, and whether as the active (720p) video. */
        public int videoHeight;
        public boolean active;
        public String previewCamera;
        public int aspectMode;
        public int rotateAction;
        /** Pictures by view id, as their rects [left, top, right, bottom]. */
        public final Map<Integer, int[]> pics = new HashMap<>();

        Renderer(boolean keyUnit, int groupIndex) {
            super(groupIndex);
            this.keyUnit = keyUnit;
        }
    }

    public static final Map<Long, Renderer> renderers = new LinkedHashMap<>();
    /** The engine's subscribe-fail reason code for "a 1080p or 720p video is subscribed already". */
    static final int FAIL_HAS_SUBSCRIBE_720P = 9;
    /** Subscribe-fail type of a video canvas (1 is a share canvas). */
    static final int FAIL_TYPE_VIDEO = 0;
    public static boolean enable180p;

    static Engine.User user(long id) {
        for (Engine.User u : Engine.users()) {
            if (u.id == id) {
                return u;
            }
        }
        VideoPipes.Stream stream = VideoPipes.streamOf(id);
        return stream == null ? null : stream.user;
    }

    /** A render group has one key unit: a second one for the same group index is refused. */
    @Implementation
    protected long createRendererInfo(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, int left, int top, int width, int height) {
        if (isKeyUnit) {
            for (Renderer r : renderers.values()) {
                if (r.keyUnit && r.groupIndex == groupIndex) {
                    return 0;
                }
            }
        }
        return RendererInfo.add(renderers, new Renderer(isKeyUnit, groupIndex), viewWidth, viewHeight, left, top, width, height);
    }

    @Implementation
    protected boolean updateRendererInfo(long rendererInfo, int viewWidth, int viewHeight, int left, int top, int width, int height) {
        return RendererInfo.update(renderers, rendererInfo, viewWidth, viewHeight, left, top, width, height);
    }

    @Implementation
    protected boolean destroyRendererInfo(long rendererInfo) {
        return renderers.remove(rendererInfo) != null;
    }

    @Implementation
    protected boolean prepareRenderer(long renderInfo) {
        return RendererInfo.prepare(renderers, renderInfo);
    }

    @Implementation
    protected boolean destroyRenderer(long renderInfo) {
        Renderer r = RendererInfo.unprepare(renderers, renderInfo);
        if (r == null) {
            return false;
        }
        r.previewCamera = null;
        return true;
    }

    @Implementation
    protected boolean startPreviewDeviceImpl(long renderInfo, String cameraID) {
        Renderer r = renderers.get(renderInfo);
        if (r == null || !r.prepared) {
            return false;
        }
        r.previewCamera = cameraID;
        return true;
    }

    @Implementation
    protected boolean stopPreviewDeviceImpl(long renderInfo) {
        Renderer r = renderers.get(renderInfo);
        if (r == null || r.previewCamera == null) {
            return false;
        }
        r.previewCamera = null;
        return true;
    }

    @Implementation
    protected boolean showAttendeeVideoImpl(long renderInfo, long userID, int height, boolean bIsVideoDual) {
        return show(renderInfo, userID, height, false);
    }

    @Implementation
    protected boolean showActiveVideoImpl(long renderInfo, long userID, int height) {
        return show(renderInfo, userID, height, true);
    }

    private static boolean show(long renderInfo, long userID, int height, boolean active) {
        Renderer r = renderers.get(renderInfo);
        final Engine.User u = user(userID);
        if (r == null || !r.prepared || u == null) {
            return false;
        }
        if (active) {
            for (Renderer other : renderers.values()) {
                if (other != r && other.active && other.userId != 0) {
                    new Handler(Looper.getMainLooper()).post(() -> Engine.fireInternal("onRawdataSubscribeVideoFail",
                            FAIL_TYPE_VIDEO, FAIL_HAS_SUBSCRIBE_720P, FAIL_HAS_SUBSCRIBE_720P, u.handle, renderInfo));
                    return false;
                }
            }
        }
        r.userId = userID;
        r.videoHeight = height;
        r.active = active;
        return true;
    }

    @Implementation
    protected boolean stopShowVideoImpl(long renderInfo, boolean force) {
        Renderer r = renderers.get(renderInfo);
        if (r == null || r.userId == 0) {
            return false;
        }
        r.userId = 0;
        return true;
    }

    @Implementation
    protected boolean drawFrameImpl(long renderInfo) {
        return renderers.containsKey(renderInfo);
    }

    @Implementation
    protected long addPicImpl(long renderInfo, int viewID, int[] colorArray, int bw, int bh, int alphaImage, int alphaVideo, int left, int top, int width, int height) {
        Renderer r = renderers.get(renderInfo);
        if (r == null || colorArray == null || colorArray.length < bw * bh) {
            return 0;
        }
        r.pics.put(viewID, new int[] {left, top, width, height});
        return renderInfo * 16 + viewID;
    }

    @Implementation
    protected long movePic2Impl(long renderInfo, int viewID, int left, int top, int width, int height) {
        Renderer r = renderers.get(renderInfo);
        if (r == null || !r.pics.containsKey(viewID)) {
            return 0;
        }
        r.pics.put(viewID, new int[] {left, top, width, height});
        return renderInfo * 16 + viewID;
    }

    @Implementation
    protected boolean removePicImpl(long renderInfo, int viewID) {
        Renderer r = renderers.get(renderInfo);
        return r != null && r.pics.remove(viewID) != null;
    }

    @Implementation
    protected boolean enable180pImpl(boolean enable) {
        enable180p = enable;
        return true;
    }

    /** 1: the user's video is on, 0: off (an avatar is shown), 2: no such user. */
    @Implementation
    protected int getVideoTypeByIDImpl(long userID) {
        Engine.User u = user(userID);
        if (u == null) {
            return 2;
        }
        VideoPipes.Stream stream = VideoPipes.streamOf(userID);
        return (stream != null ? stream.on : u.videoOn) ? 1 : 0;
    }

    @Implementation
    protected void glViewSizeChangedImpl(long renderInfo, int width, int height) {
        Renderer r = renderers.get(renderInfo);
        if (r != null) {
            r.viewWidth = width;
            r.viewHeight = height;
        }
    }

    /** A user's video can be subscribed while the user is in the session. */
    @Implementation
    protected boolean querySubStatusImpl(long userID) {
        Engine.User u = user(userID);
        return u != null && Engine.session != null && Engine.session.users.contains(u);
    }

    @Implementation
    protected boolean rotateDeviceImpl(int action, long render) {
        Renderer r = renderers.get(render);
        if (r == null) {
            return false;
        }
        r.rotateAction = action;
        return true;
    }

    @Implementation
    protected boolean setAspectModeImpl(long renderer, int aspectMode) {
        Renderer r = renderers.get(renderer);
        if (r == null) {
            return false;
        }
        r.aspectMode = aspectMode;
        return true;
    }

    @Implementation
    protected boolean isSameVideoImpl(long user1, long user2) {
        return user1 == user2;
    }

    @Implementation
    protected boolean isSendingVideoImpl() {
        return Engine.me != null && Engine.me.videoOn;
    }
}
