/*
 * Answers camera2 queries for the rest of the camera package from static state: a
 * CameraV2ListEntity holding the camera list and characteristics, a per-camera cache of
 * VideoCapCapability arrays, and a set of camera ids whose characteristics could not be read.
 * Capability arrays are built by crossing one supported output format's sizes with the camera's
 * auto-exposure frame-rate ranges. They are built either for every camera at once through
 * loadAndSaveCameraCapabilities or lazily per camera through getCameraCapability. On a hot-plug
 * event, onCameraPlugInOrOut resets all of this state, rebuilds the cache and then reports removed
 * and added ids to VideoCapDevicesNotifier. Lookups by an unknown id return fixed defaults instead
 * of failing.
 */
package com.belrozo.nydus.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.internal.SDKApplication;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.StringUtil;

/**
 * 主要用于获取 Camera2 信息。
 */
class CameraMgrV2 {
    private static final String TAG = "CameraMgrV2";

    public static final int DEFAULT_VIDEO_TYPE = 1;
    /**
     * Maps image format to video type. getCapability only checks its keys to choose a format; the
     * stored video type comes from NydusUtil.imageFormat2NydusVideoType instead.
     */
    public static final SparseIntArray SUPPORT_VIDEO_TYPES = new SparseIntArray();

    // 支持的图像格式与视频类型的映射
    static {
        SUPPORT_VIDEO_TYPES.append(ImageFormat.YUV_420_888, 1);
    }

    private static final int DEFAULT_IMAGE_FORMAT = ImageFormat.YUV_420_888;

    /**
     * A single 640x480 entry at 1 to 30 fps that getCameraCapability returns when nothing was read
     * for a camera; the same array instance is handed to every such caller.
     */
    private static final VideoCapCapability[] FALLBACK_CAPS = new VideoCapCapability[] {new VideoCapCapability()};
    static {
        FALLBACK_CAPS[0].videoType = DEFAULT_VIDEO_TYPE;
        FALLBACK_CAPS[0].minFps = 1.0f;
        FALLBACK_CAPS[0].maxFps = 30f;
        FALLBACK_CAPS[0].width = 640;
        FALLBACK_CAPS[0].height = 480;
    }

    protected static final int DEFAULT_MIN_FPS = 1;
    protected static final int DEFAULT_MAX_FPS = 30;

    /**
     * Used when a camera has no characteristics or reports no target fps ranges.
     */
    private static final Range<Integer> DEFAULT_RANGE = new Range(DEFAULT_MIN_FPS, DEFAULT_MAX_FPS);

    /**
     * Keyed by camera id. loadAndSaveCameraCapabilities and initCameraCapabilityMap replace the
     * whole map, while getCameraCapability adds single entries.
     */
    @NonNull
    private static HashMap<String, VideoCapCapability[]> mCapsMap = new HashMap<>();
    /**
     * Ids whose characteristics were null in getCapability; getCameraCapability returns
     * FALLBACK_CAPS for them without retrying until reset or clearFailedCameras empties the set.
     */
    @NonNull
    private static Set<String> mFailedCameras = new HashSet<>();

    @NonNull
    private static CameraV2ListEntity mCameraListEntity = new CameraV2ListEntity();

    // 这个标志量表示是否已经把本次设备的相机能力值给保存了
    private static boolean mIsPreLoadedCameraCapability = false;

    @NonNull
    static CameraCaptureImplV2 createCapture() {
        return new CameraCaptureImplV2();
    }

    /**
     * Returns null when the SDK application has no context yet.
     */
    @Nullable
    static CameraManager getCameraManager() {
        Context context = SDKApplication.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }

        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * 打开或者关闭闪光灯。
     */
    @RequiresApi(Build.VERSION_CODES.M)
    static boolean turnOnOrOffFlashlight(boolean isOn) {
        // Returns false when there is no manager, no camera, or the torch call throws, and true as
        // soon as setTorchMode returns.
        try {
            CameraManager manager = getCameraManager();
            if (manager == null) {
                return false;
            }

            String[] idList = manager.getCameraIdList();
            if (idList.length <= 0) {
                return false;
            }

            // 使用第一个相机的闪光灯
            manager.setTorchMode(idList[0], isOn);
            return true;
        } catch (CameraAccessException | IllegalArgumentException e) {
            LogUtil.error(TAG, e, "turnOnOrOffFlashlight");
        }

        return false;
    }

