/*
 * Picks one camera API for the process, either camera1 or camera2, and sends every query and
 * action to CameraMgrV1 or CameraMgrV2 according to that choice. shouldPreferUseCamera2 makes the
 * choice once, stores it in the static PreferUseCamera, and every other method consults it.
 * Capability maps can come from three places: the chosen manager's memory, a Base64 serialized
 * CameraCapabilityModel stored under a policy ID, or a fresh probe of the device. They are saved
 * back through the same config path. The picture-size helpers place the capture resolution around
 * a base point derived from the display and preview sizes.
 */
package com.belrozo.nydus.camera;

import android.graphics.Point;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapCapability;
import com.belrozo.nydus.VideoCapDevicesNotifier;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.ptapp.DummyPolicyIDType;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKApplication;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.LogUtil;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.video_sdk.DeviceQuirks;
import us.zoom.video_sdk.VersionUtil;
import us.zoom.video_sdk.StringUtil;
import us.zoom.video_sdk.DisplayUtil;
import us.zoom.video_sdk.CapabilityObjectInputStream;

public class ZMCameraMgr {
    private static final String TAG = "ZMCameraMgr";
    /**
     * Fractional margin used by computePictureSizeRange: the lower bound is 70% of the base point
     * and the upper bound is 130%.
     */
    public static final float RANG_SCREEN_RATIO = 0.3f;
    private static final int PreferUseCamera1 = 1;
    private static final int PreferUseCamera2 = 2;
    /**
     * Cached API choice: -1 means not yet decided, otherwise PreferUseCamera1 or PreferUseCamera2.
     * Only shouldPreferUseCamera2 sets it to a decided value, and preLoadCameraCapabilities resets
     * it to -1 so the choice is made again.
     */
    private static int PreferUseCamera = -1;
    private static final int MAX_VELOCITY_IN_DIP = 1500;
    public static final int MEM_BITMAP_THRESHOLD = 4096;

    //关闭或开启闪光灯
    public static boolean turnOnOrOffFlashlight(boolean isOn) {
        // Returns false at once when support is not reported, so the capturer and the direct
        // camera managers are never tried on such devices.
        if (!isSupportFlashlight()) {
            return false;
        }
        // 正常流程走VideoCapturer开关闪光灯，失败时直接使用camera API
        if (!VideoCapturer.getInstance().turnOnOrOffFlashlight(isOn)) {
            // Only reached when VideoCapturer could not switch the light itself; the direct
            // manager call then decides the result.
            if (VersionUtil.isAtLeastM()) {
                return CameraMgrV2.turnOnOrOffFlashlight(isOn);
            } else {
                return CameraMgrV1.turnOnOrOffFlashlight(isOn);
            }
        }
        return true;
    }

    public static boolean isSupportFlashlight() {
        // Requires Android M or later and no reported touch screen. Beyond that, either the live
        // capturer must report flash support, or the last capture session must have supported it
        // and the device must also report torch support.
        return VersionUtil.isAtLeastM()
                && ((VideoCapturer.getInstance().isSupportFlashlight())
                || (ConfDataHelper.getInstance().isSupportFlashLightInLastCaptureSession()
                && ZmDeviceUtils.isFlashTorchSupported(SDKApplication.getInstance())))
                && !ZmDeviceUtils.isTouchScreenSupported(SDKApplication.getInstance());
    }

    /**
     * Synchronized method to handle camera plug-in/out events.
     */
    public static synchronized void onCameraPlugInOrOut(boolean isAvailable) {
        // Synchronized on the class like the other synchronized statics, so a plug event cannot
        // interleave with a capability preload or with a change to the cached API choice.
        if (shouldPreferUseCamera2()) {
            CameraMgrV2.onCameraPlugInOrOut(isAvailable);
        } else {
            CameraMgrV1.onCameraPlugInOrOut(isAvailable);
        }
    }

    /**
     * 用户授予摄像头权限后调用
     */
    public static void onUserApproveCameraPermission(){
        LogUtil.debug(TAG, "onUserApproveCameraPermission start");
        // On the camera2 path nothing is loaded here. On camera1 the capabilities are probed and
        // saved, and the attach notification is sent only when that succeeds.
        if (shouldPreferUseCamera2()) {
            return;
        }
        if (loadAndSaveCameraCapabilities()) {
            VideoCapDevicesNotifier.getInstance().onCameraDeviceDeviceAttach("", 1);
        }
    }

