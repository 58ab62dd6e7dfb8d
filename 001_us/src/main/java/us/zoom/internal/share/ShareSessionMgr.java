package us.zoom.internal.share;

import android.graphics.Bitmap;

import com.belrozo.nydus.VideoSize;

import java.nio.ByteBuffer;

import us.zoom.internal.video.RendererUnitInfo;
import us.zoom.internal.video.SDKShareUnit;
import us.zoom.video_sdk.LogUtil;

/**
 * Wraps the native share session: capture frames of our own share and render units that show
 * the share of a user. Render handles are native longs, and 0 always means invalid.
 */
public class ShareSessionMgr {

	private static ShareSessionMgr shareSessionMgr;

	/**
	 * Lazy singleton with no synchronization, like VideoSessionMgr.
	 */
	public static ShareSessionMgr getInstance() {
		if(shareSessionMgr == null) {
			shareSessionMgr = new ShareSessionMgr();
		}
		return shareSessionMgr;
	}

	private static final String TAG = "ShareSessionMgr";

	/**
	 * Share state of our own share; 2 means sharing and sending (CMM_SHARESTATUS_INSHARING_SEND).
	 */
	public int getShareStatus() {
		return getShareStatusImpl();
	}

	/**
	 * Hands one captured bitmap to the native share sender.
	 */
	public boolean setCaptureFrame(Bitmap bitmap) {
		// A null bitmap is refused here, so native code never receives null through this overload.
		if(bitmap == null) {
			LogUtil.w(TAG, "setCaptureFrame: bitmap is null");
			return false;
		}
		return setCaptureFrameImpl(bitmap);
	}

	/**
	 * Hands one captured RGBA frame to the native share sender; rows may be padded beyond
	 * width times 4 bytes, so the row stride is passed along.
	 */
	public void setCaptureFrame(int width, int height, int rowStride, ByteBuffer buffer) {
		// No check and no result, unlike the bitmap overload. With width 720, each row holds 2880
		// bytes of pixels; with rowStride 2944, the last 64 bytes of each row are padding.
		setCaptureFrameImpl(width, height, rowStride, buffer);
	}

	public SDKShareUnit createSDKShareUnit(int viewWidth, int viewHeight, RendererUnitInfo unitInfo, int groupIndex) {
		// 0 means creation failed, and in that case prepare is skipped.
		long renderInfo = createRendererInfoImpl(groupIndex, viewWidth, viewHeight, unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height);
		// %08x on a long prints every hex digit, with a minimum width of 8, so 64-bit handles are
		// not cut off.
		LogUtil.i(TAG, "createSDKShareUnit: renderInfo=0x%08x, viewWidth=%d, viewHeight=%d, unitInfo=[%d, %d, %d, %d], groupIndex=%d",
				renderInfo, viewWidth, viewHeight, unitInfo.left, unitInfo.top, unitInfo.width, unitInfo.height, groupIndex);
		SDKShareUnit retVal = null;

		// As in VideoSessionMgr.createVideoUnit, a renderer that cannot be prepared is destroyed
		// here and null is returned.
		if(renderInfo != 0) {
			if(prepareRendererImpl(renderInfo)) {
				retVal = new SDKShareUnit(renderInfo, unitInfo, viewWidth, viewHeight);
			} else {
				LogUtil.e(TAG, "createSDKShareUnit: prepareRenderer failed");
				destroyRendererInfoImpl(renderInfo);
			}
		}

		return retVal;
	}

	public void destroySDKShareUnit(SDKShareUnit shareUnit) {
		if(shareUnit == null) {
			LogUtil.w(TAG, "destroySDKShareUnit: unit is null");
			return;
		}

		long renderInfo = shareUnit.getRendererInfo();
		LogUtil.i(TAG, "destroySDKShareUnit: renderInfo=0x%08x", renderInfo);
		// The renderer is destroyed before the info it was built on, reversing create then
		// prepare.
		destroyRendererImpl(renderInfo);
		destroyRendererInfoImpl(renderInfo);
	}

	/**
	 * Shows the share of userId in the renderer, or hides it when show is false.
	 */
	public void showShareContent(long renderInfo, long userId, boolean show) {
		LogUtil.i(TAG, "showShareContent: renderInfo=0x%08x, show=%b", renderInfo, show);
		if(renderInfo == 0) {
			LogUtil.e(TAG, "showShareContent: invalid renderInfo");
			return;
		}

		// The native boolean result is dropped, so callers cannot tell whether showing or hiding
		// worked.
		showShareContentImpl(renderInfo, userId, show);
	}

	public void updateUnitLayout(long renderInfo, RendererUnitInfo unit, int viewWidth, int viewHeight) {
		LogUtil.i(TAG, "updateUnitLayout");
		if(unit == null) {
			LogUtil.w(TAG, "updateUnitLayout: unit is null.");
			return;
		}

		updateRendererInfoImpl(renderInfo, viewWidth, viewHeight, unit.left, unit.top, unit.width, unit.height);
	}

	public void glViewSizeChanged(long renderInfo, int width, int height) {
		LogUtil.i(TAG, "glViewSizeChanged: renderInfo=0x%08x, width=%d, height=%d", renderInfo, width, height);
		if (renderInfo == 0) {
			LogUtil.e(TAG, "glViewSizeChanged: invalid renderInfo");
			return;
		}

		glViewSizeChangedImpl(renderInfo, width, height);
	}

	public void clearRenderer(long renderInfo) {
		LogUtil.i(TAG, "clearRenderer: renderInfo=0x%08x", renderInfo);
		if (renderInfo == 0) {
			LogUtil.e(TAG, "clearRenderer: invalid renderInfo");
			return;
		}

		clearRendererImpl(renderInfo);
	}

	/**
	 * Moves the drawn share content to the given area of the renderer (zoom and pan).
	 */
	public void destAreaChanged(long renderInfo, int x, int y, int width, int height) {
		if (renderInfo == 0) {
			LogUtil.e(TAG, "destAreaChanged: invalid renderInfo");
			return;
		}

		destAreaChangedImpl(renderInfo, x, y, width, height);
	}

	/**
	 * Size of the share content of userId; null or a zero side while it is not known yet.
	 */
	public VideoSize getShareDataResolution(long userId) {
		// Callers must handle null and zero sides, for example by asking again once share data
		// arrives.
		return getShareDataResolutionImpl(userId);
	}

	/**
	 * These natives are instance methods, unlike the static wrappers in us.zoom.internal, so they
	 * are reached through the singleton.
	 */
	private native int getShareStatusImpl();

	private native boolean setCaptureFrameImpl(Bitmap bitmap);

	private native void setCaptureFrameImpl(int width, int height, int rowStride, ByteBuffer buffer);

	private native long createRendererInfoImpl(int groupIndex, int viewWidth, int viewHeight, int left, int top, int width, int height);

	private native boolean updateRendererInfoImpl(long renderInfo, int viewWidth, int viewHeight, int left, int top, int width, int height);

	private native boolean destroyRendererInfoImpl(long renderInfo);

	private native boolean prepareRendererImpl(long renderInfo);

	private native boolean destroyRendererImpl(long renderInfo);

	private native boolean showShareContentImpl(long renderInfo, long userId, boolean show);

	private native void glViewSizeChangedImpl(long renderInfo, int width, int height);

	private native void clearRendererImpl(long renderInfo);

	private native void destAreaChangedImpl(long renderInfo, int x, int y, int width, int height);

	private native VideoSize getShareDataResolutionImpl(long userId);
}
