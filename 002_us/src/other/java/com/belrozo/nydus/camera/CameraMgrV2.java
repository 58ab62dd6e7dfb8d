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

import us.zoom.androidlib.util.l;
import us.zoom.androidlib.utils.c;
import us.zoom.internal.SDKApplication;

/**
 * CameraMgrV2, Camera2 Manager
 *
 */
class CameraMgrV2 {

    private static final String TAG = "CameraMgrV2";

    /**
     * Maps Android ImageFormat values to the video type code reported upstream. Only YUV_420_888
     * is registered, so getCapability accepts only cameras that output that format.
     */
    public static final SparseIntArray SUPPORT_VIDEO_TYPES = new SparseIntArray();
    public static final int DEFAULT_VIDEO_TYPE = 1;
    private static final int DEFAULT_IMAGE_FORMAT = ImageFormat.YUV_420_888;

    /**
     * One-entry capability list returned when a camera's capabilities cannot be read: 640x480 at 1
     * to 30 fps.
     */
    private static final VideoCapCapability[] FALLBACK_CAPS = new VideoCapCapability[1];

    protected static final int DEFAULT_MIN_FPS = 1;
    protected static final int DEFAULT_MAX_FPS = 30;
    private static final Range<Integer> DEFAULT_RANGE;

    @NonNull
    private static HashMap<String, VideoCapCapability[]> mCapsMap = new HashMap<>();
    @NonNull
    private static Set<String> mFailedCameras = new HashSet<>();

    @NonNull
    private static CameraV2ListEntity mCameraListEntity = new CameraV2ListEntity();
    /**
     * Set only when every listed camera produced capabilities, or when a map is injected by
     * initCameraCapabilityMap. While true, loadAndSaveCameraCapabilities does nothing and returns
     * false.
     */
    private static boolean mIsPreLoadedCameraCapability = false;
    static {
        SUPPORT_VIDEO_TYPES.append(ImageFormat.YUV_420_888, DEFAULT_VIDEO_TYPE);

        FALLBACK_CAPS[0] = new VideoCapCapability();
        FALLBACK_CAPS[0].videoType = DEFAULT_VIDEO_TYPE;
        FALLBACK_CAPS[0].minFps = DEFAULT_MIN_FPS;
        FALLBACK_CAPS[0].maxFps = DEFAULT_MAX_FPS;
        FALLBACK_CAPS[0].width = 640;
        FALLBACK_CAPS[0].height = 480;

        DEFAULT_RANGE = new Range<>(DEFAULT_MIN_FPS, DEFAULT_MAX_FPS);
    }

    /**
     * create CameraCaptureImplV2 instance
     * @return [CameraCaptureImplV2]
     */
    @NonNull
    static CameraCaptureImplV2 createCapture() {
        return new CameraCaptureImplV2();
    }

