/*
 * A single shared instance holds one Android Debug.MemoryInfo snapshot and reads memory totals
 * from it. Callers hand a filled snapshot to build, which replaces the one seen by every caller,
 * and then call the getters. Each reader returns 0 or null while the snapshot is null. Until build
 * is called, readings come from the empty MemoryInfo made by the constructor.
 */
package us.zoom.libtools.model;

import android.os.Debug;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.video_sdk.ParseUtils;
import us.zoom.video_sdk.UrlBuilder;

public class CmmMachInfo {
    @NonNull
    private static final CmmMachInfo instance = new CmmMachInfo();
    @Nullable
    private Debug.MemoryInfo memoryInfo;

    @NonNull
    public static synchronized CmmMachInfo getInstance() {
        return instance;
    }

    private CmmMachInfo() {
        this.memoryInfo = new Debug.MemoryInfo();
    }

    /**
     * Writes to the static instance rather than this, so a call through any reference changes the
     * snapshot for all callers. Passing null makes each reader fall back to 0 or null.
     */
    public CmmMachInfo build(@Nullable Debug.MemoryInfo memoryInfo) {
        instance.memoryInfo = memoryInfo;
        return instance;
    }

    public int getTotalPss() {
        Debug.MemoryInfo info = this.memoryInfo;
        if (info == null) {
            return 0;
        }
        return info.getTotalPss();
    }

    /**
     * Derived as private clean plus private dirty, for example 3000 + 5000 = 8000. A null snapshot
     * gives 0 + 0 = 0.
     */
    public int getTotalUss() {
        return getTotalPrivateClean() + getTotalPrivateDirty();
    }

    public int getUnknown() {
        if (this.memoryInfo == null) {
            return 0;
        }
        // Subtracts the otherPrivateDirty field from total PSS, for example 10000 - 1500 = 8500.
        return this.memoryInfo.getTotalPss() - this.memoryInfo.otherPrivateDirty;
    }

    public int getTotalSwappablePss() {
        Debug.MemoryInfo info = this.memoryInfo;
        if (info == null) {
            return 0;
        }
        return info.getTotalSwappablePss();
    }

    public int getTotalPrivateDirty() {
        Debug.MemoryInfo info = this.memoryInfo;
        if (info == null) {
            return 0;
        }
        return info.getTotalPrivateDirty();
    }

    public int getTotalPrivateClean() {
        Debug.MemoryInfo info = this.memoryInfo;
        if (info == null) {
            return 0;
        }
        return info.getTotalPrivateClean();
    }

    @Nullable
    public String getMemoryStat(String statName) {
        Debug.MemoryInfo info = this.memoryInfo;
        if (info == null) {
            return null;
        }
        return info.getMemoryStat(statName);
    }

    public int getSummaryCode() {
        try {
            Debug.MemoryInfo info = this.memoryInfo;
            if (info == null) {
                return 0;
            }
            // Parses the stat value, falling back to 0
            return ParseUtils.parseInt(info.getMemoryStat("summary.code"), 0);
        } catch (Throwable e) {
            // Any failure while reading or parsing the stat is passed to the default
            // uncaught-exception handler instead of being thrown to the caller, and the method
            // returns 0.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return 0;
        }
    }

    public long getProcessMemUsage() {
        Debug.MemoryInfo info = this.memoryInfo;
        if (info == null) {
            return 0;
        }
        // Widens the int PSS to long and does not scale it.
        return (long) info.getTotalPss();
    }

    @Override
    @NonNull
    public String toString() {
        // Includes only total PSS and the summary code, so a parse failure while building the
        // string also goes through the handler in getSummaryCode.
        StringBuilder builder = UrlBuilder.newStringBuilder("CmmMachInfo{TotalPss=");
        builder.append(getTotalPss());
        builder.append(", SummaryCode=");
        builder.append(getSummaryCode());
        builder.append('}');
        return builder.toString();
    }
}