    /**
     * 相机热插拔后，执行了更新相机信息的操作。
     * @param isAvailable 是否为相机接入的标志
     */
    static void onCameraPlugInOrOut(boolean isAvailable) {
        LogUtil.debug(TAG, "onCameraPlugInOrOut isAvailable=%b camera numbers=%d", isAvailable, mCameraListEntity.getCameraNumbers());

        // 如果当前 mCameraListEntity 尚未初始化，CameraAvailable 时不能进行计算相机数据是否有变化.
        // 必须要在相机信息已经有了，并且在相机热插拔时，这里才能进行信息更新。
        if (mCameraListEntity.isCameraEntityUnInitialize()) {
            return;
        }

        CameraListChangedEntity cameraListChangedEntity = mCameraListEntity.computeCameraChangeList();
        if (cameraListChangedEntity == null || !cameraListChangedEntity.hasCameraPluginOrPlugOut()) {
            LogUtil.debug(TAG, "onCameraPlugInOrOut no camera plug in or plug out");
            return;
        }

        LogUtil.debug(TAG, "onCameraPlugInOrOut cameraListChangedEntity=%s", cameraListChangedEntity.toString());

        // The reset must come first, because loadAndSaveCameraCapabilities returns false at once
        // while the preloaded flag is set. If the rebuild does not cover every camera, no attach
        // or detach is reported.
        resetCameraCapability();
        if (!loadAndSaveCameraCapabilities()) {
            return;
        }

        VideoCapDevicesNotifier videoCapDevicesNotifier = VideoCapDevicesNotifier.getInstance();
        HashSet<String> removedCameraIds = cameraListChangedEntity.getRemovedCameraIds();
        if (!removedCameraIds.isEmpty()) {
            for (String id : removedCameraIds) {
                if (StringUtil.isEmptyOrNull(id)) {
                    continue;
                }
                // Removed ids are reported with 0 here, and added ids with 1 below; empty or null
                // ids are skipped in both loops.
                videoCapDevicesNotifier.onCameraDeviceDeviceAttach(id, 0);
            }
        }

        HashSet<String> addedCameraIds = cameraListChangedEntity.getAddedCameraIds();
        if (!addedCameraIds.isEmpty()) {
            for (String id : addedCameraIds) {
                if (StringUtil.isEmptyOrNull(id)) {
                    continue;
                }
                videoCapDevicesNotifier.onCameraDeviceDeviceAttach(id, 1);
            }
        }
    }

    static int getCameraNumbers() {
        return mCameraListEntity.getCameraNumbers();
    }

    /**
     * 获取某相机特征值。
     * {@link #getCameraCharacterStatics()}
     */
    @Nullable
    static CameraCharacteristics getCharacteristics(@Nullable String cameraId) {
        return mCameraListEntity.getCharacteristics(cameraId);
    }

    /**
     * 获取相机列表。
     */
    @NonNull
    static List<ZMCameraCharacteristic> getCameraCharacterStaticList() {
        return mCameraListEntity.getCameraList();
    }

    @NonNull
    static ZMCameraCharacteristic[] getCameraCharacterStatics() {
        List<ZMCameraCharacteristic> list = getCameraCharacterStaticList();
        return list.toArray(new ZMCameraCharacteristic[0]);
    }

    /**
     * 返回 id 值是否有效。
     */
    static boolean checkCameraId(@Nullable String cameraId) {
        return mCameraListEntity.isValidCameraId(cameraId);
    }