    /**
     * get [CameraManager] instance
     * @return [CameraManager] instance if camera manager valid
     * or [null]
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
     * turn on or off flashlight
     * @param enable [boolean]
     * @return [boolean] true if method invoked correctly
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    static boolean turnOnOrOffFlashlight(boolean enable) {
        try {
            CameraManager cameraManager = getCameraManager();
            if (cameraManager == null) {
                return false;
            }

            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds.length > 0) {
                // Torch is toggled only on the first id in the list. Returns true once
                // setTorchMode succeeds, and false if that camera has no flash unit.
                String mFlashlightId = cameraIds[0];
                cameraManager.setTorchMode(mFlashlightId, enable);
                return true;
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
            l.d(TAG, e, "turnOnOrOffFlashlight");
        }
        return false;
    }


    /**
     * push camera plug in or plug out message to UI
     * @param plugin [boolean] plug in or plug out
     */
    static void onCameraPlugInOrOut(boolean plugin) {
        l.a(TAG, "onCameraPlugInOrOut isAvailable=%b camera numbers=%d", plugin, mCameraListEntity.getCameraNumbers());
        // Skips change detection until the list entity has been initialized, since there is no
        // earlier camera list to compare against.
        if (mCameraListEntity.isCameraEntityUnInitialize()) {
            return;
        }
        CameraListChangedEntity cameraListChangedEntity = mCameraListEntity.computeCameraChangeList();
        if (cameraListChangedEntity != null && cameraListChangedEntity.hasCameraPluginOrPlugOut()) {
            l.a(TAG, "onCameraPlugInOrOut cameraListChangedEntity=%s", cameraListChangedEntity.toString());
            // Caches are cleared before reloading so stale capabilities of removed cameras are
            // dropped. The reset also clears the preload flag, which would otherwise make the
            // reload below return false at once.
            resetCameraCapability();
            // If any camera fails to load, no attach or detach events are sent for this change.
            if (!loadAndSaveCameraCapabilities()) {
                return;
            }
            VideoCapDevicesNotifier notifier = VideoCapDevicesNotifier.getInstance();
            HashSet<String> removeCameraIds = cameraListChangedEntity.getRemovedCameraIds();
            if (!removeCameraIds.isEmpty()) {
                for (String cameraId : removeCameraIds) {
                    if (!c.a(cameraId)) {
                        // Second argument 0 reports detach; added cameras below are reported with
                        // 1. Removals are sent before additions.
                        notifier.onCameraDeviceDeviceAttach(cameraId, 0);
                    }
                }
            }

            HashSet<String> addCameraIds = cameraListChangedEntity.getAddedCameraIds();
            if (!addCameraIds.isEmpty()) {
                for (String cameraId : addCameraIds) {
                    if (!c.a(cameraId)) {
                        notifier.onCameraDeviceDeviceAttach(cameraId, 1);
                    }
                }
            }
        } else {
            l.a(TAG, "onCameraPlugInOrOut no camera plug in or plug out");
        }
    }

    // ============= Camera Static Info Start  ===============

    /**
     * Get device number of camera (include front and back)
     * @return [int]
     */
    static int getCameraNumbers() {
        return mCameraListEntity.getCameraNumbers();
    }

    /**
     * Get [CameraCharacteristics]
     * instance by cameraId
     * @param cameraId [String]
     * @return [CameraCharacteristics] if invoke successfully
     * otherwise, returned [null]
     */
    @Nullable
    static CameraCharacteristics getCharacteristics(@Nullable String cameraId) {
        return mCameraListEntity.getCharacteristics(cameraId);
    }

    /**
     * Get CameraStaticInfo
     * @return [ZMCameraCharacteristic] list
     */
    @NonNull
    static List<ZMCameraCharacteristic> getCameraCharacterStaticList() {
        return mCameraListEntity.getCameraList();
    }

    /**
     * Get CameraStaticInfo
     * @return [ZMCameraCharacteristic] array
     */
    @NonNull
    static ZMCameraCharacteristic[] getCameraCharacterStatics() {
        // Builds a fresh array on each call; the list returned by the entity is not exposed.
        return getCameraCharacterStaticList().toArray(new ZMCameraCharacteristic[0]);
    }

    /**
     * Check cameraId is valid or not
     * @param cameraId [String]
     * @return [boolean] true if cameraId is valid
     * otherwise, return false
     */
    static boolean checkCameraId(@Nullable String cameraId) {
        return mCameraListEntity.isValidCameraId(cameraId);
    }

    /**
     * Get camera capabilities. And then loading them into caches.
     * @return [boolean] if loading successfully, return true
     * otherwise, return false
     */
    static boolean loadAndSaveCameraCapabilities() {
        l.a(TAG, "loadAndSaveCameraCapabilities mIsPreLoadedCameraCapability=" + mIsPreLoadedCameraCapability);
        // Returns false both when loading fails and when capabilities are already loaded, so
        // callers cannot tell these apart from the result.
        if (mIsPreLoadedCameraCapability) {
            return false;
        }
        HashMap<String, VideoCapCapability[]> capsMap = new HashMap<>();
        List<ZMCameraCharacteristic> characteristicList = getCameraCharacterStaticList();
        l.a(TAG, "loadAndSaveCameraCapabilities list=" + characteristicList.size());
        for (ZMCameraCharacteristic characteristic : characteristicList) {
            ArrayList<VideoCapCapability> capabilities = getCapability(characteristic.getmCameraId());
            // Cameras with no usable capability are left out of the map, so the size check below
            // fails and the cache is not replaced.
            if (capabilities.size() > 0) {
                VideoCapCapability[] capsArray = capabilities.toArray(new VideoCapCapability[capabilities.size()]);
                capsMap.put(characteristic.getmCameraId(), capsArray);
            }
        }
        // All or nothing: the shared map is swapped only when every camera has an entry. A partial
        // result is thrown away and mCapsMap keeps its previous contents.
        if (capsMap.size() == characteristicList.size()) {
            mCapsMap = capsMap;
            mIsPreLoadedCameraCapability = true;
            return true;
        }
        return false;
    }

