/*
 * Owns the process-wide SDK context. initializeForSDK creates one instance as a ContextWrapper
 * over the application context, then onSDKCreated sets up shared helpers, installs a crash
 * handler, loads native libraries, configures logging and starts a main-thread loop that calls
 * SDKEngine.heartBeat. The static gInstance is the shared state; getInstance,
 * isMainboardInitialized and the statistics and foreground queries read it and answer false or an
 * empty string when it is null. clean stops the loop and drops the instance, so the next
 * initializeForSDK builds a new one. The first initializeForSDK must run on the main thread,
 * because initAppForSDK throws otherwise.
 */
package us.zoom.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppContext;
import com.belrozo.cmmlib.CmmProxySettings;
import com.belrozo.cmmlib.Logger;
import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.ptapp.DummyPolicyIDType;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.util.AndroidContext;
import us.zoom.video_sdk.JavaCrashHandler;
import us.zoom.video_sdk.StringUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.VersionUtil;
import us.zoom.video_sdk.LogUtil;

/**
 * deal with global application process
 */
public class SDKApplication extends ContextWrapper {
    /**
     * Not final: initLogForSDK replaces it, so lines logged before that call use the bare class
     * name and later ones the "[SDK]"-prefixed name.
     */
    private static String TAG = SDKApplication.class.getSimpleName();
    
    private static SDKApplication gInstance;
    /**
     * Bound to the main looper, so the heartbeat loop, posted policy work and runOnMainThread
     * tasks all run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    /**
     * Volatile so a change made on any thread is seen by the loop runnable, which reads it on the
     * main thread.
     */
    private volatile boolean mbMessageLoopStopped = false;
    
    /**
     * Set once native loading has been attempted; isMainboardInitialized reports it.
     */
    private boolean mbAppInitialized = false;
    
    static synchronized public SDKApplication getInstance() {
        return gInstance;
    }
    
    /**
     * Synchronized with getInstance, so two callers cannot both create an instance. A repeat call
     * keeps the existing instance and only restarts the heartbeat loop if it had been stopped.
     */
    static synchronized public void initializeForSDK(Context context) {
        if (gInstance != null) {
            if (gInstance.mbMessageLoopStopped) {
                gInstance.startMessageLoop();
            }
            return;
        }
        
        if (context instanceof Activity) {
            //keep the application context instead of the activity
            context = context.getApplicationContext();
        }
        
        // gInstance is assigned before onSDKCreated runs, so code inside it, such as
        // loadNativeModules calling getInstance, already sees this instance.
        gInstance = new SDKApplication(context);
        gInstance.onSDKCreated();
        
    }

    private SDKApplication(Context base) {
        super(base);
    }
    
