/*
 * Routes camera queries and actions to either CameraMgrV1 or CameraMgrV2, using a one-time
 * decision cached in PreferUseCamera and computed by shouldPreferUseCamera2. It also keeps the
 * per-device capability table: preLoadCameraCapabilities tries memory, then a Base64-encoded
 * serialized model stored under policy 267, then a fresh device scan that is saved back through
 * saveCapabilitiesToConfig. The static helpers near the end derive a base size from the screen and
 * the preview, then use it to bound or pick a picture size. Most methods here and the static
 * synchronized methods share one class lock and the cached choice, so resetting PreferUseCamera to
 * -1 makes the next call re-run the hardware checks.
 */
package com.belrozo.nydus.camera;

import android.Manifest;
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
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.serialization.ZmObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.CollectionUtils;
import us.zoom.androidlib.utils.DeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmScreenUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.ConfDataHelper;
import us.zoom.internal.SDKApplication;

/**
 * This is a compatible layer, it decides whether to use {@link CameraMgrV1} or {@link CameraMgrV2} inside
 */
public class ZMCameraMgr {
    private static final String TAG = "ZMCameraMgr";

    /**
     * Fraction applied on both sides of the base size in computePictureSizeRange, so the lower
     * bound is 0.7 times and the upper bound 1.3 times the base before the fixed caps apply.
     */
    public static final float RANG_SCREEN_RATIO = 0.3f;
    /**
     * Cached values of PreferUseCamera; once either is stored, shouldPreferUseCamera2 returns at
     * once without touching the camera service.
     */
    private static final int PreferUseCamera1 = 1;
    private static final int PreferUseCamera2 = 2;
    // -1: not decided yet
    private static int PreferUseCamera = -1;

    private static final int MAX_VELOCITY_IN_DIP = 1500;
    public static final int MEM_BITMAP_THRESHOLD = 1024 * 4;

    /**
     * Turns the flashlight on or off. Returns false if the flashlight is not supported.
     */
    public static boolean turnOnOrOffFlashlight(boolean turnOnOrOff) {
        // Fails fast with false whenever isSupportFlashlight says no, before any capturer or
        // camera manager is asked.
        boolean supportFlashlight = isSupportFlashlight();
        if (!supportFlashlight) {
            return false;
        }
        // The active capturer is tried first; only when it reports failure does the call go
        // straight to a camera manager, picked by OS level rather than by the cached API
        // preference.
        if (VideoCapturer.getInstance().turnOnOrOffFlashlight(turnOnOrOff)) {
            return true;
        } else {
            // fall back to the camera manager directly
            if (ZmOsUtils.isAtLeastM()) {
                return CameraMgrV2.turnOnOrOffFlashlight(turnOnOrOff);
            } else {
                return CameraMgrV1.turnOnOrOffFlashlight(turnOnOrOff);
            }
        }
    }

