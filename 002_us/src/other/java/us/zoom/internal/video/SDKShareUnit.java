/*
 * Drives one renderer slot that shows a participant's shared screen. Layout, visibility and
 * viewport changes go through the ShareSessionMgr obtained from RTCConference, keyed by the render
 * handle. setUser, removeUser, pause and resume switch showShareContent on and off for that
 * handle. On top of this sits a zoom model: mZoomVal, the content offset mContentX/mContentY and
 * the scaled size mScaleWidth/mScaleHeight. Gestures and share-size events change these values.
 * createShareUnitInfo then recomputes the on-screen rectangle, trimContentPos clamps the offset,
 * and notifyDestAreaChanged sends the result as a destination area. Most zoom paths have no effect
 * until onShareDataSizeChanged has stored a nonzero mShareSize.
 */
package us.zoom.internal.video;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.belrozo.nydus.VideoSize;

import us.zoom.androidlib.util.l;
import us.zoom.androidlib.utils.c;
import us.zoom.androidlib.utils.d;
import us.zoom.internal.RTCConference;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.share.CmmShareStatus;
import us.zoom.internal.share.ShareSessionMgr;
import us.zoom.internal.user.CmmUser;

public class SDKShareUnit implements ISDKVideoUnit {
	/**
	 * Static, so setUnitName on any instance rewrites the tag used by every instance.
	 */
	private static String TAG = SDKShareUnit.class.getSimpleName();
	private boolean mIsDestroyed = false;
	private String mUnitName = null;
	
    private int mLeft;
    private int mTop;
    private int mWidth;
    private int mHeight;
	/**
	 * Passed unchanged as the first argument of every ShareSessionMgr call, so the manager can
	 * tell which slot is meant.
	 */
	private long mRenderInfo;
	private boolean mIsPaused = false;
	/**
	 * Zero means no user is attached; pause and resume then only flip the flag and make no manager
	 * call.
	 */
	private long mUserId = 0;
	
	/**
	 * GL view size; createShareUnitInfo uses it as the bounds for the content rectangle.
	 */
	private int mViewWidth;
	private int mViewHeight;
	
	ShareSessionMgr shareMgr;
	
	private VideoSize mShareSize;
	
	/**
	 * Rectangle last computed for the content; fling, trimming and centring use its width and
	 * height as the visible window. It stays null if the constructor gets no render info, until
	 * createShareUnitInfo runs.
	 */
	private RendererUnitInfo mCurrentShareRenderInfo;

	/**
	 * With a null renderUnitInfo the geometry and the view size all stay zero.
	 */
	public SDKShareUnit(long renderInfo, RendererUnitInfo renderUnitInfo, int glViewWidth, int glViewHeight) {
		mRenderInfo = renderInfo;
		if (renderUnitInfo != null){
			mLeft = renderUnitInfo.left;
			mTop = renderUnitInfo.top;
			mWidth = renderUnitInfo.width;
			mHeight = renderUnitInfo.height;
			mViewWidth = glViewWidth;
			mViewHeight = glViewHeight;
			this.mCurrentShareRenderInfo = renderUnitInfo;
		}
		
		// Fetched once and may be null; every method that uses it checks first and returns early.
		shareMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
	}
	
	@Override
	public long getRendererInfo() {
		return mRenderInfo;
	}

	@Override
	public void setUnitName(String unitName) {
		mUnitName = unitName;
		if(c.a(mUnitName))
			TAG = SDKVideoUnit.class.getSimpleName();
		else
			TAG = SDKVideoUnit.class.getSimpleName() + ":" + mUnitName;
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
		// Exclusive edge: left 10 with width 100 gives 110.
		return mLeft+mWidth;
	}

	@Override
	public int getBottom() {
		return mTop+mHeight;
	}

	@Override
	public void pause() {
		// Repeated pauses are no-ops, so the manager sees at most one hide per pause.
		if(mIsPaused)
			return;
		mIsPaused = true;
		// Without a user only the flag changes; setUser honours it later by not showing content
		// while paused.
		if(mUserId!=0){			
			if(shareMgr  == null){
				l.d(TAG, "pause: shareMgr is null");
				return;
			}
			shareMgr.showShareContent(this.mRenderInfo, mUserId, false);
		}
	}

