/*
 * Serializable cache entry that keeps capture capabilities together with the build version string
 * they were recorded under, and decides whether they must be gathered again.
 */
package com.belrozo.nydus.camera;

import android.os.Build;

import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapCapability;

import java.io.Serializable;
import java.util.HashMap;

import us.zoom.androidlib.utils.c;

public class CameraCapabilityModel
  implements Serializable
{
  private static final long serialVersionUID = -5062872984697582346L;
  @Nullable
  private final String mBuildVersion;
  @Nullable
  private final HashMap<String, VideoCapCapability[]> mVideoCapCapabilities;
  
  public CameraCapabilityModel(@Nullable String buildVersion, @Nullable HashMap<String, VideoCapCapability[]> videoCapCapabilities)
  {
    this.mBuildVersion = buildVersion;
    this.mVideoCapCapabilities = videoCapCapabilities;
  }
  
  @Nullable
  public HashMap<String, VideoCapCapability[]> getVideoCapCapabilities()
  {
    return this.mVideoCapCapabilities;
  }
  
  public boolean isNeedReloadCameraCapability()
  {
    // Reload when the build check fails, when no map is stored, or when the map's entry count
    // differs from the camera count; for example, 2 stored entries with 3 cameras forces a reload.
    return (!isTheSameWithCurrentBuildVersion()) || (this.mVideoCapCapabilities == null) || (this.mVideoCapCapabilities.size() != ZMCameraMgr.getNumberOfCameras());
  }
  
  private boolean isTheSameWithCurrentBuildVersion()
  {
    String str = Build.VERSION.INCREMENTAL;
    // Counts as matching when either c.a check passes, one on Build.VERSION.INCREMENTAL alone and
    // one against the stored version.
    return (c.a(str)) || (c.a(str, this.mBuildVersion));
  }
}
