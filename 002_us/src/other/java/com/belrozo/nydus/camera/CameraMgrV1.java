/*
 * Static manager for cameras reached through the legacy android.hardware.Camera API. It keeps a
 * CameraV1ListEntity as the cached camera list and forwards the list, facing and orientation
 * queries to it. It also builds and caches video capture capabilities for each camera id.
 * Capabilities come from opening each camera and enumerating its preview formats, fps ranges and
 * sizes; cameras that fail are recorded and get a single fallback capability instead. When cameras
 * are plugged in or out, it resets every cache, reloads all capabilities and reports each added or
 * removed id to VideoCapDevicesNotifier. The flashlight toggle keeps one camera open while the
 * torch is on.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.androidlib.util.ZmLog;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.androidlib.utils.StringUtils;

class CameraMgrV1 {
    private final static String TAG = "CameraMgrV1";

    /**
     * The video type given to the fallback capability.
     */
    public final static int DEFAULT_VIDEO_TYPE = 12;

    /**
     * Single 640x480, 1 to 30 fps entry, returned when a camera cannot be probed or reports no
     * capabilities.
     */
    private final static VideoCapCapability[] FALLBACK_CAPS = new VideoCapCapability[1];

    /**
     * Capability cache keyed by the camera id string, e.g. "0".
     */
    @NonNull
    private static HashMap<String, VideoCapCapability[]> mCapsMap = new HashMap<>();
    /**
     * Ids that failed to open or to be queried. getCameraCapability stops probing these until
     * resetCameraCapability clears the set.
     */
    @NonNull
    private static Set<String> mFailedCameras = new HashSet<>();
    @NonNull
    private static CameraListEntity mCameraListEntity = new CameraV1ListEntity();

    /**
     * Set once the capability map is loaded in full or supplied from outside. While it is set,
     * loadAndSaveCameraCapabilities does no probing.
     */
    private static boolean mIsPreLoadedCameraCapability = false;

    /**
     * The camera kept open while the torch is on, so that a later call can turn it off.
     */
    @Nullable
    private static Camera mFlashCamera;

    static {
        FALLBACK_CAPS[0] = new VideoCapCapability();
        FALLBACK_CAPS[0].videoType = DEFAULT_VIDEO_TYPE;
        FALLBACK_CAPS[0].minFps = 1.0f;
        FALLBACK_CAPS[0].maxFps = 30.0f;
        FALLBACK_CAPS[0].width = 640;
        FALLBACK_CAPS[0].height = 480;
    }

    @Nullable
    public static CameraCaptureImplV1 createCapture() {
        try {
            return new CameraCaptureImplV1();
        } catch (Exception e) {
            // Any exception from the constructor turns into a null result.
            return null;
        }
    }

    /**
     * 闪光灯控制
     *
     * @param isFlashing 是否开启闪光灯
     *
     * @return 是否成功开启或关闭
     */
    static boolean turnOnOrOffFlashlight(boolean isFlashing) {
        try {
            // Reuses the camera already holding the torch, otherwise opens the default camera.
            Camera camera = mFlashCamera != null ? mFlashCamera : Camera.open();

            Camera.Parameters parameters = camera.getParameters();
            if (parameters == null) {
                return false;
            }

            List<String> flashModes = parameters.getSupportedFlashModes();

            CollectionUtils.logAll("flashModes", flashModes);

            if (CollectionUtils.isEmpty(flashModes)
                    || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                    || !flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                // The device must support both torch and off modes. If either is missing, the
                // camera is released and the call fails.
                camera.release();
                return false;
            }

            if (isFlashing) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // The camera stays open while lit, because releasing it would end the torch.
                mFlashCamera = camera;
                return true;
            }

            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            // Turning off releases the camera and clears the reference, so the next call opens a
            // new one.
            camera.release();
            mFlashCamera = null;
            return true;
        } catch (Throwable e) {
            // Any Throwable, including errors from open or setParameters, is logged and gives
            // false.
            ZmLog.error(TAG, e, "turnOnOrOffFlashlight");
        }

        return false;
    }

    /**
     * Notifies attached and detached cameras after the camera list changed
     */
    static void onCameraPlugInOrOut(boolean isPlugIn) {
        ZmLog.info(TAG, "onCameraPlugInOrOut isAvailable=%b camera numbers=%d",
                isPlugIn, mCameraListEntity.getCameraNumbers());

        if (mCameraListEntity.isCameraEntityUnInitialize()) {
            return;
        }

        // The subclass compares its stored id list with the current system list.
        CameraListChangedEntity cameraListChangedEntity = mCameraListEntity.computeCameraChangeList();

        if (cameraListChangedEntity == null || !cameraListChangedEntity.hasCameraPluginOrPlugOut()) {
            ZmLog.info(TAG, "onCameraPlugInOrOut no camera plug in or plug out");
            return;
        }

        ZmLog.info(TAG, "onCameraPlugInOrOut cameraListChangedEntity=%s",
                cameraListChangedEntity.toString());

        // All caches are dropped and every capability is probed again. If not every camera can be
        // loaded, or the map was marked preloaded, no notifications are sent.
        resetCameraCapability();
        if (!loadAndSaveCameraCapabilities()) {
            return;
        }

        VideoCapDevicesNotifier videoCapDevicesNotifier = VideoCapDevicesNotifier.getInstance();

        HashSet<String> removedCameras = cameraListChangedEntity.getRemovedCameraIds();
        if (!removedCameras.isEmpty()) {
            for (String cameraId : removedCameras) {
                if (StringUtils.isEmpty(cameraId)) {
                    continue;
                }

                // Removed cameras are reported with 0 and added ones with 1; removals are sent
                // first.
                videoCapDevicesNotifier.onCameraDeviceDeviceAttach(cameraId, 0);
            }
        }

        HashSet<String> addedCameras = cameraListChangedEntity.getAddedCameraIds();
        if (!addedCameras.isEmpty()) {
            for (String cameraId : addedCameras) {
                if (StringUtils.isEmpty(cameraId)) {
                    continue;
                }

                videoCapDevicesNotifier.onCameraDeviceDeviceAttach(cameraId, 1);
            }
        }
    }

    static int getCameraNumbers() {
        return mCameraListEntity.getCameraNumbers();
    }

    /**
     * 提供给外部使用
     *
     * @param facing FACING_BACK|FACING_FRONT|FACING_UNKNOWN
     *
     * @return camera array
     */
    @Nullable
    protected static List<ZMCameraCharacteristic> getCameraByFacing(int facing) {
        return mCameraListEntity.getCameraListByFace(facing);
    }

    /**
     * 提供给外部使用
     *
     * @param cameraId camera id
     * @return true 存在这个camera 否则没有
     */
    static boolean checkCameraId(@Nullable String cameraId) {
        return mCameraListEntity.isValidCameraId(cameraId);
    }

    /**
     * @return 摄像头列表信息
     */
    @NonNull
    static List<ZMCameraCharacteristic> getCameraCharacterStaticList() {
        return mCameraListEntity.getCameraList();
    }


    /**
     * 摄像头数组
     *
     * @return camera array
     */
    @NonNull
    protected static ZMCameraCharacteristic[] getCameraCharacterStatics() {
        // Copies the cached list into a new array, so resizing the array does not touch the cache.
        return getCameraCharacterStaticList().toArray(new ZMCameraCharacteristic[0]);
    }

    public static void resetCameraCapability() {
        ZmLog.info(TAG, "resetCameraCapability");
        mIsPreLoadedCameraCapability = false;
        mFailedCameras.clear();
        // Resetting the entity makes the next list query reinitialize it from the system.
        mCameraListEntity.reset();
        mCapsMap.clear();
    }

    @NonNull
    static HashMap<String, VideoCapCapability[]> getCameraCapabilityMap() {
        return mCapsMap;
    }

    /**
     * 外部可以指定 videoCapCapabilities
     *
     * @param capsMap {@link #mCapsMap}
     */
    @SuppressWarnings("unused")
    protected static void initCameraCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> capsMap) {
        // Replaces the cache with the caller's map. A non-empty map is treated as complete and
        // blocks later probing.
        mCapsMap = capsMap;
        if (!mCapsMap.isEmpty()) {
            mIsPreLoadedCameraCapability = true;
        }
    }

    /**
     * Add to pre-load cameras capability
     */
    static boolean loadAndSaveCameraCapabilities() {
        if (mIsPreLoadedCameraCapability) {
            // False here means nothing was probed, not that probing failed.
            return false;
        }

        int cameraNumbers = getCameraNumbers();
        HashMap<String, VideoCapCapability[]> capsMap = new HashMap<>();
        // Camera ids are taken to be "0" up to count minus one, and each camera is opened in turn.
        for (int i = 0; i < cameraNumbers; i++) {
            String cameraId = String.valueOf(i);
            ArrayList<VideoCapCapability> arrayList = getCapability(cameraId);
            if (arrayList.size() > 0) {
                capsMap.put(cameraId, arrayList.toArray(new VideoCapCapability[arrayList.size()]));
            }
        }

        // The result is kept only if every camera gave capabilities. For example, with 2 cameras
        // where one fails, the map has size 1, nothing is kept and the method returns false.
        // Failed ids are still recorded by getCapability.
        if (capsMap.size() == cameraNumbers) {
            mCapsMap = capsMap;
            mIsPreLoadedCameraCapability = true;
            // Saves the map together with the build's incremental version string.
            ZMCameraMgr.saveCapabilitiesToConfig(267,
                    new CameraCapabilityModel(Build.VERSION.INCREMENTAL, mCapsMap));
            return true;
        }

        return false;
    }

    /**
     * 根据camera id获取camera对应的VideoCapCapability
     *
     * @param cameraId cameraId, 也可以视为video id
     */
    @NonNull
    protected static ArrayList<VideoCapCapability> getCapability(@NonNull String cameraId) {
        ArrayList<VideoCapCapability> retCaps = new ArrayList<>();

        Camera camera;
        try {
            // A non-numeric id throws NumberFormatException, which is caught here and marks the id
            // as failed.
            camera = Camera.open(Integer.parseInt(cameraId));
        } catch (Exception e) {
            ZmLog.warn(TAG, e, "getCapability cannot open camera: %s", cameraId);
            mFailedCameras.add(cameraId);
            return retCaps;
        }

        // Check if camera is opened successfully.
        if (camera == null) {
            ZmLog.warn(TAG, "getCapability camera is null: %s", cameraId);
            mFailedCameras.add(cameraId);
            return retCaps;
        }

        try {
            Camera.Parameters params = camera.getParameters();
            List<Integer> formats = params.getSupportedPreviewFormats();
            if (formats != null) {
                // Produces one entry for each format, fps range and size. For example, 2 formats,
                // 3 ranges and 4 sizes give 24 entries. The fps ranges and sizes are read again
                // for each format from the same parameters.
                for (int i = 0; i < formats.size(); ++i) {
                    int format = formats.get(i);
                    ZmLog.debug(TAG, "getCameraCapability, format=%d", format);
                    int videoType = NydusUtil.imageFormat2NydusVideoType(format);
                    List<int[]> fpsRangeList = null;
                    try {
                        fpsRangeList = params.getSupportedPreviewFpsRange();
                    } catch (Exception e) {
                        ZmLog.warn(TAG, e, "exception in getSupportedPreviewFpsRange");
                    }

                    if (fpsRangeList == null || fpsRangeList.size() == 0) {
                        fpsRangeList = new ArrayList<>();

                        // Ranges are in thousandths of a frame per second, so this default means 1
                        // to 30 fps.
                        fpsRangeList.add(new int[]{1000, 30000});
                    }

                    for (int j = 0; j < fpsRangeList.size(); ++j) {
                        int[] fpsRange = fpsRangeList.get(j);
                        int minFps = fpsRange[0];
                        int maxFps = fpsRange[1];

                        ZmLog.debug(TAG, "getCameraCapability, minFps=%d, maxFps=%d", minFps, maxFps);

                        List<Camera.Size> sizes = null;
                        try {
                            sizes = params.getSupportedPreviewSizes();
                        } catch (Exception e) {
                            ZmLog.warn(TAG, e, "exception in getSupportedPreviewSizes");
                        }

                        if (sizes == null) {
                            // If the sizes cannot be read, this fps range adds no entries.
                            continue;
                        }

                        for (int k = 0; k < sizes.size(); ++k) {
                            Camera.Size size = sizes.get(k);
                            if (size != null) {
                                VideoCapCapability cap = new VideoCapCapability();
                                cap.videoType = videoType;
                                // Converts to frames per second, e.g. 15000 becomes 15.0.
                                cap.minFps = minFps / 1000.0f;
                                cap.maxFps = maxFps / 1000.0f;
                                cap.width = size.width;
                                cap.height = size.height;
                                retCaps.add(cap);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Entries gathered before the failure are still returned, but the id is marked as
            // failed.
            ZmLog.error(TAG, e, "getSupportedPreviewFormats failed. cameraId=%s", cameraId);
            mFailedCameras.add(cameraId);
        } finally {
            // The camera is always released, whether or not the query succeeded.
            camera.release();
        }

        return retCaps;
    }

    /**
     * 提供resolution给外部使用
     *
     * @param cameraId cameraId
     * @return video cap capability array
     */
    public static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {
        // Locking on the VideoCapCapability class makes concurrent callers take turns through the
        // cache check, the probe and the cache write.
        synchronized(VideoCapCapability.class) {
            VideoCapCapability[] existingCaps = mCapsMap.get(cameraId);
            if (existingCaps != null) {
                return existingCaps;
            }

            // Once an id is in the failed set it gets the fallback with no new probe, until
            // resetCameraCapability runs.
            if (mFailedCameras.contains(cameraId)) {
                ZmLog.error(TAG, "getCameraCapability, the cameraId=%s is in failed camera list", cameraId);
                return FALLBACK_CAPS;
            }

            ZmLog.debug(TAG, "getCameraCapability, begin, cameraId=%s", cameraId);

            ArrayList<VideoCapCapability> retCaps = getCapability(cameraId);

            int numSupportedSizes = retCaps.size();
            if (numSupportedSizes > 0) {
                VideoCapCapability[] caps =
                        retCaps.toArray(new VideoCapCapability[numSupportedSizes]);
                // Only non-empty results are cached, so an empty result is probed again on the
                // next call.
                mCapsMap.put(cameraId, caps);

                return caps;
            }

            ZmLog.error(TAG, "getCameraCapability, the cameraId=%s caps is empty", cameraId);
            return FALLBACK_CAPS;
        }
    }

    /**
     * 获取相机方向
     *
     * @param cameraId 提供给外部使用的cameraId
     * @return camera orientation
     */
    protected static int getCameraOrientation(@NonNull String cameraId) {
        return mCameraListEntity.getCameraOrientation(cameraId);
    }

    /**
     * 前置摄像头检测
     *
     * @param cameraID 提供给外部使用的cameraId
     * @return 如果是前置摄像头，返回true 否则false
     */
    protected static boolean isFacingFront(@NonNull String cameraID) {
        ZMCameraCharacteristic cameraCharacter = mCameraListEntity.getZmCameraCharacter(cameraID);
        if (cameraCharacter != null) {
            return cameraCharacter.isFacingFront();
        }
        // An unknown camera id counts as front-facing.
        return true;
    }

    /**
     * 后置摄像头检测
     *
     * @param cameraID 提供给外部使用的cameraId
     * @return 如果是后置摄像头，返回true 否则false
     */
    protected static boolean isFacingBack(@NonNull String cameraID) {
        ZMCameraCharacteristic cameraCharacter = mCameraListEntity.getZmCameraCharacter(cameraID);
        if (cameraCharacter != null) {
            return cameraCharacter.isFacingBack();
        }
        // An unknown camera id counts as not back-facing.
        return false;
    }

    /**
     * 获取摄像头方向
     *
     * @param cameraID 提供给外部使用的cameraId
     * @return cameraFacing
     */
    protected static int getCameraFacing(@NonNull String cameraID) {
        ZMCameraCharacteristic cameraCharacter = mCameraListEntity.getZmCameraCharacter(cameraID);
        if (cameraCharacter == null) {
            return ZMCameraCharacteristic.FACING_UNKNOWN;
        }

        return cameraCharacter.getFacing();
    }

    /**
     * @param cameraID 提供给外部使用的cameraId
     * @return ZMCameraCharacteristic
     */
    @Nullable
    protected static ZMCameraCharacteristic getZmCameraCharacter(@NonNull String cameraID) {
        return mCameraListEntity.getZmCameraCharacter(cameraID);
    }
}
