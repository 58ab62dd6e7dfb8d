/*
 * Gathers device facts for the SDK: core count and clock rates from /sys cpufreq files, memory
 * figures from /proc/meminfo, hardware features from PackageManager, and Build fields.
 * getDeviceModelRank builds on getMaxCpuFreq, which loops over getCPUKernalNumbers and
 * getCPUKernelFrequency. The GPU version is kept in a static field that is loaded lazily from the
 * "vsdk_gpu_info" preference and written back on the main thread. Most lookups return 0, false or
 * "" on failure instead of throwing.
 */
package us.zoom.libtools.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import us.zoom.internal.SDKApplication;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.VersionUtil;
import us.zoom.video_sdk.StringUtil;
import us.zoom.video_sdk.DisplayUtil;

public class ZmDeviceUtils {

    private static final String TAG = "ZmDeviceUtils";

    /**
     * Result of getDeviceModelRank, ordered from fastest to slowest maximum CPU clock.
     */
    public enum DeviceModelRank {
        High,
        Medium,
        Low
    }

    /**
     * Flags for getCPUKernelFrequency; each selects one cpufreq file, and any other value makes it
     * return 0.
     */
    public static final int FLAG_CUR_FREQUENCY = 0;
    public static final int FLAG_MIN_FREQUENCY = 1;
    public static final int FLAG_MAX_FREQUENCY = 2;

    private static final String FILENAME_PROC_MEMINFO = "/proc/meminfo";
    public static final String FILENAME_PROC_CPUNFO = "/proc/cpuinfo";

    /**
     * Null means not loaded yet, and getGPUVersion then reads the preference.
     */
    @Nullable
    private static String sGPUVersion = null;

    @Nullable
    private static String sOpenGLVersion  = null;

    /**
     * Stays true until initNeedDetectGPUInfo finds a non-empty GPU version.
     */
    private static boolean sNeedCheckGpuInfo = true;

