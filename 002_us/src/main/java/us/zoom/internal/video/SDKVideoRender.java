/*
 * Ties one render group to one subscribed user's video and drives SDKVideoUnitMgr to create,
 * resize, update, idle and destroy that group's units. GL callbacks do little themselves: size
 * changes and idle work are handed to the view through postRun. Subscription and surface sizing
 * may arrive in either order. subscribeVideo creates the unit at once only after a positive size
 * has been seen; otherwise the first onSurfaceChanged creates it from the stored user id.
 * Resubscribing or unsubscribing destroys the group's units and raises isGroupRemoving until
 * onGroupRemoved clears it and wakes any waiter.
 */
package us.zoom.internal.video;

import android.opengl.GLSurfaceView;

import com.belrozo.videobox.view.video.VideoRenderer;

import javax.microedition.khronos.opengles.GL10;

import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.LogUtil;
import us.zoom.sdk.ZoomVideoSDKVideoResolution;
import us.zoom.sdk.ZoomVideoSDKVideoView;

public class SDKVideoRender extends VideoRenderer
        implements SDKVideoTextureView.Listener {
    private static String TAG = "SDKVideoRender";

    /**
     * Key of the view tag under which a ZoomVideoSDKVideoView keeps its render; View.setTag(int,
     * Object) takes only an id of the application's resource range (package 0x7f).
     */
    public static final int KEY_TAG = 0x7f0b0001;

    private static final int RENDERER_FPS = 25;
    private static final int RENDERER_FPS_LOW_PERFORMANCE = 15;

    BaseSDKVideoView   mSDKVideoView;
    private ZoomVideoSDKVideoView mZoomVideoSDKVideoView;
    private ZoomVideoSDKVideoResolution mSdkVideoResolution = null;
    /**
     * A size of 0 by 0 means no surface size has been taken yet; onSurfaceChanged uses this to
     * pick creation over resizing, and onSurfaceDestroyed restores it.
     */
    private int  mWidth = 0;
    private int  mHeight = 0;
    /**
     * Set only when the first size taken is positive; subscribeVideo creates a unit immediately
     * only while this is true.
     */
    private boolean mIsGLRenderInited = false;

    /**
     * -1 means no subscription, 0 is the local user, and any other non-negative value is a remote
     * user.
     */
    private int  mUserId = -1;
    private int  mAspectMode = 0;
    private int  mVideoType = 0;

    public SDKVideoRender(BaseSDKVideoView view, int groupIndex, ZoomVideoSDKVideoView zoomVideoSDKVideoView) {
        super(view, groupIndex);
        mSDKVideoView = view;
        mZoomVideoSDKVideoView = zoomVideoSDKVideoView;
        mGroupIndex = groupIndex;
    }

    /**
     * For example, a first call with 1080 by 720 takes the create branch and a later 720 by 1080
     * resizes and then updates. A first call with 0 by 0 leaves both fields at 0, so the next call
     * takes the create branch again.
     */
    private void onSurfaceChanged(int width, int height) {
        LogUtil.i(TAG, "onSurfaceChanged: groupIndex = " + mGroupIndex + ", width=" + width + ", height=" + height);
        if (mWidth == 0 && mHeight == 0) {
            mWidth = width;
            mHeight = height;
            if (width > 0 && height > 0)
                mIsGLRenderInited = true;
            onCreateUnit();
        } else {
            mWidth = width;
            mHeight = height;
            onSurfaceViewSizeChanged();
            onUpdateUnit();
        }

    }

    private void onCreateUnit() {
        // Nothing is subscribed yet; subscribeVideo will create the unit instead.
        if (mUserId < 0)
            return;
        createVideoUnit(mUserId);
    }

    /**
     * Returns false without creating anything for a remote user whose video type is neither 0 nor
     * 1. The renderer is started only when a unit was created.
     */
    private boolean createVideoUnit(int userId) {
        boolean bRet = false;
        // user id 0 is the local user; video type 0 is camera video, 1 is share
        if (userId == 0) {
            bRet = SDKVideoUnitMgr.getInstance().createMyselfVideoUnit(mAspectMode,
                    mWidth,
                    mHeight,
                    this);
        } else {
            if (mVideoType == 0) {
                bRet = SDKVideoUnitMgr.getInstance().createAttendeeVideoUnit(mAspectMode,
                        mWidth,
                        mHeight,
                        this,
                        userId);

            } else if (mVideoType == 1) {
                bRet = SDKVideoUnitMgr.getInstance().createShareVideoUnit(
                        mWidth,
                        mHeight,
                        this,
                        userId);
            }
        }
        if(bRet) {
            startRenderer(getProperFPS());
        }
        return bRet;
    }

    private void onUpdateUnit() {
        SDKVideoUnitMgr.getInstance().updateUnitsByGroupIndex(mAspectMode,
                mWidth,
                mHeight,
                this);
    }

    private void onSurfaceViewSizeChanged() {
        SDKVideoUnitMgr.getInstance().onGLViewSizeChanged(
                mWidth,
                mHeight,
                this);
    }

    private void onIdle() {
        SDKVideoUnitMgr.getInstance().onIdle(this);
    }

    private void destroyVideoUnit() {
        // Raised before the destroy request so that a following subscribeVideo can wait for
        // onGroupRemoved.
        isGroupRemoving = true;
        SDKVideoUnitMgr.getInstance().destoryUnitsByGroupIndex(this);
        LogUtil.i(TAG, "destroyVideoUnit without remove key video unit:" + mGroupIndex + " time:" + System.currentTimeMillis());
    }

    long lastIdleTaskTime = 0;
    @Override
    public void onDrawFrame(final GL10 gl, final VideoRenderer renderer) {
        long curtime = System.currentTimeMillis();
        // Schedule idle work at most every 500 ms, or again if the clock went backwards
        if (curtime < lastIdleTaskTime || curtime - lastIdleTaskTime > 500) {
            lastIdleTaskTime = curtime;
            // Idle work goes through the view's postRun rather than running inside the draw call.
            mSDKVideoView.postRun(new Runnable() {
                @Override
                public void run() {
                    onIdle();
                }
            });
        }
    }

    @Override
    protected void onGLSurfaceCreated() {
        super.onGLSurfaceCreated();
        mSDKVideoView.setSDKRenderMode(0);
    }

    @Override
    protected void onGLSurfaceChanged(final int width, final int height) {
        // Initialization happens once, before the first size is handed on.
        if (!isInitialized()) {
            this.initialize();
        }
        mSDKVideoView.postRun(new Runnable() {
            @Override
            public void run() {
                onSurfaceChanged(width, height);
            }
        });
    }

    @Override
    public void beforeGLContextDestroyed() {
        // Units are destroyed here only for ZPGLTextureView views; GLSurfaceView views destroy
        // them in onSurfaceDestroyed instead.
        if (mSDKVideoView != null && mSDKVideoView instanceof ZPGLTextureView)
            SDKVideoUnitMgr.getInstance().destoryUnitsByGroupIndex(this);

        super.beforeGLContextDestroyed();
    }

    @Override
    public void onSurfaceDestroyed() {
        // Resetting the size makes the next onSurfaceChanged create the unit again rather than
        // resize it.
        mWidth = 0;
        mHeight = 0;
        mIsGLRenderInited = false;
        if (mSDKVideoView != null && mSDKVideoView instanceof GLSurfaceView)
            SDKVideoUnitMgr.getInstance().destoryUnitsByGroupIndex(this);
    }

    public float getProperFPS()  {
        float m_fScreenRate = 25;
        // Only a device with fewer than two cores and a maximum frequency below 1400000 gets 15;
        // for example, one core at 1200000 gives 15, while two cores give 25 at any frequency.
        if (ZmDeviceUtils.getCPUKernalNumbers() < 2 &&  ZmDeviceUtils.getCPUKernelFrequency(0, ZmDeviceUtils.FLAG_MAX_FREQUENCY) < 1400000) {
            m_fScreenRate = RENDERER_FPS_LOW_PERFORMANCE;
        }
        return m_fScreenRate;
    }

    public ZoomVideoSDKVideoView getSDKVideoView() {
        return mZoomVideoSDKVideoView;
    }

    /**
     * The resolution that units created from now on ask for; null until a canvas sets one.
     */
    public ZoomVideoSDKVideoResolution getSdkVideoResolution() {
        return mSdkVideoResolution;
    }

    public void setSdkVideoResolution(ZoomVideoSDKVideoResolution resolution) {
        mSdkVideoResolution = resolution;
    }

    public int getGroupIndex() {
        return mGroupIndex;
    }

    public int getUserId() {
        return mUserId;
    }

    public int getAspectMode() {
        return mAspectMode;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public boolean subscribeVideo(int userId, int videoType) {
        // A negative id is rejected, and the local user cannot subscribe to share video (type 1).
        if (userId < 0)
            return false;
        if (userId == 0) {
            if (videoType == 1)
                return false;
        }

        // An existing subscription's units are destroyed before the new user and type are stored.
        if (mUserId >= 0)
            destroyVideoUnit();

        mUserId = userId;
        mVideoType = videoType;

        // Give a pending group removal a short time to complete
        if (isGroupRemoving) {
            // The wait lasts at most 50 ms; subscription continues afterwards whether or not the
            // removal finished, and an interruption is only logged.
            synchronized (SDKVideoRender.this) {
                if (isGroupRemoving) {
                    try {
                        SDKVideoRender.this.wait(50);
                    } catch (Exception ex) {
                        LogUtil.i(TAG, "subscribeVideo:" + isGroupRemoving + " " + ex.toString());
                    }
                }
            }
        }

        // Without a positive surface size this returns true and leaves creation to
        // onSurfaceChanged.
        if (mIsGLRenderInited)
            return createVideoUnit(mUserId);
        else
            return true;
    }

    @Override
    protected void onGroupRemoved(){
        // Clearing the flag and then notifying under the same lock releases a subscribeVideo
        // waiting on it.
        isGroupRemoving = false;
        synchronized (SDKVideoRender.this) {
            SDKVideoRender.this.notifyAll();
        }
        LogUtil.i(TAG, "onGroupRemoved:" + mGroupIndex +  " time:" + System.currentTimeMillis());
    }

    /**
     * Volatile because the flag is written and read from different threads.
     */
    private volatile boolean isGroupRemoving = false;

    public boolean unSubscribeVideo() {
        // Fails when no user is subscribed; on success the id returns to -1, so a later surface
        // change creates nothing.
        if (mUserId < 0) {
            LogUtil.i(TAG, "unSubscribeVideo fail for no subscription");
            return false;
        }
        destroyVideoUnit();
        mUserId = -1;
        return true;
    }

    public void setVideoAspectMode(int aspectMode) {
        // The mode is stored first, so it also applies when units are next created.
        mAspectMode = aspectMode;
        // Applies the new mode to the units the group already has.
        onUpdateUnit();
    }
}