    // ============= Camera Static Info End  ===============

    // ============= Camera Capability Start  ===============

    /**
     * reset Camera Capability cache and other caches
     */
    public static void resetCameraCapability() {
        l.a(TAG, "resetCameraCapability");
        mIsPreLoadedCameraCapability = false;
        mCameraListEntity.reset();
        mCapsMap.clear();
        mFailedCameras.clear();
    }

    /**
     * Get CameraCapability Map including all time cache records
     * @return map of camera id to [VideoCapCapability] array
     */
    @NonNull
    static HashMap<String, VideoCapCapability[]> getCameraCapabilityMap() {
        return mCapsMap;
    }

    /**
     * multi camera, pre-load all cameras' capabilities and cached
     * @param capsMap [HashMap<String, VideoCapCapability[]>]
     */
    static void initCameraCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> capsMap) {
        // Stores the caller's map itself, not a copy, and marks capabilities as preloaded.
        mCapsMap = capsMap;
        mIsPreLoadedCameraCapability = true;
    }

    /**
     * Locks on VideoCapCapability.class so concurrent lookups do not probe the same camera twice
     * or modify mCapsMap together. Never returns null: falls back to FALLBACK_CAPS.
     */
    static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {
        synchronized (VideoCapCapability.class) {
            VideoCapCapability[] vecCapability;
            if ((vecCapability = getCapsArrayFromCapsMap(cameraId)) != null) {
                return vecCapability;
            }

            // Only cameras with no characteristics are recorded as failed, and they skip
            // re-probing until resetCameraCapability. A camera that yields an empty list for other
            // reasons is probed again on every call.
            if (mFailedCameras.contains(cameraId)) {
                return FALLBACK_CAPS;
            }

            l.b(TAG, "getCameraCapability, begin, cameraId=%s", cameraId);
            ArrayList<VideoCapCapability> videoCapabilityList = getCapability(cameraId);
            if (videoCapabilityList.size() > 0) {
                VideoCapCapability[] capsArray = videoCapabilityList.toArray(new VideoCapCapability[videoCapabilityList.size()]);
                mCapsMap.put(cameraId, capsArray);
            }
            l.b(TAG, "getCameraCapability, end");

            // Reads back through the cache so the Lenovo K900 filter is also applied to freshly
            // probed results.
            if ((vecCapability = getCapsArrayFromCapsMap(cameraId)) != null) {
                return vecCapability;
            }

            return FALLBACK_CAPS;
        }
    }

    // ============= Camera Capability End  ===============

    // ============= Camera dynamic configure Get Set Start  ===============
    /**
     * Get suitable fps range by cameraInfo
     * @param cameraId [String]
     * @param maxFps [int]
     * @param minFps [int]
     * @return if get fps range successful, return [fps range]
     */
    static Range<Integer> getSuitableFPSRange(String cameraId, int maxFps, int minFps) {
        // Falls back to DEFAULT_RANGE [1, 30] whenever the camera or its AE fps ranges are
        // unavailable.
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            return DEFAULT_RANGE;
        }
        try {
            Range<Integer>[] availableFpsRange;
            if ((availableFpsRange = characteristics.get(
                    CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)) == null
                    || availableFpsRange.length <= 0) {
                return DEFAULT_RANGE;
            }

            Range<Integer> result = null;
            Range<Integer> backup = null;
            for (Range<Integer> fps : availableFpsRange) {
                l.a(TAG, "getSuitableFPSRange: fps=" + fps.toString());
                int fpsUpper = fps.getUpper();
                int fpsLower = fps.getLower();
                // Some devices report fps scaled by 1000; for example, [15000, 30000] becomes [15,
                // 30]. The check uses only the upper bound, so both ends are divided together.
                if (fpsUpper > 1000) {
                    fpsLower /= 1000;
                    fpsUpper /= 1000;
                }
                // prefer the range with the highest upper bound and, among those, the widest span
                if (fpsLower == fpsUpper || fpsLower < minFps || fpsUpper > maxFps) {
                    // A candidate replaces the current best only if it is at least as high and at
                    // least as wide. A range that is higher but narrower does not replace it, so
                    // the outcome can depend on the order of the ranges.
                    if (backup == null || (fpsUpper >= backup.getUpper()
                            && fpsUpper - fpsLower >= backup.getUpper() - backup.getLower())) {
                        backup = Range.create(fpsLower, fpsUpper);
                    }
                } else {
                    if (result == null || (fpsUpper >= result.getUpper()
                            && fpsUpper - fpsLower >= result.getUpper() - result.getLower())) {
                        result = Range.create(fpsLower, fpsUpper);
                    }
                }
            }

            if (result != null) {
                l.a(TAG, "getSuitableFPSRange: result=" + result.toString());
                return result;
            }

            if (backup != null) {
                l.a(TAG, "getSuitableFPSRange: backup=" + backup.toString());
                return backup;
            }

            l.a(TAG, "getSuitableFPSRange: no suitable fps");
        } catch (IllegalArgumentException e) {
            l.d(TAG, e, "getSuitableFPSRange: access camera manager exception");
        }

        return DEFAULT_RANGE;
    }

    /**
     * Get Size List by ImageFormat
     * @param cameraId [String]
     * @param imageFormat [int]
     * @return if get size list successfully, return [size] array
     * otherwise, return [null]
     */
    @Nullable
    static Size[] getSizeListByImageFormat(String cameraId, int imageFormat) {
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            return null;
        }
        try {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return null;
            }
            // May return null when the format is not supported, and the caller must handle that.
            return map.getOutputSizes(imageFormat);
        } catch (IllegalArgumentException e) {
            l.d(TAG, e, "getSizeListByImageFormat: access camera manager exception");
        }
        return null;
    }

    // ============= Camera dynamic configure Get Set End  ===============

    // ============= Private Camera Capability Const Functions Start ===============

    private static ArrayList<VideoCapCapability> getCapability(String cameraId) {
        ArrayList<VideoCapCapability> videoCapabilityList = new ArrayList<>();

        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            // Marks the camera as failed so getCameraCapability returns FALLBACK_CAPS without
            // probing it again.
            mFailedCameras.add(cameraId);
            return videoCapabilityList;
        }
        try {
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return videoCapabilityList;
            }
            int[] outputFormats = map.getOutputFormats();
            if (outputFormats != null && outputFormats.length != 0) {
                // Default format, used only if the loop below matches; otherwise the method
                // returns early.
                int imageFormat = SUPPORT_VIDEO_TYPES.keyAt(0);
                boolean foundImage = false;
                for (int outputImFormat : outputFormats) {
                    // Picks the first output format, in device order, that is present in
                    // SUPPORT_VIDEO_TYPES.
                    if (SUPPORT_VIDEO_TYPES.indexOfKey(outputImFormat) >= 0) {
                        foundImage = true;
                        imageFormat = outputImFormat;
                        break;
                    }
                }
                if (!foundImage) {
                    return videoCapabilityList;
                }
                Range<Integer>[] fpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                if (fpsRanges == null || fpsRanges.length <= 0) {
                    // Without AE fps ranges, each size still gets one entry at the default [1, 30]
                    // range.
                    fpsRanges = new Range[1];
                    fpsRanges[0] = DEFAULT_RANGE;
                }
                int videoType = NydusUtil.imageFormat2NydusVideoType(imageFormat);
                Size[] outputSizes = map.getOutputSizes(imageFormat);
                if (outputSizes == null || outputSizes.length <= 0) {
                    l.d(TAG, "getCameraCapability, mCurrentImageFormat=%d output sizes is invalid.", imageFormat);
                    return videoCapabilityList;
                }
                // Produces the cross product of sizes and fps ranges. For example, 5 sizes and 3
                // ranges give 15 entries. The fps values here are raw, not divided by 1000 as in
                // getSuitableFPSRange.
                for (Size outputSize : outputSizes) {
                    for (Range<Integer> fpsRange : fpsRanges) {
                        VideoCapCapability videoCapability = new VideoCapCapability();
                        videoCapability.videoType = videoType;
                        videoCapability.minFps = fpsRange.getLower();
                        videoCapability.maxFps = fpsRange.getUpper();
                        videoCapability.width = outputSize.getWidth();
                        videoCapability.height = outputSize.getHeight();
                        videoCapabilityList.add(videoCapability);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            l.d(TAG, e, "getCapability: access camera manager exception");
        }

        return videoCapabilityList;
    }

    @Nullable
    static List<ZMCameraCharacteristic> getCameraByFacing(int facing) {
        return mCameraListEntity.getCameraListByFace(facing);
    }

    @Nullable
    private static VideoCapCapability[] getCapsArrayFromCapsMap(@NonNull String cameraId) {
        VideoCapCapability[] videoCapabilities = mCapsMap.get(cameraId);
        if (videoCapabilities == null) {
            return null;
        }

        // special case for Lenovo K900
        if ("LENOVO".equals(Build.MANUFACTURER) &&
                "Lenovo K900".equals(Build.MODEL)) {
            ArrayList<VideoCapCapability> vecCapabilities = new ArrayList<>();
            for (VideoCapCapability videoCapability : videoCapabilities) {
                if (videoCapability.width == 800 || videoCapability.height != 480) {
                    vecCapabilities.add(videoCapability);
                }
            }
            VideoCapCapability[] vecCapsArr = new VideoCapCapability[vecCapabilities.size()];
            vecCapabilities.toArray(vecCapsArr);
            return vecCapsArr;
        }
        return videoCapabilities;
    }

    /**
     * return camera facing, [ZMCameraCharacteristic.CameraFacing]
     * FACING_UNKNOWN if cameraId is invalid
     * @param cameraId [String]
     * @return [ZMCameraCharacteristic.CameraFacing]
     */
    public static int getCameraFacing(@NonNull String cameraId) {
        ZMCameraCharacteristic characteristic =
                mCameraListEntity.getZmCameraCharacter(cameraId);
        if (characteristic == null) {
            return ZMCameraCharacteristic.FACING_UNKNOWN;
        }
        return characteristic.getFacing();
    }

    protected static @Nullable ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        return mCameraListEntity.getZmCameraCharacter(cameraId);
    }
    // ============= Private Camera Capability Const Functions End ===============

    /**
     * get camera orientation
     * @param cameraId [String]
     * @return orientation integer
     */
    static int getCameraOrientation(@NonNull String cameraId) {
        CameraCharacteristics characteristics = mCameraListEntity.getCharacteristics(cameraId);
        if (characteristics == null) {
            // Missing characteristics or orientation are reported as 0 degrees.
            return 0;
        }
        try {
            Integer sensorOrientationObj = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (sensorOrientationObj == null) {
                return 0;
            }
            return sensorOrientationObj;
        } catch (IllegalArgumentException e) {
            l.d(TAG, e, "getCameraOrientation: access camera manager exception");
        }
        return 0;
    }

    /**
     * check camera facing, true if camera is front or cameraId is unknown
     * @param cameraId [String] camera id
     * @return [boolean] true if camera is front or unknown, otherwise, return false
     */
    static boolean isFacingFront(@NonNull String cameraId) {
        ZMCameraCharacteristic characteristic = getZmCameraCharacter(cameraId);
        // An unknown camera id counts as front facing, but as not back facing and not external
        // below.
        return characteristic == null || characteristic.isFacingFront();
    }

    /**
     * check camera facing, true if camera is back
     * @param cameraId [String] camera id
     * @return [boolean] if facing valid, return true, otherwise, return false
     */
    static boolean isFacingBack(@NonNull String cameraId) {
        ZMCameraCharacteristic characteristic = getZmCameraCharacter(cameraId);
        return characteristic != null && characteristic.isFacingBack();
    }

    /**
     * check camera facing, true if camera is external
     * @param cameraId [String] camera id
     * @return [boolean] if facing valid, return true, otherwise, return false
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    static boolean isFacingExternal(@NonNull String cameraId) {
        ZMCameraCharacteristic characteristic = getZmCameraCharacter(cameraId);
        return characteristic != null && characteristic.isFacingExternal();
    }
}
