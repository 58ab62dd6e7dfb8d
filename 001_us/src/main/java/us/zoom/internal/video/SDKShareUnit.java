/*
 * Shows one user's shared screen inside a rectangle of a GL view and manages its zoom and pan.
 * Lifecycle and user calls (setUser, pause, resume, removeUser, onDestroy) are passed to the
 * ShareSessionMgr singleton, keyed by the renderer handle mRenderInfo. When the share resolution
 * arrives through onShareDataSizeChanged, the unit either refits or keeps its zoom.
 * updateUnitShare then places the content rectangle through createShareUnitInfo and
 * updateUnitInfo, and notifyDestAreaChanged sends the content offset and scaled size on through
 * destAreaChanged. The zoom state (mZoomVal, mContentX/Y, mScaleWidth/Height, mIsFitScreen) is
 * shared by all these methods, and scale levels only depend on content once mShareSize is set.
 */
package us.zoom.internal.video;

import android.content.ContextWrapper;
import android.graphics.PointF;

import com.belrozo.nydus.VideoSize;

import us.zoom.internal.SDKApplication;
import us.zoom.internal.share.ShareSessionMgr;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

public class SDKShareUnit implements ISDKVideoUnit {

    /**
     * Static, so setUnitName on any instance changes the log tag used by every instance.
     */
    private static String TAG = SDKShareUnit.class.getSimpleName();

    /**
     * Upper bound on zoom levels, also returned by getScaleLevelsCount while the share size is
     * unknown.
     */
    private static final int MAX_SHARE_SCALE_LEVEL_COUNT = 3;

    private static final int MAX_VELOCITY_IN_DIP = 1500;


    private String mUnitName = null;
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;
    /**
     * Renderer handle passed with every ShareSessionMgr call to identify this unit.
     */
    private long mRenderInfo;
    private boolean mIsPaused = false;

    /**
     * Zero means no user is bound, and pause/resume then skip showShareContent.
     */
    private long mUserId = 0;

    /**
     * Taken once in the constructor; each forwarding method checks it for null and logs before
     * using it.
     */
    ShareSessionMgr shareMgr;

    /**
     * GL view size, which bounds the rectangle built by createShareUnitInfo; set in the
     * constructor and onGLViewSizeChanged.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * zoom attributes.
     */
    private double mZoomVal = 0;
    /**
     * Offset of the scaled content's top-left corner relative to the render rectangle; clamped by
     * trimContentPos so it is zero when content fits and at most zero when it overflows.
     */
    private float mContentX = 0;
    private float mContentY = 0;
    /**
     * Scaled content size reported through destAreaChanged; in fit mode it equals the rectangle
     * size.
     */
    private float mScaleWidth = 0;
    private float mScaleHeight = 0;
    private boolean mIsNotWaiting = false;
    /**
     * share attributes.
     */
    private VideoSize mShareSize;
    /**
     * Latest placement rectangle, recomputed by createShareUnitInfo; its width and height are the
     * frame that resetDestAreaCenter centers in and trimContentPos clamps to.
     */
    private RendererUnitInfo mCurrentShareRenderInfo;
    /**
     * True while zoom is at level 0, so updateUnit and onShareDataSizeChanged refit instead of
     * keeping the focus point.
     */
    private boolean mIsFitScreen = true;

    public SDKShareUnit(long renderInfo, RendererUnitInfo unitInfo, int glViewWidth, int glViewHeight) {
        mRenderInfo = renderInfo;

        // With a null unitInfo the geometry stays zero and mCurrentShareRenderInfo stays null, so
        // zoomToFitUnit returns early until createShareUnitInfo sets it.
        if (unitInfo != null) {
            mLeft = unitInfo.left;
            mTop = unitInfo.top;
            mWidth = unitInfo.width;
            mHeight = unitInfo.height;

            mViewWidth = glViewWidth;
            mViewHeight = glViewHeight;
            mCurrentShareRenderInfo = unitInfo;
        }
        shareMgr = ShareSessionMgr.getInstance();
    }


    /**
     * Compares geometry only, so updateUnitInfo can skip pushing a layout that has not changed;
     * null never matches.
     */
    private boolean isSameInfo(RendererUnitInfo info) {
        if (info == null) {
            return false;
        }

        if (mLeft == info.left && mTop == info.top && mWidth == info.width
                && mHeight == info.height) {
            return true;
        }

        return false;
    }

