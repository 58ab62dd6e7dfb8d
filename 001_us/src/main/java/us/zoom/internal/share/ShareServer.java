package us.zoom.internal.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import us.zoom.internal.AnnotateIPCHelper;
import us.zoom.video_sdk.LogUtil;

public class ShareServer {

	private static final String TAG = "ShareServer"; //$NON-NLS-1$
	
	private transient boolean doRunning;
	private View mShareView;
	private Handler mHandler;
	private Runnable mShareServerRunnable;
	
	private boolean hasStartCaptureObj;
    private Bitmap mCachedBitmap;
    private Canvas mCachedCanvas;
    
    private int mCacheW = 0;
    private int mCacheH = 0;
    
    private boolean bAutoCapture;
    
    private static ShareServer gInstance;
    

    private final static int INTERVAL_TIME = 500;
    
    /**
     * Lazily creates the single instance; the constructor builds a Handler bound to the calling
     * thread's Looper, so the first call must come from a thread that has one, and every capture
     * then runs on that thread.
     */
    public static synchronized ShareServer getInstance() {
        if (gInstance == null) {
        	gInstance = new ShareServer();
        }

        return gInstance;
    }

    /**
     * Hands the frame to the share session; returns false if no session exists, otherwise whatever
     * setCaptureFrame reports.
     */
    private boolean translateBitmap(Bitmap bitmap) {
        ShareSessionMgr sharemgr = ShareSessionMgr.getInstance();
        if (sharemgr == null) {
        	LogUtil.e(TAG, "translateBitmap fail for null share session"); //$NON-NLS-1$
        	return false;
        }
                
        return sharemgr.setCaptureFrame(bitmap);
    }
    
 
	/**
	 * Captures one frame and, while auto capture is running, schedules the next one.
	 */
	private Runnable createShareServerRunnable() {
		Runnable runnable = new Runnable() {
			
			@Override
			public void run(){
				doShareFrame();
				// The loop reposts the field, not this local object, so pauseShare or auto capture
				// being off stops it after the frame just taken.
				if ( doRunning && mHandler != null &&  bAutoCapture) {
					LogUtil.i(TAG, "post next fram handle."); //$NON-NLS-1$
					mHandler.postDelayed(mShareServerRunnable, INTERVAL_TIME);
				}
			}
		};
		return runnable;
	}
	 
	/**
	 * start share
	 */
	private void startShare(boolean autocapture) {
		LogUtil.i(TAG, "startShare"); //$NON-NLS-1$
		bAutoCapture = autocapture;
		startShareServer();
	}
	
	private void startShareServer(){
		doRunning = true;
		if (mShareServerRunnable == null) mShareServerRunnable = this.createShareServerRunnable();
		// Removing any pending run before posting keeps a single capture chain, so repeated starts
		// never run parallel loops.
		mHandler.removeCallbacks(mShareServerRunnable);
		mHandler.post(mShareServerRunnable);
	}
	
	/**
	 * Returns false when no view is set or no bitmap could be prepared; otherwise it returns the
	 * session's result.
	 */
	private boolean doShareFrame(){
		Bitmap bitmap = null;
        if (this.mShareView != null) bitmap = getCacheDrawingView();
        
        boolean rtn = false;
    	if ( bitmap != null)
    		rtn = this.translateBitmap(bitmap);
        
    	return rtn;
	}
	
    /**
     * The same cached bitmap is reused every frame and the view is drawn over its previous
     * content.
     */
    private Bitmap getCacheDrawingView() {
        if (!checkCacheBitmap())
            return null;

 
        if (this.mCachedCanvas != null) {
        	// get current view
            this.mShareView.draw(this.mCachedCanvas);
            //add annoline on current view.
            drawAnnotationToCanvas();
        }
        return this.mCachedBitmap;
    }

    
    private void drawAnnotationToCanvas(){
    	AnnotateIPCHelper.AnnotateInterface iface = AnnotateIPCHelper.getInstance().getAnnotateInterface();
    	if ( iface == null)
    		return;
    	// The canvas itself travels in the message, with what set to 1, to the annotation
    	// interface.
    	Message msg = new Message();
    	msg.obj = this.mCachedCanvas;
    	msg.what = 1;
    	iface.sendMessage(msg);
    }
    
    
    /**
     * Re-reads the view's current size each frame, so a resized view is detected on the next
     * capture.
     */
    private void checkCachedSize() {
        if (this.mShareView == null) {
        	LogUtil.e(TAG, "checkCachedSize fail for null shareView"); //$NON-NLS-1$
        	return;
        }
        
        this.mCacheW = this.mShareView.getWidth();
        this.mCacheH = this.mShareView.getHeight();
    }

