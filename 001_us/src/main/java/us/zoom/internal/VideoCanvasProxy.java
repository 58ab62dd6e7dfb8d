package us.zoom.internal;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.video.SDKVideoRender;
import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.sdk.ZoomVideoSDKCanvasType;
import us.zoom.sdk.ZoomVideoSDKShareStatus;
import us.zoom.sdk.ZoomVideoSDKVideoAspect;
import us.zoom.sdk.ZoomVideoSDKVideoCanvas;
import us.zoom.sdk.ZoomVideoSDKVideoResolution;
import us.zoom.sdk.ZoomVideoSDKVideoStatus;
import us.zoom.sdk.ZoomVideoSDKVideoView;
import us.zoom.video_sdk.LogUtil;

/**
 * The canvas of one user's video or share, or of one multi-stream pipe of a user. Subscribing
 * binds the view's SDKVideoRender to the user; the render then builds its units in
 * SDKVideoUnitMgr once its surface has a size.
 */
public class VideoCanvasProxy implements ZoomVideoSDKVideoCanvas {
    private static final String TAG = "VideoCanvasProxy";

    /**
     * Video type of the render: 0 camera video, 1 share.
     */
    private static final int VIDEO_TYPE_VIDEO = 0;
    private static final int VIDEO_TYPE_SHARE = 1;

    private boolean isShare;
    private ZoomVideoSDKUserImpl user;
    /**
     * Nonzero only for a multi-stream canvas, whose user stays null.
     */
    private int viewId = 0;
    /**
     * 0 when there is no pipe, also after onRemovePipe.
     */
    private long multiStreamPipe = 0;
    private List<ZoomVideoSDKVideoView> subscribedViews = new ArrayList<>();

    public VideoCanvasProxy(boolean isShare, ZoomVideoSDKUserImpl user) {
        this.isShare = isShare;
        this.user = user;
    }

    /**
     * A multi-stream canvas: viewId is the user id that native gives the pipe's stream.
     */
    public VideoCanvasProxy(boolean isShare, int viewId, long multiStreamPipe) {
        this.isShare = isShare;
        this.viewId = viewId;
        this.multiStreamPipe = multiStreamPipe;
    }

    public long getMultiStreamPipe() {
        return multiStreamPipe;
    }

    /**
     * The stream of a multi-stream canvas went away; every view still subscribed to it is
     * unsubscribed.
     */
    public void onRemovePipe() {
        // Cleared first; with user null, the status getters then return null.
        multiStreamPipe = 0;
        // Iterates over a copy because unSubscribe removes from subscribedViews.
        for (ZoomVideoSDKVideoView view : new ArrayList<>(subscribedViews)) {
            unSubscribe(view);
        }
    }

    private static SDKVideoRender getRender(ZoomVideoSDKVideoView view) {
        if (view == null) {
            return null;
        }
        // The render is kept in the view's tag; a view without one gives null.
        return (SDKVideoRender) view.getTag(SDKVideoRender.KEY_TAG);
    }

    /**
     * The user id the render subscribes to: the stream id for a multi-stream canvas, 0 for the
     * local user's own video (the render then shows the preview or the own video unit), else the
     * user's internal id.
     */
    private int getRenderUserId() {
        if (viewId != 0) {
            return viewId;
        }
        if (!isShare && JNIMappingHelper.isMyself(user)) {
            return 0;
        }
        return JNIMappingHelper.getUserId(user);
    }

    @Override
    public int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspectMode) {
        return subscribe(view, aspectMode, null);
    }

    @Override
    public int subscribe(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspectMode, ZoomVideoSDKVideoResolution resloution) {
        // Returns 1 for bad arguments or a missing user, 2 when the render refuses, 0 on success.
        SDKVideoRender render = getRender(view);
        if (render == null || aspectMode == null) {
            return 1;
        }
        // A user canvas needs a user with a native handle; a multi-stream canvas needs none.
        if (viewId == 0 && (user == null || user.getNativeHandle() == 0)) {
            return 1;
        }
        int userId = getRenderUserId();
        // Negative ids are rejected with 1.
        if (userId < 0) {
            return 1;
        }
        // Aspect and resolution are set first, so units created by the subscription use them.
        render.setVideoAspectMode(aspectMode.ordinal());
        if (resloution != null) {
            render.setSdkVideoResolution(resloution);
        }
        boolean result = render.subscribeVideo(userId, isShare ? VIDEO_TYPE_SHARE : VIDEO_TYPE_VIDEO);
        LogUtil.info(TAG, "subscribe: userId=" + userId + ", isShare=" + isShare + ", result=" + result);
        if (!result) {
            return 2;
        }
        // A view subscribed again stays listed once.
        if (!subscribedViews.contains(view)) {
            subscribedViews.add(view);
        }
        return 0;
    }

    @Override
    public int unSubscribe(ZoomVideoSDKVideoView view) {
        SDKVideoRender render = getRender(view);
        if (render == null) {
            return 1;
        }
        // Removed from the list whether or not the render had a subscription.
        subscribedViews.remove(view);
        // A render that is not subscribed reports false; that is not an error for the caller.
        render.unSubscribeVideo();
        return 0;
    }

    @Override
    public ZoomVideoSDKCanvasType getCanvasType() {
        return isShare ? ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_ShareData : ZoomVideoSDKCanvasType.ZoomVideoSDKCanvasType_VideoData;
    }

    @Override
    public ZoomVideoSDKVideoStatus getVideoStatus() {
        // A pipe canvas is asked by pipe; the user is not consulted.
        if (multiStreamPipe != 0) {
            JNIOutPut output = IZoomVideoSDKRawDataPipe.getVideoStatus(multiStreamPipe);
            return new ZoomVideoSDKVideoStatusImpl(output.isHasVideoDevice, output.isOn);
        }
        if (user == null) {
            return null;
        }
        return user.getVideoStatus();
    }

    @Override
    public ZoomVideoSDKShareStatus getShareStatus() {
        if (multiStreamPipe != 0) {
            return JNIMappingHelper.mappingShareStatus(IZoomVideoSDKRawDataPipe.getShareStatus(multiStreamPipe));
        }
        if (user == null) {
            return null;
        }
        return user.getShareStatus();
    }

    @Override
    public int setResolution(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoResolution resolution) {
        SDKVideoRender render = getRender(view);
        if (render == null || resolution == null) {
            return 1;
        }
        render.setSdkVideoResolution(resolution);
        // Units already built for the render take the new resolution as well; subscribe only sets
        // it for units made later.
        SDKVideoUnitMgr.getInstance().updateUnitsResolutionByGroupIndex(render, resolution);
        return 0;
    }

    @Override
    public int setAspectMode(ZoomVideoSDKVideoView view, ZoomVideoSDKVideoAspect aspect) {
        SDKVideoRender render = getRender(view);
        if (render == null || aspect == null) {
            return 1;
        }
        render.setVideoAspectMode(aspect.ordinal());
        return 0;
    }
}