    private RendererUnitInfo createShareUnitInfo() {
        VideoSize VideoSize = mShareSize;
        // Falls back to a 16:9 aspect while the resolution is unknown, so a letterboxed rectangle
        // can still be laid out; the result is cached in mCurrentShareRenderInfo.
        if (VideoSize == null || VideoSize.width == 0 || VideoSize.height == 0) {
            //init with default value
            VideoSize = new VideoSize(16, 9);
        }

        mCurrentShareRenderInfo = createShareUnitInfo(VideoSize);
        return mCurrentShareRenderInfo;
    }

    private RendererUnitInfo createShareUnitInfo(VideoSize shareSize) {
        int width = shareSize.width;
        int height = shareSize.height;
        // Returns null for a zero dimension, and updateUnitShare then leaves the layout as it is.
        if (width == 0 || height == 0) {
            return null;
        }

        int viewW = 0;
        int viewH = 0;
        int viewX = 0;
        int viewY = 0;
        int viewWidth = mViewWidth;
        int viewHeight = mViewHeight;
        // Fit mode at minimum zoom letterboxes to the content aspect instead of scaling by
        // mZoomVal; with no share size, minimum zoom is 0 and the initial zoom is 0, so this
        // branch handles the 16:9 fallback.
        if (mIsFitScreen && Math.abs(mZoomVal - getMinLevelZoomValue()) < 0.01) {
            // when minScaleValue equals to fitScreenValue, we need remove all black-area, fit to inner-rect
            if (viewWidth * height > viewHeight * width) {
                viewH = viewHeight;
                viewW = viewH * width / height;
                viewX = (viewWidth - viewW) / 2;
                viewY = 0;

            } else {
                viewW = viewWidth;
                viewH = viewW * height / width;

                viewX = 0;
                viewY = (viewHeight - viewH) / 2;
            }

        } else {
            // Otherwise each axis is clipped to the view when the scaled size overflows, or
            // centered when it is smaller. Example: share 800x600 at zoom 1.5 is 1200x900 in a
            // 1000x1000 view, giving x=0, w=1000, h=900, y=50.
            float scaleWidth = (float) (width * mZoomVal);
            float scaleHeight = (float) (height * mZoomVal);

            if (scaleWidth > viewWidth) {
                viewX = 0;
                viewW = viewWidth;
            } else {
                viewW = (int) scaleWidth;
                viewX = (viewWidth - viewW) / 2;
            }

            if (scaleHeight > viewHeight) {
                viewY = 0;
                viewH = viewHeight;
            } else {
                viewH = (int) scaleHeight;
                viewY = (viewHeight - viewH) / 2;
            }

        }

        return new RendererUnitInfo(viewX, viewY, viewW, viewH);
    }


    /**
     * Rebuilds the rectangle and passes it on; updateUnitInfo ignores it if the geometry is
     * unchanged.
     */
    private void updateUnitShare() {
        RendererUnitInfo unitInfo = createShareUnitInfo();
        if (unitInfo != null) {
            updateUnitInfo(unitInfo, mViewWidth, mViewHeight);
        }
    }

    /**
     * get the scale levels based on current share data size.
     *
     * @return the count of scale levels.
     */
    private int getScaleLevelsCount() {
        // Chooses how many zoom levels are useful by testing whether the max or mid zoom already
        // fits in the unit. Example: density 2 gives max 320/120≈2.67, so a 300x200 share becomes
        // 800x533, which fits a 1000x800 unit, giving 1 level.
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return MAX_SHARE_SCALE_LEVEL_COUNT;
        }

