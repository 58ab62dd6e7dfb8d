/*
 * Wraps a native video renderer in Java: the native code creates renderer handles (long renderInfo
 * values), and the public methods check arguments before calling a matching private native method.
 * Renderer units go through createVideoUnit, which creates and prepares a handle, and later
 * destroyVideoUnit, which frees it. Local camera preview is tracked in one flag, mIsPreviewing,
 * which is set by startPreviewDevice and cleared by stopPreviewDevice. addPic copies a Bitmap's
 * pixels into a plain int array before calling native code.
 */
package us.zoom.internal.video;

import android.graphics.Bitmap;

import us.zoom.internal.IZoomVideoSDK;
import us.zoom.internal.IZoomVideoSDKVideoHelper;
import us.zoom.internal.JNIMappingHelper;
import us.zoom.video_sdk.LogUtil;

public class VideoSessionMgr {
	/**
	 * Action codes by name (no turn, a quarter turn clockwise, a half turn, a quarter turn
	 * anticlockwise) for the int action that rotateDevice passes to native code.
	 */
	public static final int SSB_MC_VIDEO_ROTATION_ACTION_0 = 0;
	public static final int SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90 = 1;
	public static final int SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180 = 2;
	public static final int SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90 = 3;
	
	private static VideoSessionMgr	videoSessionMgr;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static VideoSessionMgr getInstance() {
		if(videoSessionMgr == null) {
			videoSessionMgr = new VideoSessionMgr();
		}
		return videoSessionMgr;
	}
	
	private static final String TAG = "VideoSessionMgr";
	
	/**
	 * Tracks only previews started through startPreviewDevice; it is not read back from native
	 * code.
	 */
	private boolean mIsPreviewing = false;
	
	public boolean isPreviewing() {
		return mIsPreviewing;
	}
	
	/**
	 * Asks native code whether video is being sent, so it does not depend on the preview flag.
	 */
	public boolean isVideoStarted() {
		return isSendingVideo();
	}
	
	/**
	 * Returns false, without touching native code, for a zero handle, a null camera ID or a
	 * preview already running. The camera is selected on the video helper before the native start.
	 * The rotation from JNIMappingHelper is applied only when the start succeeds.
	 */
	public boolean startPreviewDevice(long renderInfo, String cameraID) {
		LogUtil.i(TAG, "startPreviewDevice: renderInfo=0x%08x, cameraID=%s", renderInfo, cameraID);
		if(renderInfo == 0) {
			return false;
		}
		
		if(cameraID == null) {
			return false;
		}
		
		if(mIsPreviewing) {
			LogUtil.w(TAG, "startPreviewDevice: is previewing, cannot start again");
			return false;
		}
		
		IZoomVideoSDKVideoHelper.selectCamera(IZoomVideoSDK.getVideoHelper(), cameraID);
		mIsPreviewing = startPreviewDeviceImpl(renderInfo, cameraID);
		if (!mIsPreviewing) {
			LogUtil.w(TAG, "startPreviewDevice: failed");
		} else {
			rotateDevice(JNIMappingHelper.getRotateMyVideoAction(), renderInfo);
		}
		return mIsPreviewing;
	}
	
	/**
	 * If no preview is running, the handle is treated as one showing video and is passed to
	 * stopShowVideo instead. Otherwise the flag is cleared even when the native stop fails, so a
	 * second call goes down the stopShowVideo path.
	 */
	public boolean stopPreviewDevice(long renderInfo) {
		LogUtil.i(TAG, "stopPreviewDevice: renderInfo=0x%08x", renderInfo);
		
		if(!mIsPreviewing) {
			LogUtil.w(TAG, "stopPreviewDevice: is not previewing, call stopShowVideo instead");
			return stopShowVideo(renderInfo);
		}
		
		boolean ret = stopPreviewDeviceImpl(renderInfo);
		if(!ret) {
			LogUtil.w(TAG, "stopPreviewDeviceImpl: failed");
		}
		
		mIsPreviewing = false;
		
		return ret;
	}
	
