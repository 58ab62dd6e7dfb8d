/*
 * Integer result codes for raw data calls. 0 is success, 6001 to 6025 are raw data errors, and
 * 7001 to 7005 are share errors. Constants are ordered by name, not value, so search by value when
 * decoding a code.
 */
package us.zoom.internal;

public abstract interface SDKRawDataError
{
  /**
   * The share codes sit in a separate 7000 range, so a check against 6001..6025 alone will not
   * match them.
   */
  public static final int Errors_Meeting_Share_Error = 7001;
  public static final int Errors_Meeting_Share_Internal_Error = 7005;
  public static final int Errors_Meeting_Share_Module_Not_Ready = 7002;
  public static final int Errors_Meeting_Share_Type_Is_Not_Support = 7004;
  public static final int Errors_Meeting_Share_You_Are_Not_Sharing = 7003;
  public static final int SDKRawDataError_AUDIO_MODULE_ERROR = 6015;
  public static final int SDKRawDataError_AUDIO_MODULE_NOT_READY = 6014;
  /**
   * Each raw data error code is this base plus an offset from 1 to 25, e.g. NOT_IN_MEETING = 6000
   * + 5.
   */
  public static final int SDKRawDataError_Base = 6000;
  public static final int SDKRawDataError_CANNOT_CHANGE_VIRTUAL_DEVICE_IN_PREVIEW = 6021;
  public static final int SDKRawDataError_INIT_DEVICE = 6019;
  public static final int SDKRawDataError_INTERNAL_ERROR = 6022;
  public static final int SDKRawDataError_INVALID_PARAM = 6004;
  public static final int SDKRawDataError_MALLOC_FAILED = 6002;
  public static final int SDKRawDataError_NOT_IN_MEETING = 6005;
  public static final int SDKRawDataError_NO_AUDIO_DATA = 6016;
  public static final int SDKRawDataError_NO_DEVICE_RUNNING = 6018;
  public static final int SDKRawDataError_NO_LICENSE = 6006;
  public static final int SDKRawDataError_NO_SHARE_DATA = 6013;
  public static final int SDKRawDataError_NO_VIDEO_DATA = 6010;
  public static final int SDKRawDataError_PREPROCESS_RAWDATA_ERROR = 6017;
  public static final int SDKRawDataError_SEND_TOO_FREQUENTLY = 6024;
  public static final int SDKRawDataError_SEND_TOO_MUCH_DATA_IN_SINGLE_TIME = 6023;
  public static final int SDKRawDataError_SHARE_MODULE_ERROR = 6012;
  public static final int SDKRawDataError_SHARE_MODULE_NOT_READY = 6011;
  /**
   * Zero is the only value here that is not an error code.
   */
  public static final int SDKRawDataError_SUCCESS = 0;
  public static final int SDKRawDataError_UNINITIALIZED = 6001;
  public static final int SDKRawDataError_VIDEO_DEVICE_ERROR = 6009;
  public static final int SDKRawDataError_VIDEO_MODULE_ERROR = 6008;
  public static final int SDKRawDataError_VIDEO_MODULE_NOT_READY = 6007;
  public static final int SDKRawDataError_VIRTUAL_DEVICE = 6020;
  public static final int SDKRawDataError_VIRTUAL_MIC_IS_TERMINATE = 6025;
  public static final int SDKRawDataError_WRONGUSAGE = 6003;
}
