/*
 * Camera capabilities cached together with the OS incremental build string they were read under.
 * isNeedReloadCameraCapability tells the caller whether that cache can still be reused.
 */
package com.belrozo.nydus.camera;

import android.os.Build;

import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapCapability;

import java.io.Serializable;
import java.util.HashMap;

import us.zoom.video_sdk.StringUtil;

/**
 * 主要用于判断是否需要重新读取一次摄像头信息
 */
public class CameraCapabilityModel implements Serializable {

    private static final long serialVersionUID = -5062872984697582346L;

    /**
     * 上次记录的Build.VERSION.INCREMENTAL值
     */
    @Nullable
    private final String mBuildVersion;

    @Nullable
    private final HashMap<String, VideoCapCapability[]> mVideoCapCapabilities;

    public CameraCapabilityModel(@Nullable String buildVersion, @Nullable HashMap<String, VideoCapCapability[]> videoCapCapabilities) {
        mBuildVersion = buildVersion;
        mVideoCapCapabilities = videoCapCapabilities;
    }

    private boolean isTheSameWithCurrentBuildVersion() {
        String curBuildVersion = Build.VERSION.INCREMENTAL;
        // An empty or null current build string cannot be compared, so it counts as a match and
        // never forces a reload on its own.
        return StringUtil.isEmptyOrNull(curBuildVersion) || StringUtil.isSame(curBuildVersion, mBuildVersion);
    }

    @Nullable
    public HashMap<String, VideoCapCapability[]> getVideoCapCapabilities() {
        return mVideoCapCapabilities;
    }

    /**
     * 确认是否需要更新缓存的Capabilities信息
     * 触发条件：
     * 1. buildVersion不一致
     * 2. 缓存为空或摄像头数量不一致
     * @return 需要true，否则false；
     */
    public boolean isNeedReloadCameraCapability() {
        // Reload when the build changed, when no map was stored, or when the entry count differs
        // from ZMCameraMgr's camera count. For example, 2 cached entries with 3 cameras reported
        // gives true, and so does a null map.
        return !isTheSameWithCurrentBuildVersion() || mVideoCapCapabilities  == null || mVideoCapCapabilities.size() != ZMCameraMgr.getNumberOfCameras();
    }
}