	/**
	 * A zero handle returns false before any native call; userId, height and the dual flag are
	 * passed on unchanged.
	 */
	public boolean showAttendeeVideo(long renderInfo,long userId, int height, boolean bIsVideoDual) {
		LogUtil.i(TAG, "showAttendeeVideo: renderInfo=0x%08x", renderInfo);
		if(renderInfo == 0) {
			return false;
		}
		boolean ret = showAttendeeVideoImpl(renderInfo,userId, height, bIsVideoDual);
		if(!ret) {
			LogUtil.w(TAG, "showAttendeeVideoImpl: failed");
		}
		
		return ret;
	}

	
	public boolean stopShowVideo(long renderInfo) {
		LogUtil.i(TAG, "stopShowVideo: renderInfo=0x%08x", renderInfo);
		if(renderInfo == 0) {
			return false;
		}
		
		// Passes false as the native force argument.
		boolean ret = stopShowVideoImpl(renderInfo, false);
		if (!ret) {
			LogUtil.w(TAG, "stopShowVideo: failed");
		}
		
		return ret;
	}
	
	/**
	 * Returns null if native code gives back a zero handle or if prepareRenderer fails. In the
	 * second case the handle is destroyed here, so the caller never receives an unprepared unit.
	 * unitInfo is dereferenced straight away and must not be null.
	 */
	public SDKVideoUnit createVideoUnit(boolean isKeyUnit, int  viewWidth,  int viewHeight, RendererUnitInfo unitInfo, int groupIndex) {
		long renderInfo = createRendererInfo(isKeyUnit, groupIndex, viewWidth, viewHeight, unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height);
		LogUtil.i(TAG, "createVideoUnit: renderInfo=0x%08x, viewWidth=%d, viewHeight=%d, unitInfo=[%d, %d, %d, %d], groupIndex=%d isKeyUnit:"+isKeyUnit,
				renderInfo,viewWidth, viewHeight, unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height, groupIndex);
		SDKVideoUnit retVal = null;
		
		if(renderInfo != 0) {
			boolean prepareRet = prepareRenderer(renderInfo);
			if(prepareRet) {
				retVal = new SDKVideoUnit(isKeyUnit, renderInfo, unitInfo);
			} else {
				LogUtil.e(TAG, "createVideoUnit: prepareRenderer ret=%b isKeyUnit:"+isKeyUnit, prepareRet);
				destroyRendererInfo(renderInfo);
			}
		} 
		
		return retVal;
	}
	
	/**
	 * Frees the renderer before its handle info, the reverse of the creation order.
	 */
	public void destroyVideoUnit(SDKVideoUnit videoUnit) {
		if(videoUnit == null) {
			LogUtil.w(TAG, "destroyVideoUnit: unit is null");
			return;
		}
		
		long renderInfo = videoUnit.getRendererInfo();
		LogUtil.i(TAG, "destroyVideoUnit: renderInfo=0x%08x", renderInfo);
		destroyRenderer(renderInfo);
		destroyRendererInfo(renderInfo);
	}
	
	/**
	 * Only a null unit is rejected; the handle is not checked against zero here.
	 */
	public void updateUnitLayout(long rendererInfo , int  viewWidth,  int viewHeight, RendererUnitInfo unit) {
		LogUtil.i(TAG, "updateUnitLayout");
		if(unit == null) {
			LogUtil.w(TAG, "updateUnitLayout: unit is null.");
			return;
		}
		
		updateRendererInfo(rendererInfo, viewWidth, viewHeight, unit.left, unit.top, unit.width, unit.height);
	}
	
	public void drawFrame(long renderInfo) {
		drawFrameImpl(renderInfo);
	}
	
	public boolean enable180p(boolean enable) {
		return enable180pImpl(enable);
	}
	
	/**
	 * The log line calls isDeviceSupportHDVideo, which makes an extra native call each time this
	 * method runs.
	 */
	public boolean showActiveVideo(long renderInfo, long userID, int height) {
		LogUtil.i(TAG, "showActiveVideo: renderInfo=0x%08x, userId=%d, height=%d,isDeviceSupportHDVideo=%s", renderInfo, userID, height,isDeviceSupportHDVideo());
		return showActiveVideoImpl(renderInfo, userID, height);
	}
	