    /**
     * AndroidContext, AppContext and CmmProxySettings receive this wrapper before anything else.
     * initAppForSDK then loads native code and starts the loop, and initLogForSDK runs last, so
     * the begin and end messages here carry different tags.
     */
    private void onSDKCreated()
    {
        if (mContext != null && mContext instanceof Application) {
            ((Application)mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                
                }
    
                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Started minus stopped activities; a positive count lets isAtFront answer
                    // true without querying ActivityManager.
                    mActivityCount ++;
                }
    
                @Override
                public void onActivityResumed(@NonNull Activity activity) {
    
                }
    
                @Override
                public void onActivityPaused(@NonNull Activity activity) {
    
                }
    
                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    mActivityCount --;
                }
    
                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    
                }
    
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
    
                }
            });
        }
        AndroidContext.setAppContext(this);
        AppContext.initialize(this);
        CmmProxySettings.initialize(this);
        LogUtil.i(TAG, "onSDKCreated, begin");
        PreferenceUtil.initialize(this);
        installJavaCrashHandler();

        HeadsetUtil.getInstance().initialize(this, VoiceEngineCompat.isBluetoothScoSupported());

        initAppForSDK();
        initLogForSDK();
        
        LogUtil.i(TAG, "onSDKCreated, end");
    }


    /**
     * After this call getInstance returns null, and the static queries fall back to false or an
     * empty string until initializeForSDK runs again.
     */
    public static void clean()
    {
        if (gInstance != null) {
            gInstance.uninit();
            gInstance = null;
        }
    }
    
    /**
     * Clears the initialized flag and stops the heartbeat loop before clean drops the instance.
     */
    private void uninit() {
        mbAppInitialized = false;
        stopMessageLoop();
    }
    
    private void initAppForSDK() {
        // The exception propagates out through onSDKCreated and initializeForSDK. gInstance has
        // already been assigned by then, so a later initializeForSDK returns early.
        if (!isMainThread()) {
            throw new RuntimeException("called from wrong thread");
        }

        // Guards against a second run on the same instance.
        if (mbAppInitialized) {
            return;
        }
        // Any Throwable, including an UnsatisfiedLinkError from a missing library, is logged and
        // not rethrown, so setup continues.
        try {
            loadNativeModules();
        } catch (Throwable e) {
            LogUtil.e(TAG, e, "loadNativeModules failed");
        }

        // Set whether or not loading succeeded, because failures above are only logged.
        mbAppInitialized = true;

        // When VersionUtil.isAtLeastN() is false, camera capabilities are preloaded on a separate
        // named thread, keeping that work off the main thread.
        if (!VersionUtil.isAtLeastN()) {
            new Thread("preLoadCameraCapabilities") {
                @Override
                public void run() {
                    super.run();
                    ZMCameraMgr.preLoadCameraCapabilities(false);
                }
            }.start();
        }

      // The first heartbeat comes 50 ms later, so the policy runnable posted next with no delay
      // runs before it.
      startMessageLoop();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ZMPolicyDataHelper.getInstance().setBoolean(DummyPolicyIDType.zPolicy_Use720PByDefault, true);
            }
        });

        RTCConfVBHelper.init();
    }
    
    /**
     * Returns false when there is no instance, otherwise the flag set by initAppForSDK.
     */
    public static boolean isMainboardInitialized() {
        SDKApplication sdkApp = getInstance();
        if (sdkApp == null) {
            return false;
        }
        
        return sdkApp.mbAppInitialized;
    }

   
    /**
     * Libraries load in the listed order. The first that fails throws out of this method and skips
     * the remaining loads, the cptshare context setup and the timing log.
     */
    private void loadNativeModules() {
        long start = System.currentTimeMillis();
        LogUtil.i(TAG, "loadNativeModules begin");
        
        // load the so dynamical library
        System.loadLibrary("crypto_sb");
        System.loadLibrary("ssl_sb");
        System.loadLibrary("cmmlib");
        System.loadLibrary("zSdkCoreWrap");
        System.loadLibrary("zoom_tp");
        System.loadLibrary("zReflection");
        System.loadLibrary("zWebService");
        System.loadLibrary("zlt");
        System.loadLibrary("nydus");
        System.loadLibrary("zData");
        System.loadLibrary("zVideoApp");
        System.loadLibrary("ssb_sdk");
        System.loadLibrary("sodium");

        // isNeonSupported is a native method, so this check works only once the library that
        // implements it has loaded. It picks the neon or plain build of viper and mcm.
        if (SDKEngine.isNeonSupported()) {
            System.loadLibrary("viper_neon");
            System.loadLibrary("mcm_neon");
        } else {
            System.loadLibrary("viper");
            System.loadLibrary("mcm");
        }

        // getInstance already returns this object here, because gInstance is set before
        // onSDKCreated is called.
        us.zoom.cptshare.AndroidContext.initFromContext(SDKApplication.getInstance());

        // Wall-clock milliseconds: for example, a start of 1000 and an end of 1180 logs
        // timeUsed=180.
        long timeUsed = System.currentTimeMillis() - start;
        LogUtil.i(TAG, "loadNativeModules end. timeUsed=%d", timeUsed);
    }
    
    /**
     * Runs last in onSDKCreated, so only messages after it use the prefixed TAG and the Logger set
     * here.
     */
    private void initLogForSDK() {
        TAG = StringUtil.concat("[SDK]", SDKApplication.class.getSimpleName());
        
        Logger logger = Logger.getInstance();
        LogUtil.setLogger(logger);
        logger.setEnabled(true);
        logger.setLevel(1);
        logger.startNativeLog(true);
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }
    
    private void installJavaCrashHandler() {
        Thread.UncaughtExceptionHandler originHandler = Thread.getDefaultUncaughtExceptionHandler();
        // A start after clean() finds it installed already and does not chain it a second time.
        if (originHandler instanceof JavaCrashHandler) {
            return;
        }
        // The previous default handler, possibly null, is passed to JavaCrashHandler.
        Thread.UncaughtExceptionHandler handler = new JavaCrashHandler(originHandler);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
    
    /**
     * Builds a four-line report. It returns an empty string when there is no instance, when there
     * is no ActivityManager, or when the memory info for this process is not exactly one entry.
     */
    public static String getMemoryCPUStatistics() {
        SDKApplication sdkApp = getInstance();
        if (sdkApp == null) {
            return "";
        }
        final Context context = sdkApp;

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        
        int pid = android.os.Process.myPid();
        int[] myMempid = new int[] { pid };
        // Asks for memory info of this process only, by passing its own pid.
        Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(myMempid);
        if (memoryInfoArray == null || memoryInfoArray.length != 1) {
            return "";
        }
        Debug.MemoryInfo memoryInfo = memoryInfoArray[0];
        if (memoryInfo == null) {
            return "";
        }
        
        ActivityManager.MemoryInfo actMemInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(actMemInfo);
        
        // The per-area PSS and dirty values are in kilobytes, as Debug.MemoryInfo reports them,
        // and are printed unscaled.
        long dalvikPss = memoryInfo.dalvikPss;
        long dalvikSharedDirty = memoryInfo.dalvikSharedDirty;
        long dalvikPrivateDirty = memoryInfo.dalvikPrivateDirty;
        long nativePss = memoryInfo.nativePss;
        long nativeSharedDirty = memoryInfo.nativeSharedDirty;
        long nativePrivateDirty = memoryInfo.nativePrivateDirty;
        long otherPss = memoryInfo.otherPss;
        long otherSharedDirty = memoryInfo.otherSharedDirty;
        long otherPrivateDirty = memoryInfo.otherPrivateDirty;
        
        long totalPss = memoryInfo.getTotalPss();
        long totalSharedDirty = memoryInfo.getTotalSharedDirty();
        long totalPrivateDirty = memoryInfo.getTotalPrivateDirty();
        
        //check heap
        long free = Runtime.getRuntime().freeMemory();
        long dalvikTotal = Runtime.getRuntime().totalMemory();
        long dalvikMax = Runtime.getRuntime().maxMemory();
        long dalvikUsed = dalvikTotal - free;

        // Native heap sizes are also bytes and are scaled to megabytes below.
        long nativeSize = Debug.getNativeHeapSize();
        long nativeAllocated = Debug.getNativeHeapAllocatedSize();
        long nativeFree = Debug.getNativeHeapFreeSize();
        
        int cpuFreq = ZmDeviceUtils.getCPUKernelFrequency(0, 0);
        // Locale.US keeps a dot as the decimal separator. Byte values are divided by 1024 twice,
        // so 268435456 bytes prints as 256.00M.
        return String.format(Locale.US,
                "Mem: PSS=%d, SharedDirty=%d, PrivateDirty=%d " +
                        "(Dalvik:[%d, %d, %d]; Native:[%d, %d, %d]; Other:[%d, %d, %d])\n" +
                        "Heap: dalvik[Max=%.2fM, Free=%.2fM, Heap=%.2fM, Allocated=%.2fM], " +
                        "native[Free=%.2fM, Heap=%.2fM, Allocated=%.2fM]\n" +
                        "ActMem: availMem=%d, lowMemory=%b, threshold=%d\n" +
                        "CPU Freq: %d",
                
                totalPss, totalSharedDirty, totalPrivateDirty,
                
                dalvikPss, dalvikSharedDirty, dalvikPrivateDirty,
                nativePss, nativeSharedDirty, nativePrivateDirty,
                otherPss, otherSharedDirty, otherPrivateDirty,
                
                dalvikMax / 1024.0f / 1024.0f,
                free / 1024.0f / 1024.0f,
                dalvikTotal / 1024.0f / 1024.0f,
                dalvikUsed / 1024.0f / 1024.0f,
                
                nativeFree / 1024.0f / 1024.0f,
                nativeSize / 1024.0f / 1024.0f,
                nativeAllocated / 1024.0f / 1024.0f,
                
                actMemInfo.availMem, actMemInfo.lowMemory, actMemInfo.threshold,
                cpuFreq
        );
    }
    
    /**
     * 
     * @return true if the app process is in the foreground.
     */
    public static boolean isAppInForeground() {
        SDKApplication sdkApp = getInstance();
        if (sdkApp == null) {
            return false;
        }
        
        // Only the first process whose name equals the package name is checked. It counts as
        // foreground only at IMPORTANCE_FOREGROUND, so VISIBLE (200) or SERVICE (300) returns
        // false.
        ActivityManager activityManager = (ActivityManager)sdkApp.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false; //not in foreground.
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess == null) {
                continue;
            }
            if (appProcess.processName.equals(sdkApp.getPackageName())) {
                /*
                BACKGROUND=400
                EMPTY=500
                FOREGROUND=100
                SERVICE=300
                VISIBLE=200
                 */
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
                return false;
            }
        }
        return false; //not in foreground.
    }
    
    public static boolean isNativeCrashed() {
        return false;
    }
    
    /**
     * Callers here call it only on first setup or when the loop is stopped, since each call queues
     * one more self-reposting run.
     */
    public void startMessageLoop() {
        mbMessageLoopStopped = false;
        mHandler.postDelayed(mPTMessageLoopRunnable, 50);
    }

    /**
     * The flag is set before queued runs are removed, so a run already executing on the main
     * thread skips its repost.
     */
    public void stopMessageLoop() {
        mbMessageLoopStopped = true;
        mHandler.removeCallbacks(mPTMessageLoopRunnable);
    }
    
    /**
     * Null runnables are ignored; others run on the main thread in post order.
     */
    public void runOnMainThread(Runnable run) {
        if (run == null) {
            return;
        }
        mHandler.post(run);
    }
    
    public void runOnMainThreadDelayed(Runnable run, long delayMillis) {
        if (run == null) {
            return;
        }
        mHandler.postDelayed(run, delayMillis);
    }
    
    /**
     * Ticks every 50 ms but calls SDKEngine.heartBeat at most once per 300 ms. With a heartbeat at
     * t=0, the ticks at 50 to 250 skip it and the tick at 300 calls it.
     */
    private Runnable mPTMessageLoopRunnable = new Runnable() {
        // Starts at 0, so the first tick always calls heartBeat. The value survives stop and
        // start, because the same runnable object is reused.
        long lastDispatchIdleMessageTime = 0;

        @Override
        public void run() {
            if(mbMessageLoopStopped)return;
            
            long currentTime = System.currentTimeMillis();
            // The second test fires when the clock moved backwards. Without it the difference
            // stays negative, and heartbeats would pause until the clock caught up.
            if (currentTime - lastDispatchIdleMessageTime >= 300
                    || currentTime < lastDispatchIdleMessageTime/*to avoid system time changed*/) {
                lastDispatchIdleMessageTime = currentTime;
                SDKEngine.heartBeat();
                long timeUsed = System.currentTimeMillis() - currentTime;
                // Warns when the heartbeat call alone took over 300 ms and logs its start time as
                // HH:mm:ss.SSS.
                if (timeUsed > 300) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
                    String timeStartStr = dateFormat.format(new Date(currentTime));
                    LogUtil.w(TAG, "SDKMessageLoop, %d ms used to call heart beat. timeStart=%s",
                            timeUsed, timeStartStr);
                }
            }
            // Checked again so a stop requested during heartBeat is honoured and the loop does not
            // repost.
            if (!mbMessageLoopStopped) {
                mHandler.postDelayed(this, 50);
            }
        }
    };
    
    /**
     * Both version getters return the SDK version from ZoomVideoSDK.
     */
    public String getKernelVersion() {
        return ZoomVideoSDK.getInstance().getSDKVersion();
    }

    public String getVersionName() {
        return ZoomVideoSDK.getInstance().getSDKVersion();
    }
    
    /**
     * Volatile because SDKCaptureHelper calls isAtFront from its own HandlerThread, while the
     * lifecycle callbacks change the count.
     */
    private volatile int mActivityCount = 0;
    /**
     * Any started activity makes this return true at once; with none, it falls back to the process
     * importance query.
     */
    public boolean isAtFront() {
        if (mActivityCount > 0) {
            return true;
        }
        return isAppInForeground();
    }

}