    /**
     * Counts directory entries named cpu followed by digits, so cpu0 through cpu7 gives 8. Returns
     * 1 if the directory is missing, unreadable or the listing throws, but returns 0 if it exists
     * with no matching entries.
     */
    public static int getCPUKernalNumbers() {
        int result = 1; // At least 1 processor
        File dir = new File("/sys/devices/system/cpu");

        try {
            if (!dir.isDirectory()) {
                return result;
            }

            String[] files = dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // matches() needs the whole name to fit, so entries such as cpufreq or cpuidle
                    // are not counted.
                    return Pattern.compile("cpu(\\d+)").matcher(filename).matches();
                }
            });

            return files != null ? files.length : result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Example: num 2 with FLAG_MAX_FREQUENCY reads
     * /sys/devices/system/cpu/cpu2/cpufreq/cpuinfo_max_freq. The first line is parsed as an int in
     * the kernel's kHz units.
     */
    public static int getCPUKernelFrequency(int num, int flag) {
        String path = "/sys/devices/system/cpu/cpu" + num;
        if (flag == FLAG_CUR_FREQUENCY) {
            path = StringUtil.concat(path, "/cpufreq/scaling_cur_freq");
        } else if (flag == FLAG_MIN_FREQUENCY) {
            path = StringUtil.concat(path, "/cpufreq/cpuinfo_min_freq");
        } else if (flag == FLAG_MAX_FREQUENCY) {
            path = StringUtil.concat(path, "/cpufreq/cpuinfo_max_freq");
        } else {
            return 0;
        }
        int freq = 0;
        try {
            File fileFreq = new File(path);
            // A missing file, such as one for a core that is offline, throws here and the result
            // stays 0.
            try (BufferedReader reader = new BufferedReader(new FileReader(fileFreq))) {
                String line = reader.readLine();
                if (line != null) {
                    freq = Integer.parseInt(line);
                }
            }
        } catch (Exception e) {
            // unreadable or malformed frequency leaves the result at 0
        }
        return freq;
    }

    public static boolean isTouchScreenSupported(@Nullable Context context) {
        if(context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        return pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    public static boolean isFlashTorchSupported(@Nullable Context context) {
        if(context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean isBluetoothLESupported(Context context) {
        if(context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        return pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * From API 21 the first entry of SUPPORTED_ABIS, the most preferred one, is used. Older
     * devices, or an empty list, fall back to Build.CPU_ABI.
     */
    public static String getPreferredCpuABI() {
        String cpuABI = Build.CPU_ABI;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;

            if (abis != null && abis.length > 0) {
                cpuABI = abis[0];
            }
        }

        return cpuABI;
    }

    /**
     * Takes the highest maximum clock over all cores, because cores can differ. Unreadable cores
     * count as 0, so the result is 0 only when no core could be read.
     */
    public static int getMaxCpuFreq() {
        int nCpuCnt = getCPUKernalNumbers();

        if (nCpuCnt <= 0) {
            return 0;
        }

        int nMaxFre = 0;

        for (int i = 0; i < nCpuCnt; i++) {
            int freq = getCPUKernelFrequency(i, ZmDeviceUtils.FLAG_MAX_FREQUENCY);
            if (freq > nMaxFre) {
                nMaxFre = freq;
            }
        }
        return nMaxFre;
    }

    /**
     * Example: 2,841,600 kHz gives High, 2,400,000 gives Medium and 1,800,000 gives Low. An
     * unknown frequency (0) gives Medium rather than Low.
     */
    public static DeviceModelRank getDeviceModelRank() {
        int nMaxFreq = getMaxCpuFreq();

        if (nMaxFreq == 0) {
            return DeviceModelRank.Medium;
        } else if (nMaxFreq >= 2600000) {
            return DeviceModelRank.High; // high
        } else if (nMaxFreq >= 2100000) {
            return DeviceModelRank.Medium; // medium
        } else {
            return DeviceModelRank.Low; // low
        }
    }

    /**
     * Calls getGPUVersion, which may load the stored value. GPU info is then flagged as needed
     * when nothing is cached or stored.
     */
    public static void initNeedDetectGPUInfo() {
        sNeedCheckGpuInfo = StringUtil.isEmptyOrNull(getGPUVersion());
    }

    public static boolean isNeedCheckGpuInfo() {
        return sNeedCheckGpuInfo;
    }

    /**
     * The write runs later on the main thread, so a getGPUVersion call made before it runs still
     * sees the old value. Memory keeps the non-null form, while the preference gets the raw
     * argument.
     */
    public static void setGPUVersion(final String gpuVersion) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sGPUVersion = StringUtil.nonNull(gpuVersion);
                PreferenceUtil.saveStringValue("vsdk_gpu_info", gpuVersion);
            }
        });
    }

    /**
     * If the preference has no value, the field stays null and the next call reads storage again.
     * A non-null value is served from memory afterwards.
     */
    @Nullable
    public static String getGPUVersion() {
        if (sGPUVersion != null) {
            return sGPUVersion;
        }
        sGPUVersion = PreferenceUtil.readStringValue("vsdk_gpu_info", null);
        return sGPUVersion;
    }

    /**
     * Kept only in memory, so getOpenGLVersion returns null until this is called in the current
     * process.
     */
    public static void setOpenGLVersion(final String openGLVersion) {
        sOpenGLVersion = StringUtil.nonNull(openGLVersion);
    }

    @Nullable
    public static String getOpenGLVersion() {
        return sOpenGLVersion;
    }
    public static boolean isPhone(Context context) {
        if(context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        return pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isTabletOrTV() {
        // Uses the application instance as the context; with none, the answer is false.
        SDKApplication ctx = SDKApplication.getInstance();
        if(ctx == null) {
            return false;
        }
        return ZmDeviceUtils.isTablet(ctx) || ZmDeviceUtils.isTV(ctx);
    }

    public static boolean isTabletOrTV(Context context) {
        if(context == null) {
            return false;
        }
        return ZmDeviceUtils.isTablet(context) || ZmDeviceUtils.isTV(context);
    }

    /**
     * Both dimensions must be at least 520dp, so orientation does not matter: 600x960 counts as a
     * tablet and 411x891 does not. TV devices are excluded even when the screen is large enough.
     */
    public static boolean isTablet(Context context) {
        if(context == null) {
            return false;
        }
        return DisplayUtil.getDisplayWidthInDip(context) >= 520f && DisplayUtil.getDisplayHeightInDip(context) >= 520f && !isTV(context) ;
    }

    public static boolean isTabletNew() {
        SDKApplication ctx = SDKApplication.getInstance();
        if (ctx == null) {
            return false;
        }
        return isTabletNew(ctx);
    }

    public static boolean isTabletNew(@Nullable Context context) {
        return false;
    }

    public static boolean isTV(Context context) {
        if(context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        // FEATURE_LEANBACK is consulted only when VersionUtil.isAtLeastL() is true; otherwise only
        // FEATURE_TELEVISION decides.
        if (!VersionUtil.isAtLeastL()) {
            return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION);
        }
        return packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /**
     * Takes the MemTotal line, for example "MemTotal: 3809280 kB", and passes it to
     * StringUtil.getFirstNumber. /proc/meminfo reports these figures in kB.
     */
    public static int getTotalMemorySizeInKB() {
        String meminfo = getMemoryInfo("MemTotal:");
        return StringUtil.getFirstNumber(meminfo);
    }

    public static int getFreeMemorySizeInKB() {
        String meminfo = getMemoryInfo("MemFree:");
        return StringUtil.getFirstNumber(meminfo);
    }

    /**
     * Some kernels have no MemAvailable line, and then getMemoryInfo passes "" to the number
     * parser.
     */
    public static int getAvailableMemorySizeInKB() {
        String meminfo = getMemoryInfo("MemAvailable:");
        return StringUtil.getFirstNumber(meminfo);
    }

    @NonNull
    private static String getMemoryInfo(@NonNull String key) {
        try (FileReader fileReader = new FileReader(FILENAME_PROC_MEMINFO)) {
            try (BufferedReader reader = new BufferedReader(fileReader)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains(key)) {
                        return line;
                    }
                }
            }
        } catch (Exception e) {
            // unreadable meminfo yields an empty result
        }
        return "";
    }

    /**
     * Trims surrounding whitespace. On any Throwable it passes the error to the default uncaught
     * exception handler and returns "" instead of throwing.
     */
    @NonNull
    public static String getOSVersion() {
        String ret = Build.VERSION.RELEASE;
        try {
            ret = StringUtil.nonNull(Build.VERSION.RELEASE).trim();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return "";
        }
        return ret;
    }

    @NonNull
    public static String getManufacturer() {
        String ret = Build.MANUFACTURER;
        try {
            ret = StringUtil.nonNull(Build.MANUFACTURER).trim();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return "";
        }
        return ret;
    }

    @NonNull
    public static String getModel() {
        String ret = Build.MODEL;
        try {
            ret = StringUtil.nonNull(Build.MODEL).trim();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return "";
        }
        return ret;
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isDeviceSupportWebWB() {
        return false;
    }

    /**
     * check is location service opened by android API
     */
    public static boolean isLocationServiceOpened(@NonNull Context ctx) {
        // If the setting cannot be read, the catch block asks the GPS and network providers
        // instead, and either one being enabled counts as on.
        try {
            int locationMode = Settings.Secure.getInt(ctx.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Throwable ex) {
            LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (isGpsProviderEnabled || isNetworkProviderEnabled) {
                return true;
            }
            return false;
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so the answer is true there. A failing
     * check counts as not granted.
     */
    public static boolean hasPermission(Context ctx, String permission) {
        if (ctx == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        try {
            return ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static void printFunctionCallStack(@NonNull final String tag) {
        // The trace comes from a new Throwable, so it shows how this method was reached, along
        // with the current thread's name.
        LogUtil.i(TAG, "[%s] call stack is: \r\n %s \r\n thread:%s", tag, Log.getStackTraceString(new Throwable()), Thread.currentThread().getName());
    }

    /**
     * Averages the current clock over cores that report a positive value. Example: 1,800,000,
     * 1,800,000, 0 and 2,400,000 give 6,000,000 / 3 = 2,000,000. The long sum cannot overflow int,
     * and integer division drops the remainder.
     */
    public static long getCpuFreqAvg() {
        try {
            final int nCpuCnt = ZmDeviceUtils.getCPUKernalNumbers();
            if (nCpuCnt <= 0) {
                return 0;
            }
            int validCpuCnt = 0;
            long sum = 0;
            for (int i = 0; i < nCpuCnt; i++) {
                long nCpuFreq = ZmDeviceUtils.getCPUKernelFrequency(i, FLAG_CUR_FREQUENCY);
                if (nCpuFreq > 0) {
                    sum += nCpuFreq;
                    validCpuCnt++;
                }
            }
            return validCpuCnt > 0 ? sum / validCpuCnt : 0;

        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return 0L;
        }
    }
}
