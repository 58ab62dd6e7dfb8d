/*
 * Probes cameras through the legacy android.hardware.Camera API and turns each camera's preview
 * formats, fps ranges and sizes into VideoCapCapability arrays. These arrays are cached in a
 * static map keyed by camera id, and a camera can also be held open to drive its torch. Listing,
 * facing and orientation queries are delegated to a CameraV1ListEntity, which also computes
 * plug-in and plug-out diffs. The shared static state is the capability map, a set of camera ids
 * that failed, and a flag that stops bulk reloads once a map is present. resetCameraCapability
 * must clear all of them before a fresh bulk load can run.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.videobox.ptapp.DummyPolicyIDType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.video_sdk.LogUtil;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.video_sdk.StringUtil;

class CameraMgrV1 {
    private static final String TAG = "CameraMgrV1";

    /**
     * Used only as the videoType of the single FALLBACK_CAPS entry.
     */
    public final static int DEFAULT_VIDEO_TYPE = 12;

    /**
     * Maps camera id to capabilities. It is filled in bulk by loadAndSaveCameraCapabilities,
     * replaced by reference in initCameraCapabilityMap, and extended one camera at a time by
     * getCameraCapability, which touches it under a lock on VideoCapCapability.class.
     */
    @NonNull
    private static HashMap<String, VideoCapCapability[]> mCapsMap = new HashMap<>();
    /**
     * Holds ids whose open or parameter read threw or gave a null camera. getCameraCapability
     * returns FALLBACK_CAPS for these without reopening them until resetCameraCapability or
     * clearFailedCameras empties the set.
     */
    @NonNull
    private static Set<String> mFailedCameras = new HashSet<>();
    /**
     * While true, loadAndSaveCameraCapabilities returns false at once, so a preloaded or fully
     * probed map is never rebuilt until resetCameraCapability clears the flag.
     */
    private static boolean mIsPreLoadedCameraCapability = false;
    private static final VideoCapCapability[] FALLBACK_CAPS;

    static {
        // A single 640x480 entry at 1 to 30 fps, returned for a camera that failed to open or
        // yielded no capability.
        FALLBACK_CAPS = new VideoCapCapability[1];
        FALLBACK_CAPS[0] = new VideoCapCapability();
        FALLBACK_CAPS[0].videoType = DEFAULT_VIDEO_TYPE;
        FALLBACK_CAPS[0].minFps = 1;
        FALLBACK_CAPS[0].maxFps = 30;
        FALLBACK_CAPS[0].width = 640;
        FALLBACK_CAPS[0].height = 480;
    }

    /**
     * Supplies the camera count, ids, facings, orientations and the added/removed diff used on
     * hot-plug.
     */
    @NonNull
    private static CameraListEntity mCameraListEntity = new CameraV1ListEntity();

    /**
     * Holds the camera that keeps the torch lit, so a later "off" call reuses it instead of
     * opening another.
     */
    @Nullable
    private static Camera mFlashCamera = null;

    @Nullable
    public static CameraCaptureImplV1 createCapture() {
        // Any exception from the constructor is swallowed, and the caller gets null.
        try {
            return new CameraCaptureImplV1();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 关闭 / 开启闪光灯
     *
     * @param isOpen 是否打开闪光灯
     * @return 操作结果
     */
    static boolean turnOnOrOffFlashlight(boolean isOpen) {
        try {
            // With no held camera, the no-argument Camera.open() opens the first back-facing
            // camera.
            Camera camera = mFlashCamera != null ? mFlashCamera : Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                return false;
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            CollectionUtils.logAll("flashModes", flashModes);
            // Check if camera flash exists
            if (!CollectionUtils.isEmpty(flashModes)
                    && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                    && flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                // Both torch and off modes must be supported. Turning on keeps the camera open in
                // mFlashCamera so the torch stays lit, and turning off releases it and drops the
                // reference.
                if (isOpen) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                    mFlashCamera = camera;
                    return true;
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    camera.release();
                    mFlashCamera = null;
                    return true;
                }
            } else {
                // Without torch support the camera is released, including one held from an earlier
                // "on" call.
                camera.release();
                mFlashCamera = null;
                return false;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, e, "turnOnOrOffFlashlight");
        }
        return false;
    }

    /**
     * 通知摄像头更新
     *
     * @param isAvailable 是否添加摄像头
     */
    static void onCameraPlugInOrOut(boolean isAvailable) {
        LogUtil.d(TAG, "onCameraPlugInOrOut isAvailable=%b camera numbers=%d", isAvailable, mCameraListEntity.getCameraNumbers());
        // Until the list entity is initialized no diff is computed, so no attach events are sent.
        if (mCameraListEntity.isCameraEntityUnInitialize()) {
            return;
        }
        CameraListChangedEntity cameraListChangedEntity = mCameraListEntity.computeCameraChangeList();
        if (cameraListChangedEntity != null && cameraListChangedEntity.hasCameraPluginOrPlugOut()) {
            LogUtil.d(TAG, "onCameraPlugInOrOut cameraListChangedEntity=%s", cameraListChangedEntity.toString());
            // Resetting first clears the preloaded flag, which would otherwise make the reload
            // below return false and suppress every notification.
            resetCameraCapability();
            // Capabilities are reloaded whatever the count; with no camera left the reload is empty
            // and succeeds, so the removals are still sent.
            boolean result = loadAndSaveCameraCapabilities();
            // If any camera yields no capabilities, the reload returns false and neither removals
            // nor additions are reported.
            if (result) {
                VideoCapDevicesNotifier instance = VideoCapDevicesNotifier.getInstance();
                HashSet<String> removedCameraIds = cameraListChangedEntity.getRemovedCameraIds();
                for (String removeId : removedCameraIds) {
                    if (StringUtil.isEmptyOrNull(removeId)) {
                        continue;
                    }
                    // A state of 0 reports a removal and 1 an addition. Removals go out before
                    // additions, and empty ids are skipped.
                    instance.onCameraDeviceDeviceAttach(removeId, 0);
                }
                HashSet<String> addedCameraIds = cameraListChangedEntity.getAddedCameraIds();
                for (String addedId : addedCameraIds) {
                    if (StringUtil.isEmptyOrNull(addedId)) {
                        continue;
                    }
                    instance.onCameraDeviceDeviceAttach(addedId, 1);
                }
            }
        } else {
            LogUtil.d(TAG, "onCameraPlugInOrOut no camera plug in or plug out");
        }
    }

    /**
     * 获取摄像头数量
     *
     * @return 摄像头数量
     */
    static int getCameraNumbers() {
        return mCameraListEntity.getCameraNumbers();
    }

    /**
     * 获取匹配朝向的摄像头列表
     *
     * @param facing 摄像头朝向
     * @return 匹配朝向的摄像头列表
     */
    @Nullable
    protected static List<ZMCameraCharacteristic> getCameraByFacing(int facing) {
        return mCameraListEntity.getCameraListByFace(facing);
    }

    /**
     * 检验摄像头id是否有效
     *
     * @param cameraId 待检验的摄像头id
     * @return 检验结果
     */
    static boolean checkCameraId(@Nullable String cameraId) {
        return mCameraListEntity.isValidCameraId(cameraId);
    }

    /**
     * 获取摄像头 list
     *
     * @return 摄像头列表
     */
    @NonNull
    static List<ZMCameraCharacteristic> getCameraCharacterStaticList() {
        return mCameraListEntity.getCameraList();
    }

    /**
     * 获取摄像头Character列表
     *
     * @return 摄像头Character列表
     */
    @NonNull
    protected static ZMCameraCharacteristic[] getCameraCharacterStatics() {
        // Copies the list so callers get an array independent of the list instance.
        return getCameraCharacterStaticList().toArray(new ZMCameraCharacteristic[0]);
    }

    /**
     * 重置摄像头属性
     */
    public static void resetCameraCapability() {
        LogUtil.d(TAG, "resetCameraCapability");
        // Clears the flag, the failures, the list entity and the cache together, so the next bulk
        // load probes every camera from scratch.
        mIsPreLoadedCameraCapability = false;
        mFailedCameras.clear();
        mCameraListEntity.reset();
        mCapsMap.clear();
    }

    /**
     * 返回摄像头名称到支持的视频属性的映射表
     *
     * @return 返回摄像头名称到支持的视频属性的映射表
     */
    @NonNull
    static HashMap<String, VideoCapCapability[]> getCameraCapabilityMap() {
        return mCapsMap;
    }

    /**
     * 设置内定的摄像头属性
     */
    protected static void initCameraCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> mPreLoadedCameraCapability) {
        // The passed map is adopted by reference. The flag is set only when it is non-empty, so an
        // empty preload still lets loadAndSaveCameraCapabilities probe.
        mCapsMap = mPreLoadedCameraCapability;
        if (!mCapsMap.isEmpty()) {
            mIsPreLoadedCameraCapability = true;
        }
    }

    /**
     * 加载并保存摄像头属性
     */
    static boolean loadAndSaveCameraCapabilities() {
        // A false return here also means "already loaded", which is why onCameraPlugInOrOut resets
        // before calling this method.
        if (mIsPreLoadedCameraCapability) {
            return false;
        }

        // 获取摄像头数量
        int numberOfCameras = getCameraNumbers();
        // 初始化临时变量
        HashMap<String, VideoCapCapability[]> mTemporaryCameraCapabilities = new HashMap<>();

        // 开始遍历获取cameraId中对应的摄像头属性
        for (int i = 0; i < numberOfCameras; i++) {
            // Legacy camera ids are the integer indices 0 to n-1, stored in string form as map
            // keys.
            String cameraId = String.valueOf(i);
            ArrayList<VideoCapCapability> caps = getCapability(cameraId);
            if (caps.size() > 0) {
                mTemporaryCameraCapabilities.put(cameraId,
                        caps.toArray(new VideoCapCapability[caps.size()]));
            }
        }

        // 摄像头列表检查
        if (mTemporaryCameraCapabilities.size() != numberOfCameras) {
            // The load succeeds only if every camera produced capabilities. For example, with 2
            // cameras where id "1" fails, the size is 1, not 2, so nothing is saved and the probed
            // results are discarded. The failed id stays in mFailedCameras.
            return false;
        }

        // 保存摄像头属性图表
        mCapsMap = mTemporaryCameraCapabilities;
        // Setting the flag makes later bulk calls skip probing. Per-camera lookups are then served
        // from the map.
        mIsPreLoadedCameraCapability = true;

        // 将属性列表保存到配置
        ZMCameraMgr.saveCapabilitiesToConfig(DummyPolicyIDType.zPolicy_IPC_CAMERA_V1,
                new CameraCapabilityModel(Build.VERSION.INCREMENTAL, mCapsMap));
        return true;
    }

    /**
     * 通过指定摄像头的id查找合适的摄像头属性
     *
     * @param cameraId 指定的摄像头id
     * @return 查找到的合适的摄像头属性
     */
    @NonNull
    protected static ArrayList<VideoCapCapability> getCapability(@NonNull String cameraId) {
        // Builds the cross product of preview formats, fps ranges and sizes. For example, 2
        // formats, 3 ranges and 4 sizes give 24 entries.
        ArrayList<VideoCapCapability> caps = new ArrayList<>();

        Camera camera;

        try {
            // The id must parse as an int. A NumberFormatException is handled like an open failure
            // and marks the id as failed.
            camera = Camera.open(Integer.parseInt(cameraId));
        } catch (Exception e) {
            LogUtil.w(TAG, e, "getCapability cannot open camera: %s",
                    cameraId);
            mFailedCameras.add(cameraId);
            return caps;
        }

        if (camera == null) {
            LogUtil.w(TAG, "getCapability camera is null: %s",
                    cameraId);
            mFailedCameras.add(cameraId);
            return caps;
        }
        try {
            Camera.Parameters carameraParams = camera.getParameters();
            List<Integer> formats = carameraParams.getSupportedPreviewFormats();
            // Null formats return an empty list without marking the id failed. The finally block
            // still releases the camera.
            if (formats == null) {
                return caps;
            }
            for (int i = 0; i < formats.size(); i++) {
                int format = formats.get(i);
                LogUtil.i(TAG, "getCameraCapability, format=%d", format);
                int videoType = NydusUtil.imageFormat2NydusVideoType(format);
                List<int[]> fpsRanges = null;
                // Fps ranges are queried again for each format. A throw is logged and treated as
                // no ranges.
                try {
                    fpsRanges = carameraParams.getSupportedPreviewFpsRange();
                } catch (Exception e) {
                    LogUtil.w(TAG, e, "exception in getSupportedPreviewFpsRange");
                }
                // A missing range defaults to 1000 to 30000, which is 1 to 30 fps in the API's
                // thousandths.
                if (fpsRanges == null || fpsRanges.size() == 0) {
                    fpsRanges = new ArrayList<>();
                    fpsRanges.add(new int[]{1000, 30000});
                }
                for (int j = 0; j < fpsRanges.size(); j++) {
                    int[] fpsRange = fpsRanges.get(j);
                    int minFps = fpsRange[0];
                    int maxFps = fpsRange[1];
                    LogUtil.i(TAG, "getCameraCapability, minFps=%d, maxFps=%d", minFps, maxFps);

                    List<Camera.Size> sizes = null;
                    try {
                        // A throw leaves sizes null, so this fps range adds no entries.
                        sizes = carameraParams.getSupportedPreviewSizes();
                    } catch (Exception e) {
                        LogUtil.w(TAG, e, "exception in getSupportedPreviewSizes");
                    }

                    if (sizes != null) {
                        for (int sz = 0; sz < sizes.size(); sz++) {
                            Camera.Size size = sizes.get(sz);
                            if (size != null) {
                                VideoCapCapability cap = new VideoCapCapability();
                                cap.videoType = videoType;
                                // The legacy API scales fps by 1000, so 15000 becomes 15.0f.
                                cap.minFps = minFps / 1000.0f;
                                cap.maxFps = maxFps / 1000.0f;
                                cap.width = size.width;
                                cap.height = size.height;
                                caps.add(cap);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Entries collected before the exception are still returned, yet the id is also
            // recorded as failed.
            LogUtil.e(TAG, e, "getSupportedPreviewFormats failed. cameraId=%s",
                    cameraId);
            mFailedCameras.add(cameraId);
        } finally {
            // Releasing in finally frees the camera on every path after a successful open.
            camera.release();
        }
        return caps;
    }

    /**
     * 通过指定的摄像头 id获取对应摄像头属性列表
     *
     * @param cameraId 指定的摄像头 id
     * @return 对应摄像头属性列表
     */
    public static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {

        // The lookup order is cache first, then the failed set, then a live probe. The lock
        // serializes these per-camera probes and cache writes.
        synchronized (VideoCapCapability.class) {
            VideoCapCapability[] caps = mCapsMap.get(cameraId);
            if (caps != null) {
                return caps;
            }
            if (mFailedCameras.contains(cameraId)) {
                LogUtil.e(TAG, "getCameraCapability, the cameraId=%s is in failed camera list", cameraId);
                return FALLBACK_CAPS;
            }
            LogUtil.i(TAG, "getCameraCapability, begin, cameraId=%s", cameraId);
            ArrayList<VideoCapCapability> cap_list = getCapability(cameraId);
            // An empty result is not cached. An id that was not marked failed, such as one with
            // null formats, is probed again on every call.
            if (cap_list.size() > 0) {
                caps = cap_list.toArray(new VideoCapCapability[cap_list.size()]);
                mCapsMap.put(cameraId, caps);
                return caps;
            }
            LogUtil.e(TAG, "getCameraCapability, the cameraId=%s caps is empty", cameraId);
            return FALLBACK_CAPS;
        }
    }

    /**
     * 获取指定摄像头的旋转方向
     *
     * @param cameraId 指定摄像头的id
     * @return 指定摄像头的旋转方向
     */
    protected static int getCameraOrientation(@NonNull String cameraId) {
        return mCameraListEntity.getCameraOrientation(cameraId);
    }

    /**
     * 根据给定的摄像头 id 判断是否朝向手机正面
     *
     * @param cameraId 给定的摄像头 id
     * @return 朝向手机正面
     */
    protected static boolean isFacingFront(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacter = mCameraListEntity.getZmCameraCharacter(cameraId);
        // An unknown id counts as front-facing.
        return zmCameraCharacter == null ? true : zmCameraCharacter.isFacingFront();
    }

    /**
     * 根据给定的摄像头 id 判断是否朝向手机背面
     *
     * @param cameraId 给定的摄像头 id
     * @return 朝向手机背面
     */
    protected static boolean isFacingBack(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacter = mCameraListEntity.getZmCameraCharacter(cameraId);
        // An unknown id counts as not back-facing.
        return zmCameraCharacter == null ? false : zmCameraCharacter.isFacingBack();
    }

    /**
     * 返回指定摄像机的朝向
     *
     * @param cameraId 指定的摄像机 id
     * @return 指定摄像机的朝向
     */
    protected static int getCameraFacing(@NonNull String cameraId) {
        ZMCameraCharacteristic zmCameraCharacter = mCameraListEntity.getZmCameraCharacter(cameraId);
        // An unknown id yields FACING_UNKNOWN rather than a guessed facing.
        return zmCameraCharacter == null ?
                ZMCameraCharacteristic.FACING_UNKNOWN : zmCameraCharacter.getFacing();
    }

    /**
     * 获取摄像头属性
     *
     * @return 摄像头属性
     */
    @Nullable
    protected static ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraId) {
        return mCameraListEntity.getZmCameraCharacter(cameraId);
    }

    /**
     * 清空记录失败摄像头的集合
     */
    public static void clearFailedCameras() {
        // Only failures are cleared. Cached capabilities and the preloaded flag stay, so
        // previously failed ids are probed again on their next getCameraCapability call.
        mFailedCameras.clear();
    }
}
