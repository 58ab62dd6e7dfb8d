/*
 * Keeps up to four rendering units for each SDKVideoRender in a process-wide singleton: a key
 * unit, a camera preview unit, an attendee video unit and a share unit. It creates, resizes and
 * tears them down through the conference's VideoSessionMgr and ShareSessionMgr. Each create path
 * first makes sure the render has a key unit, which is what puts the render's entry into the map,
 * then refuses to add a display unit if the preview, attendee or share slot is already filled.
 * Update and destroy paths look the entry up and act only on slots that are set; destroying the
 * key unit and removing the entry happen only in the full teardown paths. Conference callbacks
 * (join, user video or share status, camera switch, rotation, GL size, idle) walk every entry and
 * forward to the matching units.
 */
package us.zoom.internal.video;

import com.belrozo.nydus.VideoSize;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.internal.RTCConfUserHelper;
import us.zoom.internal.RTCConference;
import us.zoom.internal.share.ShareSessionMgr;

/**
 * Apart from the static instance and the static GL task counter, all state lives in
 * mVideoUnitHashMap, keyed by the render object.
 */
public class SDKVideoUnitMgr {
    private final static String TAG = SDKVideoUnitMgr.class.getSimpleName();
    private static SDKVideoUnitMgr instance = null;

    /**
     * Count of pending GL run tasks. The static synchronized accessors below all lock the class
     * object, so they serialize with each other and with getInstance. Decrement does not stop at
     * zero; only resetWaitGLRunTaskCount sets it back.
     */
    private static int needWaitGLRunTaskCount = 0;

    private SDKVideoUnitMgr() {

    }

    /**
     * One entry per render, created only by createKeyVideoUnit and removed only by
     * destoryUnitsByGroupIndex or destroyAllUnits. ConcurrentHashMap lets the event loops below
     * iterate while other calls add or remove entries, without ConcurrentModificationException.
     */
    private Map<SDKVideoRender, SDKVideoViewUnitsInfo> mVideoUnitHashMap = new ConcurrentHashMap<>();

    synchronized public static void incrementGLRunTaskCount() {
        needWaitGLRunTaskCount++;
    }

    synchronized public static int getWaitGLRunTaskCount() {
        return needWaitGLRunTaskCount;
    }

    synchronized public static void decrementGLRunTaskCount() {
        needWaitGLRunTaskCount--;
    }

    synchronized public static void resetWaitGLRunTaskCount() {
        needWaitGLRunTaskCount = 0;
    }

    /**
     * Lazy creation under the class lock, so concurrent first calls all get the same instance.
     */
    synchronized public static SDKVideoUnitMgr getInstance() {
        if (null == instance) {
            instance = new SDKVideoUnitMgr();
        }
        return instance;
    }

    /**
     * Picks the unit kind from conference state: a positive own user id gives attendee video bound
     * to that id. Outside a conference, or with an id of 0 or below, it gives a camera preview
     * unit. Example: in a conference with my id 5, this becomes createAttendeeVideoUnit(..., 5).
     */
    public boolean createMyselfVideoUnit(int aspctMode, int width, int height, final SDKVideoRender videoRender) {
        if (RTCConference.getInstance().isInConference()) {
            RTCConfUserHelper mConfUserHelper = RTCConference.getInstance().getConfUserHelper();
            int myUserId = mConfUserHelper.getMyUserId();
            if (myUserId > 0) {
                return createAttendeeVideoUnit(aspctMode, width, height, videoRender, myUserId);
            } else {
                return createPreviewVideoUnit(aspctMode, width, height, videoRender);
            }
        } else {
            return createPreviewVideoUnit(aspctMode, width, height, videoRender);
        }
    }