    /**
     * Builds capabilities for every listed camera into a fresh map. It returns false without doing
     * anything if capabilities are already marked loaded.
     */
    static boolean loadAndSaveCameraCapabilities() {
        LogUtil.debug(TAG, "loadAndSaveCameraCapabilities mIsPreLoadedCameraCapability=" + mIsPreLoadedCameraCapability);
        if (mIsPreLoadedCameraCapability) {
            return false;
        }

        List<ZMCameraCharacteristic> list = getCameraCharacterStaticList();
        LogUtil.debug(TAG, "loadAndSaveCameraCapabilities list=" + list.size());
        HashMap<String, VideoCapCapability[]> capsMap = new HashMap<>();
        for (ZMCameraCharacteristic e : list) {
            String id = e.getmCameraId();
            ArrayList<VideoCapCapability> capList = getCapability(id);
            if (capList.size() > 0) {
                VideoCapCapability[] capsArray = capList.toArray(new VideoCapCapability[capList.size()]);
                capsMap.put(e.getmCameraId(), capsArray);
            }
        }

        // The new map is committed only if every camera produced a non-empty list; otherwise the
        // old cache and flag stay as they were. An empty camera list gives 0 == 0, so it commits
        // an empty map and marks it loaded.
        if (capsMap.size() == list.size()) {
            mIsPreLoadedCameraCapability = true;
            mCapsMap = capsMap;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the map in place, so a map passed to initCameraCapabilityMap or returned by
     * getCameraCapabilityMap is emptied too.
     */
    public static void resetCameraCapability() {
        LogUtil.debug(TAG, "resetCameraCapability");

        mIsPreLoadedCameraCapability = false;
        mCameraListEntity.reset();
        mCapsMap.clear();
        mFailedCameras.clear();
    }

    /**
     * Returns the live cache, not a copy; changes made by callers show up in later lookups.
     */
    @NonNull
    static HashMap<String, VideoCapCapability[]> getCameraCapabilityMap() {
        return mCapsMap;
    }

    /**
     * Stores the caller's map as the cache and marks it loaded, so loadAndSaveCameraCapabilities
     * does nothing until resetCameraCapability runs.
     */
    static void initCameraCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> map) {
        mCapsMap = map;
        mIsPreLoadedCameraCapability = true;
    }

    /**
     * 获取指定摄像头的支持枚举值列表。
     */
    static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {
        // Lookup order: cached array (device filter applied), then FALLBACK_CAPS for ids in
        // mFailedCameras, then compute, cache if non-empty, and read back.
        synchronized (VideoCapCapability.class) {
            VideoCapCapability[] arr = getCapsArrayFromCapsMap(cameraId);
            if (arr != null) {
                return arr;
            }

            if (mFailedCameras.contains(cameraId)) {
                return FALLBACK_CAPS;
            }

            LogUtil.info(TAG, "getCameraCapability, begin, cameraId=%s", cameraId);
            ArrayList<VideoCapCapability> capList = getCapability(cameraId);
            // An empty result is not cached. Unless the id was added to mFailedCameras, the next
            // call computes it again.
            if (capList.size() > 0) {
                VideoCapCapability[] capsArray = capList.toArray(new VideoCapCapability[capList.size()]);
                mCapsMap.put(cameraId, capsArray);
            }

            LogUtil.info(TAG, "getCameraCapability, end");
            // The result is read back through the cache so the device-model filter also applies to
            // a freshly computed list.
            arr = getCapsArrayFromCapsMap(cameraId);
            return arr == null ? FALLBACK_CAPS : arr;
        }
    }

    /**
     * 从固有缓存中获取相机的能力值列表。
     */
    @Nullable
    private static VideoCapCapability[] getCapsArrayFromCapsMap(@NonNull String cameraId) {
        VideoCapCapability[] arr = mCapsMap.get(cameraId);
        if (arr == null) {
            return null;
        }

        // On one device model, matched by manufacturer and model, entries with height 480 are
        // dropped unless their width is 800. For example, 640x480 is removed, while 800x480 and
        // 1280x720 are kept. The cached array itself is left unchanged.
        if ("LENOVO".equals(Build.MANUFACTURER) && "Lenovo K900".equals(Build.MODEL)) {
            // Lenovo K900 上过滤掉部分高度为 480 的分辨率
            ArrayList<VideoCapCapability> filteredCaps = new ArrayList<>();
            for (VideoCapCapability cap : arr) {
                if (cap.width == 800 || cap.height != 480) {
                    filteredCaps.add(cap);
                }
            }

            VideoCapCapability[] filteredArray = new VideoCapCapability[filteredCaps.size()];
            filteredCaps.toArray(filteredArray);
            return filteredArray;
        }

        return arr;
    }

    /**
     * 获取相机传感器方向，即 SENSOR_ORIENTATION。
     */
    static int getCameraOrientation(@NonNull String cameraId) {
        // Returns 0 when the id is unknown, when reading the key throws, or when the key is
        // absent.
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            return 0;
        }

        Integer orientation;
        try {
            orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, exception, "getCameraOrientation: access camera manager exception");
            return 0;
        }

