/*
 * Maps each SDKVideoRender to its rendering units: a 1x1 key unit plus at most one of a
 * self-preview, a user-video or a share unit, and drives their lifecycle from SDK events and
 * render callbacks. Every create path first calls createKeyVideoUnit, which is also what puts the
 * render's entry into the map, and then refuses if the render already holds another unit. A single
 * process-wide instance registers an SDK listener in its constructor. Joining a session swaps
 * preview units for the local user's video unit, leaving destroys and releases everything, and
 * user-video or share-size events are turned into internal user IDs and sent to matching units. A
 * static counter of pending GL tasks is kept apart, under the class lock.
 */
package us.zoom.internal.video;

import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.internal.JNIMappingHelper;
import us.zoom.internal.SimpleZoomVideoSDKDelegate;
import us.zoom.internal.ZoomVideoSDKUserImpl;
import us.zoom.internal.share.ShareSessionMgr;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKVideoHelper;
import us.zoom.sdk.ZoomVideoSDKVideoResolution;
import us.zoom.sdk.ZoomVideoSDKVideoView;
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundItem;
import us.zoom.video_sdk.LogUtil;

/**
 * Keeps the preview, user video and share units of each SDKVideoRender.
 * Every render also holds a 1x1 key video unit, which is created before any other unit.
 */
public class SDKVideoUnitMgr {
    private final static String TAG = "SDKVideoUnitMgr";

    private static SDKVideoUnitMgr instance = null;
    /**
     * Keyed by render. An entry is added only when a key unit is created and removed only by
     * destoryUnitsByGroupIndex or destroyAllUnits. Being a ConcurrentHashMap, it lets SDK
     * callbacks iterate while other threads add or remove renders, without
     * ConcurrentModificationException.
     */
    private Map<SDKVideoRender, SDKVideoViewUnitsInfo> mVideoUnitHashMap = new ConcurrentHashMap<>();

    /**
     * Number of queued GL tasks that still have to be waited for.
     */
    private static int needWaitGLRunTaskCount = 0;

    /**
     * All four counter methods are static synchronized, so they share the class lock and updates
     * from different threads do not interleave; nothing here stops the count from going below
     * zero.
     */
    public static synchronized void incrementGLRunTaskCount() {
        ++needWaitGLRunTaskCount;
    }

    public static synchronized int getWaitGLRunTaskCount() {
        return needWaitGLRunTaskCount;
    }

    public static synchronized void decrementGLRunTaskCount() {
        --needWaitGLRunTaskCount;
    }

    /**
     * Drops any outstanding count at once, for example after the GL side is torn down and queued
     * tasks will never report back.
     */
    public static synchronized void resetWaitGLRunTaskCount() {
        needWaitGLRunTaskCount = 0;
    }

    /**
     * Per-render slots. The create methods keep at most one of preview, user video and share set
     * at a time, and the key unit is set before any of them.
     */
    class SDKVideoViewUnitsInfo {
        SDKVideoUnit mKeyVideoUnit;
        SDKVideoUnit mUnitPreview;
        SDKVideoUnit mUnitUserVideo;
        SDKShareUnit mUnitShareVideo;
    }

    /**
     * Listener registered once with the SDK; each callback turns SDK objects or native user
     * handles into the internal int user IDs the unit methods compare against.
     */
    private SimpleZoomVideoSDKDelegate sdkDelegateJNI = new SimpleZoomVideoSDKDelegate() {
        @Override
        public boolean enableCache() {
            return true;
        }

        @Override
        public void onSessionJoin() {
            // The local user's internal ID is read at join time, so preview units created before
            // the join become that user's video units.
            onMyselfJoinConf(JNIMappingHelper.getMyself());
        }

        @Override
        public void onSessionLeave() {
            // Leaving the session tears down every unit and releases every render, leaving the map
            // empty.
            SDKVideoUnitMgr.this.destroyAllUnits();
        }

        @Override
        public void onUserVideoStatusChanged(ZoomVideoSDKVideoHelper helper, List<ZoomVideoSDKUser> list) {
            // Each SDK user is cast to ZoomVideoSDKUserImpl to reach its native handle, which is
            // then mapped to the internal ID; a user object of another class would throw
            // ClassCastException here.
            List<Integer> userList = new ArrayList<>();
            for (ZoomVideoSDKUser user : list) {
                userList.add(JNIMappingHelper.getInternalUserID(((ZoomVideoSDKUserImpl) user).getNativeHandle()));
            }

            SDKVideoUnitMgr.this.onUserVideoStatusChanged(userList);
        }

        @Override
        public void onShareDataSizeChanged(long userId) {
            int id = JNIMappingHelper.getInternalUserID(userId);
            SDKVideoUnitMgr.this.onShareDataSizeChanged(id);
        }
    };

