package us.zoom.androidlib.utils;


import us.zoom.video_sdk.DeviceQuirks;

/**
 * The older name of the device allow list; the list and its checks live in DeviceQuirks.
 */
public final class DeviceWhitelistUtils {

  /**
   * True for a listed "manufacturer device" pair or a DTEN ON/GO, as
   * {@link DeviceQuirks#isCompatibilityDevice()} answers it.
   */
  public static boolean isWhitelisted() {
    return DeviceQuirks.isCompatibilityDevice();
  }

}
