/*
 * Captures the share view into a reused bitmap and passes each frame to the conference share
 * session, repeating every interval while running. setShareView starts the loop and registers for
 * session events. pauseShare stops the reposting, resumeShare and onRepaint restart it, and
 * endShare tears everything down. One Handler runs the capture runnable, which reposts itself only
 * while doRunning and bAutoCapture are both true. The cached bitmap and canvas are kept across
 * frames and rebuilt whenever the view's size changes.
 */
package us.zoom.internal.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;

import us.zoom.androidlib.util.l;
import us.zoom.internal.RTCConfSessionEventUI;
import us.zoom.internal.RTCConference;

/**
* Periodically captures the share view and passes the frames to the share session.
*/
public class ShareServer implements RTCConfSessionEventUI.IRTCConferenceSessionUIListener {
   private static final String TAG = ShareServer.class.getSimpleName();

   /**
    * Delay in milliseconds between automatic captures, so 500 gives about two frames per second.
    */
   private static final int INTERVAL_TIME = 500;

   private static ShareServer gInstance = null;

   /**
    * Synchronized so that lazy creation happens only once even when called from several threads.
    */
   public static synchronized ShareServer getInstance() {
       if (gInstance == null) {
           gInstance = new ShareServer();
       }
       return gInstance;
   }

   private View mShareView;
   private int mCacheW = 0;
   private int mCacheH = 0;
   private Bitmap mCachedBitmap;
   private Canvas mCachedCanvas;
   /**
    * Built with the no-argument constructor, so it binds to the Looper of the thread that first
    * calls getInstance, and captures run on that thread.
    */
   private Handler mHandler = new Handler();
   private Runnable mShareServerRunnable;
   /**
    * Only controls whether the runnable reposts itself; clearing it does not remove a run that is
    * already queued.
    */
   private transient boolean doRunning = false;

   /**
    * When false, each post captures a single frame and schedules nothing further; setShareView
    * always passes true.
    */
   private boolean bAutoCapture = true;

   private ShareServer() {
       mShareServerRunnable = createShareServerRunnable();
   }

   /**
    * A null view is ignored, so this cannot stop sharing; endShare does that.
    */
   public void setShareView(View view) {
       if (view != null){
           mShareView = view;
           startShare(true);
       }
   }

   private boolean translateBitmap(Bitmap bitmap) {
       // With no share session the frame is dropped and false is returned.
       ShareSessionMgr session = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
       if (session == null)
           return false;
       return session.setCaptureFrame(bitmap);
   }

   private Runnable createShareServerRunnable() {
       return new Runnable() {

           @Override
           public void run() {
               // The capture runs before the flag check, so a run already queued when pauseShare
               // is called still sends one frame.
               doShareFrame();
               if (doRunning && mHandler != null) {
                   if (bAutoCapture) {
                       l.b(TAG, "post next fram handle.");
                       mHandler.postDelayed(mShareServerRunnable, INTERVAL_TIME);
                   }
               }
           }
       };
   }

       private void startShare(boolean autoCapture) {
       l.b(TAG, "startShare");
       bAutoCapture = autoCapture;
       startShareServer();
       RTCConfSessionEventUI.getInstance().addListener(this);
   }

   private void startShareServer() {
       this.doRunning = true;
       if (mShareServerRunnable == null) {
           mShareServerRunnable = createShareServerRunnable();
       }
       // Removing before posting keeps at most one pending capture, even when start is called
       // repeatedly.
       mHandler.removeCallbacks(mShareServerRunnable);
       mHandler.post(mShareServerRunnable);
   }

   public void pauseShare() {
       l.b(TAG, "pauseShare");
       this.doRunning = false;
   }

   public void endShare() {
       l.b(TAG, "endShare");
       if (mShareServerRunnable != null) {
           mHandler.removeCallbacks(mShareServerRunnable);
       }
       // Callbacks are removed first, so no queued run can draw into the bitmap after it is
       // recycled.
       this.destroyCachedBitmap();
       this.doRunning = false;
       // Later calls to resumeShare or onRepaint build a fresh runnable, and the null view makes
       // each frame a no-op until setShareView is called again.
       this.mShareServerRunnable = null;
       this.mShareView = null;
       this.mCacheW = 0;
       this.mCacheH = 0;
       RTCConfSessionEventUI.getInstance().removeListener(this);
   }

   /**
    * The result is ignored by the runnable, so a failed frame simply waits for the next interval.
    */
   private boolean doShareFrame() {
       boolean success = false;
       Bitmap b = null;
       if (mShareView != null) {
           b = this.getCacheDrawingView();
       }
       if (b != null) {
           success = this.translateBitmap(b);
       }
       return success;
   }

   private Bitmap getCacheDrawingView() {
       if (this.checkCacheBitmap() == false) {
           return null;
       }
       if (mCachedCanvas != null) {
           mShareView.draw(mCachedCanvas);
       }
       return mCachedBitmap;
   }

   public boolean isShared() {
       return this.doRunning;
   }

   public void resumeShare() {
       l.b(TAG, "resumeShare");
       this.startShareServer();
   }

   /**
    * Forces an immediate capture instead of waiting out the interval, and does nothing while
    * paused.
    */
   public void onRepaint() {
       if (this.doRunning) {
           if (this.mShareServerRunnable == null) {
               this.mShareServerRunnable = createShareServerRunnable();
           }
           mHandler.removeCallbacks(this.mShareServerRunnable);
           mHandler.post(this.mShareServerRunnable);
       }
   }

   private void checkCachedSize() {
       if (this.mShareView == null) {
           return;
       }

       // The size is re-read on every frame so layout changes are picked up; before layout it is 0
       // and the frame is skipped.
       mCacheW = this.mShareView.getWidth();
       mCacheH = this.mShareView.getHeight();
   }

   private void destroyCachedBitmap() {
       if (mCachedBitmap != null) {
           mCachedBitmap.recycle();
           mCachedBitmap = null;
       }
       mCachedCanvas = null;
   }

   private boolean checkCacheBitmap() {
       this.checkCachedSize();
       if (mCacheW <= 0 || mCacheH <= 0) {
           return false;
       }
       // For example, a 1080x1920 view rotated to 1920x1080 no longer matches the old bitmap, so
       // that bitmap is recycled and a new one is built below.
       if (mCachedBitmap != null &&
               (mCachedBitmap.getWidth() != mCacheW || mCachedBitmap.getHeight() != mCacheH)) {
           /* view size changed, recreate the bitmap with the new size */
           this.destroyCachedBitmap();
       }
       if (mCachedBitmap == null) {
           try {
               // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 view needs 8,294,400 bytes; an
               // OutOfMemoryError only skips this frame.
               mCachedBitmap = Bitmap.createBitmap(mCacheW, mCacheH, Bitmap.Config.ARGB_8888);
           }catch (OutOfMemoryError e){
               return false;
           }
           if (mCachedBitmap == null) {
               return false;
           }
           mCachedCanvas = new Canvas(mCachedBitmap);
       }
       return true;
   }

   @Override
   public boolean onUserStatusChanged(int status, int userId) {
       switch (status) {
           // Acts only on the local user's status, and only while the session reports that it is
           // sending.
           case 63: // share status of a user changed
               if (RTCConference.getInstance().getConfUserHelper().isMySelf(userId)) {
                   ShareSessionMgr session = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
                   if (session != null && session.getShareStatus() == CMM_SHARESTATUS.CMM_SHARESTATUS_INSHARING_SEND) {
                       session.setCaptureObject();
                   }
               }
               break;
       }

       // Returns true for every status, including the ones that are not handled.
       return true;
   }
}