    /**
     * Lazy singleton under the class lock, so the listener in the constructor is registered only
     * once per process.
     */
    public static synchronized SDKVideoUnitMgr getInstance() {
        if (instance == null) {
            instance = new SDKVideoUnitMgr();
        }
        return instance;
    }

    private SDKVideoUnitMgr() {
        ZoomVideoSDK.getInstance().addListener(sdkDelegateJNI);
    }

    /**+************************* preview video ****************************************+*/
    private boolean createPreviewVideoUnit(int aspect_mode, int width, int height, SDKVideoRender videoRender) {
        // Shared create sequence: key unit first, then the one-content-unit rule, then creation. A
        // false return leaves any key unit already made in place, so a later create on the same
        // render reuses it.
        if (!createKeyVideoUnit(width, height, videoRender)) {
            return false;
        }

        VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
        if (null == sessionMgr) {
            return false;
        }

        // A render showing user video or share cannot also get a preview; the caller must destroy
        // the other unit first.
        if (hasVideoUnit(videoRender)) {
            return false;
        }

        // The preview fills the whole render area, from origin (0, 0) to (width, height).
        RendererUnitInfo unitInfo = new RendererUnitInfo(0, 0, width, height);
        SDKVideoUnit unitPreview = createVideoUnit(unitInfo, width, height, videoRender);
        if (null == unitPreview) {
            return false;
        }

        unitPreview.setUnitName("MyPreview_" + videoRender.getGroupIndex());
        // The aspect mode goes to the session manager against the renderer handle before onCreate,
        // and to the unit itself after it.
        sessionMgr.setAspectMode(unitPreview.getRendererInfo(), aspect_mode);
        unitPreview.onCreate();
        unitPreview.setAspectMode(aspect_mode);
        // Starts the local camera preview; the empty string is passed as the argument.
        unitPreview.startPreview("");
        mVideoUnitHashMap.get(videoRender).mUnitPreview = unitPreview;
        // After the preview starts, the selected virtual background is applied again, if there is
        // one.
        enableVB();

        return true;
    }

    /**
     * Reads the currently selected virtual background item and sets it again; when none is
     * selected nothing is done.
     */
    private void enableVB() {
        ZoomVideoSDKVirtualBackgroundItem selectedVBItem = ZoomVideoSDK.getInstance().getVirtualBackgroundHelper().getSelectedVirtualBackgroundItem();
        if (selectedVBItem != null) {
            ZoomVideoSDK.getInstance().getVirtualBackgroundHelper().setVirtualBackgroundItem(selectedVBItem);
        }
    }

