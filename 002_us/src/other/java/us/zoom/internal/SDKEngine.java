/*
 * Static front for native engine calls: each public method forwards to a native Impl method.
 * initialize also sets context.isNeon from the native NEON check before passing the context on.
 * Every call needs a loaded library that binds these natives, or it throws UnsatisfiedLinkError.
 */
package us.zoom.internal;

public class SDKEngine
{
  public static int initialize(RTCInitContext context)
  {
    context.isNeon = isNeonSupported();
    return initializeImpl(context);
  }
  
  public static long getConference()
  {
    return getConferenceImpl();
  }
  
  public static String getVersion()
  {
    return getVersionImpl();
  }
  
  public static String getErrorDescription(int errorCode)
  {
    return getErrorDescriptionImpl(errorCode);
  }
  
  public static void cleanup()
  {
    cleanupImpl();
  }
  
  public static void heartBeat()
  {
    heartBeatImpl();
  }
  
  public static boolean isNeonSupported()
  {
    return isNeonSupportedImpl();
  }
  
  static native int initializeImpl(RTCInitContext context);
  
  static native long getConferenceImpl();
  
  static native String getVersionImpl();
  
  static native String getErrorDescriptionImpl(int errorCode);
  
  static native void heartBeatImpl();
  
  static native void cleanupImpl();
  
  static native boolean isNeonSupportedImpl();
}