    /**
     * Only supported on Android M and above.
     */
    public static boolean isSupportFlashlight() {
        // Below Android M this is always false. On M and above, support comes from the live
        // capturer, or from the last capture session combined with the device having a flash unit,
        // and either way it is vetoed when the device is on the blocked list.
        if (ZmOsUtils.isAtLeastM()) {
            if ((VideoCapturer.getInstance().isSupportFlashlight() ||
                    (ConfDataHelper.getInstance().isSupportFlashLightInLastCaptureSession() &&
                            ZmDeviceUtils.hasFlashlight(SDKApplication.getInstance())))
                    && !ZmDeviceUtils.isFlashlightBlocked(SDKApplication.getInstance())) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Forwards a camera plug-in or plug-out event to the active camera manager.
     */
    public synchronized static void onCameraPlugInOrOut(boolean isAttachedToWindow) {
        // Synchronized on the class, so it cannot interleave with shouldPreferUseCamera2 deciding
        // or changing the cached choice.
        if (shouldPreferUseCamera2()) {
            CameraMgrV2.onCameraPlugInOrOut(isAttachedToWindow);
        } else {
            CameraMgrV1.onCameraPlugInOrOut(isAttachedToWindow);
        }
    }

    /**
     * Loads the camera capabilities once the user has granted the camera permission.
     */
    public static void onUserApproveCameraPermission() {
        ZMLog.d(TAG, "onUserApproveCameraPermission start");
        // Only the CameraMgrV1 path loads capabilities here; with the Camera2 path the method does
        // nothing beyond logging.
        if (shouldPreferUseCamera2()) {
            return;
        }
        // On a successful load, listeners are told a camera attached, with an empty id and the
        // value 1.
        if (loadAndSaveCameraCapabilities()) {
            VideoCapDevicesNotifier.getInstance().onCameraDeviceDeviceAttach("", 1);
        }
    }

    @Nullable
    public synchronized static CameraCapabilityEntity preLoadCameraCapabilities(boolean ensureLoad) {
        // On Android P and above the preload is skipped unless the caller forces it with
        // ensureLoad; null then means "not loaded", not "no cameras".
        if (ZmOsUtils.isAtLeastP() && !ensureLoad) {
            return null;
        }

        if (shouldPreferUseCamera2()) {
            return null;
        }

        //load from memory
        HashMap<String, VideoCapCapability[]> videoCapCapability = CameraMgrV1.getCameraCapabilityMap();
        // The in-memory table counts as complete only when it has one entry per camera; for
        // example, 2 entries with 2 cameras reported returns at once, while 1 entry with 2 cameras
        // falls through to the reset below.
        if (videoCapCapability.size() == getNumberOfCameras()) {
            ZMLog.i(TAG, "preLoadCameraCapabilities load from memory" + " videoCapCapability=" + toStringFromVideoCapCapabilityMap(videoCapCapability));
            return new CameraCapabilityEntity(videoCapCapability, 267);
        } else if (!videoCapCapability.isEmpty()) {
            // Clearing the cached choice forces shouldPreferUseCamera2, called inside
            // resetCameraCapability, to re-run its hardware checks, so a stale partial table and a
            // stale API choice are discarded together.
            PreferUseCamera = -1;
            //videoCapCapability may be is not as same as cameraCapabilityMap, thus we will init
            resetCameraCapability();
        }

        // Checked again because the re-decision above may now select the Camera2 path, which this
        // method does not preload.
        if (shouldPreferUseCamera2()) {
            return null;
        }

        //load from config
        CameraCapabilityModel cameraCapCapability = loadCapabilitiesFromConfig(267);
        // A stored model is used only when it does not ask for a reload; a missing, unreadable or
        // reload-flagged model goes to the device scan in the else branch.
        if (cameraCapCapability != null && !cameraCapCapability.isNeedReloadCameraCapability()) {
            //load camera capability
            videoCapCapability = cameraCapCapability.getVideoCapCapabilities();
            // If the stored model has no map, nothing else is tried: the device is not scanned and
            // the method ends at the final null.
            if (videoCapCapability != null) {
                ZMLog.i(TAG, "preLoadCameraCapabilities load from db" + " videoCapCapability=" + toStringFromVideoCapCapabilityMap(videoCapCapability));
                CameraCapabilityEntity cameraCapabilityEntity = new CameraCapabilityEntity(videoCapCapability, 267);
                // Pushes the stored table into CameraMgrV1, because at this point Camera2 is not
                // preferred and the entity carries 267.
                initCameraCapability(cameraCapabilityEntity);
                return cameraCapabilityEntity;
            }
        } else {
            // A device scan needs the CAMERA permission; without it the method returns null and
            // onUserApproveCameraPermission can load the table later.
            boolean canLoadCameraCapabilities = ZmDeviceUtils.hasPermission(SDKApplication.getInstance(), Manifest.permission.CAMERA);//Check camera permission
            ZMLog.i(TAG, "preLoadCameraCapabilities need to reload camera capability"
                    + " canLoadCameraCapabilities=" + canLoadCameraCapabilities);
            if (canLoadCameraCapabilities && loadAndSaveCameraCapabilities()) {
                ZMLog.i(TAG, "preLoadCameraCapabilities load camera capability from device successfully");
                // The table is read back from CameraMgrV1 after loadAndSaveCameraCapabilities has
                // filled it, since that call returns only a success flag.
                videoCapCapability = CameraMgrV1.getCameraCapabilityMap();
                ZMLog.i(TAG, "preLoadCameraCapabilities load camera1 capability from device" + " videoCapCapability=" + toStringFromVideoCapCapabilityMap(videoCapCapability));
                return new CameraCapabilityEntity(videoCapCapability, 267);
            }
        }
        ZMLog.i(TAG, "preLoadCameraCapabilities can not load from memory, db and camera device");
        return null;
    }

    /**
     * Builds one "deviceId:[capabilities]" line per entry, each ended by CRLF; an empty map yields
     * an empty string. Used only for logging.
     */
    private static String toStringFromVideoCapCapabilityMap(@NonNull HashMap<String, VideoCapCapability[]> video) {
        StringBuilder value = new StringBuilder();
        if (!video.isEmpty()) {
            for (String deviceID : video.keySet()) {
                value.append(deviceID).append(":").append(Arrays.toString(video.get(deviceID))).append("\r\n");
            }
        }
        return value.toString();
    }


    public static void initCameraCapability(@NonNull CameraCapabilityEntity cameraCapabilityEntity) {
        HashMap<String, VideoCapCapability[]> videoCapCapabilityMap = cameraCapabilityEntity.getVideoCapCapabilities();
        // The table is applied only when its tag matches the current choice: 268 goes to
        // CameraMgrV2 only when Camera2 is preferred, and 267 goes to CameraMgrV1 only when it is
        // not. Any other pairing is silently ignored.
        if (videoCapCapabilityMap != null) {
            boolean preferCamera2 = shouldPreferUseCamera2();
            if (preferCamera2 && cameraCapabilityEntity.getCameraApiLevel() == 268) {
                CameraMgrV2.initCameraCapabilityMap(videoCapCapabilityMap);
            } else if (!preferCamera2 && cameraCapabilityEntity.getCameraApiLevel() == 267) {
                CameraMgrV1.initCameraCapabilityMap(videoCapCapabilityMap);
            }
        }
    }

    /**
     * Delegates the scan-and-persist step to whichever manager the cached choice selects; the
     * boolean is that manager's success flag.
     */
    public static boolean loadAndSaveCameraCapabilities() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.loadAndSaveCameraCapabilities();
        } else {
            return CameraMgrV1.loadAndSaveCameraCapabilities();
        }
    }

