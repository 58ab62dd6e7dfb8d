package com.belrozo.videobox.view.video;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import us.zoom.internal.video.BaseSDKVideoView;
import us.zoom.video_sdk.LogUtil;

/**
 * Base of the GL renderer of a video view. The view's GL thread calls the GLSurfaceView.Renderer
 * methods, which this class turns into the hooks below. A renderer draws one render group (the
 * group index) from startRenderer on, at most at the given fps, until stopRenderAfterRun has let
 * one more frame run; the group is then removed and onGroupRemoved reports it. The frames
 * themselves are drawn by the engine into the units of the group.
 */
public abstract class VideoRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "VideoRenderer";

    private BaseSDKVideoView mVideoView;
    protected int mGroupIndex;
    /**
     * These are volatile because the GL thread reads them in onDrawFrame without holding the lock.
     */
    private volatile boolean mIsInitialized = false;
    private volatile boolean mIsRunning = false;
    private volatile boolean mStopAfterRun = false;
    /**
     * 0 means no limit, so every frame runs.
     */
    private long mFrameIntervalMs = 0;
    /**
     * 0 means no frame has run yet, so the first frame after a start always runs.
     */
    private long mLastFrameTime = 0;

    public VideoRenderer(BaseSDKVideoView view, int groupIndex) {
        mVideoView = view;
        mGroupIndex = groupIndex;
    }

    /**
     * Called on the GL thread once the GL context is there; the GL state lasts until
     * beforeGLContextDestroyed.
     */
    public void initialize() {
        LogUtil.i(TAG, "initialize: groupIndex=" + mGroupIndex);
        mIsInitialized = true;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Renders continuously from now on, at most fps frames a second. A stop still waiting for its
     * frame is over: the group it removes is gone before the new start.
     */
    public synchronized void startRenderer(float fps) {
        LogUtil.i(TAG, "startRenderer: groupIndex=" + mGroupIndex + ", fps=" + fps);
        if (mStopAfterRun) {
            mStopAfterRun = false;
            onGroupRemoved();
        }
        // The interval is truncated: 30fps gives 1000/30 = 33ms. Zero or negative fps removes the
        // limit.
        mFrameIntervalMs = fps > 0 ? (long) (1000 / fps) : 0;
        mLastFrameTime = 0;
        mIsRunning = true;
        // In continuous mode the GL thread calls onDrawFrame repeatedly, and the interval then
        // thins those calls.
        mVideoView.setSDKRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Lets the next frame run, then stops rendering and removes the group. A renderer that does
     * not run has no frame to wait for, so the group is removed at once.
     */
    public void stopRenderAfterRun() {
        if (mIsRunning) {
            mStopAfterRun = true;
        } else {
            onGroupRemoved();
        }
    }

    /**
     * Stops rendering at once; a stop that waited for its frame is over with it.
     */
    public synchronized void release() {
        LogUtil.i(TAG, "release: groupIndex=" + mGroupIndex);
        mIsRunning = false;
        // Clearing this means the next use has to run initialize again.
        mIsInitialized = false;
        if (mStopAfterRun) {
            mStopAfterRun = false;
            onGroupRemoved();
        }
    }

    /**
     * Moves to the next group index, for a retry when the engine refuses the current one.
     */
    public void addGroupIndex() {
        mGroupIndex++;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        onGLSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        onGLSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (!mIsRunning) {
            return;
        }
        // A frame that comes sooner than the fps allows is left out; the thread that draws is not
        // held up.
        long now = SystemClock.uptimeMillis();
        if (mLastFrameTime != 0 && now - mLastFrameTime < mFrameIntervalMs) {
            return;
        }
        mLastFrameTime = now;
        // The draw runs outside the lock, so a long draw does not hold up startRenderer or
        // release.
        onDrawFrame(gl, this);

        // This is checked after the draw, so the requested last frame is drawn before the group is
        // removed.
        synchronized (this) {
            if (mStopAfterRun) {
                mStopAfterRun = false;
                mIsRunning = false;
                // Going back to on-demand mode stops the GL thread from calling onDrawFrame on its
                // own.
                mVideoView.setSDKRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                onGroupRemoved();
            }
        }
    }

    protected void onGLSurfaceCreated() {
        LogUtil.i(TAG, "onGLSurfaceCreated: groupIndex=" + mGroupIndex);
    }

    protected void onGLSurfaceChanged(int width, int height) {
    }

    /**
     * The GL state goes with its context, so the next surface initializes again.
     */
    public void beforeGLContextDestroyed() {
        LogUtil.i(TAG, "beforeGLContextDestroyed: groupIndex=" + mGroupIndex);
        mIsInitialized = false;
    }

    protected void onGroupRemoved() {
    }

    /**
     * Called for each frame that runs, on the GL thread.
     */
    public void onDrawFrame(GL10 gl, VideoRenderer renderer) {
    }
}