    /**
     * Retrieves the camera1 capabilities from memory, from the stored configuration or from the device.
     *
     * @param forcePreLoad Loads the capabilities even when preloading is otherwise deferred.
     * @return The capabilities entity, or null if camera2 is preferred or no capabilities are available.
     */
    @Nullable
    public static synchronized CameraCapabilityEntity preLoadCameraCapabilities(boolean forcePreLoad) {
        // On Android P and later the preload runs only when the caller forces it.
        if (VersionUtil.isAtLeastP() && !forcePreLoad) {
            return null;
        }

        if (shouldPreferUseCamera2()) {
            return null;
        }

        HashMap<String, VideoCapCapability[]> videoCapCapabilities = CameraMgrV1.getCameraCapabilityMap();
        /*
        先用内存中的Camera 1 Capabilities, 如果内存中不完整，再使用配置里面存储的Capabilities,
        仍不可用则从设备重新加载。
        */
        if (videoCapCapabilities.size() == ZMCameraMgr.getNumberOfCameras()) {
            LogUtil.info(TAG,
                    "preLoadCameraCapabilities load from memory videoCapCapability=" + toStringFromVideoCapCapabilityMap(videoCapCapabilities));
            return new CameraCapabilityEntity(videoCapCapabilities, DummyPolicyIDType.zPolicy_IPC_CAMERA_V1);
        }

        // Stale capabilities in memory: reset them and re-evaluate the camera API choice.
        if (!videoCapCapabilities.isEmpty()) {
            // Clearing the cache makes the resetCameraCapability call below, and the check after
            // it, decide the API again instead of reusing the old answer.
            PreferUseCamera = -1;
            ZMCameraMgr.resetCameraCapability();
        }

        if (shouldPreferUseCamera2()) {
            // 重置后再次判断是否使用camera 2
            return null;
        }

        // zPolicy_IPC_CAMERA_V1 is both the config key read here and the API level given to the
        // entity. initCameraCapability accepts that level only for camera1.
        CameraCapabilityModel cameraCapabilityFromConfig = loadCapabilitiesFromConfig(DummyPolicyIDType.zPolicy_IPC_CAMERA_V1);
        // Reloads from the device when nothing usable is stored or the stored model asks for a
        // reload. This needs the CAMERA permission; without it, or when the probe fails, the
        // method falls through and returns null.
        if (cameraCapabilityFromConfig == null || cameraCapabilityFromConfig.isNeedReloadCameraCapability()) {
            boolean permissionGranted = ZmDeviceUtils.hasPermission(SDKApplication.getInstance(), "android.permission.CAMERA");
            LogUtil.info(TAG,
                    "preLoadCameraCapabilities need to reload camera capability canLoadCameraCapabilities=" + permissionGranted);
            //申请权限后，尝试去load camera capability
            if (permissionGranted && ZMCameraMgr.loadAndSaveCameraCapabilities()) {
                LogUtil.info(TAG, "preLoadCameraCapabilities load camera capability from device successfully");
                // Read again because loadAndSaveCameraCapabilities fills the camera1 manager's map
                // as it probes.
                videoCapCapabilities = CameraMgrV1.getCameraCapabilityMap();
                LogUtil.info(TAG,
                        "preLoadCameraCapabilities load camera1 capability from device videoCapCapability=" + toStringFromVideoCapCapabilityMap(
                                videoCapCapabilities));
                return new CameraCapabilityEntity(videoCapCapabilities, DummyPolicyIDType.zPolicy_IPC_CAMERA_V1);
            }
        } else {
            HashMap<String, VideoCapCapability[]> cameraCapabilityFromMemory = cameraCapabilityFromConfig.getVideoCapCapabilities();
            if (cameraCapabilityFromMemory != null) {
                LogUtil.info(TAG,
                        "preLoadCameraCapabilities load from db videoCapCapability=" + toStringFromVideoCapCapabilityMap(cameraCapabilityFromMemory));
                CameraCapabilityEntity cameraCapabilityEntity = new CameraCapabilityEntity(cameraCapabilityFromMemory, DummyPolicyIDType.zPolicy_IPC_CAMERA_V1);
                // Installs the stored map into CameraMgrV1. This passes because camera2 was ruled
                // out above and the entity is tagged V1.
                initCameraCapability(cameraCapabilityEntity);
                return cameraCapabilityEntity;
            }
        }
        LogUtil.info(TAG, "preLoadCameraCapabilities can not load from memory, db and camera device");
        return null;
    }