    @Nullable
    protected static CameraCapabilityModel loadCapabilitiesFromConfig(int policyId) {
        //load from db
        CameraCapabilityModel cameraCapCapability = null;
        // Reads the stored string for the policy id; a failed query or an empty value leaves the
        // result null.
        ZMPolicyDataHelper.StringQueryResult result = ZMPolicyDataHelper.getInstance().queryStringPolicy(policyId);
        if (result.isSuccess()) {
            //camera capability stored in db
            String cameraCapabilityData = result.getResult();
            if (!ZmStringUtils.isEmptyOrNull(cameraCapabilityData)) {
                CameraCapabilityModel cameraCapCapabilityModel;
                byte[] data = null;
                try {
                    // Decoded with the same URL_SAFE flag that saveCapabilitiesToConfig encodes
                    // with; a decode error returns null at once.
                    data = Base64.decode(cameraCapabilityData, Base64.URL_SAFE);
                } catch (Exception e) {
                    ZMLog.i(TAG, e, "loadCapabilitiesFromConfig: base64 decode failed");
                    return null;
                }
                // Both streams are closed by try-with-resources; any failure while reading or
                // casting is logged and leaves the result null.
                try (ByteArrayInputStream bais = new ByteArrayInputStream(data);
                     ZmObjectInputStream ois = new ZmObjectInputStream(bais)) {
                    cameraCapCapabilityModel = (CameraCapabilityModel) ois.readObject();
                    cameraCapCapability = cameraCapCapabilityModel;
                } catch (Exception e) {
                    ZMLog.i(TAG, e, "loadCapabilitiesFromConfig: read object failed");
                }
            }
        }
        return cameraCapCapability;
    }

    protected static void saveCapabilitiesToConfig(int policyId, @NonNull CameraCapabilityModel entity) {
        // Writes the model with standard Java serialization and stores it as a URL_SAFE Base64
        // string, the exact format loadCapabilitiesFromConfig reverses.
        try (ByteArrayOutputStream cameraDataStream = new ByteArrayOutputStream();
             ObjectOutputStream oos = new ObjectOutputStream(cameraDataStream)) {
            oos.writeObject(entity);
            byte[] dataStream = cameraDataStream.toByteArray();
            String data = Base64.encodeToString(dataStream, Base64.URL_SAFE);
            ZMPolicyDataHelper.getInstance().setStringPolicy(policyId, data);
        } catch (IOException e) {
            // On an IOException the error is reported and nothing is written, so an earlier stored
            // value for this policy id stays in place.
            ZmDeviceUtils.reportError(" saveCapabilitiesToConfig exception policyId=" + policyId);
        }
    }