    /**
     * Returns false if the key unit can't be made, the video session manager is missing, or the
     * render already holds a preview, attendee or share unit. In those later cases the key unit
     * made by the first step stays in place.
     */
    private boolean createPreviewVideoUnit(int aspctMode, int width, int height, final SDKVideoRender videoRender) {
        boolean result = createKeyVideoUnit(width, height, videoRender);
        if (!result) {
            return false;
        }
        VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (mgr == null) {
            return false;
        }

        if (hasVideoUnit(videoRender)) {
            return false;
        }
        SDKVideoUnit tmpUnit = null;
        // The display unit covers the whole view: origin (0, 0) and size width × height.
        tmpUnit = createVideoUnit(new RendererUnitInfo(0, 0, width, height), width, height, videoRender);
        if (tmpUnit != null) {
            tmpUnit.setUnitName("MyPreview_" + videoRender.getGroupIndex());

            // The session manager gets the aspect mode for this renderer before onCreate; the unit
            // itself gets the same mode after onCreate.
            mgr.setAspectMode(tmpUnit.getRendererInfo(), aspctMode);

            tmpUnit.onCreate();
            tmpUnit.setAspectMode(aspctMode);
            // Preview starts on the manager's default camera as soon as the unit exists.
            tmpUnit.startPreview(mgr.getDefaultCameraToUse());
            // get cannot return null here, because createKeyVideoUnit succeeded above and stored
            // an entry for this render.
            mVideoUnitHashMap.get(videoRender).mUnitPreview = tmpUnit;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resizes the preview unit to fill the new view and reapplies the aspect mode. Does nothing if
     * the session manager, the entry or the preview slot is missing.
     */
    private void updatePreviewVideoUnit(int aspctMode, int width, int height, final SDKVideoRender videoRender) {
        VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (mgr == null) {
            return;
        }

        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitPreview != null) {
                vUnitsInfo.mUnitPreview.updateUnitInfo(width, height, new RendererUnitInfo(0, 0, width, height));
                vUnitsInfo.mUnitPreview.setAspectMode(aspctMode);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Teardown order for display units: detach the user, clear the renderer, destroy, then empty
     * the slot so hasPreviewVideoUnit reports false and a new display unit can be created. The key
     * unit and map entry are left alone.
     */
    private void destroyPreviewVideoUnit(final SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitPreview != null) {
                vUnitsInfo.mUnitPreview.removeUser();
                vUnitsInfo.mUnitPreview.clearRenderer();
                vUnitsInfo.mUnitPreview.onDestroy();
                vUnitsInfo.mUnitPreview = null;
            }
        }
    }

    /**
     * Same guards as the preview path. The new unit is named from the render's group index and the
     * user id (Video_3_5 for group 3, user 5) and gets the aspect mode before onCreate. It is
     * bound to the user after onCreate, and no camera preview is started here.
     */
    public boolean createAttendeeVideoUnit(int aspctMode, int width, int height, final SDKVideoRender videoRender, int userId) {
        boolean result = createKeyVideoUnit(width, height, videoRender);
        if (!result) {
            return false;
        }
        VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (mgr == null) {
            return false;
        }
        if (hasVideoUnit(videoRender)) {
            return false;
        }
        SDKVideoUnit tmpUnit = null;
        tmpUnit = createVideoUnit(
                new RendererUnitInfo(0, 0, width, height), width, height, videoRender);
        if (tmpUnit != null) {
            tmpUnit.setType(1);
            tmpUnit.setUnitName("Video_" +  videoRender.getGroupIndex()  + "_" + userId);
            tmpUnit.setAspectMode(aspctMode);
            tmpUnit.onCreate();
            tmpUnit.setUser(userId);
            mVideoUnitHashMap.get(videoRender).mUnitUserVideo = tmpUnit;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirror of updatePreviewVideoUnit for the attendee slot, with the same silent returns.
     */
    public void updateAttendeeVideoUnit(int aspctMode, int width, int height, final SDKVideoRender videoRender) {
        VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (mgr == null) {
            return;
        }

        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitUserVideo != null) {
                vUnitsInfo.mUnitUserVideo.updateUnitInfo(width, height, new RendererUnitInfo(0, 0, width, height));
                vUnitsInfo.mUnitUserVideo.setAspectMode(aspctMode);
            } else {
                return;
            }
        } else {
            return;
        }

    }

    /**
     * Same teardown steps as for the preview unit, applied to the attendee slot; the key unit and
     * entry survive.
     */
    public void destroyAttendeeVideoUnit(final SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitUserVideo != null) {
                vUnitsInfo.mUnitUserVideo.removeUser();
                vUnitsInfo.mUnitUserVideo.clearRenderer();
                vUnitsInfo.mUnitUserVideo.onDestroy();
                vUnitsInfo.mUnitUserVideo = null;
            }
        }
    }

    /**
     * Builds a share unit bound to userId after the same key-unit and empty-slot checks. The
     * fitted layout from createShareUnitInfo is only checked for null, which here comes from a
     * missing ShareSessionMgr. The unit itself is given the full view rectangle.
     */
    public boolean createShareVideoUnit(int width, int height, final SDKVideoRender videoRender, int userId) {
        boolean result = createKeyVideoUnit(width, height, videoRender);
        if (!result) {
            return false;
        }
        VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (mgr == null) {
            return false;
        }
        if (hasVideoUnit(videoRender)) {
            return false;
        }

        RendererUnitInfo shareUnitInfo = createShareUnitInfo(width, height, userId);
        if (null == shareUnitInfo) {
            return false;
        }

        SDKShareUnit shareUnit = createShareUnit(new RendererUnitInfo(0, 0, width, height), width, height, videoRender);
        if (null == shareUnit) {
            return false;
        }

        // onCreate comes before setUser, the same order as the attendee path.
        shareUnit.onCreate();
        shareUnit.setUser(userId);
        mVideoUnitHashMap.get(videoRender).mUnitShareVideo = shareUnit;

        return true;
    }

    /**
     * Queries the sharer's content resolution. A missing or zero-sized result falls back to 16 ×
     * 9, so the fit below always has a nonzero ratio. Returns null only when there is no
     * ShareSessionMgr.
     */
    private RendererUnitInfo createShareUnitInfo(int viewWidth, int viewHeight, int userId) {
        ShareSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if (mgr == null) {
            return null;
        }

        VideoSize size = mgr.getShareDataResolution(userId);
        if (size == null || size.width == 0 || size.height == 0) {
            size = new VideoSize(16, 9);
        }

        return createShareUnitInfo(size, viewWidth, viewHeight);
    }

    /**
     * Delegates to ShareSessionMgr with the render's group index; returns null when that manager
     * is absent.
     */
    private SDKShareUnit createShareUnit(RendererUnitInfo rendererInfo, int width, int height, final SDKVideoRender videoRender) {
        ShareSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if (mgr == null) {
            return null;
        }

        return mgr.createSDKShareUnit(width, height, rendererInfo, videoRender.getGroupIndex());
    }

    /**
     * Letterboxes content of size vw × vh into the view, returning null for a zero dimension.
     * Cross products are compared instead of dividing, so the branch choice is exact; the fitted
     * side uses integer division, which truncates.
     */
    private RendererUnitInfo createShareUnitInfo(VideoSize videoSize, int viewWidth, int viewHeight) {
        int glLeft = 0, glTop = 0;
        int vw = 0, vh = 0, w = 0, h = 0;

        vw = videoSize.width;
        vh = videoSize.height;
        if (vw == 0 || vh == 0) {
            return null;
        }

        // Fit the shared content into the view while keeping its aspect ratio
        if (viewWidth * vh > viewHeight * vw) {
            // The view is relatively wider than the content, so the content takes the full height
            // and is centred horizontally. Example: view 1280 × 720, content 4 × 3: 3840 > 2880,
            // so h = 720, w = 960, glLeft = 160.
            h = viewHeight;
            w = (viewHeight * vw / vh);
            glTop = 0;
            glLeft = (viewWidth - w) / 2;
        } else {
            // Otherwise the content takes the full width and is centred vertically. Example: view
            // 720 × 1280, content 16 × 9: 6480 is not greater than 20480, so w = 720, h = 405,
            // glTop = (1280 − 405) / 2 = 437.
            w = viewWidth;
            h = viewWidth * vh / vw;
            glLeft = 0;
            glTop = (viewHeight - h) / 2;
        }

        // The offsets are added to the view size for the first two arguments, so the 1280 × 720, 4
        // × 3 example yields (1440, 720, 960, 720).
        return new RendererUnitInfo(viewWidth + glLeft, viewHeight + glTop, w, h);
    }

    /**
     * Width and height are not used; the share unit is only told to update through updateUnit.
     */
    private void updateShareVideoUnit(int width, int height, final SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitShareVideo != null) {
                vUnitsInfo.mUnitShareVideo.updateUnit();
            } else {
                return;
            }
        } else {
            return;
        }
    }


    /**
     * Share units are only destroyed and cleared from the slot. Unlike preview and attendee units,
     * they get no removeUser or clearRenderer call.
     */
    private void destroyShareVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitShareVideo != null) {
                vUnitsInfo.mUnitShareVideo.onDestroy();
                vUnitsInfo.mUnitShareVideo = null;
            }
        }
    }

    /**
     * Full teardown for every render. Display units go before the key unit, and the entry must
     * still be in the map while they run because each destroy helper looks it up. The map is
     * cleared only after the loop, so the iteration never sees its own removals.
     */
    private void destroyAllUnits() {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoRender videoRender = entry.getKey();
            // Re-read from the map rather than taken from the entry. If another thread removed the
            // render meanwhile, this yields null and the render is only stopped.
            SDKVideoViewUnitsInfo mUnitsInfo = mVideoUnitHashMap.get(videoRender);

            if (mUnitsInfo != null) {
                destroyPreviewVideoUnit(videoRender);
                destroyAttendeeVideoUnit(videoRender);
                destroyShareVideoUnit(videoRender);
                destroyKeyVideoUnit(videoRender);
            }
            videoRender.stopRenderAfterRun();
        }
        mVideoUnitHashMap.clear();
    }

    /**
     * Resizes all three display slots, and each helper skips an empty slot. The key unit is not
     * resized here; only onGLViewSizeChanged reaches it.
     */
    public void updateUnitsByGroupIndex(int aspctMode, int width, int height, final SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo mUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == mUnitsInfo) {
            return;
        }

        updatePreviewVideoUnit(aspctMode, width, height, videoRender);

        updateAttendeeVideoUnit(aspctMode, width, height, videoRender);

        updateShareVideoUnit(width, height, videoRender);
    }

    /**
     * Clears the preview, attendee and share slots but keeps the key unit and the map entry. A
     * following create call then reuses the key unit, since createKeyVideoUnit returns true at
     * once, and the render is not stopped.
     */
    public void destoryUnitsWithoutKeyByGroupIndex(final SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo mUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == mUnitsInfo) {
            return;
        }

        destroyPreviewVideoUnit(videoRender);

        destroyAttendeeVideoUnit(videoRender);

        destroyShareVideoUnit(videoRender);
    }


    /**
     * Complete teardown for one render. The render is stopped and its entry removed even when no
     * entry exists.
     */
    public void destoryUnitsByGroupIndex(final SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo mUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null != mUnitsInfo) {
            destroyPreviewVideoUnit(videoRender);

            destroyAttendeeVideoUnit(videoRender);

            destroyShareVideoUnit(videoRender);

            destroyKeyVideoUnit(videoRender);
        }

        videoRender.stopRenderAfterRun();
        mVideoUnitHashMap.remove(videoRender);
    }

    /**
     * Display unit factory. Its first argument, false, is what separates it from the call in
     * createKeyVideoUnit, which passes true.
     */
    private SDKVideoUnit createVideoUnit(RendererUnitInfo rendererInfo, int width, int height, final SDKVideoRender videoRender) {
        VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (mgr == null) {
            return null;
        }
        return mgr.createVideoUnit(false, width, height, rendererInfo, videoRender.getGroupIndex());
    }

    /**
     * Ensures the render has a key unit and therefore a map entry, returning true at once if one
     * exists. Otherwise the key unit is created with a 1 × 1 renderer at the origin and stored in
     * the existing entry if there is one, keeping any display units in it, or else in a new entry.
     * Returns false, leaving the map unchanged, if the manager is missing or creation fails.
     */
    private boolean createKeyVideoUnit(int width, int height, final SDKVideoRender videoRender) {
        if (hasKeyVideoUnit(videoRender)) {
            return true;
        } else {
            VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
            if (mgr == null) {
                return false;
            }
            SDKVideoUnit mKeyVideoUnit = mgr.createVideoUnit(true, width, height, new RendererUnitInfo(0, 0, 1, 1), videoRender.getGroupIndex());
            if (mKeyVideoUnit != null) {
                SDKVideoViewUnitsInfo vViewUnitsInfo = new SDKVideoViewUnitsInfo();
                if (mVideoUnitHashMap.containsKey(videoRender)) {
                    if (mVideoUnitHashMap.get(videoRender) != null) {
                        vViewUnitsInfo = mVideoUnitHashMap.get(videoRender);
                    }
                }
                vViewUnitsInfo.mKeyVideoUnit = mKeyVideoUnit;
                mVideoUnitHashMap.put(videoRender, vViewUnitsInfo);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * If the VideoSessionMgr is gone, the key unit is neither destroyed nor cleared, so
     * hasKeyVideoUnit keeps returning true for this entry.
     */
    private void destroyKeyVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mKeyVideoUnit != null) {
                VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
                if (mgr == null) {
                    return;
                }
                mgr.destroyVideoUnit(vUnitsInfo.mKeyVideoUnit);
                vUnitsInfo.mKeyVideoUnit = null;
            }
        }
    }

    private boolean hasKeyVideoUnit(final SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mKeyVideoUnit != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks only the display slots, so a render holding just its key unit counts as free for a
     * new display unit.
     */
    private boolean hasVideoUnit(SDKVideoRender videoRender) {
        if (hasPreviewVideoUnit(videoRender) || hasUserVideoUnit(videoRender) || hasShareVideoUnit(videoRender)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasPreviewVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitPreview != null) {
                return true;
            }
        }
        return false;
    }

    private boolean hasUserVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitUserVideo != null) {
                return true;
            }
        }
        return false;
    }

    private boolean hasShareVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo vUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (vUnitsInfo != null) {
            if (vUnitsInfo.mUnitShareVideo != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * Per-render slots. The create methods fill at most one of preview, attendee and share, since
     * each refuses to run while any of them is set; the key slot is independent.
     */
    class SDKVideoViewUnitsInfo {
        SDKVideoUnit mKeyVideoUnit;
        SDKVideoUnit mUnitPreview;
        SDKVideoUnit mUnitUserVideo;
        SDKShareUnit mUnitShareVideo;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 通知用户视频和共享单元进入空闲状态。
     *
     * @param videoRender
     */
    public void onIdle(SDKVideoRender videoRender) {
        // The preview and key units are not notified.
        SDKVideoViewUnitsInfo mUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == mUnitsInfo) {
            return;
        }

        if (mUnitsInfo.mUnitUserVideo != null) {
            mUnitsInfo.mUnitUserVideo.onIdle();
        }

        if (mUnitsInfo.mUnitShareVideo != null) {
            mUnitsInfo.mUnitShareVideo.onIdle();
        }
    }

    /**
     * Unlike updateUnitsByGroupIndex, this reaches all four units, including the key unit, and
     * passes only the new size.
     */
    public void onGLViewSizeChanged(int width, int height, SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo mUnitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == mUnitsInfo) {
            return;
        }

        if (mUnitsInfo.mKeyVideoUnit != null) {
            mUnitsInfo.mKeyVideoUnit.onGLViewSizeChanged(width, height);
        }

        if (mUnitsInfo.mUnitPreview != null) {
            mUnitsInfo.mUnitPreview.onGLViewSizeChanged(width, height);
        }

        if (mUnitsInfo.mUnitUserVideo != null) {
            mUnitsInfo.mUnitUserVideo.onGLViewSizeChanged(width, height);
        }

        if (mUnitsInfo.mUnitShareVideo != null) {
            mUnitsInfo.mUnitShareVideo.onGLViewSizeChanged(width, height);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////

    public void onPrepareUnloadMeetingModule() {
        // Tears down every unit and stops every render, leaving the map empty.
        destroyAllUnits();
    }

    /**
     * Converts each render's preview into attendee video for the user who just joined, carrying
     * over the preview's aspect mode and size. The preview must be destroyed first; otherwise
     * hasVideoUnit would make createAttendeeVideoUnit return false. The key unit stays and is
     * reused, and changing slot fields during the loop does not alter the map's structure.
     */
    public void onMyselfJoinConf(int userId) {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo viewUnitsInfo = entry.getValue();
            if (viewUnitsInfo != null) {
                if (viewUnitsInfo.mUnitPreview != null) {
                    int aspectMode = viewUnitsInfo.mUnitPreview.getAspectMode();
                    int width = viewUnitsInfo.mUnitPreview.getWidth();
                    int height = viewUnitsInfo.mUnitPreview.getHeight();

                    destroyPreviewVideoUnit(entry.getKey());
                    createAttendeeVideoUnit(aspectMode, width, height, entry.getKey(), userId);
                }
            }
        }
    }

    /**
     * 用户视频状态改变
     *
     * @param userIds
     */
    public void onUserVideoStatusChanged(List<Integer> userIds) {
        // A null or empty list is ignored.
        if (null != userIds && userIds.size() > 0) {
            for (Integer userId : userIds) {
                checkShowUserVideos(userId);
            }
        }
    }

    /**
     * Only property values 64 and 66 are acted on; any other value is ignored.
     */
    public void onUserStatusChanged(int property, int userId) {
        switch (property) {
            case 64 :
                onShareUserReceivingStatus(userId);
                break;
            case 66 :
                onShareDataSizeChanged(userId);
                break;
        }
    }


    /**
     * A unit matches when it shows this user or when its render is assigned this user. Either way
     * it is told of the status change and then bound to userId, which moves the unit to the
     * render's assigned user in the second case.
     */
    private void checkShowUserVideos(long userId) {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo viewUnitsInfo = entry.getValue();
            if (viewUnitsInfo != null && viewUnitsInfo.mUnitUserVideo != null) {
                if (viewUnitsInfo.mUnitUserVideo.getUser() == userId || entry.getKey().getUserId() == userId) {
                    viewUnitsInfo.mUnitUserVideo.onUserVideoStatus();
                    viewUnitsInfo.mUnitUserVideo.setUser(userId);
                }
            }
        }
    }

    /**
     * 共享者状态改变
     *
     * @param userId 人的id
     */
    private void onShareUserReceivingStatus(int userId) {

        // Only share units bound to this user are notified. Unlike checkShowUserVideos, the
        // render's own user id is not consulted here.
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo viewUnitsInfo = entry.getValue();
            if (viewUnitsInfo != null && viewUnitsInfo.mUnitShareVideo != null) {
                if (viewUnitsInfo.mUnitShareVideo.getUser() == userId) {
                    viewUnitsInfo.mUnitShareVideo.onShareUserReceivingStatus(userId);
                }
            }
        }
    }

    /**
     * Same matching rule as onShareUserReceivingStatus: only share units whose user equals userId
     * are told.
     */
    private void onShareDataSizeChanged(int userId) {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo viewUnitsInfo = entry.getValue();
            if (viewUnitsInfo != null && viewUnitsInfo.mUnitShareVideo != null) {
                if (viewUnitsInfo.mUnitShareVideo.getUser() == userId) {
                    viewUnitsInfo.mUnitShareVideo.onShareDataSizeChanged(userId);
                }
            }
        }
    }

    /**
     * Stops every attendee unit that shows the local user; preview units are not touched.
     * afterSwitchCamera selects the same units and starts them again.
     */
    public void beforeSwitchCamera() {
        RTCConfUserHelper userHelper = RTCConference.getInstance().getConfUserHelper();

        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo viewUnitsInfo = entry.getValue();
            if (viewUnitsInfo != null && viewUnitsInfo.mUnitUserVideo != null && userHelper.isMySelf((int) viewUnitsInfo.mUnitUserVideo.getUser())) {
                viewUnitsInfo.mUnitUserVideo.stopVideo(false);
            }
        }
    }

    public void afterSwitchCamera() {
        RTCConfUserHelper userHelper = RTCConference.getInstance().getConfUserHelper();

        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo viewUnitsInfo = entry.getValue();
            if (viewUnitsInfo != null && viewUnitsInfo.mUnitUserVideo != null && userHelper.isMySelf((int) viewUnitsInfo.mUnitUserVideo.getUser())) {
                viewUnitsInfo.mUnitUserVideo.startVideo();
            }
        }
    }

    /**
     * Does nothing unless the manager reports a running preview; then it rotates each preview
     * unit's renderer. Attendee units are not rotated here.
     */
    public void onMyVideoRotationChanged(int rotation) {
        VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (mgr == null) {
            return;
        }

        if (!mgr.isPreviewing()) {
            return;
        }

        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo viewUnitsInfo = entry.getValue();
            if (viewUnitsInfo != null && viewUnitsInfo.mUnitPreview != null) {
                mgr.rotateDevice(rotation, viewUnitsInfo.mUnitPreview.getRendererInfo());
            }
        }
    }

}
