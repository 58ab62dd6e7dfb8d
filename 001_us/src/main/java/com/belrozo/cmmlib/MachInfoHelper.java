/*
 * Refreshes and reads memory and CPU figures for one process, and logs a wide set of device memory
 * readings for testing. Memory queries go through updateCmmMachInfo, which asks ActivityManager
 * for the process's Debug.MemoryInfo and loads it into the shared CmmMachInfo instance. The
 * getters then read from that same instance, so if a refresh exits early they return whatever the
 * last successful refresh stored, for whichever pid that was. CPU usage comes from sampling the
 * ProcessCpuTracker instance just before reading it. getMemoryInfoTest runs each logging routine
 * in turn and writes results only through LogUtil.
 */
package com.belrozo.cmmlib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;
import java.util.Map;

import us.zoom.internal.SDKApplication;
import us.zoom.libtools.model.CmmMachInfo;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.ProcessCpuTracker;

public class MachInfoHelper {
    private static final String TAG = "MachInfoHelper";

    /**
     * Refreshes the shared instance for pid and returns it. When the refresh bails out, the
     * returned instance keeps its earlier contents.
     */
    public static CmmMachInfo getCmmMachInfo(int type, int pid) {
        updateCmmMachInfo(pid);
        return CmmMachInfo.getInstance();
    }

    /**
     * Each guard returns silently, leaving CmmMachInfo untouched. A refresh therefore needs the
     * SDK application context and the activity service to be available.
     */
    private static void updateCmmMachInfo(int pid) {
        Context applicationContext = SDKApplication.getInstance();
        if (applicationContext == null) {
            return;
        }
        ActivityManager activityMgr =
                (ActivityManager)applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityMgr == null) {
            return;
        }
        // getProcessMemoryInfo takes an array of pids and answers one entry per pid. With a single
        // pid requested, any other length is treated as a failed lookup.
        int[] pids = new int[]{pid};
        Debug.MemoryInfo[] memInfoArray = activityMgr.getProcessMemoryInfo(pids);
        if (memInfoArray == null || memInfoArray.length != 1) {
            return;
        }
        Debug.MemoryInfo memInfo = memInfoArray[0];
        if (memInfo == null) {
            return;
        }

