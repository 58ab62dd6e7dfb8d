/*
 * Captures the device screen through MediaProjection and passes each frame's RGBA pixels to
 * ShareSessionMgr. prepare stores the permission Intent and registers an SDK listener. When the
 * SDK reports that the local user's share started and ShareSessionMgr reports status 2, startShare
 * obtains the projection, registers receivers, takes a wake lock and starts a WorkThread whose
 * looper runs the handler for all image and display callbacks. The virtual display renders into an
 * ImageReader sized by adjustDisplayMetrics; a frame of a different size releases the display, and
 * VirtualDisplayCallback.onStopped recreates it at the new size. stopShare tears everything down
 * and quits the looper, after which the work thread closes the readers.
 */
package us.zoom.internal.share;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

import us.zoom.internal.AnnotateIPCHelper;
import us.zoom.internal.JNIMappingHelper;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.SimpleZoomVideoSDKDelegate;
import us.zoom.internal.ZoomVideoSDKUserImpl;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKShareHelper;
import us.zoom.sdk.ZoomVideoSDKShareStatus;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;
import us.zoom.video_sdk.VersionUtil;

/**
 * Implements DesktopModeListener only to pass changes from its own DesktopModeReceiver on to the
 * listener given to prepare.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenShareServer implements DesktopModeReceiver.DesktopModeListener {

    /**
     * Smallest short side, in pixels, that a halved capture may have; below it the full resolution
     * is kept.
     */
    private final int MIN_CAPTURE_RESOTION = 540;
    private static ScreenShareServer instance = null;
    private static final String TAG = "ScreenShareServer";

    /**
     * Lazily creates the single instance under the class lock.
     */
    public static synchronized ScreenShareServer getInstance(){
        if (instance == null){
            instance = new ScreenShareServer();
        }
        return instance;
    }

    /**
     * mDisplayWidth, mDisplayHeight and mScreenDensity hold the capture size and density from the
     * latest adjustDisplayMetrics call; the readers, the virtual display and the rotation check
     * all compare against them.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mScreenDensity;
    /**
     * Counts logged frames so that frame logging stops after five per session; stopShare resets
     * it.
     */
    private int mLogTimes = 0;
    private MediaProjectionManager mProjectionManager;
    private ImageReader mImageReader;
    /**
     * Second reader, used once the capture width no longer matches mImageReader, for example after
     * the screen turns.
     */
    private ImageReader mImageReaderRotated;
    private VirtualDisplay mVirtualDisplay;
    private MediaProjection mMediaProjection;
    @NonNull
    private  MediaProjectionCallback mMediaProjectionCallback = new MediaProjectionCallback();
    byte[] mPixels;
    private DesktopModeReceiver mDesktopReceiver;
    DesktopModeReceiver.DesktopModeListener mListener;
    Intent mIntent;
    private ImageAvailableListener mImageAvailableListener;
    private VirtualDisplayCallback mVirtualDisplayCallback;
    /**
     * Set by reloadVirtualDisplay so that onStopped can tell a reload from a teardown and recreate
     * the display only in the first case.
     */
    boolean mReloadingVirtualDisplay = false;
    /**
     * Set by prepare and cleared by stopShare; startShare does nothing while it is false.
     */
    boolean mIsSharing;
    boolean mIsShared = false;
    /**
     * Bound to the WorkThread looper; null until that thread runs, and cleared by stopShare after
     * the looper is told to quit.
     */
    private Handler mHandler;
    private PowerManager.WakeLock mWakeLock;
    private BroadcastReceiver mScreenBroadcastReceiver;
    /**
     * Makes the delegate start capture only once per session even if start events repeat;
     * stopShare resets it.
     */
    private boolean hasStartCaptureObj;

    private ScreenShareServer() {
    }

    /**
     * Halves both sides when the short side stays at least 540 and density is at least 2. Example:
     * 1080x2340 at density 3 gives 1080/2 = 540, not below 540, so the capture is 540x1170 with
     * HDPI on; 720x1600 gives 360, so the full 720x1600 is kept. Without a WindowManager the
     * earlier values stay.
     */
    private void adjustDisplayMetrics() {

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) SDKApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if(wm == null) {
            LogUtil.info(TAG,"adjustDisplayMetrics can not get WindowManager");
            return;
        }
        wm.getDefaultDisplay().getRealMetrics(metrics);
        mScreenDensity = metrics.densityDpi;
        if (Math.min(metrics.widthPixels,metrics.heightPixels) / 2 < MIN_CAPTURE_RESOTION || metrics.density < 2) {
            setIsHDPI(false);
            mDisplayWidth  = metrics.widthPixels;
            mDisplayHeight = metrics.heightPixels;
        }
        else{
            setIsHDPI(true);
            mDisplayWidth  = metrics.widthPixels / 2;
            mDisplayHeight = metrics.heightPixels / 2;
        }

        // Shares mLogTimes with onImageAvailable, which advances it, so this logs only for the
        // first five frames.
        if (mLogTimes < 5)
            LogUtil.info(TAG,"adjustDisplayMetrics size: mDisplayWidth:"+mDisplayWidth + "  mDisplayHeight:" + mDisplayHeight);
    }

    /**
     * Sends the HDPI flag to the annotation side; skipped when no annotation interface is bound.
     */
    private void setIsHDPI(boolean isHDPI) {
        AnnotateIPCHelper.AnnotateInterface annotateInterface = AnnotateIPCHelper.getInstance().getAnnotateInterface();
        if(annotateInterface == null)
            return ;

        Message message = new Message();
        message.obj = isHDPI;
        // message id telling the annotation side whether HDPI capture is used
        message.what = 2;
        annotateInterface.sendMessage(message);
    }

    /**
     * Recomputes the metrics first, so a 540x1170 frame arriving after a turn to landscape
     * (capture now 1170x540) counts as rotated; as a side effect createVirtualDisplay later uses
     * the new size.
     */
    private boolean screenRotated(int width, int height) {
        adjustDisplayMetrics();
        return !(width == mDisplayWidth && height == mDisplayHeight);
    }

    /**
     * Needs prepare to have run, no projection already held, and mIsSharing still true; otherwise
     * it returns without effect.
     */
    private void startShare() {
        if (mProjectionManager == null) {
            return ;
        }
        if (mMediaProjection != null) {
            return ;
        }

        if (!mIsSharing) {
            return ;
        }
        try {
            mMediaProjection = mProjectionManager.getMediaProjection(Activity.RESULT_OK, mIntent);
        }catch (Exception e){
            LogUtil.error(TAG,e,"getMediaProjection fail for exception");
        }
        // On failure it returns before any receiver, thread or wake lock is set up.
        if (mMediaProjection == null) {
            LogUtil.info(TAG,"startShare can not get mMediaProjection");
            return ;
        }

        mIsShared = true;
        if (mDesktopReceiver == null) {
            mDesktopReceiver = new DesktopModeReceiver();
        }

        mDesktopReceiver.setListener(this);
        mDesktopReceiver.registerReceiver(SDKApplication.getInstance());
        // The display is created on the work thread, so frames are handled on its looper rather
        // than on the calling thread.
        new WorkThread().start();
        try {

            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while capturing;
            // ON_AFTER_RELEASE resets the user activity timer when it is released.
            if (mWakeLock == null) {
                PowerManager manager = (PowerManager) SDKApplication.getInstance().getSystemService(Context.POWER_SERVICE);
                if (manager != null) {
                    mWakeLock = manager.
                            newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ZoomScreenShare");
                    mWakeLock.acquire();
                }
            }
        }catch (Exception e){
            LogUtil.info(TAG, e,"prepare PowerManager error ");
        }

        // Screen off ends the session through ScreenBroadcastReceiver; registered once per
        // session.
        if(mScreenBroadcastReceiver == null)
        {
            IntentFilter filter=new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
            try {
                SDKApplication.getInstance().registerReceiver(mScreenBroadcastReceiver,filter);

            }catch (Exception e){
                LogUtil.info(TAG, e,"register screen broadcast Receiver error ");
            }

        }
    }

    /**
     * The first call creates the main reader at the current size; later calls create the rotated
     * reader once, when the width differs from the main reader's. Each reader holds at most one
     * image, so a frame must be closed before the next is delivered.
     */
    private void createImageReader(){
        LogUtil.info(TAG, "createImageReader begin");
        adjustDisplayMetrics();

        if (mImageReader == null) {
            mImageReader = ImageReader.newInstance(mDisplayWidth, mDisplayHeight,
                    PixelFormat.RGBA_8888, 1);
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, mHandler);
        } else if (mImageReader.getWidth() != mDisplayWidth) {
            if (mImageReaderRotated == null) {
                mImageReaderRotated = ImageReader.newInstance(mDisplayWidth, mDisplayHeight,
                        PixelFormat.RGBA_8888, 1);
                mImageReaderRotated.setOnImageAvailableListener(mImageAvailableListener, mHandler);
            }
        }

        LogUtil.info(TAG, "createImageReader end");
    }

    /**
     * Runs on the work thread, both at start and from onStopped after a reload; without a
     * projection it does nothing.
     */
    @SuppressLint("InlinedApi")
    private void createVirtualDisplay() {
        if(mMediaProjection == null){
            LogUtil.info(TAG, "createVirtualDisplay mMediaProjection is null");
            return;
        }
        int display_flag = DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY;

        // On Q and later the projection callback is registered here and the display is also made
        // public.
        if(VersionUtil.isAtLeastQ()) {
            mMediaProjection.registerCallback(mMediaProjectionCallback, mHandler);
            display_flag = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC|DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY ;
        }

        createImageReader();

        try {
            // Chooses the surface whose reader matches the current width: the main reader when
            // unrotated, otherwise the rotated one.
            if (mImageReader.getWidth() == mDisplayWidth) {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                        mDisplayWidth, mDisplayHeight, mScreenDensity,
                        display_flag,
                        mImageReader.getSurface(), mVirtualDisplayCallback, mHandler);
            } else {
                mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharing",
                        mDisplayWidth, mDisplayHeight, mScreenDensity,
                        display_flag,
                        mImageReaderRotated.getSurface(), mVirtualDisplayCallback, mHandler);
            }
        }
        catch (Exception e){

        }
        LogUtil.info(TAG,"createVirtualDisplay end");
    }

    /**
     * Releasing the display makes it stop, and onStopped sees the flag and builds a new one;
     * nothing happens when no display exists.
     */
    private void reloadVirtualDisplay() {
        if (mVirtualDisplay != null) {
            mReloadingVirtualDisplay = true;
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }

    /**
     * Returns true only when the SDK's stopShare returns 0.
     */
    private boolean stopShareSession() {

        if (ZoomVideoSDK.getInstance().getShareHelper().stopShare() == 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Registered in prepare and removed in stopShare; it starts the actual capture.
     */
    private SimpleZoomVideoSDKDelegate delegate = new SimpleZoomVideoSDKDelegate() {


        @Override
        public void onUserShareStatusChanged(ZoomVideoSDKShareHelper zoomVideoSDKShareHelper, ZoomVideoSDKUser zoomVideoSDKUser, ZoomVideoSDKShareStatus zoomVideoSDKShareStatus) {
            // Only start events for the local user count; the user is cast to the SDK's
            // implementation class for the check.
            if (zoomVideoSDKShareStatus  == ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_Start && JNIMappingHelper.isMyself((ZoomVideoSDKUserImpl)zoomVideoSDKUser)) {

                ShareSessionMgr shareSession = ShareSessionMgr.getInstance();
                if (shareSession != null && shareSession.getShareStatus() == 2
                        && !hasStartCaptureObj) {
                    hasStartCaptureObj = true;
                    startShare();
                }
            }
        }
    };


    /**
     * Records the projection permission result and listener; capture begins later, when the
     * delegate sees the share start.
     */
    @SuppressLint("InlinedApi")
    public void prepare(Intent intent, DesktopModeReceiver.DesktopModeListener listener) {

        LogUtil.info(TAG,"prepare begin ");
        mIsSharing = true;
        mIntent = intent;
        mListener = listener;
        mImageAvailableListener = new ImageAvailableListener();

        mVirtualDisplayCallback = new VirtualDisplayCallback();
        mProjectionManager = (MediaProjectionManager) SDKApplication.getInstance()
                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        ZoomVideoSDK.getInstance().addListener(delegate);

    }

    public boolean isSharing() {
        return mIsSharing;
    }

    public void setIsSharing(boolean isSharing) {
        this.mIsSharing = isSharing;
    }

    /**
     * Null before startShare succeeds and after stopShare.
     */
    public MediaProjection getMediaProjection() {
        return mMediaProjection;
    }

    /**
     * Each step checks for null, so repeated calls are harmless. The display is released before
     * the projection stops, and the looper quits afterwards so WorkThread can close the readers.
     */
    public void stopShare() {
        LogUtil.info(TAG,"stopShare begin");
        hasStartCaptureObj = false;
        mIsSharing = false;
        mLogTimes = 0;
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        if (mMediaProjection != null) {
            if(VersionUtil.isAtLeastQ()) {
                mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            }
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mHandler != null) {
            // quitSafely lets messages already due, such as pending frames, run before the loop
            // returns.
            mHandler.getLooper().quitSafely();
            mHandler = null;

        }
        try {
            if (mWakeLock != null) {
                mWakeLock.release();
                mWakeLock = null;
            }
        }catch (Exception e){

        }
        if(mScreenBroadcastReceiver != null)
        {
            try {
                SDKApplication.getInstance().unregisterReceiver(mScreenBroadcastReceiver);
            }
            catch (IllegalArgumentException e ){
                LogUtil.info(TAG, e, "unregister screen broadcast Receiver error ");
            }
            mScreenBroadcastReceiver = null;
        }

        mProjectionManager = null;
        ZoomVideoSDK.getInstance().removeListener(delegate);
        LogUtil.info(TAG,"stopShare end");
    }

    @Override
    public void onDesktopModeChange(boolean isDesktopMode) {
        if (mListener != null) {
            mListener.onDesktopModeChange(isDesktopMode);
        }
    }

    /**
     * Owns the capture looper; the readers are closed only after that looper has quit.
     */
    class WorkThread extends Thread {
        @Override
        public void run() {
            Looper.prepare();

            // Bound to this thread's looper, so image and display callbacks run here.
            mHandler = new Handler();
            createVirtualDisplay();

            Looper.loop();

            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            if (mImageReaderRotated != null) {
                mImageReaderRotated.close();
                mImageReaderRotated = null;
            }
        }
    }

    private class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
        public void onImageAvailable(ImageReader reader) {
            Image image = null;
            try {
                // Takes the newest frame and drops older ones; a null result means no frame was
                // ready.
                image = reader.acquireLatestImage();
                if (image == null) {
                    LogUtil.info(TAG,"onImageAvailable can not get image data");
                    return ;
                }

                // A frame of the old size is dropped and the display rebuilt at the new size.
                if (screenRotated(image.getWidth(), image.getHeight())) {
                    reloadVirtualDisplay();
                    LogUtil.info(TAG,"onImageAvailable screenRotated and reloadVirtualDisplay");
                    return ;
                }
                Image.Plane[] planes = image.getPlanes();
                if (planes[0].getBuffer() == null) {
                    LogUtil.info(TAG,"onImageAvailable can not getBuffer from image");
                    return;
                }
                // Rewound so the receiver reads from the first pixel; the row stride is passed
                // because rows may be padded beyond width times four bytes.
                ByteBuffer buf = (ByteBuffer) planes[0].getBuffer().rewind();

                ShareSessionMgr shareSession = ShareSessionMgr.getInstance();

                if (shareSession != null)
                {
                    shareSession.setCaptureFrame(image.getWidth(), image.getHeight(),planes[0].getRowStride(),buf);
                    if (mLogTimes < 5)
                    {
                        LogUtil.info(TAG,"onImageAvailable shareSession setCaptureFrame width:" + image.getWidth() + "  getHeight:" + image.getHeight());
                        mLogTimes++;
                    }
                }
                else
                {
                    LogUtil.debug(TAG,"onImageAvailablecan not get ShareSessionMgr");
                }

            } catch (Exception e) {
                LogUtil.error(TAG,e,"onImageAvailable");
            } finally {
                // Closing in finally frees the reader's only image slot, which is needed for the
                // next frame to be delivered.
                if (image != null) {
                    image.close();
                }
            }
        }
    }

    private class VirtualDisplayCallback extends android.hardware.display.VirtualDisplay.Callback {
        public void onPaused() {

        }

        public void onResumed() {

        }

        /**
         * Recreates the display only after a reload; a stop from stopShare leaves the flag false.
         */
        public void onStopped() {
            if (mReloadingVirtualDisplay) {
                mReloadingVirtualDisplay = false;
                createVirtualDisplay();
            }
        }
    }

    /**
     * onStop unregisters this callback; the other overrides only log.
     */
    private class MediaProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            super.onStop();
            LogUtil.info(TAG, "[MediaProjectionCallback] onStop is called");
            if (mMediaProjection != null) {
                mMediaProjection.unregisterCallback(mMediaProjectionCallback);

            }

        }

        @Override
        public void onCapturedContentResize(int width, int height) {
            super.onCapturedContentResize(width, height);
            LogUtil.info(TAG, "[MediaProjectionCallback] onCapturedContentResize width=%d, height=%d", width, height);
        }

        @Override
        public void onCapturedContentVisibilityChanged(boolean isVisible) {
            super.onCapturedContentVisibilityChanged(isVisible);
            LogUtil.info(TAG, "[MediaProjectionCallback] onCapturedContentVisibilityChanged isVisible=%b", isVisible);
        }
    }

    /**
     * On screen off, ends the SDK share first, then stops local capture if it is still running.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtil.equals(intent.getAction(),Intent.ACTION_SCREEN_OFF))
            {
                stopShareSession();

                if (isSharing()) {
                    stopShare();
                }
            }
        }
    }
}