    /**
     * use to check which Camera API is preferred.
     * If checking camera2 fails, we switch the camera api to camera 1
     */
    public synchronized static boolean shouldPreferUseCamera2() {

        ZMLog.d(TAG, "shouldPreferUseCamera2 Build.VERSION.INCREMENTAL=" + Build.VERSION.INCREMENTAL);

        // A cached decision short-circuits every check below.
        if (PreferUseCamera == PreferUseCamera1) {
            ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
            return false;
        }

        if (PreferUseCamera == PreferUseCamera2) {
            ZMLog.d(TAG, "shouldPreferUseCamera2 is true");
            return true;
        }

        // Camera2 is considered only on Lollipop and above and on whitelisted devices; otherwise
        // Camera1 is cached.
        if (ZmOsUtils.isAtLeastL() && DeviceWhitelistUtils.isWhitelisted()) {
            // Returning false here and in the empty-list, null-map and no-format cases below does
            // not cache anything, so these checks run again on the next call.
            if (CameraMgrV2.getCameraManager() == null) {//it's not supported in Camera2
                return false;
            }
            try {
                List<ZMCameraCharacteristic> cameraCharacterStaticList = CameraMgrV2.getCameraCharacterStaticList();
                // Every camera must pass; a single legacy-level camera, or a camera without a
                // usable output format, caches Camera1 for the whole process. Cameras whose
                // characteristics come back null are skipped.
                if (cameraCharacterStaticList.isEmpty()) {
                    return false;
                }
                for (ZMCameraCharacteristic cameraCharacteristic : cameraCharacterStaticList) {
                    CameraCharacteristics characteristics = CameraMgrV2.getCharacteristics(cameraCharacteristic.getmCameraId());
                    if (characteristics != null) {
                        Integer level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                        if (level != null && level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                            ZMLog.d(TAG, "shouldPreferUseCamera2 cameraCharacteristic =%s is false", cameraCharacteristic.toString());
                            PreferUseCamera = PreferUseCamera1;
                            return false;
                        } else {
                            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                            if (map == null) {
                                return false;
                            }
                            int[] imageFormats = map.getOutputFormats();
                            if (imageFormats == null || imageFormats.length == 0) {
                                return false;
                            }
                            // A camera passes only if at least one of its output formats is a key
                            // in CameraMgrV2.SUPPORT_VIDEO_TYPES.
                            boolean isSupportVideoType = false;
                            for (int imageFormat : imageFormats) {
                                if (CameraMgrV2.SUPPORT_VIDEO_TYPES.indexOfKey(imageFormat) >= 0) {
                                    isSupportVideoType = true;
                                    break;
                                }
                            }
                            if (!isSupportVideoType) {
                                PreferUseCamera = PreferUseCamera1;
                                return false;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any exception or error while querying characteristics is reported and caches
                // Camera1, so a faulty Camera2 stack is not retried.
                ZmDeviceUtils.reportError("shouldPreferUseCamera2");
                ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
                PreferUseCamera = PreferUseCamera1;
                return false;
            }
            // Reached only after every listed camera passed, so Camera2 is cached.
            PreferUseCamera = PreferUseCamera2;
            ZMLog.d(TAG, "shouldPreferUseCamera2 is true");
            return true;
        } else {
            ZMLog.d(TAG, "shouldPreferUseCamera2 is false");
            PreferUseCamera = PreferUseCamera1;
            return false;
        }
    }

    /**
     * will return the right Capture which has been adapted.
     */
    public static AbsCameraCapture createCapture() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.createCapture();
        } else {
            return CameraMgrV1.createCapture();
        }
    }

    public static int getNumberOfCameras() {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraNumbers();
        } else {
            return CameraMgrV1.getCameraNumbers();
        }
    }

    @Deprecated
    public static int getNumberOfCamerasV1() {
        return CameraMgrV1.getCameraNumbers();
    }

    public static boolean checkCameraValid(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.checkCameraId(cameraId);
        } else {
            return CameraMgrV1.checkCameraId(cameraId);
        }
    }