	public boolean isDeviceSupportHDVideo(){
		return isDeviceSupportHDVideoImpl();
	}

	public int getVideoTypeByID(long userID) {
        return getVideoTypeByIDImpl(userID);
    }

	
	/**
	 * Returns 0 on every rejected case. The rect check compares width against left and height
	 * against top, so left=10 with width=5 is refused. type goes to the native viewID parameter,
	 * and alpha and mask go to the image and video alpha parameters.
	 */
	public long addPic(long renderInfo, int type, Bitmap bmp, int alpha, int mask, int left, int top, int width, int height) {
		LogUtil.i(TAG, "addPic");
		long bgn = System.currentTimeMillis();
		if(renderInfo == 0) {
			LogUtil.e(TAG, "addPic: invalid renderInfo");
			return 0;
		}
		
		if(bmp == null) {
			LogUtil.e(TAG, "addPic: bmp is null");
			return 0;
		}
		
		if(width < left || height < top) {
			LogUtil.e(TAG, "addPic: invalid rect: [%d, %d, %d, %d]", left, top, width, height);
			return 0;
		}
		int bw = bmp.getWidth();
		int bh = bmp.getHeight();
		
		// Holds one packed ARGB int per pixel, so a 100x50 bitmap needs 5000 ints. An
		// OutOfMemoryError is logged and turned into a return of 0 instead of being thrown.
		int [] piexls = null;
		try {
			piexls = new int[bw * bh];
		} catch(OutOfMemoryError e) {
			LogUtil.e(TAG, e, "");
		}
		if(piexls == null) {
			return 0;
		}
		
		// Stride bw copies the whole bitmap row by row from (0,0) with no padding.
		bmp.getPixels(piexls, 0, bw, 0, 0, bw, bh);
		
		long retVal = addPicImpl(renderInfo, type, piexls, bw, bh, alpha, mask, left, top, width, height);
		// Measures the time from entry, including the pixel copy and the native call.
		LogUtil.d(TAG, "addPic, timeUsed=%d", System.currentTimeMillis() - bgn);
		return retVal;
	}
	
	/**
	 * Uses the same handle and rect checks as addPic, returning 0 on failure; the native call's
	 * result is returned as is.
	 */
	public long movePic2(long renderInfo, int viewID, int left, int top, int width, int height) {

		if(renderInfo == 0) {
			LogUtil.e(TAG, "movePic2: invalid renderInfo");
			return 0;
		}
		
		if(width < left || height < top) {
			LogUtil.e(TAG, "movePic2: invalid rect: [%d, %d, %d, %d]", left, top, width, height);
			return 0;
		}

		long retVal = movePic2Impl(renderInfo, viewID, left, top, width, height);
		return retVal;
	}
	
	/**
	 * Returns false for a zero handle; otherwise the native result decides.
	 */
	public boolean removePic(long renderInfo, int viewID) {
		if(renderInfo == 0) {
			LogUtil.e(TAG, "removePic: invalid renderInfo");
			return false;
		}
		
		return removePicImpl(renderInfo, viewID);
	}
	
	/**
	 * Logs the new size before the handle check, so calls with a zero handle are logged too.
	 */
	public void glViewSizeChanged(long renderInfo, int width, int height) {
		LogUtil.i(TAG, "glViewSizeChanged: renderInfo=0x%08x, width=%d, height=%d", renderInfo, width, height);
		if (renderInfo == 0) {
			LogUtil.e(TAG, "glViewSizeChanged: invalid renderInfo");
			return;
		}
		
		glViewSizeChangedImpl(renderInfo, width, height);
	}
	