        // build writes this process's figures into the shared instance that the public getters
        // read from.
        CmmMachInfo.getInstance().build(memInfo);
    }

    /**
     * This total is the divisor for getProcessMemPercent, so a non-positive value there yields 0.
     */
    public static long getTotalMemory() {
        return ZmDeviceUtils.getTotalMemorySizeInKB();
    }

    private static long getCpuFreqAvg() {
        return ZmDeviceUtils.getCpuFreqAvg();
    }

    /**
     * getTotalPss reports kilobytes, summed over the process's memory categories.
     */
    public static long getProcessMemUsage(int pid) {
        updateCmmMachInfo(pid);
        return CmmMachInfo.getInstance().getTotalPss();
    }

    /**
     * Always measures the current process, whatever pid earlier calls refreshed.
     */
    public static float getProcessMemPercent() {
        long totalMem = getTotalMemory();
        if (totalMem <= 0) {
            return 0f;
        }

        long memUsage = getProcessMemUsage(Process.myPid());
        // Multiplying by 1f first forces float division; integer division would truncate to 0. For
        // example, 204800 of 4096000 gives 0.05, times 100 is 5.0.
        return memUsage * 1f / totalMem * 100;
    }

    public static long getProcessSummaryCode(int pid) {
        updateCmmMachInfo(pid);
        return CmmMachInfo.getInstance().getSummaryCode();
    }

    /**
     * Sampling must come before the read so the tracker holds fresh data for this pid.
     */
    public static double getProcessCpuUsage(int pid) {
        ProcessCpuTracker.getInstance().sampleProcesses(new int[]{pid});
        return ProcessCpuTracker.getInstance().getProcessCpuUsage(pid);
    }
    // ////////////////////////////////////////// 单元测试 /////////////////////////////////////////

    private static String getCPUInfo(@NonNull String key) {
        // Returns the whole first line containing key, label included. If no line matches, or
        // reading throws, it returns an empty string.
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains(key)) {
                    return line;
                }
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "getCPUInfo: Exception " + e);
        }
        return "";
    }

    /**
     * The first three probes need no Context, so they run before the guards that return early when
     * the application or activity service is missing.
     */
    public static void getMemoryInfoTest() {
        getMemoryInfoByRuntime();
        getMemoryInfoByDebugNative();
        getMemoryInfoByProMeminfoFile();

        Context applicationContext = SDKApplication.getInstance();
        if (applicationContext == null) {
            return;
        }
        ActivityManager activityMgr =
                (ActivityManager)applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityMgr == null) {
            return;
        }

        getMemoryInfoByActivityManager(activityMgr);

        getMemoryInfoByDebug(activityMgr);

        int cpuFreq = ZmDeviceUtils.getCPUKernelFrequency(0, 0);
        double processCpuUsage = getProcessCpuUsage(Process.myPid());
        LogUtil.log(TAG, "cpuFreq: %d, processCpuUsage=%.2f", cpuFreq, processCpuUsage);
    }

    /**
     * All Runtime figures are bytes for the Java heap. Allocated is total minus free; for example,
     * 64 MB total and 16 MB free gives 48 MB in use.
     */
    private static void getMemoryInfoByRuntime() {
        // maxMemory
        long maxMemory = Runtime.getRuntime().maxMemory();
        // totalMemory
        long totalMemory = Runtime.getRuntime().totalMemory();
        // freeMemory
        long freeMemory = Runtime.getRuntime().freeMemory();
        // allocatedMemory
        long allocatedMemory = totalMemory - freeMemory;
        // processor num
        int processNum = Runtime.getRuntime().availableProcessors();
        String info = String.format(Locale.US, "maxMemory=%d, totalMemory=%d, freeMemory=%d, allocatedMemory=%d, availableProcessors=%d",
                maxMemory, totalMemory, freeMemory, allocatedMemory, processNum);
        LogUtil.log(TAG, "getMemoryInfoByRuntime: %s\n", info);
    }

    /**
     * The native heap values are in bytes, while Debug.getPss reports kilobytes, so the logged
     * numbers are not directly comparable.
     */
    private static void getMemoryInfoByDebugNative() {
        long nativeHeapSize = Debug.getNativeHeapSize();              // 进程总共占用总内存（程序和维护数据的内存）
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();      // 进程当前没有被使用的内存大小
        long nativeHeapAllocatedSize = Debug.getNativeHeapAllocatedSize(); // 进程已经被分配的内存空间大小
        long Pss = Debug.getPss();
        String info = String.format(Locale.US, "nativeHeap=%d, nativeFree=%d, nativeAlloc=%d, Pss=%d",
                nativeHeapSize, nativeHeapFreeSize, nativeHeapAllocatedSize, Pss);
        LogUtil.log(TAG, "getMemoryInfoByDebugNative: %s\n", info);
        // Each runtime statistic is logged as its own key and value line.
        Map<String, String> runtimeStats = Debug.getRuntimeStats();
        if (runtimeStats != null) {
            for (String key : runtimeStats.keySet()) {
                LogUtil.log(TAG, "getMemoryInfoByDebugNative: getRuntimeStats" + " key=%s, value=%s", key, runtimeStats.get(key));
            }
        }
    }

    /**
     * Try-with-resources closes both readers on exit. Any I/O error ends the dump after logging
     * the lines read so far.
     */
    private static void getMemoryInfoByProMeminfoFile() {
        try (FileReader fr = new FileReader("/proc/meminfo")) {
            try (BufferedReader br = new BufferedReader(fr)) {
                String line;
                while ((line = br.readLine()) != null) {
                    LogUtil.log(TAG, "getMemoryInfoByProMeminfoFile: %s", line);
                }
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "getMemoryInfoByProMeminfoFile: Exception " + e);
        }
    }

    /**
     * getMemoryInfo fills the passed object in place. useMem is derived as total minus available
     * system memory.
     */
    private static void getMemoryInfoByActivityManager(@NonNull ActivityManager activityMgr) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityMgr.getMemoryInfo(memoryInfo);
        long totalMem = memoryInfo.totalMem;
        long availMem = memoryInfo.availMem;
        boolean lowMemory = memoryInfo.lowMemory;
        long threshold = memoryInfo.threshold;
        long useMem = totalMem - availMem;
        String info = String.format(Locale.US, "totalMem=%d, availMem=%d, useMem=%d, lowMemory=%b, threshold=%d",
                totalMem, availMem, useMem, lowMemory, threshold);
        LogUtil.log(TAG, "getMemoryInfoByActivityManager: %s\n", info);
    }

    /**
     * Repeats the lookup from updateCmmMachInfo for the current process, but logs the totals and
     * the Dalvik, Native and Other breakdowns as PSS, shared dirty and private dirty.
     */
    private static void getMemoryInfoByDebug(@NonNull ActivityManager activityMgr) {
        int pid = Process.myPid();
        int[] pids = new int[]{pid};
        Debug.MemoryInfo[] memInfoArray = activityMgr.getProcessMemoryInfo(pids);
        if (memInfoArray == null || memInfoArray.length != 1) {
            return;
        }
        Debug.MemoryInfo memInfo = memInfoArray[0];
        if (memInfo == null) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("=========== Debug.MemoryInfo start ===========\n");
        builder.append(String.format(Locale.US, "Mem: PSS=%d, SharedDirty=%d, PrivateDirty=%d\n",
                memInfo.getTotalPss(), memInfo.getTotalSharedDirty(), memInfo.getTotalPrivateDirty()));

        builder.append(String.format(Locale.US, "Dalvik:[%d, %d, %d]\n",
                memInfo.dalvikPss, memInfo.dalvikSharedDirty, memInfo.dalvikPrivateDirty));

        builder.append(String.format(Locale.US, "Native:[%d, %d, %d]\n",
                memInfo.nativePss, memInfo.nativeSharedDirty, memInfo.nativePrivateDirty));

        builder.append(String.format(Locale.US, "Other:[%d, %d, %d]\n",
                memInfo.otherPss, memInfo.otherSharedDirty, memInfo.otherPrivateDirty));

        // build also overwrites the shared instance, so running this test changes what later
        // getter calls return.
        CmmMachInfo cmmMachInfo = CmmMachInfo.getInstance().build(memInfo);
        builder.append(cmmMachInfo.toString());

        builder.append("=========== Debug.MemoryInfo end ===========\n");
        LogUtil.log(TAG, "getMemoryInfoByDebug: %s\n", builder.toString());

        // Each memory statistic is logged after the summary block, one key and value per line.
        Map<String, String> memoryStats = memInfo.getMemoryStats();
        for (String key: memoryStats.keySet()) {
            LogUtil.log(TAG, "getMemoryInfoByDebug: memoryStats" + " key=%s, value=%s", key, memoryStats.get(key));
        }
    }
}