    private void destroyCachedBitmap() {
        if (this.mCachedBitmap != null) {
            this.mCachedBitmap.recycle();
            this.mCachedBitmap = null;
        }

        // The canvas wraps the recycled bitmap, so it is dropped too and rebuilt with the next
        // bitmap.
        this.mCachedCanvas = null;
    }

    private boolean checkCacheBitmap() {
        checkCachedSize();

        // A view not yet laid out reports 0 by 0, and the frame is skipped.
        if (this.mCacheW <= 0 || this.mCacheH <= 0) {
        	LogUtil.e(TAG, "checkCacheBitmap fail for <0 size"); //$NON-NLS-1$
        	return false;
        }

        if (this.mCachedBitmap != null) {
            // For example, a view that shrinks from 1080x1920 to 720x1280 no longer matches, so
            // the old bitmap is recycled and a new one allocated.
            if (this.mCachedBitmap.getWidth() != this.mCacheW || this.mCachedBitmap.getHeight() != this.mCacheH) {
                destroyCachedBitmap();
            }
        }

        if (this.mCachedBitmap == null) {
        	Bitmap cachebit = null;
        	try{
        		// ARGB_8888 uses 4 bytes per pixel, so 1080x1920 needs about 8.3 MB; running out
        		// of memory skips the frame instead of crashing.
        		cachebit = this.mCachedBitmap = Bitmap.createBitmap(this.mCacheW, this.mCacheH, Bitmap.Config.ARGB_8888);
        	}
        	catch(java.lang.OutOfMemoryError me)
        	{
        		LogUtil.e(TAG, "checkCacheBitmap fail for out of memory error"); //$NON-NLS-1$
        		return false;
        	}
        	
        	if (cachebit == null) {
        		LogUtil.e(TAG, "checkCacheBitmap fail for null cacheBitmap"); //$NON-NLS-1$
            	return false;
            }

            this.mCachedCanvas = new Canvas(this.mCachedBitmap);
        }

        return true;
    }
    
    
    /**
     * @param shareView
     */
    public void setShareView(View shareView) {
        // A null view is ignored; any other view replaces the current one and starts automatic
        // capture at once.
        if (shareView == null)
            return;
        else {
            this.mShareView = shareView;
            this.startShare(true);
        }
    }

    public void pauseShare() {
    	LogUtil.i(TAG, "pauseShare"); //$NON-NLS-1$
    	// A run already queued still captures one more frame but does not schedule another.
    	doRunning = false;
    }
    
    public void endShare() {
    	LogUtil.i(TAG, "endShare"); //$NON-NLS-1$
    	if (this.mShareServerRunnable != null)
    		this.mHandler.removeCallbacks(mShareServerRunnable);
    		
    	// Frees the bitmap and resets the size so the next share allocates fresh; the runnable is
    	// recreated lazily on the next start.
    	this.destroyCachedBitmap();
    	this.doRunning = false;
    	this.mShareServerRunnable = null;
    	this.mShareView = null;
    	this.hasStartCaptureObj = false;
    	mCacheW = mCacheH = 0;
    } 
    
    /**
     * @return
     */
    public boolean isShared(){
    	return doRunning;
    }

    public void resumeShare() {
    	LogUtil.i(TAG, "resumeShare"); //$NON-NLS-1$
    	// Keeps the previous auto capture setting and restarts the loop immediately.
    	startShareServer();
    }
    
    public void onRepaint() {
    	if ( this.doRunning) {
    		if (mShareServerRunnable == null) mShareServerRunnable = this.createShareServerRunnable();
    		// Replacing the pending delayed run captures now and restarts the 500 ms timer from
    		// this frame.
    		this.mHandler.removeCallbacks(mShareServerRunnable);
    		this.mHandler.post(mShareServerRunnable);
    	}
    }
    
    
    private ShareServer() {
    	
    	mHandler = new Handler();
    	doRunning = false;
    	
    	bAutoCapture = true;
    	mShareServerRunnable = this.createShareServerRunnable();
    	
    	hasStartCaptureObj = false;
    }
    
    
}