	/**
	 * A zero handle is logged and ignored; no native call is made.
	 */
	public void clearRenderer(long renderInfo) {
		LogUtil.i(TAG, "clearRenderer: renderInfo=0x%08x", renderInfo);
		if (renderInfo == 0) {
			LogUtil.e(TAG, "clearRenderer: invalid renderInfo");
			return;
		}
		
		clearRendererImpl(renderInfo);
	}
	
	
	public boolean querySubStatus(long userID) {
		return querySubStatusImpl(userID);
	}
	
	/**
	 * Logs every call, whatever the result, and is also called by startPreviewDevice after a
	 * preview starts.
	 */
	public boolean rotateDevice(int action, long renderinfo) {
		boolean result = rotateDeviceImpl(action, renderinfo);
		LogUtil.e(TAG, "rotateDevice: " + result + ", action: " + action + ", renderInfo:" + renderinfo);
		return result;
	}

	/**
	 * Passes the aspect mode straight to native code with no check on the handle or the mode.
	 */
	public boolean setAspectMode(long renderInfo, int aspectMode) {
		LogUtil.i(TAG, "setAspectMode, renderInfo=0x%08x, aspectMode=%d", renderInfo, aspectMode);
		return setAspectModeImpl(renderInfo, aspectMode);
	}
	
	public boolean isSameVideo(long user1, long user2){
		return isSameVideoImpl(user1,user2);
	}
	
	public boolean isSendingVideo(){
		return isSendingVideoImpl();
	}
	
	public boolean isSelectedUser(long userId){
		return isSelectedUserImpl(userId);
	}
	
	/**
	 * Callers treat a returned 0 as a failed creation.
	 */
	private native long createRendererInfo(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight, int left, int top, int width, int height);

	private native boolean updateRendererInfo(long rendererInfo, int viewWidth, int viewHeight, int left, int top, int width, int height);
	
	private native boolean destroyRendererInfo(long rendererInfo);
	
	/**
	 * startPreviewDevice stores this result as the preview flag.
	 */
	private native boolean startPreviewDeviceImpl(long renderInfo,String cameraID);
	
	private native boolean stopPreviewDeviceImpl(long renderInfo);
	
	private native boolean showAttendeeVideoImpl(long renderInfo,long userID, int height, boolean bIsVideoDual);
	
	/**
	 * force is always false from stopShowVideo.
	 */
	private native boolean stopShowVideoImpl(long renderInfo, boolean force);
	
	private native boolean drawFrameImpl(long renderInfo);
	
	/**
	 * Must succeed before a handle is wrapped in an SDKVideoUnit.
	 */
	private native boolean prepareRenderer(long renderInfo);
	
	private native boolean destroyRenderer(long renderInfo);
	
	private native void setDefaultDeviceImpl(String deviceID, boolean isCamera);
	
	private native String getDefaultDeviceImpl();
	
	/**
	 * colorArray holds bw*bh pixels in row order, as filled by Bitmap.getPixels.
	 */
	private native long addPicImpl(long renderInfo, int viewID, int[] colorArray, int bw, int bh, int alphaImage, int alphaVideo, int left, int top, int width, int height);
   
	private native long movePicImpl(long renderInfo, int viewID, long user_id, int alphaImage, int alphaVideo, int left, int top, int width, int height, int originalWidth, int originalHeight);
	
	private native long movePic2Impl(long renderInfo, int viewID, int left, int top, int width, int height);
	
	private native boolean removePicImpl(long renderInfo, int viewID);
	
	private native boolean enable180pImpl(boolean enable);
	
	private native boolean showActiveVideoImpl(long renderInfo, long userID, int height);
	
	private native boolean isDeviceSupportHDVideoImpl();
	
	private native int getVideoTypeByIDImpl(long userID);
	
	private native void glViewSizeChangedImpl(long renderInfo, int width, int height);
	
	private native void clearRendererImpl(long renderInfo);
	
	private native boolean querySubStatusImpl(long userID);
	
	private native boolean rotateDeviceImpl(int action, long render);

	private native boolean setAspectModeImpl(long renderer, int aspectMode);
	
	private native boolean isSameVideoImpl(long user1, long user2);
	
	private native boolean isSendingVideoImpl();
	
	private native boolean isSelectedUserImpl(long userId);
	
}