        if (orientation == null) {
            return 0;
        }

        return orientation;
    }

    /**
     * 获取合适的帧率区间。
     */
    static Range<Integer> getSuitableFPSRange(String cameraId, int maxFps, int minFps) {
        // Picks from the camera's auto-exposure ranges, preferring a non-fixed range inside
        // [minFps, maxFps] over any other range, and returns DEFAULT_RANGE when there is nothing
        // to pick from or reading fails.
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            return DEFAULT_RANGE;
        }

        try {
            Range<Integer>[] fps = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (fps == null || fps.length <= 0) {
                return DEFAULT_RANGE;
            }

            // 当前系统支持的最大帧率范围
            Range<Integer> sysMaxFramerateRange = null;
            // minFps/maxFps 参数范围内的帧率范围
            Range<Integer> arithmeticMaxFramerateRange = null;
            for (Range<Integer> range : fps) {
                Range<Integer> thisRange = range;
                LogUtil.debug(TAG, "getSuitableFPSRange: fps=" + thisRange.toString());

                int upper = thisRange.getUpper();
                int lower = thisRange.getLower();
                // Both ends are divided only when the upper end exceeds 1000, and integer division
                // truncates: [7500, 30000] becomes [7, 30].
                if (upper > 1000) {
                    // upper/lower 为 1000-60000 的情况，转换为 1-60.
                    lower = lower / 1000;
                    upper = upper / 1000;
                }

                // Ranges with different ends that lie within the requested bounds compete for the
                // preferred slot; all others, including fixed ranges such as [30, 30], compete for
                // the backup slot.
                if (lower != upper && lower >= minFps && upper <= maxFps) {
                    boolean isUseThis;
                    // A candidate replaces the current one only if its upper end is not lower and
                    // its span is not narrower, so later ties win. For example, with bounds 1 to
                    // 30, [7, 30] replaces nothing yet, [15, 30] is rejected for its narrower
                    // span, and [7, 24] is rejected for its lower upper end.
                    if (arithmeticMaxFramerateRange != null && (upper < arithmeticMaxFramerateRange.getUpper()
                            || (upper - lower < (arithmeticMaxFramerateRange.getUpper() - arithmeticMaxFramerateRange.getLower())))) {
                        isUseThis = false;
                    } else {
                        isUseThis = true;
                    }

                    if (isUseThis) {
                        arithmeticMaxFramerateRange = Range.create(lower, upper);
                    }
                } else {
                    boolean isUseThis;
                    if (sysMaxFramerateRange != null && (upper < sysMaxFramerateRange.getUpper()
                            || (upper - lower < (sysMaxFramerateRange.getUpper() - sysMaxFramerateRange.getLower())))) {
                        isUseThis = false;
                    } else {
                        isUseThis = true;
                    }

                    if (isUseThis) {
                        sysMaxFramerateRange = Range.create(lower, upper);
                    }
                }
            }

            // The preferred in-bounds range wins, then the backup, then DEFAULT_RANGE.
            if (arithmeticMaxFramerateRange != null) {
                LogUtil.debug(TAG, "getSuitableFPSRange: result=" + arithmeticMaxFramerateRange.toString());
                return arithmeticMaxFramerateRange;
            } else if (sysMaxFramerateRange != null) {
                LogUtil.debug(TAG, "getSuitableFPSRange: backup=" + sysMaxFramerateRange.toString());
                return sysMaxFramerateRange;
            } else {
                LogUtil.debug(TAG, "getSuitableFPSRange: no suitable fps");
                return DEFAULT_RANGE;
            }
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, exception, "getSuitableFPSRange: access camera manager exception");
            return DEFAULT_RANGE;
        }
    }

    /**
     * 根据 ImageFormat (例如：ImageFormat.JPEG), 返回 format 对应的合适尺寸.
     */
    @Nullable
    static Size[] getSizeListByImageFormat(String cameraId, int format) {
        // Returns null when the id is unknown, the camera has no stream configuration map, or
        // reading it throws; otherwise it returns what getOutputSizes gives for the format.
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            return null;
        }

        try {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return null;
            }

            return map.getOutputSizes(format);
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, exception, "getSizeListByImageFormat: access camera manager exception");
            return null;
        }
    }

    /**
     * 根据传入的 cameraId 和默认支持的 {@link #SUPPORT_VIDEO_TYPES} 获取相机支持的信息列表。
     */
    private static ArrayList<VideoCapCapability> getCapability(String cameraId) {
        ArrayList<VideoCapCapability> capList = new ArrayList<>();

        // Only missing characteristics mark the camera as failed; the other early returns below
        // give an empty list without marking it.
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            mFailedCameras.add(cameraId);
            return capList;
        }

        try {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return capList;
            }

            int[] formats = map.getOutputFormats();
            if (formats == null || formats.length == 0) {
                return capList;
            }

            int id = DEFAULT_IMAGE_FORMAT; // 为防止下面 For loop 没赋值
            boolean notFound = true;
            // Takes the first format in the camera's output list that is a key of
            // SUPPORT_VIDEO_TYPES. If none matches, the list stays empty.
            for (int format : formats) {
                if (SUPPORT_VIDEO_TYPES.indexOfKey(format) >= 0) {
                    id = format;
                    notFound = false;
                    break;
                }
            }
            if (notFound) {
                return capList;
            }

            Range<Integer>[] frameRateRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (frameRateRanges == null || frameRateRanges.length <= 0) {
                // A camera that reports no ranges still gets one entry per size, using
                // DEFAULT_RANGE.
                frameRateRanges = new Range[]{DEFAULT_RANGE};
            }

            int videoType = NydusUtil.imageFormat2NydusVideoType(id);
            Size[] sizes = map.getOutputSizes(id);
            if (sizes == null || sizes.length <= 0) {
                LogUtil.error(TAG, "getCameraCapability, mCurrentImageFormat=%d output sizes is invalid.", id);
                return capList;
            }

            // One entry per size and range pair: 3 sizes and 4 ranges give 12 entries, in
            // size-major order.
            for (Size size : sizes) {
                for (Range<Integer> range : frameRateRanges) {
                    VideoCapCapability vcc = new VideoCapCapability();
                    vcc.videoType = videoType;
                    vcc.minFps = range.getLower();
                    vcc.maxFps = range.getUpper();
                    vcc.width = size.getWidth();
                    vcc.height = size.getHeight();
                    capList.add(vcc);
                }
            }
        } catch (IllegalArgumentException exception) {
            // Whatever was added before the exception is returned.
            LogUtil.error(TAG, exception, "getCapability: access camera manager exception");
        }

        return capList;
    }

    /**
     * 获取指定朝向的相机信息列表。
     */
    @Nullable
    static List<ZMCameraCharacteristic> getCameraByFacing(int faceFlag) {
        return mCameraListEntity.getCameraListByFace(faceFlag);
    }

    /**
     * 是否为前置摄像头。
     */
    static boolean isFacingFront(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        // An id with no known characteristic counts as front-facing.
        return zmCameraCharacteristic == null || zmCameraCharacteristic.isFacingFront();
    }

    /**
     * 是否为后置摄像头。
     */
    static boolean isFacingBack(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        // An id with no known characteristic counts as not back-facing.
        return zmCameraCharacteristic != null && zmCameraCharacteristic.isFacingBack();
    }

    /**
     * 是否为外置摄像头。
     */
    @RequiresApi(Build.VERSION_CODES.M)
    static boolean isFacingExternal(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        return zmCameraCharacteristic != null && zmCameraCharacteristic.isFacingExternal();
    }

    /**
     * 获取摄像头的 facing 值。
     */
    public static int getCameraFacing(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacteristic = mCameraListEntity.getZmCameraCharacter(cameraId);
        if (zmCameraCharacteristic == null) {
            return ZMCameraCharacteristic.FACING_UNKNOWN;
        }
        return zmCameraCharacteristic.getFacing();
    }

    /**
     * Get the instance of {@link ZMCameraCharacteristic} with the camera id cameraId
     */
    @Nullable
    protected static ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        return mCameraListEntity.getZmCameraCharacter(cameraId);
    }

    /**
     * 清理失败的相机信息.
     */
    public static void clearFailedCameras() {
        // Lets getCameraCapability try again to read cameras that failed before, without dropping
        // cached capabilities.
        mFailedCameras.clear();
    }
}
