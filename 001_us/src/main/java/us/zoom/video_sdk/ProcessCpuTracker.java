/*
 * Measures per-process CPU usage on Android by reading /proc/<pid>/stat. The single instance,
 * created lazily by getInstance, takes a baseline sample of its own process when constructed. Each
 * later sampleProcesses call reads each pid's stat line, parses five counters into a shared buffer
 * and folds them into that pid's ProcessStats, turning the difference from the previous sample
 * into relative values. getProcessCpuUsage then expresses the last interval's user plus system
 * time as a percentage of elapsed uptime, so a pid needs at least two samples with CPU time
 * between them before it reports a non-zero value.
 */
package us.zoom.video_sdk;

import android.os.SystemClock;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ProcessCpuTracker {
    private static final String TAG = "ProcessCpuTracker";
    private static ProcessCpuTracker instance;
    /**
     * Positions of minor faults, major faults, user time, system time and virtual size in the
     * five-slot statsBuffer.
     */
    static final int INDEX_MINFAULTS = 0;
    static final int INDEX_MAJFAULTS = 1;
    static final int INDEX_UTIME = 2;
    static final int INDEX_STIME = 3;
    static final int INDEX_VSIZE = 4;
    private final String statPathFormat = "/proc/%d/stat";
    private boolean initialized = false;
    /**
     * One entry per sampled pid; its base fields hold the previous sample and its rel fields the
     * change since then.
     */
    private final HashMap<Integer, ProcessStats> statsByPid = new HashMap<>();
    private final long[] statsBuffer = new long[5];
    private final long clockTicksMs;

    public static class ProcessStats {
        public long baseMajFaults;
        public long baseMinFaults;
        public long baseStime;
        public long baseUptime;
        public long baseUtime;
        public boolean interesting;
        public final int pid;
        public int relMajFaults;
        public int relMinFaults;
        public int relStime;
        public long relUptime;
        public int relUtime;
        public long vsize;

        public ProcessStats(int pid) {
            this.pid = pid;
        }

        /**
         * True only once an interval with positive elapsed uptime has been recorded and the two
         * time checks also pass; getProcessCpuUsage returns 0 otherwise.
         */
        public boolean isValid() {
            return this.baseStime != 0 && this.relUtime != this.baseUtime && this.relUptime > 0;
        }

        @Override
        @NonNull
        public String toString() {
            return UrlBuilder.start("Stats{pid=").append(this.pid).append(", vsize=").append(this.vsize).append(", base_uptime=").append(this.baseUptime).append(", rel_uptime=").append(this.relUptime).append(", base_utime=").append(this.baseUtime).append(", base_stime=").append(this.baseStime).append(", rel_utime=").append(this.relUtime).append(", rel_stime=").append(this.relStime).append(", base_minfaults=").append(this.baseMinFaults).append(", base_majfaults=").append(this.baseMajFaults).append(", rel_minfaults=").append(this.relMinFaults).append(", rel_majfaults=").append(this.relMajFaults).append(", interesting=").append(this.interesting).append('}').toString();
        }
    }

    private ProcessCpuTracker() {
        initialized = true;
        // Milliseconds per clock tick, by integer division; with the common 100 ticks per second
        // this is 10, so 250 ticks of utime become 2500 ms.
        this.clockTicksMs = 1000 / Os.sysconf(OsConstants._SC_CLK_TCK);
        this.initialized = true;
        sampleSelf();
    }

    @NonNull
    public static synchronized ProcessCpuTracker getInstance() {
        ProcessCpuTracker processCpuTracker;
        synchronized (ProcessCpuTracker.class) {
            if (instance == null) {
                instance = new ProcessCpuTracker();
            }
            processCpuTracker = instance;
        }
        return processCpuTracker;
    }

    private void readProcStat(int pid) {
        LogUtil.debug(TAG, "readProcessProcFile pid=%d", pid);
        try (FileInputStream fstream = new FileInputStream(String.format("/proc/%d/stat", pid));
             InputStreamReader in = new InputStreamReader(fstream);
             BufferedReader reader = new BufferedReader(in)) {
            String line = reader.readLine();
            // Splits the single stat line on spaces; any read or parse failure is logged and
            // leaves this pid's stats untouched.
            String[] procStats = line.split(" ");
            long[] stats = this.statsBuffer;
            if (parseStatFields(procStats, stats)) {
                updateStats(stats, pid);
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, e, "");
        }
    }

    private void updateStats(long[] procStats, int pid) {
        ProcessStats st = this.statsByPid.get(pid);
        // The first sample of a pid only records baselines, leaving every rel field at zero.
        if (st == null) {
            st = new ProcessStats(pid);
            st.baseUptime = SystemClock.uptimeMillis();
            st.baseMinFaults = procStats[0];
            st.baseMajFaults = procStats[1];
            st.baseUtime = this.clockTicksMs * procStats[2];
            st.baseStime = this.clockTicksMs * procStats[3];
        } else {
            long uptime = SystemClock.uptimeMillis();
            long minFaults = procStats[0];
            long majFaults = procStats[1];
            long utime = procStats[2] * this.clockTicksMs;
            long stime = procStats[3] * this.clockTicksMs;
            // With no new CPU time the deltas are zeroed but baseUptime is not advanced, so the
            // next change is measured over this idle stretch as well.
            if (utime == st.baseUtime && stime == st.baseStime) {
                st.relUtime = 0;
                st.relStime = 0;
                st.relMinFaults = 0;
                st.relMajFaults = 0;
            } else {
                st.relUptime = uptime - st.baseUptime;
                st.baseUptime = uptime;
                st.relUtime = (int) (utime - st.baseUtime);
                st.relStime = (int) (stime - st.baseStime);
                st.baseUtime = utime;
                st.baseStime = stime;
                st.relMinFaults = (int) (minFaults - st.baseMinFaults);
                st.relMajFaults = (int) (majFaults - st.baseMajFaults);
                st.baseMinFaults = minFaults;
                st.baseMajFaults = majFaults;
            }
        }
        LogUtil.debug(TAG, st.toString());
        this.statsByPid.put(pid, st);
    }

    private boolean parseStatFields(@NonNull String[] procStats, @NonNull long[] processCpu) {
        // Fields 10, 12, 14, 15 and 23 of the stat format (minflt, majflt, utime, stime, vsize)
        // sit at zero-based indexes 9, 11, 13, 14 and 22, so a line with fewer than 23 tokens is
        // rejected.
        if (procStats.length < 23 || processCpu.length < this.statsBuffer.length) {
            return false;
        }
        try {
            processCpu[0] = Long.parseLong(procStats[9]);
            processCpu[1] = Long.parseLong(procStats[11]);
            processCpu[2] = Long.parseLong(procStats[13]);
            processCpu[3] = Long.parseLong(procStats[14]);
            processCpu[4] = Long.parseLong(procStats[22]);
            return true;
        } catch (Exception e) {
            LogUtil.warn(TAG, e, "parseProcessCpu");
            return false;
        }
    }

    public void sampleSelf() {
        int selfPid = android.os.Process.myPid();
        sampleProcesses(new int[]{selfPid});
    }

    public void sampleProcesses(int[] pids) {
        // Pids are read one after another; a failed read for one pid does not stop the rest.
        for (int pid : pids) {
            readProcStat(pid);
        }
    }

    public float getProcessCpuUsage(int pid) {
        synchronized (this.statsBuffer) {
            ProcessStats st = this.statsByPid.get(pid);
            if (st != null && st.isValid()) {
                // Example: 30 ms user plus 20 ms system over 500 ms of uptime gives 50 / 500 * 100
                // = 10.0 percent.
                long usedTime = st.relUtime + st.relStime;
                long elapsedTime = st.relUptime;
                float usage = (((float) usedTime) * 1.0f) / ((float) elapsedTime) * 100.0f;
                LogUtil.warn(TAG, "getProcessCpuUsage usedTime=%d, elapsedTime=%d usage=%.2f", usedTime, elapsedTime, usage);
                return usage;
            }
            LogUtil.warn(TAG, "st == null || !st.isVaild()");
            return 0.0f;
        }
    }
}