        double maxZoomVal = getMaxLevelZoomValue();
        float maxZoomScaleWidth = (float) (maxZoomVal * mShareSize.width);
        float maxZoomScaleHeight = (float) (maxZoomVal * mShareSize.height);
        if (maxZoomScaleWidth <= mWidth && maxZoomScaleHeight < mHeight) {
            return 1;
        } else {
            double zoomVal2 = (maxZoomVal + getMinLevelZoomValue()) * 2 / 5;
            float zoomScaleWidth2 = (float) (zoomVal2 * mShareSize.width);
            float zoomScaleHeight2 = (float) (zoomVal2 * mShareSize.height);
            if (zoomScaleWidth2 <= mWidth && zoomScaleHeight2 < mHeight) {
                return 2;
            }
            return 3;
        }
    }

    /**
     * get current share scale level.
     *
     * @return share scaling level.
     */
    private int getCurrentScaleLevel() {
        // Finds the interval of level zooms that holds mZoomVal; a zoom above the top level or
        // below level 0 falls through to the last level.
        final int levelsCount = getScaleLevelsCount();
        double[] levelsZoom = new double[levelsCount];
        for (int i = 0; i < levelsCount; i++) {
            levelsZoom[i] = scaleLevelToZoomValue(i);
        }

        for (int i = 0; i < levelsCount - 1; i++) {
            if (mZoomVal >= levelsZoom[i] && mZoomVal < levelsZoom[i + 1]) {
                return i;
            }
        }

        return levelsCount - 1;
    }


    /**
     * support for switching to a scaling level, which enable touch interaction role on share content.
     * Scaling happened on specified position.
     *
     * @param scaleLevel the scaling level to switch to.
     */
    private void switchToLevel(int scaleLevel, float viewX, float viewY) {
        // Maps a level to its zoom value and zooms around the given view point.
        double zoomVal = scaleLevelToZoomValue(scaleLevel);
        switchToZoom(zoomVal, viewX, viewY);
    }


    private void switchToZoom(double zoomVal, float viewX, float viewY) {
        final double oldZoomVal = mZoomVal;
        final double newZoomVal = zoomVal;

        mZoomVal = newZoomVal;

        mIsFitScreen = checkFitScreen();

        // to ensure the pixel pos of current focus is still the point that we are interesting in
        PointF focusPixelPos = unitPosToPixelPosOnContent(viewXToShareUnitX(viewX), viewYToShareUnitY(viewY),
                oldZoomVal);
        updateUnitShare();
        // Without a share size the new rectangle is kept, but no destination area is sent.
        if (mShareSize == null || mShareSize.width == 0) {
            return;
        }

        float focusPixelX = focusPixelPos.x;
        float focusPixelY = focusPixelPos.y;
        // to inform the new content area
        mScaleWidth = (float) (mShareSize.width * mZoomVal);
        mScaleHeight = (float) (mShareSize.height * mZoomVal);

        resetDestAreaCenter(focusPixelX, focusPixelY);
    }


    /**
     * get a snapshot for the center pixel of the current content.
     *
     * @return the pixel position.
     */
    private PointF getCenterPixelPosOnContent() {
        // Content pixel under the unit's center at the current zoom and offset, used by updateUnit
        // to keep the view steady across layout changes.
        PointF ret = unitPosToPixelPosOnContent(mWidth / 2, mHeight / 2, mZoomVal);
        return ret;
    }

    /**
     * reset the focus area.
     *
     * @param focusPixelX x of the content pixel to put at the center.
     * @param focusPixelY y of the content pixel to put at the center.
     */
    private void resetDestAreaCenter(float focusPixelX, float focusPixelY) {

        // to compute the new content area
        mContentX = (float) (mCurrentShareRenderInfo.width / 2) - (float) (focusPixelX * mZoomVal);
        mContentY = (float) (mCurrentShareRenderInfo.height / 2) - (float) (focusPixelY * mZoomVal);

        trimContentPos();
        notifyDestAreaChanged();
    }

    private boolean checkFitScreen() {
        // A zoom near 0 counts as fit, which covers the initial unset state.
        if (mZoomVal < 0.01) {
            return true;
        }

        double fitScreenZoomVal = scaleLevelToZoomValue(0);
        if (Math.abs(mZoomVal - fitScreenZoomVal) < 0.01) {
            return true;
        }
        return false;
    }


    private double getMaxLevelZoomValue() {
        ContextWrapper context = SDKApplication.getInstance();
        // Converts density to dpi. Example: density 3 gives 480, and 480/120 gives a max zoom of
        // 4.
        float dpi = context.getResources().getDisplayMetrics().density * 160.0f;
        double maxZoomVal = dpi / 120;
        return maxZoomVal;
    }

    /**
     * Zoom at which the whole content fits inside the unit on both axes; 0 when no share size is
     * known.
     */
    private double getMinLevelZoomValue() {
        if (mShareSize == null) {
            return 0;
        }

        double relatedContentWidth = mWidth;
        // Unit wider than content, so height limits the fit. Example: unit 1000x500 and share
        // 1600x900 give width 500*1600/900≈888.9 and zoom ≈0.556, which scales 900 to 500.
        if (mWidth * mShareSize.height > mHeight * mShareSize.width) {
            relatedContentWidth = (double) mHeight * mShareSize.width / mShareSize.height;
        }

        double minZoomVal = relatedContentWidth / mShareSize.width;
        return minZoomVal;
    }

    /**
     * Inverse of the placement: content pixel = (unit position - content offset) / zoom.
     */
    private PointF unitPosToPixelPosOnContent(float viewX, float viewY, double zoomVal) {
        float pixelX = viewX - mContentX;
        float pixelY = viewY - mContentY;
        pixelX /= zoomVal;
        pixelY /= zoomVal;
        PointF ret = new PointF(pixelX, pixelY);
        return ret;
    }

    /**
     * inform the new area to zoomed canvas.
     */
    private void notifyDestAreaChanged() {
        // Floats are truncated to int before being sent to the manager.
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0 || mCurrentShareRenderInfo == null) {
            return;
        }
        LogUtil.e(TAG, "mContentX=" + (int) mContentX + ", mContentY=" + (int) mContentY + ", mScaleWidth=" + (int) mScaleWidth + ", mScaleHeight=" + (int) mScaleHeight);
        destAreaChanged((int) mContentX, (int) mContentY, (int) mScaleWidth, (int) mScaleHeight);
    }

    /**
     * Resets to level 0 with zero offset and reports the scaled size as exactly the fitted
     * rectangle.
     */
    private void zoomToFitUnit() {
        LogUtil.d(TAG, "zoomToFitUnit");
        if (mCurrentShareRenderInfo == null) {
            return;
        }

        mZoomVal = scaleLevelToZoomValue(0);
        mIsFitScreen = checkFitScreen();
        mContentX = 0;
        mContentY = 0;
        // Must run before the rectangle size is read, since it refreshes mCurrentShareRenderInfo.
        updateUnitShare();
        mScaleWidth = mCurrentShareRenderInfo.width;
        mScaleHeight = mCurrentShareRenderInfo.height;
        notifyDestAreaChanged();
    }

    /**
     * Converts GL view coordinates to rectangle-local ones; with no rectangle it returns the input
     * unchanged.
     */
    private float viewXToShareUnitX(float viewX) {
        if (mCurrentShareRenderInfo == null) {
            return viewX;
        }

        return viewX - mCurrentShareRenderInfo.left;
    }

    private float viewYToShareUnitY(float viewY) {
        if (mCurrentShareRenderInfo == null) {
            return viewY;
        }

        return viewY - mCurrentShareRenderInfo.top;
    }

    /**
     * Returns 1 while the share size is unknown. Each level count maps levels to min, mid and max
     * zoom.
     */
    private double scaleLevelToZoomValue(int scaleLevel) {
        if (mShareSize == null || mShareSize.width == 0) {
            return 1;
        }

        double minZoomVal = getMinLevelZoomValue();
        double maxZoomVal = getMaxLevelZoomValue();
        double midZoomVal = (minZoomVal + maxZoomVal) * 2 / 5;

        int count = getScaleLevelsCount();
        switch (count) {
            case 1:
                // Both branches of the single-level case give minZoomVal.
                if (minZoomVal > maxZoomVal) {
                    return minZoomVal;
                }
                return Math.min(minZoomVal, maxZoomVal);

            case 2:
                if (scaleLevel == 0) {
                    return minZoomVal;

                } else {
                    return maxZoomVal;
                }

            // Example: min 0.5 and max 4 give mid (0.5+4)*2/5=1.8.
            case 3:
                if (scaleLevel == 0) {
                    // fit screen
                    return minZoomVal;

                } else if (scaleLevel == 1) {
                    return midZoomVal;

                } else {
                    return maxZoomVal;
                }

            default:
                LogUtil.e(TAG, "scaleLevelToZoomValue, invalid levelsCount=" + count);
                break;
        }

        return 0;
    }


    /**
     * Clamps the offset so content larger than the rectangle leaves no gap at either edge, and
     * content no larger than it sits at offset 0 (the rectangle itself is already centered).
     */
    private void trimContentPos() {
        if (mShareSize == null) {
            return;
        }
        double zoomVal = mZoomVal;
        float contentWidth = (float) (zoomVal * mShareSize.width);
        float contentHeight = (float) (zoomVal * mShareSize.height);

        if (mContentX > 0) {
            if (contentWidth >= mCurrentShareRenderInfo.width) {
                mContentX = 0;

            } else if (mContentX + contentWidth > mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - contentWidth;
            }
        } else {
            // Example: rectangle 1000, content 1600, offset -800 puts the right edge at 800<1000,
            // so the offset becomes -600.
            if (contentWidth >= mCurrentShareRenderInfo.width && mContentX + contentWidth < mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - contentWidth;
            } else if (contentWidth <= mCurrentShareRenderInfo.width) {
                mContentX = 0;
            }
        }

        if (mContentY > 0) {
            if (contentHeight >= mCurrentShareRenderInfo.height) {
                mContentY = 0;

            } else if (mContentY + contentHeight > mCurrentShareRenderInfo.height) {
                mContentY = mHeight - contentHeight;
            }
        } else {
            if (contentHeight >= mCurrentShareRenderInfo.height && mContentY + contentHeight < mCurrentShareRenderInfo.height) {
                mContentY = mCurrentShareRenderInfo.height - contentHeight;
            } else if (contentHeight <= mCurrentShareRenderInfo.height) {
                mContentY = 0;
            }
        }
    }


    @Override
    public long getRendererInfo() {
        return mRenderInfo;
    }

    /**
     * Writes the static TAG, so the tag reflects the most recently named unit.
     */
    @Override
    public void setUnitName(String unitName) {
        mUnitName = unitName;
        if (StringUtil.isEmpty(mUnitName)) {
            TAG = "SDKVideoUnit";
        } else {
            TAG = "SDKVideoUnit" + ":" + mUnitName;
        }
    }

    @Override
    public String getUnitName() {
        return mUnitName;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getLeft() {
        return mLeft;
    }

    @Override
    public int getTop() {
        return mTop;
    }

    @Override
    public int getRight() {
        return mLeft + mWidth;
    }

    @Override
    public int getBottom() {
        return mTop + mHeight;
    }

    /**
     * Acts only on a state change; content is hidden only when a user is bound, but the paused
     * flag is set even if the manager is null.
     */
    @Override
    public void pause() {
        if (!mIsPaused) {
            mIsPaused = true;
            if (mUserId != 0) {
                if (shareMgr == null) {
                    LogUtil.w(TAG, "pause: shareMgr is null");
                    return;
                }
                shareMgr.showShareContent(mRenderInfo, mUserId, false);
            }
        }
    }

    @Override
    public void resume() {
        if (mIsPaused) {
            mIsPaused = false;
            if (mUserId != 0) {

                if (shareMgr == null) {
                    LogUtil.w(TAG, "resume: shareMgr is null");
                    return;
                }

                shareMgr.showShareContent(mRenderInfo, mUserId, true);
            }
        }
    }

    @Override
    public boolean isPaused() {
        return mIsPaused;
    }

    /**
     * Does nothing; layout changes go through the three-argument overload.
     */
    @Override
    public void updateUnitInfo(RendererUnitInfo info) {

    }

    /**
     * Stored geometry is updated before the manager null check, so local bounds change even when
     * nothing is sent; the view size fields are not touched here.
     */
    public void updateUnitInfo(final RendererUnitInfo info, int glViewWidth, int glViewHeight) {
        if (info == null) {
            LogUtil.w(TAG, "updateUnitInfo: unitInfo is null");
            return;
        }
        if (isSameInfo(info)) {
            return;
        }


        mLeft = info.left;
        mTop = info.top;
        mWidth = info.width;
        mHeight = info.height;
        if (shareMgr == null) {
            LogUtil.w(TAG, "updateUnitInfo: shareMgr is null");
            return;
        }
        LogUtil.e(TAG, "updateUnitInfo: [%d, %d, %d, %d]", mLeft, mTop, mWidth, mHeight);

        shareMgr.updateUnitLayout(mRenderInfo, info, glViewWidth, glViewHeight);
    }

    @Override
    public void setUser(long userId) {
        LogUtil.e(TAG, "setUser, userId=%d", userId);
        if (shareMgr == null) {
            LogUtil.w(TAG, "setUser: shareMgr is null");
            return;
        }

        // Switching to another user first unbinds the old one, which hides content with user 0.
        if (mUserId != 0 && mUserId != userId) {
            removeUser();
        }

        mUserId = userId;
        // While paused, the user is recorded but shown only on resume.
        if (!mIsPaused) {
            shareMgr.showShareContent(mRenderInfo, userId, true);
        }
    }

    @Override
    public long getUser() {
        return mUserId;
    }

    @Override
    public void removeUser() {
        LogUtil.e(TAG, "removeUser, mUserId=%d", mUserId);
        // The id is cleared before the manager check, so the unit is unbound even when no call is
        // sent.
        mUserId = 0;
        if (shareMgr == null) {
            LogUtil.w(TAG, "removeUser: shareMgr is null");
            return;
        }
        shareMgr.showShareContent(mRenderInfo, 0, false);

    }

    @Override
    public void clearRenderer() {
        if (shareMgr == null) {
            LogUtil.w(TAG, "clearRenderer: shareMgr is null");
            return;
        }
        shareMgr.clearRenderer(mRenderInfo);
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onCreate() {
        LogUtil.e(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        LogUtil.e(TAG, "onDestroy, mUserId=%d", mUserId);
        if (shareMgr == null) {
            LogUtil.w(TAG, "onDestroy: shareMgr is null");
            return;
        }
        // Passes this unit to the manager for teardown.
        shareMgr.destroySDKShareUnit(this);
    }

    @Override
    public void onGLViewSizeChanged(int width, int height) {
        LogUtil.e(TAG, "onGLViewSizeChanged, mUserId=%d", mUserId);
        // Stored for later layout only; updateUnit recomputes the rectangle.
        mViewWidth = width;
        mViewHeight = height;

        if (shareMgr == null) {
            LogUtil.w(TAG, "onGLViewSizeChanged: shareMgr is null");
            return;
        }
        shareMgr.glViewSizeChanged(mRenderInfo, width, height);
    }

    /**
     * Re-lays out after a size change: fit mode refits, otherwise the content pixel under the unit
     * center is captured before the layout moves and then re-centered.
     */
    public void updateUnit() {
        LogUtil.e(TAG, "onUpdateUnits");
        if (mIsFitScreen) {
            zoomToFitUnit();
        } else {
            PointF snapshotPixelPos = getCenterPixelPosOnContent();
            updateUnitShare();
            if (snapshotPixelPos == null) {
                return;
            }
            resetDestAreaCenter(snapshotPixelPos.x, snapshotPixelPos.y);
        }
    }

    public void destAreaChanged(int x, int y, int width, int height) {
        if (shareMgr == null) {
            LogUtil.w(TAG, "destAreaChanged: shareMgr is null");
            return;
        }

        shareMgr.destAreaChanged(mRenderInfo, x, y, width, height);
    }

    /**
     * called when the share data size of a user changes.
     *
     * @param userId the user whose share data size changed.
     */
    public void onShareDataSizeChanged(int userId) {
        // The int id is widened to long to compare with mUserId; events for other users are
        // ignored after the flag is set.
        mIsNotWaiting = true;
        long newUserId = userId;
        if (newUserId != mUserId) {
            return;
        }

        ShareSessionMgr mgr = ShareSessionMgr.getInstance();
        if (mgr == null) {
            return;
        }

        boolean neededToRefit = false;
        // Decided before mShareSize is overwritten, so the first valid resolution always triggers
        // a full refit.
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            neededToRefit = true;
        }

        VideoSize shareDataSize = mgr.getShareDataResolution(newUserId);
        if (shareDataSize == null || shareDataSize.width == 0 || shareDataSize.height == 0) {
            return;
        }

        mShareSize = shareDataSize;
        LogUtil.e(TAG, "onShareDataSizeChanged: size=" + mShareSize.width + ", " + mShareSize.height);

        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0) {
            return;
        }

        if (neededToRefit || mIsFitScreen) {
            zoomToFitUnit();

        } else {
            // to fit boundary if possible
            int maxLevelCount = getScaleLevelsCount();
            int level = getCurrentScaleLevel();
            if (level >= maxLevelCount) {
                mZoomVal = scaleLevelToZoomValue(maxLevelCount - 1);
            }

            mIsFitScreen = checkFitScreen();
            updateUnitShare();
            trimContentPos();

            if (mIsFitScreen) {
                if (mCurrentShareRenderInfo != null) {
                    mScaleWidth = mCurrentShareRenderInfo.width;
                    mScaleHeight = mCurrentShareRenderInfo.height;
                }
            } else {
                mScaleWidth = (float) (mZoomVal * mShareSize.width);
                mScaleHeight = (float) (mZoomVal * mShareSize.height);
            }
            notifyDestAreaChanged();
        }
    }
}