    /**
     * The returned codes, 1 for the Camera2 path and 12 otherwise, depend only on the API choice;
     * the camera id is not read.
     */
    public static int getDefaultPreferVideoType(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return 1;
        } else {
            return 12;
        }
    }

    public static int getOrientation(@NonNull String cameraId) {
        // Like the other unsuffixed getters, it asks whichever manager is selected; the deprecated
        // V1 variants below always ask CameraMgrV1, whatever the choice.
        return shouldPreferUseCamera2() ? CameraMgrV2.getCameraOrientation(cameraId) : CameraMgrV1.getCameraOrientation(cameraId);
    }

    @Deprecated
    public static int getOrientationV1(@NonNull String cameraId) {
        return CameraMgrV1.getCameraOrientation(cameraId);
    }

    @Nullable
    public static String getFrontCameraId() {
        List<ZMCameraCharacteristic> frontCameras = getFrontCameras();
        if (!CollectionUtils.isEmpty(frontCameras)) {
            //default, return the first one
            return frontCameras.get(0).getmCameraId();
        }
        return null;
    }

    @Deprecated
    @Nullable
    public static String getFrontCameraIdV1() {
        List<ZMCameraCharacteristic> frontCameras = CameraMgrV1.getCameraByFacing(
                ZMCameraCharacteristic.FACING_FRONT);
        if (!CollectionUtils.isEmpty(frontCameras)) {
            //default, return the first one
            return frontCameras.get(0).getmCameraId();
        }
        return null;
    }

    @Nullable
    public static String getDefaultCameraId() {
        // Picks the first entry of the selected manager's camera list, so the default camera
        // depends on that manager's ordering; an empty list gives null.
        List<ZMCameraCharacteristic> usableCameras = null;
        if (shouldPreferUseCamera2()) {
            usableCameras = CameraMgrV2.getCameraCharacterStaticList();
        } else {
            usableCameras = CameraMgrV1.getCameraCharacterStaticList();
        }
        if (usableCameras.isEmpty()) {
            return null;
        }
        return usableCameras.get(0).getmCameraId();
    }

    @Nullable
    private static List<ZMCameraCharacteristic> getFrontCameras() {
        return shouldPreferUseCamera2() ? CameraMgrV2.getCameraByFacing(
                ZMCameraCharacteristic.FACING_FRONT) : CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_FRONT);
    }

    @Nullable
    public static String getBackCameraId() {
        List<ZMCameraCharacteristic> backCameras = getBackCameras();
        if (CollectionUtils.isEmpty(backCameras)) {
            return null;
        }
        return backCameras.get(0).getmCameraId();
    }

    @Nullable
    static List<ZMCameraCharacteristic> getBackCameras() {
        return shouldPreferUseCamera2() ? CameraMgrV2.getCameraByFacing(
                ZMCameraCharacteristic.FACING_BACK) : CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_BACK);
    }

    @Nullable
    public static String getExternalCameraId() {
        List<ZMCameraCharacteristic> externalCameras = getExternalCameras();
        if (CollectionUtils.isEmpty(externalCameras)) {
            return null;
        }
        return externalCameras.get(0).getmCameraId();
    }

    @Nullable
    public static List<ZMCameraCharacteristic> getExternalCameras() {
        return shouldPreferUseCamera2() ? CameraMgrV2.getCameraByFacing(
                ZMCameraCharacteristic.FACING_EXTERNAL) : CameraMgrV1.getCameraByFacing(ZMCameraCharacteristic.FACING_EXTERNAL);
    }

    public static boolean isFrontCamera(@NonNull String cameraId) {
        return shouldPreferUseCamera2() ? CameraMgrV2.isFacingFront(cameraId) : CameraMgrV1.isFacingFront(cameraId);
    }

    @Deprecated
    public static boolean isFrontCameraV1(@NonNull String cameraId) {
        return CameraMgrV1.isFacingFront(cameraId);
    }

    public static boolean isBackCamera(@NonNull String cameraId) {
        return shouldPreferUseCamera2() ? CameraMgrV2.isFacingBack(cameraId) : CameraMgrV1.isFacingBack(cameraId);
    }

    @Deprecated
    public static boolean isBackCameraV1(@NonNull String cameraId) {
        return CameraMgrV1.isFacingBack(cameraId);
    }

    public static boolean isExternalCamera(@NonNull String cameraId) {
        // External cameras are recognized only through the Camera2 path on Android M and above; in
        // every other case the answer is false.
        if (ZmOsUtils.isAtLeastM() && shouldPreferUseCamera2()) {
            return CameraMgrV2.isFacingExternal(cameraId);
        }
        return false;
    }

    public static VideoCapCapability[] getCameraCapability(@NonNull String cameraId) {
        if (shouldPreferUseCamera2()) {
            return CameraMgrV2.getCameraCapability(cameraId);
        } else {
            return CameraMgrV1.getCameraCapability(cameraId);
        }
    }

    public static boolean isInternalCameraId(@Nullable String cameraId) {
        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return false;
        }
        // Null or empty ids are rejected before the lookup; an id the manager does not know gives
        // a null characteristic and therefore false.
        ZMCameraCharacteristic characteristic = shouldPreferUseCamera2() ? CameraMgrV2.getZmCameraCharacter(cameraId) :
                CameraMgrV1.getZmCameraCharacter(cameraId);
        return characteristic != null && characteristic.isInternalCamera();
    }

    public static int getCameraFacing(@NonNull String cameraId) {
        return shouldPreferUseCamera2() ? CameraMgrV2.getCameraFacing(cameraId) : CameraMgrV1.getCameraFacing(cameraId);
    }

    public static boolean canRecognizeExternalCameraForSystemApi() {
        // Same gate as isExternalCamera: true only on M and above with Camera2 preferred and at
        // least one external-facing camera listed.
        if (ZmOsUtils.isAtLeastM()) {
            if (shouldPreferUseCamera2()) {
                List<ZMCameraCharacteristic> cameraCharacteristics = CameraMgrV2.getCameraByFacing(
                        ZMCameraCharacteristic.FACING_EXTERNAL);
                return !CollectionUtils.isEmpty(cameraCharacteristics);
            }
        }
        return false;
    }

    private static void resetCameraCapability() {
        // The call to shouldPreferUseCamera2 here re-runs the decision when
        // preLoadCameraCapabilities has just cleared it, so the reset goes to the newly chosen
        // manager.
        if (shouldPreferUseCamera2()) {
            CameraMgrV2.resetCameraCapability();
        } else {
            CameraMgrV1.resetCameraCapability();
        }
    }

    public static ZMCameraCharacteristic[] nativeGetCameraCharacterStatics() {
        return shouldPreferUseCamera2() ? CameraMgrV2.getCameraCharacterStatics() : CameraMgrV1.getCameraCharacterStatics();
    }

    static float computePictureSizeRange(int previewWidth, int previewHeight, @NonNull Point[] outRangePoints) {
        // The caller must pass exactly two pre-allocated Points, filled in place as the lower and
        // upper bound; any other length returns -1 and changes nothing.
        if (outRangePoints.length != 2) {
            return -1;
        }
        Point screenPoint = getBasePoint(previewWidth, previewHeight);
        ZMLog.d(TAG, "computePictureSizeRange " + " screenWidth=%d screenHeight=%d", screenPoint.x, screenPoint.y);
        // The lower bound is 70% of the base size, capped at 2048. For example, a base of
        // 1920x1080 gives 1344x756.
        outRangePoints[0].x = Math.min((int) (screenPoint.x * (1 - RANG_SCREEN_RATIO)), 1024 * 2);
        outRangePoints[0].y = Math.min((int) (screenPoint.y * (1 - RANG_SCREEN_RATIO)), 1024 * 2);

        // The upper bound is 130% of the base, raised to at least 4096. For example, a base of
        // 1920x1080 gives 2496x1404, which becomes 4096x4096.
        outRangePoints[1].x = Math.max((int) (screenPoint.x * (1 + RANG_SCREEN_RATIO)), 1024 * 4);
        outRangePoints[1].y = Math.max((int) (screenPoint.y * (1 + RANG_SCREEN_RATIO)), 1024 * 4);

        // Returns the long-to-short aspect ratio of the preview; for example, 1280x720 gives about
        // 1.78.
        return (Math.max(previewWidth, previewHeight) * 1.0f) / Math.min(previewWidth, previewHeight);
    }

    static boolean computePictureSize(int previewWidth, int previewHeight,
                                      @NonNull Point outPoint, @NonNull List<Point> availablePictureSize) {
        // An empty candidate list gives false with outPoint untouched, which also guarantees at
        // least two entries after the base size is added below.
        if (availablePictureSize.size() <= 0) {
            return false;
        }

        Point screenPoint = getBasePoint(previewWidth, previewHeight);

        // The base size is added to the caller's list, which is then sorted in place, so the
        // caller sees both changes after the call.
        availablePictureSize.add(screenPoint);
        // Orders candidates by area (width times height) only; sizes of equal area keep their
        // relative order because the list sort is stable.
        Collections.sort(availablePictureSize, new Comparator<Point>() {
            public int compare(Point o1, Point o2) {
                int area1 = o1.x * o1.y;
                int area2 = o2.x * o2.y;
                if (area1 > area2) {
                    return 1;
                } else if (area1 < area2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        for (Point point : availablePictureSize) {
            ZMLog.d(TAG, "computePictureSize" + " candidates" + " x=%d y=%d ", point.x, point.y);
        }

        // indexOf uses Point equality, so if a candidate equals the base size, the first of the
        // equal entries in sorted order is found.
        int index = availablePictureSize.indexOf(screenPoint);

        // With the base first in the list, the next larger candidate is chosen; the list has at
        // least two entries, so index 1 exists.
        if (index == 0) {
            // screenPoint is the smallest, pick the next larger one
            outPoint.x = availablePictureSize.get(1).x;
            outPoint.y = availablePictureSize.get(1).y;
            return true;
        } else if (index > 0 && index == availablePictureSize.size() - 1) {
            // screenPoint is the largest, pick the one just below it
            outPoint.x = availablePictureSize.get(index - 1).x;
            outPoint.y = availablePictureSize.get(index - 1).y;
            return true;
        } else if (index > 0 && index < availablePictureSize.size() - 1) {
            int left = availablePictureSize.get(index - 1).x * availablePictureSize.get(index - 1).y;
            int right = availablePictureSize.get(index + 1).x * availablePictureSize.get(index + 1).y;
            int pointInteger = screenPoint.x * screenPoint.y;
            // Compares how far each neighbour is from the base as an area ratio and takes the
            // closer one, with a tie going to the larger. For example, areas 4,000,000, 5,000,000
            // and 8,000,000 give 1.25 against 1.6, so the smaller neighbour wins.
            if (pointInteger * 1.0f / left < right * 1.0f / pointInteger) {
                outPoint.x = availablePictureSize.get(index - 1).x;
                outPoint.y = availablePictureSize.get(index - 1).y;
            } else {
                outPoint.x = availablePictureSize.get(index + 1).x;
                outPoint.y = availablePictureSize.get(index + 1).y;
            }
            return true;
        }
        // Reached only if the base size is not found in the list, which the add above is meant to
        // rule out.
        return false;
    }

    @NonNull
    public static Point getBasePoint(int previewWidth, int previewHeight) {
        // A zero preview dimension skips the screen query and gives a fixed 1920x1080.
        if (previewWidth == 0 || previewHeight == 0) {
            return new Point(1920, 1080);
        }
        Point point = ZmScreenUtils.getScreenSize(SDKApplication.getInstance());
        if (point != null) {
            ZMLog.d(TAG, "getBasePoint " + " screenPoint" + " screenWidth=%d screenHeight=%d", point.x, point.y);
        }

        // Without a usable screen size, the base is twice the preview in each dimension; for
        // example, 1280x720 gives 2560x1440.
        if (point == null || point.x == 0 || point.y == 0) {
            return new Point(previewWidth * 2, previewHeight * 2);
        }

        // The ratio of screen area to preview area picks one of three square base sizes. For
        // example, a 1080x2340 screen with a 1280x720 preview gives about 2.74.
        float ratio = (point.x * point.y * 1.0f) / (previewWidth * previewHeight);
        if (ratio < 1.0f) {
            return new Point(previewWidth * 2, previewWidth * 2);
        } else if (ratio >= 1.0f && ratio < 4.0f) {
            int maxDim = Math.max(point.x, point.y);
            return new Point((maxDim * 5) / 2, (maxDim * 5) / 2);
        } else {
            // With a ratio of 4 or more, the base is a square with side equal to the longer screen
            // side; for example, a 640x480 preview on the same screen gives 2340x2340.
            return new Point(Math.max(point.x, point.y), Math.max(point.x, point.y));
        }
    }
}