	@Override
	public void resume() {
		if(!mIsPaused)
			return;
		mIsPaused = false;
		if(mUserId!=0){
			if(shareMgr  == null){
				l.d(TAG, "resume: shareMgr is null");
				return;
			}
			shareMgr.showShareContent(this.mRenderInfo, mUserId, true);
		}
	}

	@Override
	public boolean isPaused() {
		return mIsPaused;
	}

	/**
	 * The stored geometry is updated before the manager check, so it changes even when shareMgr is
	 * null; the view size is forwarded but not stored.
	 */
	public void updateUnitInfo(RendererUnitInfo unitInfo, int glViewWidth, int glViewHeight) {
		if(unitInfo==null){
			l.d(TAG, "updateUnitInfo: unitInfo is null");
			return;
		}
		if(isSameInfo(unitInfo)){
			return;
		}
		mLeft = unitInfo.left;
		mTop = unitInfo.top;
		mWidth = unitInfo.width;
		mHeight = unitInfo.height;
		if(shareMgr  == null){
			l.d(TAG, "updateUnitInfo: shareMgr is null");
			return;
		}
		l.b(TAG, "updateUnitInfo: [%d, %d, %d, %d]", mLeft, mTop, mWidth, mHeight);
		shareMgr.updateUnitLayout(this.mRenderInfo, unitInfo, glViewWidth, glViewHeight);
	}
	
	/**
	 * Compares only position and size, so identical rectangles skip a manager round trip.
	 */
	private boolean isSameInfo(RendererUnitInfo unitInfo){
		if(unitInfo==null)
			return false;
		if(mLeft == unitInfo.left&&
				mTop == unitInfo.top&&
				mWidth == unitInfo.width&&
				mHeight == unitInfo.height){
			return true;
		}else
			return false;
	}

	@Override
	public void setUser(long userId) {
		l.b(TAG, "setUser, userId=%d", userId);
		if(shareMgr  == null){
			l.d(TAG, "setUser: shareMgr is null");
			return;
		}
		// Switching to a different user hides the old one first; setting the same id again skips
		// removal and just re-shows.
		if(mUserId!=0&&mUserId != userId){
			removeUser();
		}
		mUserId = userId;
		// While paused the user is only recorded; resume shows the content.
		if(!mIsPaused){
			shareMgr.showShareContent(this.mRenderInfo, userId, true);
		}
	}

	@Override
	public long getUser() {
		return mUserId;
	}

	@Override
	public void removeUser() {
		l.b(TAG, "removeUser, mUserId=%d", mUserId);
		// The old id is captured because mUserId is cleared before the manager check, so the unit
		// detaches even when shareMgr is null.
		long oldUserId = mUserId;
		mUserId = 0;
		if(shareMgr  == null){
			l.d(TAG, "removeUser: shareMgr is null");
			return;
		}
		shareMgr.showShareContent(this.mRenderInfo, oldUserId, false);
	}

