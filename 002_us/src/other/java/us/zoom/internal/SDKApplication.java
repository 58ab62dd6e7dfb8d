/*
 * Process-wide SDK host context. initializeForSDK wraps the application context once. onSDKCreated
 * then registers activity start/stop counting, initializes helper libraries with this wrapper,
 * loads the native libraries, switches logging to the native logger and starts a main-thread
 * heartbeat loop. The loop reposts itself every 50 ms and calls SDKEngine.heartBeat at most every
 * 300 ms, until stopMessageLoop sets the stop flag. Foreground checks combine the started-activity
 * counter with the process importance reported by ActivityManager. getInstance returns null until
 * initializeForSDK has run.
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
import com.belrozo.videobox.stabilility.JavaCrashHandler;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.RawResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.CpuUtil;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.LogUtil;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.util.AndroidContext;
import us.zoom.videomeetings.R;

public class SDKApplication
  extends ContextWrapper
{
  /**
   * Not final, because initLogForSDK rewrites it to "SDKApplication[SDK]". Log lines before and
   * after that call therefore carry different tags.
   */
  private static String TAG = "SDKApplication";
  private static SDKApplication gInstance = null;
  private Context mContext = null;
  /**
   * Bound to the main looper, so the message loop and every runOnMainThread task run on the UI
   * thread, whatever thread posts them.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Once true, the next loop tick returns without reposting, which ends the loop; nothing shown
   * resets it.
   */
  private boolean mbMessageLoopStopped = false;
  private boolean mbAppInitialized = false;
  
  private SDKApplication(Context context)
  {
    super(context);
    mContext = context;
  }
  
  public static synchronized SDKApplication getInstance()
  {
    return gInstance;
  }
  
  /**
   * Only the first call has any effect; later calls return at once, even with another context. An
   * Activity is replaced by its application context, while any other Context is kept as given.
   * Because initAppForSDK throws off the main thread, this must be called on the main thread.
   */
  public static synchronized void initializeForSDK(Context context)
  {
    if (gInstance != null) {
      return;
    }
    Context appContext = context;
    if ((context instanceof Activity)) {
      appContext = context.getApplicationContext();
    }
    gInstance = new SDKApplication(appContext);
    gInstance.onSDKCreated();
  }
  
  private void onSDKCreated()
  {
    // Activity counting works only when the wrapped context is an Application. Otherwise
    // mActivityCount stays 0 and isAtFront always falls back to isAppInForeground.
    if ((mContext != null) && ((mContext instanceof Application))) {
      ((Application)mContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
      {
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}
        
        public void onActivityDestroyed(@NonNull Activity activity) {}
        
        public void onActivityPaused(@NonNull Activity activity) {}
        
        public void onActivityResumed(@NonNull Activity activity) {}
        
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}
        
        public void onActivityStarted(@NonNull Activity activity)
        {
          // The counter follows start/stop, not create/destroy. For example, two started
          // activities give 2, and the app stays at front until both have stopped.
          SDKApplication.this.mActivityCount++;
        }
        
        public void onActivityStopped(@NonNull Activity activity)
        {
          SDKApplication.this.mActivityCount--;
        }
      });
    }
    // Each helper gets this wrapper as its context. These calls run before initAppForSDK, so they
    // all happen before any native library is loaded.
    AndroidContext.setContext(this);
    AppContext.initialize(this);
    CmmProxySettings.initialize(this);
    RawResourceUtil.copyRawResource(this, R.raw.zm_zcacert_pin, "zcacert.pem");
    LogUtil.info(TAG, "onSDKCreated, begin", new Object[0]);
    PreferenceUtil.initialize(this);
    HeadsetUtil.getInstance().initialize(this, VoiceEngineCompat.isBluetoothScoSupported());
    initAppForSDK();
    initLogForSDK();
    LogUtil.info(TAG, "onSDKCreated, end", new Object[0]);
  }
  
  /**
   * Throws instead of queueing when called off the main thread. A failed library load is only
   * logged and mbAppInitialized is still set, so the load is never retried.
   */
  private void initAppForSDK()
  {
    if (!isMainThread()) {
      throw new RuntimeException("called from wrong thread");
    }
    if (mbAppInitialized) {
      return;
    }
    try
    {
      loadNativeModules();
    }
    catch (Exception | UnsatisfiedLinkError exception)
    {
      LogUtil.error(TAG, exception, "loadNativeModules failed", new Object[0]);
    }
    mbAppInitialized = true;
    // Before Android N, camera capabilities are preloaded on a separate thread, so that work stays
    // off the main thread.
    if (!ZmOsUtils.isAtLeastN()) {
      new Thread("preLoadCameraCapabilities")
      {
        @Override
        public void run()
        {
          super.run();
          ZMCameraMgr.preLoadCameraCapabilities(false);
        }
      }.start();
    }
    startMessageLoop();
  }
  
  /**
   * True once native setup has run, even after a logged load failure, or when an RTCConference
   * instance exists. False whenever initializeForSDK has never run.
   */
  public static boolean isMainboardInitialized()
  {
    SDKApplication instance = getInstance();
    if (instance == null) {
      return false;
    }
    if ((!instance.mbAppInitialized) && (RTCConference.getInstance() == null)) {
      return false;
    }
    return true;
  }
  
  /**
   * SDKEngine.isNeonSupported is a native method, so it works only once a loaded library binds it.
   * Before that it throws UnsatisfiedLinkError, which initAppForSDK catches and logs. The elapsed
   * time is logged at the end.
   */
  private void loadNativeModules()
  {
    long startTime = System.currentTimeMillis();
    LogUtil.info(TAG, "loadNativeModules begin", new Object[0]);
    System.loadLibrary("crypto_sb");
    System.loadLibrary("ssl_sb");
    System.loadLibrary("cmmlib");
    System.loadLibrary("zoom_tp");
    System.loadLibrary("zWebService");
    System.loadLibrary("zSdkCore");
    System.loadLibrary("zlt");
    System.loadLibrary("nydus");
    System.loadLibrary("zData");
    System.loadLibrary("zVideoApp");
    System.loadLibrary("ssb_sdk");
    System.loadLibrary("annotate");
    System.loadLibrary("sodium");
    System.loadLibrary("zKBCrypto");
    if (SDKEngine.isNeonSupported())
    {
      System.loadLibrary("viper_neon");
      System.loadLibrary("mcm_neon");
    }
    else
    {
      System.loadLibrary("viper");
      System.loadLibrary("mcm");
    }
    us.zoom.cptshare.AndroidContext.setContext(getInstance());
    LogUtil.info(TAG, "loadNativeModules end. timeUsed=%d", new Object[] { Long.valueOf(System.currentTimeMillis() - startTime) });
  }
  
  private void initLogForSDK()
  {
    // After this rename, "onSDKCreated, begin" is logged under "SDKApplication" and "onSDKCreated,
    // end" under "SDKApplication[SDK]".
    TAG = SDKApplication.class.getSimpleName() + "[SDK]";
    Logger logger = Logger.getInstance();
    LogUtil.setLogger(logger);
    logger.setEnabled(true);
    logger.setLevel(1);
    logger.startNativeLog(true);
  }
  
  /**
   * The last-dispatch time is a field of the runnable, so it persists across ticks. Starting at 0,
   * the first tick beats at once. After a beat at 1000 ms, ticks near 1050 to 1250 skip, and the
   * first tick at 1300 or later beats again.
   */
  private Runnable mPTMessageLoopRunnable = new Runnable()
  {
    long lastDispatchIdleMessageTime = 0L;
    
    public void run()
    {
      if (mbMessageLoopStopped) {
        return;
      }
      long startTime = System.currentTimeMillis();
      // Beat at most every 300 ms; also beat if the clock went backwards.
      if ((startTime - lastDispatchIdleMessageTime >= 300L) || (startTime < lastDispatchIdleMessageTime))
      {
        lastDispatchIdleMessageTime = startTime;
        SDKEngine.heartBeat();
        long timeUsed = System.currentTimeMillis() - startTime;
        if (timeUsed > 300L)
        {
          // Only heartbeats that take more than 300 ms are logged, with their start time as
          // HH:mm:ss.SSS.
          SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);
          LogUtil.warn(SDKApplication.TAG, "SDKMessageLoop, %d ms used to call heart beat. timeStart=%s", new Object[] { Long.valueOf(timeUsed), dateFormat.format(new Date(startTime)) });
        }
      }
      // Reposts even on ticks that skip the heartbeat, so the 50 ms polling continues until
      // stopped.
      startMessageLoop();
    }
  };
  
  private void startMessageLoop()
  {
    // The delay starts after each tick finishes, so ticks are spaced 50 ms plus each tick's own
    // run time.
    mHandler.postDelayed(mPTMessageLoopRunnable, 50L);
  }
  
  private void stopMessageLoop()
  {
    mbMessageLoopStopped = true;
  }
  
  private boolean isMainThread()
  {
    if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
      return true;
    }
    return false;
  }
  
  public void runOnMainThread(Runnable runnable)
  {
    // A null runnable is ignored instead of being posted.
    if (runnable == null) {
      return;
    }
    mHandler.post(runnable);
  }
  
  public void runOnMainThreadDelayed(Runnable runnable, long delayMillis)
  {
    if (runnable == null) {
      return;
    }
    mHandler.postDelayed(runnable, delayMillis);
  }
  
  private void installJavaCrashHandler()
  {
    Thread.setDefaultUncaughtExceptionHandler(new JavaCrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
  }
  
  public String getKernelVersion()
  {
    // Both version getters return the same native engine version string.
    return SDKEngine.getVersion();
  }
  
  public String getVersionName()
  {
    return SDKEngine.getVersion();
  }
  
  public static boolean isNativeCrashed()
  {
    // Always false here.
    return false;
  }
  
  /**
   * Returns "" when there is no instance, no ActivityManager, or memory info for this pid that is
   * missing or not exactly one entry. Heap figures are bytes divided by 1024 twice to print
   * megabytes, e.g. 268435456 bytes prints as Max=256.00M.
   */
  public static String getMemoryCPUStatistics()
  {
    SDKApplication instance = getInstance();
    if (instance == null) {
      return "";
    }
    // "activity" is the value of Context.ACTIVITY_SERVICE.
    ActivityManager activityManager = (ActivityManager)instance.getSystemService("activity");
    if (activityManager == null) {
      return "";
    }
    int pid = android.os.Process.myPid();
    Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[] { pid });
    if ((processMemoryInfo != null) && (processMemoryInfo.length == 1))
    {
      Debug.MemoryInfo info = processMemoryInfo[0];
      if (info == null) {
        return "";
      }
      ActivityManager.MemoryInfo activityMemoryInfo = new ActivityManager.MemoryInfo();
      activityManager.getMemoryInfo(activityMemoryInfo);
      long freeMemory = Runtime.getRuntime().freeMemory();
      long totalMemory = Runtime.getRuntime().totalMemory();
      long maxMemory = Runtime.getRuntime().maxMemory();
      long allocatedMemory = totalMemory - freeMemory;
      long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();
      long nativeHeapSize = Debug.getNativeHeapSize();
      long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize();
      int cpuFrequency = CpuUtil.getCpuFrequency(0);
      return String.format(Locale.US, "Mem: PSS=%d, SharedDirty=%d, PrivateDirty=%d (Dalvik:[%d, %d, %d]; Native:[%d, %d, %d]; Other:[%d, %d, %d])\nHeap: dalvik[Max=%.2fM, Free=%.2fM, Heap=%.2fM, Allocated=%.2fM], native[Free=%.2fM, Heap=%.2fM, Allocated=%.2fM]\nActMem: availMem=%d, lowMemory=%b, threshold=%d\nCPU Freq: %d", new Object[] { Integer.valueOf(info.getTotalPss()), Integer.valueOf(info.getTotalSharedDirty()), Integer.valueOf(info.getTotalPrivateDirty()), Integer.valueOf(info.dalvikPss), Integer.valueOf(info.dalvikSharedDirty), Integer.valueOf(info.dalvikPrivateDirty), Integer.valueOf(info.nativePss), Integer.valueOf(info.nativeSharedDirty), Integer.valueOf(info.nativePrivateDirty), Integer.valueOf(info.otherPss), Integer.valueOf(info.otherSharedDirty), Integer.valueOf(info.otherPrivateDirty), Float.valueOf((float)maxMemory / 1024.0F / 1024.0F), Float.valueOf((float)freeMemory / 1024.0F / 1024.0F), Float.valueOf((float)totalMemory / 1024.0F / 1024.0F), Float.valueOf((float)allocatedMemory / 1024.0F / 1024.0F), Float.valueOf((float)nativeHeapFreeSize / 1024.0F / 1024.0F), Float.valueOf((float)nativeHeapSize / 1024.0F / 1024.0F), Float.valueOf((float)nativeHeapAllocatedSize / 1024.0F / 1024.0F), Long.valueOf(activityMemoryInfo.availMem), Boolean.valueOf(activityMemoryInfo.lowMemory), Long.valueOf(activityMemoryInfo.threshold), Integer.valueOf(cpuFrequency) });
    }
    return "";
  }
  
  /**
   * Checks only the first running process whose name equals this package, and counts it as
   * foreground only at importance 100. Returns false when there is no instance or the process list
   * is null.
   */
  public static boolean isAppInForeground()
  {
    if (getInstance() == null) {
      return false;
    }
    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager)getInstance().getSystemService("activity")).getRunningAppProcesses();
    if (runningAppProcesses == null) {
      return false;
    }
    for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses)
    {
      if ((processInfo != null) && (processInfo.processName.equals(getInstance().getPackageName())))
      {
        // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        if (processInfo.importance == 100) {
          return true;
        }
        return false;
      }
    }
    return false;
  }
  
  /**
   * Volatile because the main-thread lifecycle callbacks write it, while SDKCaptureHelper reads it
   * through isAtFront on its camera-resume thread.
   */
  private volatile int mActivityCount = 0;
  
  public boolean isAtFront()
  {
    // The cheap counter check comes first, so ActivityManager is queried only when no activity is
    // started.
    if (mActivityCount > 0) {
      return true;
    }
    return isAppInForeground();
  }
}
