/*
 * Bridges native audio callbacks to a single Java listener. A lazily created singleton gets its
 * native handle from nativeInit. getInstance retries that init on every call while the handle is
 * still zero, so a failed init is tried again later. Native code calls the three private callback
 * methods with raw audio buffers. Each one forwards to the listener set through
 * setSdkVirtualAudioSpeaker, or drops the data when no listener is set.
 */
package us.zoom.internal;

import java.nio.ByteBuffer;

import us.zoom.video_sdk.Listener;
import us.zoom.video_sdk.LogUtil;

public class RTCVirtualSpeakerEventUI
{
  static final String TAG = "RTCVirtualSpeakerEventUI";
  private static RTCVirtualSpeakerEventUI instance = null;
  private long mNativeHandle = 0L;
  private VirtualSpeakerEventUIListener eventUIListener;
  
  /**
   * Synchronized, so concurrent first calls create only one instance and run one native init
   * attempt at a time.
   */
  public static synchronized RTCVirtualSpeakerEventUI getInstance()
  {
    if (instance == null) {
      instance = new RTCVirtualSpeakerEventUI();
    }
    if (!instance.initialized()) {
      instance.init();
    }
    return instance;
  }
  
  /**
   * The handle stays zero until nativeInit returns a value other than zero; a throwing init leaves
   * it zero.
   */
  private boolean initialized()
  {
    if (mNativeHandle != 0L) {
      return true;
    }
    return false;
  }
  
  public long getNativeHandle()
  {
    return mNativeHandle;
  }
  
  private void init()
  {
    try
    {
      // Any Throwable, such as an UnsatisfiedLinkError when no loaded library binds nativeInit, is
      // logged and leaves the handle at zero.
      mNativeHandle = nativeInit();
    }
    catch (Throwable throwable)
    {
      LogUtil.error("RTCVirtualSpeakerEventUI", throwable, "init RTCConferenceEventUI failed");
    }
  }
  
  public void setSdkVirtualAudioSpeaker(VirtualSpeakerEventUIListener eventUIListener)
  {
    // Replaces any earlier listener. Passing null silences all three callbacks.
    this.eventUIListener = eventUIListener;
  }
  
  // Called from native code.
  private void onMixedAudioRawDataReceived(ByteBuffer buffer, int bufferLength, int sampleRate, int channelNum, long timestamp)
  {
    // The null check lets native callbacks arrive before a listener is set without throwing.
    if (eventUIListener != null) {
      eventUIListener.onMixedAudioRawDataReceived(buffer, bufferLength, sampleRate, channelNum, timestamp);
    }
  }
  
  // Called from native code.
  private void onOneWayAudioRawDataReceived(ByteBuffer buffer, int bufferLength, int sampleRate, int channelNum, int userId, long timestamp)
  {
    if (eventUIListener != null) {
      eventUIListener.onOneWayAudioRawDataReceived(buffer, bufferLength, sampleRate, channelNum, userId, timestamp);
    }
  }
  
  // Called from native code.
  private void onShareAudioRawDataReceived(ByteBuffer buffer, int bufferLength, int sampleRate, int channelNum, long timestamp)
  {
    if (eventUIListener != null) {
      eventUIListener.onShareAudioRawDataReceived(buffer, bufferLength, sampleRate, channelNum, timestamp);
    }
  }
  
  private native long nativeInit();
  
  public static abstract interface VirtualSpeakerEventUIListener
    extends Listener
  {
    public abstract void onMixedAudioRawDataReceived(ByteBuffer buffer, int bufferLength, int sampleRate, int channelNum, long timestamp);
    
    public abstract void onOneWayAudioRawDataReceived(ByteBuffer buffer, int bufferLength, int sampleRate, int channelNum, int userId, long timestamp);
    
    public abstract void onShareAudioRawDataReceived(ByteBuffer buffer, int bufferLength, int sampleRate, int channelNum, long timestamp);
  }
}