	@Override
	public void clearRenderer() {
		if(shareMgr  == null){
			l.d(TAG, "clearRenderer: shareMgr is null");
			return;
		}
		shareMgr.clearRenderer(this.mRenderInfo);
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onCreate() {
		l.b(TAG, "onCreate");
		mIsDestroyed = false;
	}

	@Override
	public void onDestroy() {
		l.b(TAG, "onDestroy, mUserId=%d", mUserId);
		if(shareMgr ==null){
			l.d(TAG, "onDestroy: shareMgr is null");
			return;
		}
		// The destroyed flag is set only when a manager was available to release the unit.
		shareMgr.destroySDKShareUnit(this);
		mIsDestroyed = true;
	}

    @Override
	public void onGLViewSizeChanged(int width, int height) {
		l.b(TAG, "onGLViewSizeChanged, mUserId=%d", mUserId);
		mViewWidth = width;
		mViewHeight = height;
		if(shareMgr  == null){
			l.d(TAG, "onGLViewSizeChanged: shareMgr is null");
			return;
		}
		// The new size is kept even without a manager, so later rectangle computations use it.
		shareMgr.glViewSizeChanged(this.mRenderInfo,width, height);
	}

	@Override
	public void updateUnitInfo(RendererUnitInfo unitInfo) {
	}
	
	public void updateUnit(){
		l.b(TAG, "onUpdateUnits");
    	// In fit mode the content is re-fitted. Otherwise the content pixel at the unit centre is
    	// captured before the rectangle changes, then re-centred, so the same point stays in view.
    	if (mIsFitScreen) {
    		zoomToFitUnit();
    	} else {
    		PointF center = getCenterPixelPosOnContent();
    		updateUnitShare();
    		if (center == null)
    			return;
    		resetDestAreaCenter(center.x, center.y);
    	}
	}
	
	public void destAreaChanged(int x, int y, int width, int height) {
		if(shareMgr  == null){
			l.d(TAG, "destAreaChanged: shareMgr is null");
			return;
		}
		shareMgr.destAreaChanged(mRenderInfo, x, y, width, height);
	}

    /**
     * Falls back to a 16:9 size when the share size is unknown, so a rectangle exists before the
     * first size event; the result becomes the current render info.
     */
    private RendererUnitInfo createShareUnitInfo() {
    	VideoSize size = mShareSize;
    	if (size == null || size.width == 0 || size.height == 0) {
    		size = new VideoSize(16, 9);
    	}
    	RendererUnitInfo ri = createShareUnitInfo(size);
    	mCurrentShareRenderInfo = ri;
        return ri;
    }
    
    private RendererUnitInfo createShareUnitInfo(VideoSize videoSize) {
    	int videoWidth = videoSize.width;
    	int videoHeight = videoSize.height;
    	if (videoWidth == 0 || videoHeight == 0)
    		return null;
    	
        int realUnitWidth, realUnitHeight;
        int unitWidth = mViewWidth, unitHeight = mViewHeight;
        int startX, startY;
        
        // The zoom path runs unless fit mode is on and the zoom is within 0.01 of the minimum.
        // Example: view 1080x1920, share 1920x1080, zoom 1.0. The scaled width 1920 exceeds 1080,
        // so x is 0 and width is 1080; height is 1080 with startY 420.
        if (! mIsFitScreen || Math.abs(mZoomVal - getMinLevelZoomValue()) >= 0.01) {
            // Use zoom value to calculate size.
            float scaledWidth = (float)(videoWidth * mZoomVal);
            float scaledHeight = (float)(videoHeight * mZoomVal);
            
        	// check if is larger than content size
            if (scaledWidth> unitWidth) {
            	startX = 0;
            	realUnitWidth = unitWidth;
            } else {
                realUnitWidth = (int)scaledWidth;
                startX = (unitWidth - realUnitWidth) / 2;
            }
            
            if (scaledHeight > unitHeight) {
            	startY = 0;
            	realUnitHeight = unitHeight;
            } else {
                realUnitHeight = (int)scaledHeight;
                startY = (unitHeight - realUnitHeight) / 2;
            }
            return new RendererUnitInfo(startX, startY, realUnitWidth, realUnitHeight);
        }
    	
        // Fit the whole share content into the view, keeping its aspect ratio.
        if (unitWidth * videoHeight > unitHeight * videoWidth) {
            startY = 0;
            realUnitWidth = unitHeight * videoWidth / videoHeight;
            realUnitHeight = unitHeight;
            startX = (unitWidth - realUnitWidth) / 2;
        } else {
            startX = 0;
            realUnitWidth = unitWidth;
            realUnitHeight = unitWidth * videoHeight / videoWidth;
            startY = (unitHeight - realUnitHeight) / 2;
        }
        return new RendererUnitInfo(startX, startY, realUnitWidth, realUnitHeight);
    }
    
    public void onShareDataSizeChanged(int userId) {
        // Only size changes for the attached user matter; the int id is widened for the compare.
        if (userId != mUserId) {
            return;
        }

        ShareSessionMgr shareSessionMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return;
        }

        // Checked before the size is overwritten, so the first valid size always triggers a full
        // fit.
        boolean wasSizeMissing = (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0);

        VideoSize videoSize = shareSessionMgr.getShareDataResolution(userId);
        // A missing or zero resolution keeps the previous size.
        if (videoSize == null || videoSize.width == 0 || videoSize.height == 0) {
            return;
        }

        mShareSize = videoSize;
        l.b(TAG, "onShareDataSizeChanged: size=" + mShareSize.width + ", " + mShareSize.height);
        
        if (mShareSize == null || mShareSize.width == 0 || mShareSize.height == 0)
        	return;
        
        if (wasSizeMissing || mIsFitScreen) {
        	zoomToFitUnit();
        } else {
        	// Keeps the current zoom, but drops to the top remaining level when the new size
        	// leaves fewer levels. It then recomputes the fit flag, the rectangle and a clamped
        	// offset.
        	int currentLevel = getCurrentScaleLevel();
            int levelsCount = getScaleLevelsCount();
            if (currentLevel >= levelsCount) {
            	double levelValue = scaleLevelToZoomValue(levelsCount - 1);
            	mZoomVal = levelValue;
            }
            mIsFitScreen = checkFitScreen();
        	updateUnitShare();
        	trimContentPos();
        	// The fit view reports the rectangle size as the scaled size; a zoomed view reports
        	// zoom times share size.
        	if (mIsFitScreen) {
        		if (mCurrentShareRenderInfo != null) {
        			mScaleWidth = mCurrentShareRenderInfo.width;
        			mScaleHeight = mCurrentShareRenderInfo.height;
        		}
        	} else {
        		mScaleWidth = (float)(mZoomVal * mShareSize.width);
        		mScaleHeight = (float)(mZoomVal * mShareSize.height);
        	}
        	notifyDestAreaChanged();
        }
    }

