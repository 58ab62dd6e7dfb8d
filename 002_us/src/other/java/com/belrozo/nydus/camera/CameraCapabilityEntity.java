/*
 * Immutable, serializable snapshot that pairs a map of video capture capability arrays, keyed by
 * string, with the camera API level they were gathered under. Both fields are fixed at
 * construction, and the getter returns the stored map itself, not a copy.
 */
package com.belrozo.nydus.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapCapability;

import java.io.Serializable;
import java.util.HashMap;

public class CameraCapabilityEntity
  implements Serializable
{
  private static final long serialVersionUID = -3276769537883188685L;
  private final int cameraApiLevel;
  @Nullable
  private final HashMap<String, VideoCapCapability[]> videoCapCapabilities;
  
  public CameraCapabilityEntity(@Nullable HashMap<String, VideoCapCapability[]> videoCapCapabilities, int cameraApiLevel)
  {
    this.videoCapCapabilities = videoCapCapabilities;
    this.cameraApiLevel = cameraApiLevel;
  }
  
  @Nullable
  public HashMap<String, VideoCapCapability[]> getVideoCapCapabilities()
  {
    return this.videoCapCapabilities;
  }
  
  public int getCameraApiLevel()
  {
    return this.cameraApiLevel;
  }
  
  @Override
  @NonNull
  public String toString()
  {
    // A missing map prints as "is null" instead of failing on toString.
    String capabilities = (this.videoCapCapabilities == null) ? "is null" : this.videoCapCapabilities.toString();
    return "CameraCapabilityEntity{videoCapCapabilities=" + capabilities + ", cameraApiLevel=" + this.cameraApiLevel + '}';
  }
}
