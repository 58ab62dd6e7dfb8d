/*
 * Checks MachInfoHelper's memory and CPU figures and SDKApplication's statistics text under
 * Robolectric. An ActivityManager shadow answers getProcessMemoryInfo with a Debug.MemoryInfo
 * built in setUp and records the pid it was asked for, so each expected memory number follows from
 * the fields set there. Total memory is checked against the host's /proc/meminfo, and CPU usage
 * against this JVM's own /proc/<pid>/stat, so those checks read the real Linux files of the
 * machine running the tests. tearDown clears the shadow's answer, which makes a later query fail
 * unless setUp sets it again.
 */
package com.belrozo.cmmlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.system.OsConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowOs;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import us.zoom.internal.SDKApplication;
import us.zoom.libtools.model.CmmMachInfo;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.ProcessCpuTracker;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MachInfoTest.ShadowProcessMemory.class)
public class MachInfoTest {

    /** The device's answer to ActivityManager.getProcessMemoryInfo, which Robolectric leaves null. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        /**
         * Static because Robolectric creates the shadow instance itself; tests set memoryInfo and
         * read askedPid through the class.
         */
        static Debug.MemoryInfo memoryInfo;
        static int askedPid;

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            // Only the first pid is kept; it is the one the memory test compares with 4242.
            askedPid = pids[0];
            // A null memoryInfo makes the query return null, the failed query that
            // failedQueryKeepsTheLastSnapshot relies on.
            return memoryInfo == null ? null : new Debug.MemoryInfo[]{memoryInfo};
        }
    }

    private Debug.MemoryInfo info;

    @Before
    public void setUp() throws Exception {
        // Total PSS here is 1000 + 2000 + 500 = 3500, the figure every memory check expects. The
        // dirty values reappear in the statistics text.
        info = new Debug.MemoryInfo();
        info.dalvikPss = 1000;
        info.nativePss = 2000;
        info.otherPss = 500;
        info.dalvikPrivateDirty = 300;
        info.nativeSharedDirty = 40;
        // otherStats is private, so it is reached by reflection; it is filled with 3 so that the
        // summary code the first test asserts above zero has non-zero input.
        Field other = Debug.MemoryInfo.class.getDeclaredField("otherStats");
        other.setAccessible(true);
        Arrays.fill((int[]) other.get(info), 3);
        ShadowProcessMemory.memoryInfo = info;
        SDKApplication.initializeForSDK(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        SDKApplication.clean();
        ShadowProcessMemory.memoryInfo = null;
    }

    /**
     * Strips every non-digit from the MemTotal line, so "MemTotal: 16384 kB" gives 16384; a file
     * without that line gives 0.
     */
    private static long memTotalKb() throws Exception {
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            if (line.startsWith("MemTotal:")) {
                return Long.parseLong(line.replaceAll("\\D", ""));
            }
        }
        return 0;
    }

    @Test
    public void memoryFiguresOfTheAskedProcess() throws Exception {
        // The pid must reach getProcessMemoryInfo unchanged, which the shadow's askedPid shows.
        CmmMachInfo machInfo = MachInfoHelper.getCmmMachInfo(1, 4242);
        assertEquals(4242, ShadowProcessMemory.askedPid);
        assertEquals(3500, machInfo.getTotalPss());
        assertEquals(info.getSummaryCode(), machInfo.getSummaryCode());
        assertTrue(machInfo.getSummaryCode() > 0);
        assertEquals(info.getSummaryCode(), MachInfoHelper.getProcessSummaryCode(4242));
        assertEquals(3500, MachInfoHelper.getProcessMemUsage(4242));

        long total = memTotalKb();
        assertEquals(total, MachInfoHelper.getTotalMemory());
        // The percentage is PSS over total memory in kB times 100; with a total of 3500000 kB it
        // would be 0.1.
        assertEquals(3500f / total * 100, MachInfoHelper.getProcessMemPercent(), 1e-6);
    }

    @Test
    public void failedQueryKeepsTheLastSnapshot() {
        // The first query stores a snapshot of 3500. Once the shadow answers null, both another
        // pid and a call after clean still report it, so a failed query leaves the stored figure
        // as it was.
        MachInfoHelper.getProcessMemUsage(1);
        ShadowProcessMemory.memoryInfo = null;
        assertEquals(3500, MachInfoHelper.getProcessMemUsage(2));
        SDKApplication.clean();
        assertEquals(3500, MachInfoHelper.getProcessMemUsage(3));
        // After clean the statistics text is empty, and a CmmMachInfo built from a null MemoryInfo
        // has summary code 0.
        assertEquals("", SDKApplication.getMemoryCPUStatistics());
        assertEquals(0, CmmMachInfo.getInstance().build(null).getSummaryCode());
    }

    @Test
    public void cpuUsageFromProcStat() throws Exception {
        // With 100 clock ticks per second one tick is 10 ms, which is the factor used in the upper
        // bound below.
        ShadowOs.setSysconfValue(OsConstants._SC_CLK_TCK, 100);
        int pid = (int) ProcessHandle.current().pid();
        // Process.myPid() then gives the real JVM pid, whose /proc entry exists.
        ShadowProcess.setPid(pid);
        long before = cpuTicks(pid);
        // The first sample is the baseline; with no earlier sample the usage reads 0.0.
        ProcessCpuTracker.getInstance().sampleProcesses(new int[]{pid});
        assertEquals(0.0, MachInfoHelper.getProcessCpuUsage(pid), 0.0);

        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        // Spins until this thread has used 300 ms more CPU time; sink appears in the failure
        // messages, so the loop's result is used.
        long spin = threads.getCurrentThreadCpuTime() + 300_000_000L;
        double sink = 0;
        while (threads.getCurrentThreadCpuTime() < spin) {
            sink += Math.sqrt(sink + 1);
        }
        // Robolectric's clock moves exactly 2 s, so the elapsed time divided by is 2000 ms
        // whatever the spin took in real time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        double usage = MachInfoHelper.getProcessCpuUsage(pid);
        long ticks = cpuTicks(pid) - before;
        // 300 ms of this thread's CPU time over 2000 ms is at least 15 % less a tick's rounding.
        assertTrue("usage " + usage + " sink " + sink, usage >= 14.0);
        // Upper bound: the ticks really charged to the process, at 10 ms each, over 2000 ms; for
        // example 40 ticks give 40 * 10 / 2000 * 100 = 20 %.
        assertTrue("usage " + usage + " ticks " + ticks, usage <= ticks * 10 / 2000.0 * 100 + 1e-3);
    }

    private static long cpuTicks(int pid) throws Exception {
        String[] f = new String(Files.readAllBytes(Paths.get("/proc/" + pid + "/stat"))).split(" ");
        // Indices 13 and 14 of the split line are the utime and stime fields of /proc/<pid>/stat,
        // both counted in clock ticks.
        return Long.parseLong(f[13]) + Long.parseLong(f[14]);
    }

    @Test
    public void statisticsText() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = 123456;
        mi.lowMemory = true;
        mi.threshold = 789;
        // availMem, lowMemory and threshold are the values the ActMem line of the text shows.
        shadowOf(am).setMemoryInfo(mi);

        // Expected text: PSS 3500, SharedDirty 40 and PrivateDirty 300, then one triple of PSS,
        // shared dirty and private dirty per heap from setUp's fields. The heap figures in the
        // middle depend on the runtime and are not matched.
        String text = SDKApplication.getMemoryCPUStatistics();
        assertTrue(text, text.startsWith("Mem: PSS=3500, SharedDirty=40, PrivateDirty=300 "
                + "(Dalvik:[1000, 0, 300]; Native:[2000, 40, 0]; Other:[500, 0, 0])\nHeap: dalvik[Max="));
        assertTrue(text, text.endsWith("\nActMem: availMem=123456, lowMemory=true, threshold=789\n"
                + "CPU Freq: " + ZmDeviceUtils.getCPUKernelFrequency(0, 0)));
    }
}