    public void onShareUserReceivingStatus(int userId) {
        
        CmmUser shareUser = RTCConference.getInstance().getConfUserHelper()
                .getCmmUser(userId);
        if (shareUser == null) {
            l.b(TAG, "onShareUserReceivingStatus, cannot get user. userId=" + userId);
            return;
        }

        CmmShareStatus ss = shareUser.getShareStatusObj();
        if (ss == null) {
            l.b(TAG, "onShareUserReceivingStatus, cannot get share status.");
            return;
        }
        // mIsNotWaiting gates scroll and fling. When receiving starts, the size is refreshed at
        // once so the layout matches the incoming content.
        if (ss.getIsReceiving()) {
            mIsNotWaiting = true;

            onShareDataSizeChanged(userId);
        } else {
            mIsNotWaiting = false;
        }
    }
    
    private void updateUnitShare() {
    	RendererUnitInfo rui = createShareUnitInfo();
    	if (rui != null) {
    		// Uses the stored view size; an unchanged rectangle is dropped by isSameInfo.
    		updateUnitInfo(rui, mViewWidth, mViewHeight);
    	}
    }
    
    /**
     * Screen pixels per share pixel. The initial 0 counts as fit in checkFitScreen.
     */
    private double mZoomVal = 0.0;
    
    /**
     * Top-left of the scaled content relative to the rectangle. When the content is wider or
     * taller than the rectangle, trimming keeps it between rectangle minus scaled size and 0.
     */
    private float mContentX = 0;
    private float mContentY = 0;
    
    /**
     * Scaled content size sent as the width and height of the destination area.
     */
    private float mScaleWidth = 0;
    private float mScaleHeight = 0;
    
    private boolean mIsNotWaiting = false;
    /**
     * Starts true, so the first size event fits the content.
     */
    private boolean mIsFitScreen = true;
    
    /**
     * Used only to compute fling positions, which handleFling reads on a timer.
     */
    private Scroller mScroller = new Scroller(SDKApplication.getInstance());
    private static final int MAX_SHARE_SCALE_LEVEL_COUNT = 3;
    private static final int MAX_VELOCITY_IN_DIP = 1500;
    
    /**
     * Created with the no-argument constructor, so fling steps run on the looper of the thread
     * that built the unit.
     */
    private Handler mFlingHandler = new Handler();
    