    /**
     * Resizes an existing preview to the full new area; when the render has no preview this does
     * nothing.
     */
    private void updatePreviewVideoUnit(int aspect_mode, int width, int height, SDKVideoRender videoRender) {
        VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
        if (null == sessionMgr) {
            return;
        }

        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null != unitsInfo && null != unitsInfo.mUnitPreview) {
            RendererUnitInfo unitInfo = new RendererUnitInfo(0, 0, width, height);
            unitsInfo.mUnitPreview.updateUnitInfo(width, height, unitInfo);
            unitsInfo.mUnitPreview.setAspectMode(aspect_mode);
        }
    }

    private void destroyPreviewVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null != unitsInfo && null != unitsInfo.mUnitPreview) {
            // Teardown order is unbind the user, clear the renderer, then destroy, and the slot is
            // nulled so hasVideoUnit allows a new unit.
            unitsInfo.mUnitPreview.removeUser();
            unitsInfo.mUnitPreview.clearRenderer();
            unitsInfo.mUnitPreview.onDestroy();
            unitsInfo.mUnitPreview = null;
        }
    }

    /**-************************* preview video ****************************************-*/


    /**+************************* share video ****************************************+*/
    private RendererUnitInfo createShareUnitInfo(int width, int height, int userId) {
        // Computes the share's placement from the shared content's resolution. It returns null
        // only when ShareSessionMgr is missing, because a missing or zero-sized resolution is
        // replaced with 16x9 before fitting.
        ShareSessionMgr shareMgr = ShareSessionMgr.getInstance();
        if (shareMgr == null) {
            return null;
        }

        VideoSize share_size = shareMgr.getShareDataResolution(userId);
        if (share_size != null && share_size.width != 0 && share_size.height != 0) {
            return createShareUnitInfo(share_size, width, height);
        } else {
            // Fallback aspect: with 16x9 in a 1600x900 area, 9*1600 = 14400 equals 16*900 = 14400,
            // so the width-bound branch gives 1600x900.
            share_size = new VideoSize(16, 9);
            return createShareUnitInfo(share_size, width, height);
        }
    }

    /**
     * Creation is delegated to ShareSessionMgr with the render's group index; null means no share
     * manager.
     */
    private SDKShareUnit createShareUnit(RendererUnitInfo unitInfo, int width, int height, SDKVideoRender videoRender) {
        ShareSessionMgr shareMgr = ShareSessionMgr.getInstance();
        if (shareMgr == null) {
            return null;
        }
        return shareMgr.createSDKShareUnit(width, height, unitInfo, videoRender.getGroupIndex());
    }

    // Fits the share content into the render area, keeping its aspect ratio and centering it.
    private RendererUnitInfo createShareUnitInfo(VideoSize share_data_size, int width, int height) {
        int src_width = share_data_size.width;
        int src_height = share_data_size.height;
        // Zero source dimensions would divide by zero below, so they yield null.
        if (src_width == 0 || src_height == 0) {
            return null;
        }

        int des_width = 0;
        int des_height = 0;
        // Cross-multiplying compares aspect ratios without floating point. For 1920x1080 content
        // in a 1000x1000 area, 1080*1000 = 1,080,000 is not above 1920*1000 = 1,920,000, so width
        // is bound: 1000 wide and 1080*1000/1920 = 562 high, using integer division.
        if (src_height * width > src_width * height) {
            des_height = height;
            des_width = src_width * height / src_height;
        } else {
            des_width = width;
            des_height = src_height * width / src_width;
        }

        // Each position is the centering margin plus the full render dimension; in the 1000x1000
        // example this gives posx = 0 + 1000 = 1000 and posy = 219 + 1000 = 1219.
        int posx = (width - des_width) / 2 + width;
        int posy = (height - des_height) / 2 + height;
        RendererUnitInfo unitInfo=new RendererUnitInfo(posx, posy, des_width, des_height);
        return unitInfo;
    }

    /**
     * The width and height are not passed on; the share unit recomputes its layout itself in
     * updateUnit.
     */
    private void updateShareVideoUnit(int width, int height, SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);

        if (null != unitsInfo && null != unitsInfo.mUnitShareVideo) {
            unitsInfo.mUnitShareVideo.updateUnit();
        }
    }

    private void destroyShareVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null != unitsInfo && null != unitsInfo.mUnitShareVideo) {
            unitsInfo.mUnitShareVideo.onDestroy();
            unitsInfo.mUnitShareVideo = null;
        }
    }

    /**-************************* share video ****************************************-*/


    private void destroyAllUnits() {
        // Iterating the ConcurrentHashMap while calling the destroy helpers is allowed; they null
        // slots inside the values and do not remove entries.
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoRender videoRender = entry.getKey();
            SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);

            if (null != unitsInfo) {
                destroyPreviewVideoUnit(videoRender);
                destroyAttendeeVideoUnit(videoRender);
                destroyShareVideoUnit(videoRender);
                // The key unit is destroyed last, after the content units that were created after
                // it.
                destroyKeyVideoUnit(videoRender);
            }

            ((VideoRenderer) videoRender).stopRenderAfterRun();
            ((VideoRenderer) videoRender).release();
        }

        // Cleared only after every render has been stopped and released, so none stays mapped to
        // freed units.
        mVideoUnitHashMap.clear();
    }

    private SDKVideoUnit createVideoUnit(RendererUnitInfo unitInfo, int width, int height, SDKVideoRender videoRender) {
        VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
        if (null == sessionMgr) {
            return null;
        }

        // The false flag makes a regular content unit; createKeyVideoUnit passes true for the key
        // unit.
        SDKVideoUnit chooseVideoUnit = sessionMgr.createVideoUnit(false, width, height, unitInfo, videoRender.getGroupIndex());
        if (null != chooseVideoUnit) {
            // New units take the render's current resolution; later changes come through
            // updateUnitsResolutionByGroupIndex.
            chooseVideoUnit.setResolution(videoRender.getSdkVideoResolution());
        }

        return chooseVideoUnit;
    }



    /**
     * Idempotent: true when a key unit already exists. On success the render's map entry is
     * certain to exist, which lets the create methods dereference
     * mVideoUnitHashMap.get(videoRender) without a null check.
     */
    private boolean createKeyVideoUnit(int width, int height, SDKVideoRender videoRender) {
        if (hasKeyVideoUnit(videoRender)) {
            return true;
        }

        VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
        if (null == sessionMgr) {
            return false;
        }

        // The key unit is 1x1 at the origin, while width and height still describe the full view
        // area.
        RendererUnitInfo unitInfo = new RendererUnitInfo(0, 0, 1, 1);
        SDKVideoUnit keyVideoUnit = sessionMgr.createVideoUnit(true, width, height, unitInfo, videoRender.getGroupIndex());
        if (null == keyVideoUnit) {
            LogUtil.log(TAG, "createKeyVideoUnit:" + videoRender.getGroupIndex() + ":" + videoRender.mSDKVideoView.hashCode());
            // Retry once with the next group index.
            ((VideoRenderer) videoRender).addGroupIndex();
            keyVideoUnit = sessionMgr.createVideoUnit(true, width, height, unitInfo, videoRender.getGroupIndex());
        }

        // When both attempts fail, the render stays unmapped and false is returned. When the retry
        // succeeds, the render keeps the incremented group index, so the unit names set later use
        // the new index.
        if (null != keyVideoUnit) {
            SDKVideoViewUnitsInfo unitsInfo = new SDKVideoViewUnitsInfo();
            // An entry already in the map keeps its content slots; only its key unit is replaced.
            if (mVideoUnitHashMap.containsKey(videoRender)) {
                unitsInfo = mVideoUnitHashMap.get(videoRender);
                if (null == unitsInfo) {
                    unitsInfo = new SDKVideoViewUnitsInfo();
                }
            }

            unitsInfo.mKeyVideoUnit = keyVideoUnit;
            mVideoUnitHashMap.put(videoRender, unitsInfo);
            return true;
        }

        return false;
    }

    private void destroyKeyVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null != unitsInfo && null != unitsInfo.mKeyVideoUnit) {
            VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
            if (null == sessionMgr) {
                return;
            }

            sessionMgr.destroyVideoUnit(unitsInfo.mKeyVideoUnit);
            unitsInfo.mKeyVideoUnit = null;
        }
    }

    /**
     * False when the render has no entry or its key slot is null.
     */
    private boolean hasKeyVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        return !(null == unitsInfo || null == unitsInfo.mKeyVideoUnit);
    }

    /**
     * True when any of the three content slots is set; the key unit is not counted.
     */
    private boolean hasVideoUnit(SDKVideoRender videoRender) {
        return hasPreviewVideoUnit(videoRender) || hasUserVideoUnit(videoRender) || hasShareVideoUnit(videoRender);
    }

    private boolean hasPreviewVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        return !(null == unitsInfo || null == unitsInfo.mUnitPreview);
    }

    private boolean hasUserVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        return !(null == unitsInfo || null == unitsInfo.mUnitUserVideo);
    }

    private boolean hasShareVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        return !(null == unitsInfo || null == unitsInfo.mUnitShareVideo);
    }

    /**
     * Re-applies any user video whose unit has a non-zero subUserId, after notifying it of the
     * status change.
     */
    private void checkShowSubUserVideos() {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo mVideoUnitsInfo = entry.getValue();
            if (mVideoUnitsInfo != null && mVideoUnitsInfo.mUnitUserVideo != null && mVideoUnitsInfo.mUnitUserVideo.subUserId != 0) {
                mVideoUnitsInfo.mUnitUserVideo.onUserVideoStatus();
                mVideoUnitsInfo.mUnitUserVideo.setUser(mVideoUnitsInfo.mUnitUserVideo.subUserId);
            }
        }
    }

    /**
     * A user-video unit is refreshed when either the unit's bound user or the render's own user ID
     * matches, so a render that was assigned to this user but is not yet bound also picks up the
     * change.
     */
    private void checkShowUserVideos(long userId){
        SDKVideoViewUnitsInfo mVideoUnitsInfo = null;
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            mVideoUnitsInfo = entry.getValue();
            if (mVideoUnitsInfo != null && mVideoUnitsInfo.mUnitUserVideo != null) {
                if (mVideoUnitsInfo.mUnitUserVideo.getUser() == userId) {
                    mVideoUnitsInfo.mUnitUserVideo.onUserVideoStatus();
                    mVideoUnitsInfo.mUnitUserVideo.setUser(userId);
                } else {
                    SDKVideoRender videoRender = entry.getKey();
                    if (videoRender.getUserId() == userId) {
                        mVideoUnitsInfo.mUnitUserVideo.onUserVideoStatus();
                        mVideoUnitsInfo.mUnitUserVideo.setUser(userId);
                    }
                }
            }
        }
    }

    /**
     * Only share units whose bound user equals the changed user are told to re-layout; other
     * renders are untouched.
     */
    private void onShareDataSizeChanged(int userId) {
        SDKVideoViewUnitsInfo mVideoUnitsInfo = null;
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            mVideoUnitsInfo = entry.getValue();
            if (mVideoUnitsInfo != null && mVideoUnitsInfo.mUnitShareVideo != null) {
                if (mVideoUnitsInfo.mUnitShareVideo.getUser() == userId) {
                    mVideoUnitsInfo.mUnitShareVideo.onShareDataSizeChanged(userId);
                }
            }
        }
    }

    /**+************************* myself and attendee video ****************************************+*/
    public boolean createMyselfVideoUnit(int aspect_mode, int width, int height, SDKVideoRender videoRender) {
        // Inside a session with a valid local user (ID above zero) the view gets that user's video
        // unit; otherwise it falls back to a camera preview, which a later session join converts.
        if (ZoomVideoSDK.getInstance().isInSession()) {
            int nMyself = JNIMappingHelper.getMyself();
            if (nMyself > 0) {
                return createAttendeeVideoUnit(aspect_mode, width, height, videoRender, nMyself);
            }
        }

        return createPreviewVideoUnit(aspect_mode, width, height, videoRender);
    }

    /**
     * Returns the renderer handle of the first preview with a non-zero handle, in map iteration
     * order, or 0 when none has one.
     */
    public long getPreviewRenderInfo() {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoRender videoRender = entry.getKey();
            SDKVideoViewUnitsInfo unitsInfo = entry.getValue();

            if (null != unitsInfo && null != unitsInfo.mUnitPreview) {
                if (unitsInfo.mUnitPreview.getRendererInfo() == 0) {
                    continue;
                }

                return unitsInfo.mUnitPreview.getRendererInfo();
            }
        }

        return 0;
    }

    /**
     * Same create sequence as the preview: key unit, one-content-unit check, full-area unit. The
     * unit is then named after the group index and user, and bound to the user after onCreate.
     */
    public boolean createAttendeeVideoUnit(int aspect_mode, int width, int height, SDKVideoRender videoRender, int userId) {
        if (!createKeyVideoUnit(width, height, videoRender)) {
            return false;
        }

        VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
        if (null == sessionMgr) {
            return false;
        }

        if (hasVideoUnit(videoRender)) {
            return false;
        }

        RendererUnitInfo unitInfo = new RendererUnitInfo(0, 0, width, height);
        SDKVideoUnit userVideoUnit = createVideoUnit(unitInfo, width, height, videoRender);
        if (null == userVideoUnit) {
            return false;
        }

        userVideoUnit.setType(1);
        userVideoUnit.setUnitName("Video_" + videoRender.getGroupIndex() + "_" + userId);
        userVideoUnit.setAspectMode(aspect_mode);
        userVideoUnit.onCreate();
        userVideoUnit.setUser(userId);

        // The entry is present because createKeyVideoUnit succeeded above.
        mVideoUnitHashMap.get(videoRender).mUnitUserVideo = userVideoUnit;
        return true;
    }

    /**
     * Resizes the user-video unit to fill the new area and reapplies the aspect mode; when the
     * render has no such unit this does nothing.
     */
    public void updateAttendeeVideoUnit(int aspect_mode, int width, int height, SDKVideoRender videoRender) {
        VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
        if (null == sessionMgr) {
            return;
        }

        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null != unitsInfo && null != unitsInfo.mUnitUserVideo) {
            RendererUnitInfo unitInfo = new RendererUnitInfo(0, 0, width, height);
            unitsInfo.mUnitUserVideo.updateUnitInfo(width, height, unitInfo);
            unitsInfo.mUnitUserVideo.setAspectMode(aspect_mode);
        }
    }

    public void destroyAttendeeVideoUnit(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null != unitsInfo && null != unitsInfo.mUnitUserVideo) {
            // Same teardown order as the preview, and the slot is nulled so the render can take
            // another content unit.
            unitsInfo.mUnitUserVideo.removeUser();
            unitsInfo.mUnitUserVideo.clearRenderer();
            unitsInfo.mUnitUserVideo.onDestroy();
            unitsInfo.mUnitUserVideo = null;
        }
    }
    /**-************************* myself and attendee video ****************************************-*/

    /**+************************* share video ****************************************+*/
    public boolean createShareVideoUnit(int width, int height, SDKVideoRender videoRender, int userId) {
        // Same create sequence as the other unit kinds. In addition, it fails when
        // createShareUnitInfo returns null.
        if (!createKeyVideoUnit(width, height, videoRender)) {
            return false;
        }

        VideoSessionMgr sessionMgr = VideoSessionMgr.getInstance();
        if (null == sessionMgr) {
            return false;
        }

        if (hasVideoUnit(videoRender)) {
            return false;
        }

        // The fitted placement only decides whether creation can go ahead; the share unit below is
        // created with full-area bounds.
        RendererUnitInfo unitInfo = createShareUnitInfo(width, height, userId);
        if (null == unitInfo) {
            return false;
        }

        SDKShareUnit shareUnit = createShareUnit(new RendererUnitInfo(0, 0, width, height), width, height, videoRender);
        if (null == shareUnit) {
            return false;
        }

        shareUnit.onCreate();
        shareUnit.setUser(userId);

        mVideoUnitHashMap.get(videoRender).mUnitShareVideo = shareUnit;

        // When the local user is the sharer, the size-change handling runs at once, so the new
        // unit lays itself out without waiting for an SDK callback.
        if (userId == JNIMappingHelper.getMyself()) {
            onShareDataSizeChanged(userId);
        }

        return true;
    }

    /**-************************* share video ****************************************-*/

    public void updateUnitsByGroupIndex(int aspect_mode, int width, int height, SDKVideoRender videoRender) {
        // Unmapped renders are ignored. Each update helper also checks its own slot, so only units
        // that exist are resized.
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == unitsInfo) {
            return;
        }
        updatePreviewVideoUnit(aspect_mode, width, height, videoRender);
        updateAttendeeVideoUnit(aspect_mode, width, height, videoRender);
        updateShareVideoUnit(width, height, videoRender);
    }

    /**
     * Only the preview and user-video units take a resolution; share and key units are left as
     * they are.
     */
    public void updateUnitsResolutionByGroupIndex(SDKVideoRender videoRender, ZoomVideoSDKVideoResolution resolution) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == unitsInfo) {
            return;
        }

        if (null != unitsInfo.mUnitUserVideo) {
            unitsInfo.mUnitUserVideo.setResolution(resolution);
        }

        if (null != unitsInfo.mUnitPreview) {
            unitsInfo.mUnitPreview.setResolution(resolution);
        }
    }

    /**
     * Drops content units but keeps the key unit and the map entry, so a later create on this
     * render skips key creation.
     */
    public void destoryUnitsWithoutKeyByGroupIndex(SDKVideoRender videoRender) {
        if( null == mVideoUnitHashMap.get(videoRender)) {
            return;
        }
        destroyPreviewVideoUnit(videoRender);
        destroyAttendeeVideoUnit(videoRender);
        destroyShareVideoUnit(videoRender);
    }

    /**
     * Full teardown of one render: its units, rendering stop, and map removal, whether or not it
     * had an entry.
     */
    public void destoryUnitsByGroupIndex(SDKVideoRender videoRender) {
        if (null != mVideoUnitHashMap.get(videoRender)) {
            destroyPreviewVideoUnit(videoRender);
            destroyAttendeeVideoUnit(videoRender);
            destroyShareVideoUnit(videoRender);
            destroyKeyVideoUnit(videoRender);
        }
        ((VideoRenderer) videoRender).stopRenderAfterRun();
        mVideoUnitHashMap.remove(videoRender);
    }

    /**
     * Matches a native renderer handle against all four slots of each render and returns the first
     * render found, or null.
     */
    public SDKVideoRender getVideoRenderByHandle(long handle) {
        Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> sdkVideoRenderSDKVideoViewUnitsInfoEntry = null;

        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo unitsInfo = entry.getValue();
            if ((null != unitsInfo.mKeyVideoUnit && unitsInfo.mKeyVideoUnit.getRendererInfo() == handle)
                    || (null != unitsInfo.mUnitPreview && unitsInfo.mUnitPreview.getRendererInfo() == handle)
                    || (null != unitsInfo.mUnitUserVideo && unitsInfo.mUnitUserVideo.getRendererInfo() == handle)
                    || (null != unitsInfo.mUnitShareVideo && unitsInfo.mUnitShareVideo.getRendererInfo() == handle)) {
                sdkVideoRenderSDKVideoViewUnitsInfoEntry = entry;
                break;
            }
        }

        if (null != sdkVideoRenderSDKVideoViewUnitsInfoEntry) {
            return sdkVideoRenderSDKVideoViewUnitsInfoEntry.getKey();
        }

        return null;
    }

    /**
     * 0 means no entry or no share unit.
     */
    public long getShareRenderInfo(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == unitsInfo) {
            return 0;
        }

        if (null != unitsInfo.mUnitShareVideo) {
            return unitsInfo.mUnitShareVideo.getRendererInfo();
        }

        return 0;
    }

    /**
     * Finds the render by identity of its SDK view (not equals), then reads its share handle; 0
     * when the view is null or not mapped.
     */
    public long getShareRenderInfo(@Nullable ZoomVideoSDKVideoView zoomVideoSDKVideoView) {
        if (zoomVideoSDKVideoView == null) {
            return 0;
        }
        SDKVideoRender videoRender = null;

        for (SDKVideoRender v : mVideoUnitHashMap.keySet()) {
            if (v.getSDKVideoView() == zoomVideoSDKVideoView) {
                videoRender = v;
                break;
            }
        }
        if (videoRender != null) {
            return getShareRenderInfo(videoRender);
        }

        return 0;
    }

    /**
     * Only the user-video and share units get idle notifications; preview and key units do not.
     */
    public void onIdle(SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == unitsInfo) {
            return;
        }

        if (null != unitsInfo.mUnitUserVideo) {
            unitsInfo.mUnitUserVideo.onIdle();
        }

        if (null != unitsInfo.mUnitShareVideo) {
            unitsInfo.mUnitShareVideo.onIdle();
        }
    }

    /**
     * The new GL surface size goes to every unit present, including the key unit.
     */
    public void onGLViewSizeChanged(int width, int height, SDKVideoRender videoRender) {
        SDKVideoViewUnitsInfo unitsInfo = mVideoUnitHashMap.get(videoRender);
        if (null == unitsInfo) {
            return;
        }

        if (null != unitsInfo.mKeyVideoUnit) {
            unitsInfo.mKeyVideoUnit.onGLViewSizeChanged(width, height);
        }

        if (null != unitsInfo.mUnitPreview) {
            unitsInfo.mUnitPreview.onGLViewSizeChanged(width, height);
        }

        if (null != unitsInfo.mUnitUserVideo) {
            unitsInfo.mUnitUserVideo.onGLViewSizeChanged(width, height);
        }

        if (null != unitsInfo.mUnitShareVideo) {
            unitsInfo.mUnitShareVideo.onGLViewSizeChanged(width, height);
        }
    }

    /**
     * For each render showing a preview, the preview's aspect mode and size are read before it is
     * destroyed, so the new user-video unit gets the same geometry.
     */
    public void onMyselfJoinConf(int myself) {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoRender videoRender = entry.getKey();
            SDKVideoViewUnitsInfo unitsInfo = entry.getValue();
            if (null != unitsInfo && null != unitsInfo.mUnitPreview) {
                int aspect_mode = unitsInfo.mUnitPreview.getAspectMode();
                int width = unitsInfo.mUnitPreview.getWidth();
                int height = unitsInfo.mUnitPreview.getHeight();
                destroyPreviewVideoUnit(videoRender);
                // Succeeds because destroying the preview left no content unit, and the key unit
                // already exists.
                createAttendeeVideoUnit(aspect_mode, width, height, videoRender, myself);
            }
        }
    }

    /**
     * A null or empty list skips the per-user pass, but sub-user video units are still refreshed.
     */
    public void onUserVideoStatusChanged(List<Integer> userList) {
        if(null != userList && userList.size() > 0){
            for(Integer userId : userList){
                checkShowUserVideos(userId);
            }
        }
        checkShowSubUserVideos();
    }

    /**
     * Stops the local user's video in every render showing it, before the camera switches;
     * afterSwitchCamera restarts it.
     */
    public void beforeSwitchCamera() {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo unitsInfo = entry.getValue();
            if (unitsInfo == null || unitsInfo.mUnitUserVideo == null) {
                continue;
            }

            if (unitsInfo.mUnitUserVideo.getUser() == JNIMappingHelper.getMyself()) {
                unitsInfo.mUnitUserVideo.stopVideo(false);
            }
        }
    }

    /**
     * Restarts the local user's video in each render that shows it, to pair with
     * beforeSwitchCamera.
     */
    public void afterSwitchCamera() {
        for (Map.Entry<SDKVideoRender, SDKVideoViewUnitsInfo> entry : mVideoUnitHashMap.entrySet()) {
            SDKVideoViewUnitsInfo unitsInfo = entry.getValue();
            if (unitsInfo == null || unitsInfo.mUnitUserVideo == null) {
                continue;
            }

            if (unitsInfo.mUnitUserVideo.getUser() == JNIMappingHelper.getMyself()) {
                unitsInfo.mUnitUserVideo.startVideo();
            }
        }
    }
}