    private static String toStringFromVideoCapCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> videoCapCapability) {
        // Builds one "id:[caps]" line per camera, each ending in CRLF, for logging only. An empty
        // map gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (!videoCapCapability.isEmpty()) {
            for (String cameraId : videoCapCapability.keySet()) {
                sb.append(cameraId)
                        .append(":")
                        .append(Arrays.toString(videoCapCapability.get(cameraId)))
                        .append("\r\n");
            }
        }
        return sb.toString();
    }

    /**
     * The map is installed only when the entity's API level matches the current choice:
     * zPolicy_IPC_CAMERA_V2 with camera2, zPolicy_IPC_CAMERA_V1 with camera1. Otherwise nothing
     * happens.
     */
    public static void initCameraCapability(@NonNull CameraCapabilityEntity cameraCapabilityEntity) {
        // A null map is ignored. Otherwise the entity's API level must agree with the current
        // choice, so a camera2 map is never put into the camera1 manager, or the reverse.
        HashMap<String, VideoCapCapability[]> videoCapCapabilities = cameraCapabilityEntity.getVideoCapCapabilities();
        if (videoCapCapabilities != null) {
            boolean preferCamera2 = shouldPreferUseCamera2();
            if (preferCamera2 && cameraCapabilityEntity.getCameraApiLevel() == DummyPolicyIDType.zPolicy_IPC_CAMERA_V2) {
                CameraMgrV2.initCameraCapabilityMap(videoCapCapabilities);
            } else if (!preferCamera2 && cameraCapabilityEntity.getCameraApiLevel() == DummyPolicyIDType.zPolicy_IPC_CAMERA_V1) {
                CameraMgrV1.initCameraCapabilityMap(videoCapCapabilities);
            }
        }
    }

    /**
     * Loads and saves camera capabilities based on the preferred camera API version.
     * It uses Camera2 API if preferred; otherwise, it defaults to Camera1 API.
     *
     * @return a boolean indicating whether the camera capabilities were successfully loaded and saved.
     */
    public static boolean loadAndSaveCameraCapabilities() {
        // Each manager probes the device and persists the result. The boolean is whatever that
        // manager reports.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.loadAndSaveCameraCapabilities();
        } else {
            return CameraMgrV1.loadAndSaveCameraCapabilities();
        }
    }

    /**
     * Loads camera capabilities stored as a Base64 serialized object under the given policy ID.
     *
     * @return A CameraCapabilityModel containing the camera capabilities, or null if not found.
     */
    @Nullable
    protected static CameraCapabilityModel loadCapabilitiesFromConfig(int policyId) {
        // Returns null at each failure step: a failed query, an empty string, a Base64 decode
        // error, or a deserialization error. The caller then treats the stored data as absent.
        ZMPolicyDataHelper.StringQueryResult base64Str = ZMPolicyDataHelper.getInstance().getString(policyId);
        if (!base64Str.isSuccess()) {
            return null;
        }
        String base64Result = base64Str.getResult();
        if (StringUtil.isEmptyOrNull(base64Result)) {
            return null;
        }
        byte[] data = null;
        try {
            // URL_SAFE must match the flag used in saveCapabilitiesToConfig, or stored data will
            // not decode.
            data = Base64.decode(base64Result, Base64.URL_SAFE);
        } catch (Exception e) {
            LogUtil.info(TAG, e, "loadCapabilitiesFromConfig: base64 decode failed");
        }
        if (data == null) {
            return null;
        }
        try (ByteArrayInputStream bis = new ByteArrayInputStream(data);
             ObjectInputStream ois = new CapabilityObjectInputStream(bis)) {
            return (CameraCapabilityModel) ois.readObject();
        } catch (Exception e) {
            LogUtil.info(TAG, e, "loadCapabilitiesFromConfig: read object failed");
        }
        // 如果未成功加载，则返回null
        return null;
    }

    /**
     * Preserves camera capabilities to the default configuration.
     */
    protected static void saveCapabilitiesToConfig(int policyId, @NonNull CameraCapabilityModel cameraCapabilityModel) {
        // Serializes the model, Base64 encodes it URL-safe and stores it under policyId, so
        // loadCapabilitiesFromConfig can reverse it. On an IOException, including a model that
        // cannot be serialized, only a call stack is logged and nothing is stored.
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(bos)) {
            oos.writeObject(cameraCapabilityModel);
            byte[] data = bos.toByteArray();
            ZMPolicyDataHelper.getInstance().setString(policyId, Base64.encodeToString(data, Base64.URL_SAFE));
        } catch (IOException e) {
            ZmDeviceUtils.printFunctionCallStack(" saveCapabilitiesToConfig exception policyId=" + policyId);
        }
    }

    /**
     * 判断设备是否应该优先使用Camera2 API
     * 我们判断了硬件等级为 INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY 属于兼容性差的设备
     * 在兼容性差的设备上使用camera1，不使用camera2 API
     * @return 如果没有摄像头是LEGACY等级并且都支持所需的输出格式，则返回true，否则返回false
     */
    public static synchronized boolean shouldPreferUseCamera2() {
        LogUtil.debug(TAG, "shouldPreferUseCamera2 Build.VERSION.INCREMENTAL=" + Build.VERSION.INCREMENTAL);
        // A decided value short-circuits the probe, so after the first decision the answer stays
        // fixed until PreferUseCamera is reset.
        if (PreferUseCamera == PreferUseCamera1) {
            LogUtil.debug(TAG, "shouldPreferUseCamera2 is false");
            return false;
        } else if (PreferUseCamera == PreferUseCamera2) {
            LogUtil.debug(TAG, "shouldPreferUseCamera2 is true");
            return true;
        }

        // Below Lollipop camera2 does not exist, so camera1 is chosen and cached.
        if (!VersionUtil.isAtLeastL()) {
            LogUtil.debug(TAG, "shouldPreferUseCamera2 is false");
            PreferUseCamera = PreferUseCamera1;
            return false;
        }
        // Only devices that DeviceQuirks marks as compatibility devices are probed for camera2.
        // All others are fixed to camera1.
        if (DeviceQuirks.isCompatibilityDevice()) {
            if (CameraMgrV2.getCameraManager() == null) {
                // This early false, and the ones for an empty list, a missing stream map or
                // missing formats, are not cached. The next call probes again.
                return false;
            }

            try {
                List<ZMCameraCharacteristic> cameraList = CameraMgrV2.getCameraCharacterStaticList();
                if (cameraList.isEmpty()) {
                    return false;
                }
                for (ZMCameraCharacteristic cameraCharacteristic : cameraList) {
                    CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(cameraCharacteristic.getmCameraId());
                    // A camera without characteristics is skipped rather than counted against
                    // camera2. If every camera is skipped, the loop finishes and camera2 is
                    // chosen.
                    if (characteristics == null) {
                        continue;
                    }
                    Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (level != null &&
                            level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                        LogUtil.debug(TAG, "shouldPreferUseCamera2 cameraCharacteristic =%s is false", cameraCharacteristic.toString());
                        PreferUseCamera = PreferUseCamera1;
                        return false;
                    }

                    StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        int[] formats = map.getOutputFormats();
                        if (formats == null) {
                            return false;
                        }
                        if (formats.length == 0) {
                            return false;
                        }
                        boolean isSupport = false;
                        for (int format : formats) {
                            // A camera qualifies if at least one of its output formats is a key of
                            // CameraMgrV2.SUPPORT_VIDEO_TYPES. For example, if a camera offers
                            // three formats and only the second is a key, the loop stops there and
                            // the camera counts as supported.
                            if (CameraMgrV2.SUPPORT_VIDEO_TYPES.indexOfKey(format) >= 0) {
                                isSupport = true;
                                break;
                            }
                        }
                        if (!isSupport) {
                            PreferUseCamera = PreferUseCamera1;
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            } catch (Throwable e) {
                // Any Throwable from the camera service during the probe is treated as a reason to
                // fix camera1.
                ZmDeviceUtils.printFunctionCallStack("shouldPreferUseCamera2");
                LogUtil.debug(TAG, "shouldPreferUseCamera2 is false");
                PreferUseCamera = PreferUseCamera1;
                return false;
            }
        } else {
            LogUtil.debug(TAG, "shouldPreferUseCamera2 is false");
            PreferUseCamera = PreferUseCamera1;
            return false;
        }

        // Reached only when every camera with characteristics is non-LEGACY and has at least one
        // supported output format.
        PreferUseCamera = PreferUseCamera2;
        LogUtil.debug(TAG, "shouldPreferUseCamera2 is true");
        return true;
    }

    public static AbsCameraCapture createCapture() {
        // Returns a capture object from the manager of the currently chosen API. Every dispatcher
        // below uses this same pattern, so all of them follow one cached decision.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.createCapture();
        } else {
            return CameraMgrV1.createCapture();
        }
    }

    public static int getNumberOfCameras() {
        // This count is the reference preLoadCameraCapabilities uses to judge whether the
        // in-memory map is complete.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraNumbers();
        } else {
            return CameraMgrV1.getCameraNumbers();
        }
    }

    public static boolean checkCameraValid(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.checkCameraId(cameraId);
        } else {
            return CameraMgrV1.checkCameraId(cameraId);
        }
    }

    public static int getDefaultPreferVideoType() {
        // Returns the fixed per-API default video type value.
        if (shouldPreferUseCamera2()) {
            return 1;
        } else {
            return 12;
        }
    }

    public static int getOrientation(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraOrientation(cameraId);
        } else {
            return CameraMgrV1.getCameraOrientation(cameraId);
        }
    }

    @Nullable
    public static String getFrontCameraId() {
        // Takes the first front camera in the order the manager lists them. An empty list gives
        // null.
        List<ZMCameraCharacteristic> cameraList = getFrontCameras();
        return CollectionUtils.isEmpty(cameraList) ? null : cameraList.get(0).getmCameraId();
    }

    /**
     * @return may return null
     */
    @Nullable
    public static String getDefaultCameraId() {
        List<ZMCameraCharacteristic> cameraCharacterStaticList;
        // Uses the full camera list of the chosen API, so the first camera of any facing is the
        // default.
        if (shouldPreferUseCamera2()) {
            cameraCharacterStaticList = CameraMgrV2.getCameraCharacterStaticList();
        } else {
            cameraCharacterStaticList = CameraMgrV1.getCameraCharacterStaticList();
        }
        if(cameraCharacterStaticList.isEmpty()){
            return null;
        }
        //取列表中第一个摄像头的mCameraId。
        return cameraCharacterStaticList.get(0).getmCameraId();
    }

    @Nullable
    private static List<ZMCameraCharacteristic> getFrontCameras() {
        // Filters the chosen manager's cameras by ZMCameraCharacteristic.FACING_FRONT. The back
        // and external lookups below use the same filtering.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
        } else {
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
        }
    }

    @Nullable
    public static String getBackCameraId() {
        // Like getFrontCameraId, returns the first back camera or null.
        List<ZMCameraCharacteristic> cameraList = getBackCameras();
        return CollectionUtils.isEmpty(cameraList) ? null : cameraList.get(0).getmCameraId();
    }

    @Nullable
    static List<ZMCameraCharacteristic> getBackCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_BACK);
        } else {
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_BACK);
        }
    }

    @Nullable
    public static String getExternalCameraId() {
        // Like getFrontCameraId, returns the first external camera or null.
        List<ZMCameraCharacteristic> cameraList = getExternalCameras();
        return CollectionUtils.isEmpty(cameraList) ? null : cameraList.get(0).getmCameraId();
    }

    @Nullable
    public static List<ZMCameraCharacteristic> getExternalCameras() {
        // On the camera1 path the result comes from CameraMgrV1's own facing filter.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL);
        } else {
            return CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL);
        }
    }

    public static boolean isFrontCamera(@NonNull String cameraId) {
        // Answers from the facing data of the chosen API's manager.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingFront(cameraId);
        } else {
            return CameraMgrV1.isFacingFront(cameraId);
        }
    }

    public static boolean isBackCamera(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingBack(cameraId);
        } else {
            return CameraMgrV1.isFacingBack(cameraId);
        }
    }

    public static boolean isExternalCamera(@NonNull String cameraId) {
        // External facing is checked only on Android M or later and only with camera2. With
        // camera1 the answer is always false.
        if (VersionUtil.isAtLeastM() && shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingExternal(cameraId);
        } else {
            return false;
        }
    }

    public static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {
        // Returns the capability array for one camera from the manager of the chosen API.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraCapability(cameraId);
        } else {
            return CameraMgrV1.getCameraCapability(cameraId);
        }
    }

    public static boolean isInternalCameraId(@Nullable String camId) {
        // A null or empty ID is rejected before any manager lookup. An ID the manager does not
        // know also gives false.
        if (StringUtil.isEmptyOrNull(camId)) {
            return false;
        }

        ZMCameraCharacteristic zmCameraCharacteristic;
        if (shouldPreferUseCamera2()) {
            zmCameraCharacteristic = CameraMgrV2.getZmCameraCharacter(camId);
        } else {
            zmCameraCharacteristic = CameraMgrV1.getZmCameraCharacter(camId);
        }

        return zmCameraCharacteristic != null && zmCameraCharacteristic.isInternalCamera();
    }

    public static int getCameraFacing(@NonNull String cameraId) {
        // The returned value comes from the chosen manager, in its own facing encoding.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraFacing(cameraId);
        } else {
            return CameraMgrV1.getCameraFacing(cameraId);
        }
    }

    /**
     * @return 是否能识别外置摄像头，此方法只支持CAMERA2。
     */
    public static boolean canRecognizeExternalCameraForSystemApi() {
        // Needs both Android M or later and camera2. The answer is true only if at least one
        // camera reports external facing.
        if (VersionUtil.isAtLeastM()) {
            if (shouldPreferUseCamera2()) {
                return !CollectionUtils.isEmpty(CameraMgrV2.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL));
            }
        }
        return false;
    }

    private static void resetCameraCapability() {
        // Clears only the chosen manager's map. After preLoadCameraCapabilities resets the cache,
        // this call also decides the API again.
        if (shouldPreferUseCamera2()) {
            CameraMgrV2.resetCameraCapability();
        } else {
            CameraMgrV1.resetCameraCapability();
        }
    }

    public static ZMCameraCharacteristic[] nativeGetCameraCharacterStatics() {
        // Returns the chosen manager's camera characteristics as an array.
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraCharacterStatics();
        } else {
            return CameraMgrV1.getCameraCharacterStatics();
        }
    }

    static float computePictureSizeRange(int previewWidth, int previewHeight, @NonNull Point[] pictureSizeRange) {

        // The array must hold exactly two Points, both non-null: index 0 receives the lower bound
        // and index 1 the upper. Any other length returns -1 and writes nothing.
        if (pictureSizeRange.length != 2) {
            return -1;
        }
        Point screenPoint = getBasePoint(previewWidth, previewHeight);
        LogUtil.debug(TAG, "computePictureSizeRange  screenWidth=%d screenHeight=%d", screenPoint.x,
                screenPoint.y);
        // Bounds are the base point shrunk and grown by RANG_SCREEN_RATIO, with the lower bound
        // capped at 2048 and the upper bound raised to at least 4096. For example, a base x of
        // 2400 gives a lower x of min(1680, 2048) = 1680 and an upper x of max(3120, 4096) = 4096.
        pictureSizeRange[0].x = Math.min((int) (screenPoint.x * (1.0f - RANG_SCREEN_RATIO)), 2048);
        pictureSizeRange[0].y = Math.min((int) (screenPoint.y * (1.0f - RANG_SCREEN_RATIO)), 2048);
        pictureSizeRange[1].x = Math.max((int) (screenPoint.x * (1.0f + RANG_SCREEN_RATIO)), 4096);
        pictureSizeRange[1].y = Math.max((int) (screenPoint.y * (1.0f + RANG_SCREEN_RATIO)), 4096);
        // The return value is the long side over the short side of the preview. For example,
        // 1280x720 gives about 1.78.
        return Math.max(previewWidth, previewHeight) * 1.0f / Math.min(previewWidth, previewHeight);
    }

    static boolean computePictureSize(int previewWidth, int previewHeight, @NonNull Point outSize,
                                      @NonNull List<Point> candidatePictureSizeList) {
        // An empty candidate list returns false and leaves outSize untouched. Otherwise the
        // caller's list is changed: the base point is appended and the list is sorted.
        if (candidatePictureSizeList.size() > 0) {
            Point screenPoint = getBasePoint(previewWidth, previewHeight);
            candidatePictureSizeList.add(screenPoint);
            // Sorts by area, smallest first. The sort is stable, so a candidate with the same area
            // as the base point stays ahead of it.
            Collections.sort(candidatePictureSizeList, new Comparator<Point>() {
                @Override
                public int compare(Point a, Point b) {
                    if (a.x * a.y > b.x * b.y) {
                        return 1;
                    } else if (a.x * a.y < b.x * b.y) {
                        return -1;
                    }
                    return 0;
                }
            });

            for (Point point : candidatePictureSizeList) {
                LogUtil.debug(TAG, "computePictureSize candidates x=%d y=%d ", point.x, point.y);
            }
            // indexOf compares coordinates. Because the base point was just added, the position is
            // never -1, and the list has at least two entries, so a neighbor always exists.
            int screenPos = candidatePictureSizeList.indexOf(screenPoint);
            // If the base point is the smallest, the next larger candidate is chosen. If it is the
            // largest, the next smaller one is chosen.
            if (screenPos == 0) {
                outSize.x = candidatePictureSizeList.get(1).x;
                outSize.y = candidatePictureSizeList.get(1).y;
                return true;
            } else if (screenPos > 0 && screenPos == candidatePictureSizeList.size() - 1) {
                outSize.x = candidatePictureSizeList.get(screenPos - 1).x;
                outSize.y = candidatePictureSizeList.get(screenPos - 1).y;
                return true;
            } else if (screenPos > 0 && screenPos < candidatePictureSizeList.size() - 1) {
                int leftArea =
                        candidatePictureSizeList.get(screenPos - 1).x * candidatePictureSizeList.get(screenPos - 1).y;
                int rightArea =
                        candidatePictureSizeList.get(screenPos + 1).x * candidatePictureSizeList.get(screenPos + 1).y;
                int screenArea = screenPoint.x * screenPoint.y;

                // The neighbor whose area ratio to the base point is smaller wins, and a tie goes
                // to the larger one. For example, with areas 4M, base 6M and 12M, 6/4 = 1.5 is
                // less than 12/6 = 2.0, so the 4M size is chosen.
                if (screenArea * 1.0f / leftArea < rightArea * 1.0f / screenArea) {
                    outSize.x = candidatePictureSizeList.get(screenPos - 1).x;
                    outSize.y = candidatePictureSizeList.get(screenPos - 1).y;
                } else {
                    outSize.x = candidatePictureSizeList.get(screenPos + 1).x;
                    outSize.y = candidatePictureSizeList.get(screenPos + 1).y;
                }
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static Point getBasePoint(int previewWidth, int previewHeight) {
        // A zero preview dimension falls back to 1920x1080 without reading the display.
        if (previewWidth == 0 || previewHeight == 0) {
            return new Point(1920, 1080);
        }
        Point screenPoint = DisplayUtil.getDisplaySize(SDKApplication.getInstance());
        if (screenPoint != null) {
            LogUtil.debug(TAG, "getBasePoint  screenPoint screenWidth=%d screenHeight=%d", screenPoint.x,
                    screenPoint.y);
        }
        if (screenPoint != null && screenPoint.x != 0 && screenPoint.y != 0) {
            // The ratio is display area over preview area. For example, a 2400x1080 display
            // (2,592,000) over a 1280x720 preview (921,600) gives about 2.81.
            float preScreenRatio = (screenPoint.x * screenPoint.y) * 1.0f / (previewWidth * previewHeight);
            // Below 1, when the preview is larger than the display, the result is a square with
            // both sides set to twice the preview width.
            if (preScreenRatio < 1.0f) {
                return new Point(previewWidth * 2, previewWidth * 2);
            } else if (preScreenRatio >= 1.0f && preScreenRatio < 4.0f) {
                return new Point(Math.max(screenPoint.x, screenPoint.y) * 5 / 2,
                        Math.max(screenPoint.x, screenPoint.y) * 5 / 2);
            }
            // At a ratio of 4 or more, the result is a square with the display's long side. For
            // example, a 640x480 preview on that display gives a ratio of about 8.4 and a
            // 2400x2400 result.
            return new Point(Math.max(screenPoint.x, screenPoint.y), Math.max(screenPoint.x, screenPoint.y));
        }
        // If the display size is unknown or has a zero side, the result is twice the preview in
        // each dimension.
        return new Point(previewWidth * 2, previewHeight * 2);
    }

    /**
     * 清除Camera Capacity Failed List，这样保证不管什么状态下，用户主动连接摄像头后，
     * 都可以调用openCamera函数，获取到AbsCameraCapture
     */
    public static void clearFailedCameras() {
        // Clears the failed-camera lists of both managers, whichever API is chosen, so a later
        // open is not refused because of an earlier failure on either path.
        LogUtil.debug(TAG, "clearFailedCameras");
        CameraMgrV1.clearFailedCameras();
        CameraMgrV2.clearFailedCameras();
    }
}