    /**
     * onScroll sets this to cancel a running fling loop.
     */
    private boolean mStopFling = false;
    private boolean mFlinged;
    
    private boolean mbIgnoreNextScroll = false;
    private boolean mScrolled;

	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mbIgnoreNextScroll) {
        	mbIgnoreNextScroll = false;
        	return;
        }
		// A scroll stops any fling even when no content is being received.
		mScrolled = true;
		
		mStopFling = true;
		if (mIsNotWaiting == false)
			return;

		// GestureDetector reports distance as old minus new position, so subtracting moves the
		// content with the finger: a 30 px drag right adds 30 to mContentX.
		mContentX -= distanceX;
		mContentY -= distanceY;

		trimContentPos();

		// fire update view port
		notifyDestAreaChanged();
	}

	public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		mFlinged = true;
		if (mIsNotWaiting == false)
			return;

		VideoSize shareSize = mShareSize;
		if (shareSize == null)
			return;

		// get final x y
		if (velocityX > 0) {
			mScroller.setFinalX(0);
		} else {
			float scaledX = (float)(mZoomVal * shareSize.width);
			mScroller.setFinalX((int)(mCurrentShareRenderInfo.width - scaledX));
		}

		if (velocityY > 0) {
			mScroller.setFinalY(0);
		} else {
			float scaledY = (float)(mZoomVal * shareSize.height);
			mScroller.setFinalY((int)(mCurrentShareRenderInfo.height - scaledY));
		}

		// Clamp the dominant velocity component and scale the other one to keep the direction
		int maxVelocity = d.a(SDKApplication.getInstance(), MAX_VELOCITY_IN_DIP);
		
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX == 0) {
				velocityX = 0.1f;
			}
			float scale = velocityY / velocityX;
			//check velocityX
			if (velocityX > maxVelocity) {
				velocityX = maxVelocity;
			} else if (velocityX < -maxVelocity) {
				velocityX = -maxVelocity;
			}
			velocityY = velocityX * scale;
		} else {
			if (velocityY == 0) {
				velocityY = 0.1f;
			}
			float scale = velocityX / velocityY;
			//check velocityY
			if (velocityY > maxVelocity) {
				velocityY = maxVelocity;
			} else if (velocityY < -maxVelocity) {
				velocityY = -maxVelocity;
			}
			velocityX = velocityY * scale;
		}

		// The scroller has no bounds; each step is clamped in updateContentPosOnFling.
		mScroller.fling((int)mContentX, (int)mContentY, (int)velocityX, (int)velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

		// Cleared before the loop starts so the first posted step is not cancelled at once.
		mStopFling = false;
		handleFling();
	}

	private void handleFling() {
		// Runs a step every 40 ms and reschedules only while not stopped and the step asks to
		// continue.
		mFlingHandler.postDelayed(new Runnable() {
			public void run() {
				if (mStopFling == false) {
					if (updateContentPosOnFling()) {
						handleFling();
					}
				}
			}
		}, 40);
	}

	/**
	 * Copies the scroller position into the offset and clamps it to the edges. It returns false
	 * when the scroller has finished or either axis hit an edge, which ends the loop.
	 */
	private boolean updateContentPosOnFling() {
		VideoSize shareSize = mShareSize;
		if (shareSize == null)
			return false;

		if (!mScroller.computeScrollOffset()) {
			return false;
		}

		boolean bx = false;
		boolean by = false;

		// change x
		mContentX = mScroller.getCurrX();
		// check x zoomed
		if (mContentX > 0) {
			mContentX = 0;
			bx = true;
		} else {
			float scaledWidth = (float)(mZoomVal * shareSize.width);
			if (mContentX + scaledWidth < mCurrentShareRenderInfo.width) {
				mContentX = mCurrentShareRenderInfo.width - scaledWidth;
				bx = true;
			}
		}

		// change y
		mContentY = mScroller.getCurrY();
		if (mContentY > 0) {
			mContentY = 0;
			by = true;
		} else {
			float scaledHeight = (float)(mZoomVal * shareSize.height);
			if (mContentY + scaledHeight < mCurrentShareRenderInfo.height) {
				mContentY = mCurrentShareRenderInfo.height - scaledHeight;
				by = true;
			}
		}

		notifyDestAreaChanged();

		// An edge on either axis stops the whole fling, not just that axis.
		return (bx == false && by == false) ? true : false;
	}
	
	public void onDoubleTap(MotionEvent e) {
		VideoSize size = mShareSize;
		if (size == null || size.width == 0 || size.height == 0)
			return;
		
		int levelsCount = getScaleLevelsCount();
        int currentLevel = getCurrentScaleLevel();
        // Cycles through the levels: with three levels the order is 0, 1, 2, 0. With a single
        // level next equals current, so the tap does nothing.
        int nextLevel = (currentLevel + 1) % levelsCount;

        if (nextLevel == currentLevel)
            return;

        // Level 0 goes through zoomToFitUnit, which also resets the offset to the origin.
        if (nextLevel == 0) {
            zoomToFitUnit();
            return;
        }
        
        // The tap point is the zoom anchor, so the tapped content stays under the finger's
        // position, centred.
        switchToLevel(nextLevel, e.getX(), e.getY());
	}
    
    private int getScaleLevelsCount() {
    	VideoSize size = mShareSize;
    	if (size == null || size.width == 0 || size.height == 0)
    		return 3;
    	
        // Check whether scale is available.
        double levelValue = getMaxLevelZoomValue();
        float scaledWidth = (float)(levelValue * size.width);
        float scaledHeight = (float)(levelValue * size.height);
        // One level when even the maximum zoom fits inside the unit; note the width test allows
        // equality and the height test does not.
        if (scaledWidth <= mWidth && scaledHeight < mHeight) {
            return 1;
        }

        // Midpoint-like value, (min + max) * 2 / 5: with min 0.5625 and max 4.0 it gives 1.825.
        levelValue = (getMinLevelZoomValue() + getMaxLevelZoomValue()) * 2 / 5;
        scaledWidth = (float)(levelValue * size.width);
        scaledHeight = (float)(levelValue * size.height);
        if (scaledWidth <= mWidth && scaledHeight < mHeight) {
            return 2;
        }

        return 3;
    }
    
    private int getCurrentScaleLevel() {
    	int len = getScaleLevelsCount();
    	double[] zooms = new double[len];
    	for (int i = 0; i < len; i++)
    		zooms[i] = scaleLevelToZoomValue(i);
    	
        // A zoom falling in no bucket, below level 0 or at or above the last level, counts as the
        // last level. Example with levels [0.5625, 1.825, 4.0]: zoom 1.0 is level 0 and zoom 4.0
        // is level 2.
        int level = len - 1;
        for (int i = 0; i < len - 1; i++) {
            if (mZoomVal >= zooms[i] && mZoomVal < zooms[i + 1]) {
                level = i;
                break;
            }
        }
        return level;
    }
    
    private void switchToLevel(int level, float centerX, float centerY) {
    	double toZoom = scaleLevelToZoomValue(level);
    	switchToZoom(toZoom, centerX, centerY);
    }
    
    private void switchToZoom(double toZoom, float centerX, float centerY) {
    	double fromZoom = mZoomVal;
    	mZoomVal = toZoom;
    	mIsFitScreen = checkFitScreen();
    	
    	// The content pixel under the tap is computed with the old zoom and offset, before the
    	// rectangle is rebuilt. This keeps the anchor on the pixel the user saw.
    	PointF unitPos = unitPosToPixelPosOnContent(viewXToShareUnitX(centerX), viewYToShareUnitY(centerY), fromZoom);
    	updateUnitShare();
    	
    	VideoSize shareSize = mShareSize;
		if (shareSize == null || shareSize.width == 0)
			return;
		float centerPixelX = unitPos.x;
		float centerPixelY = unitPos.y;
		mScaleWidth = (float) (shareSize.width * mZoomVal);
		mScaleHeight = (float) (shareSize.height * mZoomVal);
        
        resetDestAreaCenter(centerPixelX, centerPixelY);
    }
    
    private PointF getCenterPixelPosOnContent() {
        // Uses the unit size, not the rectangle size, for the centre.
        return unitPosToPixelPosOnContent(mWidth / 2, mHeight / 2, mZoomVal);
    }
    
    private void resetDestAreaCenter(float centerPixelX, float centerPixelY) {
    	// Puts the given content pixel at the rectangle centre. Rectangle width 1080, pixel 960,
    	// zoom 2.0: offset = 540 - 1920 = -1380, before trimming.
    	mContentX = (float) (mCurrentShareRenderInfo.width / 2) - (float)(centerPixelX * mZoomVal);
    	mContentY = (float) (mCurrentShareRenderInfo.height / 2) - (float)(centerPixelY * mZoomVal);

        trimContentPos();

        notifyDestAreaChanged();
    }
    
    private boolean checkFitScreen() {
        // Covers the initial zero zoom as well as values within 0.01 of level 0.
        if (mZoomVal < 0.01)
            return true;

        double fitScreenZoomValue = scaleLevelToZoomValue(0);

        if (Math.abs(mZoomVal - fitScreenZoomValue) < 0.01) {
            return true;
        }
        return false;
    }
    
    private double getMaxLevelZoomValue() {
    	float density = SDKApplication.getInstance().getResources().getDisplayMetrics().density;
    	float densityDpi = 160 * density;
    	// 160 * density / 120, so density 3.0 gives a maximum zoom of 4.0.
    	return (double) (densityDpi / 120);
    }
    
    private double getMinLevelZoomValue() {
    	VideoSize videoSize = mShareSize;
    	if (videoSize == null)
    		return 0;
    	
    	double unitWidth;
    	// Zoom at which the whole share fits the unit. Unit 1080x1920, share 1920x1080: 1,166,400
    	// is not greater than 3,686,400, so the zoom is 1080 / 1920 = 0.5625.
    	if (mWidth * videoSize.height > mHeight * videoSize.width) {
    		unitWidth = (double) mHeight * videoSize.width / videoSize.height;
    	} else {
    		unitWidth = mWidth;
    	}
    	return unitWidth / videoSize.width;
    }
    
	private PointF unitPosToPixelPosOnContent(float unitX, float unitY, double unitZoom) {
		// Inverse of the placement: remove the offset, then divide by the zoom the offset was
		// computed for.
		float unitPosX = unitX - mContentX;
		float unitPosY = unitY - mContentY;
		return new PointF((float)(unitPosX / unitZoom), (float) (unitPosY / unitZoom));
	}
	
	private void notifyDestAreaChanged(){
    	VideoSize shareSize = mShareSize;
		// Silent until both the share size and a rectangle exist; values are truncated to int.
		if (shareSize == null || shareSize.width == 0 || shareSize.height == 0
				|| mCurrentShareRenderInfo == null)
			return;
		
		l.b(TAG, "mContentX=" + (int)mContentX + ", mContentY=" + (int)mContentY + ", mScaleWidth=" + (int)mScaleWidth + ", mScaleHeight=" + (int)mScaleHeight);

		destAreaChanged((int)mContentX, (int)mContentY, (int)mScaleWidth, (int)mScaleHeight);
	}
	
	private void zoomToFitUnit() {
		l.a(TAG, "zoomToFitUnit");
		if (mCurrentShareRenderInfo == null)
			return;

		// The zoom is set before updateUnitShare so createShareUnitInfo takes the fit branch. The
		// scaled size then equals the rectangle, with the offset at the origin.
		mZoomVal = scaleLevelToZoomValue(0);
    	mIsFitScreen = checkFitScreen();
    	
    	mContentX = 0;
    	mContentY = 0;
    	
    	updateUnitShare();
    	
    	mScaleWidth = mCurrentShareRenderInfo.width;
    	mScaleHeight = mCurrentShareRenderInfo.height;
    	
    	notifyDestAreaChanged();
    }
	
	private float viewXToShareUnitX(float x) {
    	// Turns a view coordinate into one relative to the content rectangle, used as the zoom
    	// anchor.
    	if (mCurrentShareRenderInfo == null)
    		return x;
    	
    	return x - mCurrentShareRenderInfo.left;
    }
    
    private float viewYToShareUnitY(float y) {
    	if (mCurrentShareRenderInfo == null)
    		return y;
    	
    	return y - mCurrentShareRenderInfo.top;
    }
    
    private double scaleLevelToZoomValue(int level) {
    	VideoSize videoSize = mShareSize;
    	// An unknown size maps every level to 1.
    	if (videoSize == null || videoSize.width == 0)
    		return 1;
    	
        double unitZoom;
        double minLevelZoomValue = getMinLevelZoomValue();
        double maxLevelZoomValue = getMaxLevelZoomValue();
        double halfWayZoomValue = (minLevelZoomValue + maxLevelZoomValue) * 2 / 5;
        
        int scaleLevelsCount = getScaleLevelsCount();
        // With one level, any requested level yields the minimum zoom.
        if (scaleLevelsCount == 1) {
        	if (minLevelZoomValue > maxLevelZoomValue)
        		return minLevelZoomValue;
        	
        	return Math.min(minLevelZoomValue, maxLevelZoomValue);
        }
        
        if (scaleLevelsCount == 2) { // (level == 0 || level == 1)
            switch (level) {
                case 0:
                    unitZoom = minLevelZoomValue;
                    break;
                default:
                    unitZoom = maxLevelZoomValue;
                    break;
            }
            return unitZoom;
        }
        
        // Level 0 is the fit zoom, the last level is the density-based maximum, and level 1 is the
        // midpoint.
        if (scaleLevelsCount >= 3) {	// (level == 0 || level == 1 || level == 2)
            switch (level) {
                case 0:
                    unitZoom = minLevelZoomValue;
                    break;
                case 1:
                    unitZoom = halfWayZoomValue;
                    break;
                default:
                    unitZoom = maxLevelZoomValue;
                    break;
            }
            return unitZoom;
        }
        l.b(TAG, "scaleLevelToZoomValue, invalid levelsCount=" + scaleLevelsCount);
        return 0;
    }

    /**
     * With wider content the offset is held between width minus scaled width and 0: rectangle
     * 1080, scaled 1920, offset -900 becomes -840. With narrower content a non-positive offset
     * snaps to 0, and a positive one is only pulled back so the right edge stays inside. The
     * vertical axis follows the same pattern.
     */
    private void trimContentPos() {
    	VideoSize videoSize = mShareSize;
    	if (videoSize == null)
    		return;
    	
    	float scaledWidth = (float)(mZoomVal * videoSize.width);
    	float scaledHeight = (float)(mZoomVal * videoSize.height);

        if (mContentX > 0) {
            // check if out of left boundary
            if (scaledWidth >= mCurrentShareRenderInfo.width) {
            	mContentX = 0;
            } else if (mContentX + scaledWidth > mCurrentShareRenderInfo.width) {
            	mContentX = mCurrentShareRenderInfo.width - scaledWidth;
            }
        } else {
            // check if out of right boundary
            if (scaledWidth >= mCurrentShareRenderInfo.width
            		&& mContentX + scaledWidth < mCurrentShareRenderInfo.width) {
                mContentX = mCurrentShareRenderInfo.width - scaledWidth;
            } else if (scaledWidth <= mCurrentShareRenderInfo.width) {
                mContentX = 0;
            }
        }

        if (mContentY > 0) {
            // check if out of top boundary
        	if (scaledHeight >= mCurrentShareRenderInfo.height) {
        		mContentY = 0;
        		return;
        	}

            if (mContentY + scaledHeight > mCurrentShareRenderInfo.height) {
            	mContentY = mHeight - scaledHeight;
            	return;
            }
        } else {
            // check if out of bottom boundary
        	if (scaledHeight >= mCurrentShareRenderInfo.height
        			&& mContentY + scaledHeight < mCurrentShareRenderInfo.height) {
        		mContentY = mCurrentShareRenderInfo.height - scaledHeight;
            	return;
        	}

            if (scaledHeight <= mCurrentShareRenderInfo.height) {
            	mContentY = 0;
            }
        }
    }
}
