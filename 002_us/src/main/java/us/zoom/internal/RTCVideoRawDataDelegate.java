/*
 * Connects a native raw-data receiver to a Java listener. The constructor creates the native
 * receive handle with nativeInit and keeps the listener only through a weak reference. Each
 * protected or package-private callback looks the listener up again and forwards its arguments
 * unchanged. If the listener has been collected, the callback does nothing. release() frees the
 * native handle and resets it to 0 so it is freed only once; finalize calls release() as a
 * fallback. The caller must hold its own strong reference to the listener, or callbacks stop
 * silently once it is collected.
 */
package us.zoom.internal;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

import us.zoom.video_sdk.LogUtil;

/**
 * Handle video raw data callback
 *
 */
public class RTCVideoRawDataDelegate {

	/**
	 * Being weak, this reference does not keep the listener alive; when it clears, every
	 * forwarding method below becomes a no-op.
	 */
	WeakReference<RTCVideoRawDataListener> listenerRef;
	/**
	 * Native receive handle; 0 means none or already released, and release() uses it as the guard
	 * against a second nativeUninit.
	 */
	private long recevHandle = 0;
	private static final String TAG =RTCVideoRawDataDelegate.class.getSimpleName();
	
	/**
	 * The callbacks fall into three groups: received video and share frames with pre-processing,
	 * subscription state changes for the video and share user, and the send and device lifecycle.
	 */
	public interface RTCVideoRawDataListener {
		void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isGLESTexture,
				int width, int height, int stride, long timeStamp);
		void onPreProcessRawData(int type, int format, int width, int height, int stride, int dataLen, boolean isGLESTexture, long at);
		void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isGLESTexture, 
				int width, int height, int stride, long timeStamp);
		
		void onSubscribedVideoUserLeft();
		void onSubscribedShareUserDataOn();
		void onSubscribedShareUserDataOff();
		void onSubscribedShareUserLeft();
		void onSubscribedVideoUserDataOn();
		void onSubscribedVideoUserDataOff();
		
		void onInitialize(long sender, List<VideoCapabilityItem> supportCaps, VideoCapabilityItem recommendCap);
		void onPropertyChange(List<VideoCapabilityItem> supportCaps, VideoCapabilityItem recommendCap);
		void onStartSend();
		void onStopSend();
		void onUninitialize();
		void onDeviceInitialize(long sender);
		void onStartSendData();
		void onStopSendData();
		void onDeviceUninitialize();
	}
	
	
	
	/**
	 * Gives every listener method an empty body, so a subclass overrides only the callbacks it
	 * needs and ignores the rest.
	 */
	public static class SimpleRTCVideoRawDataListener implements RTCVideoRawDataListener{

		@Override
		public void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isGLESTexture,
				int width, int height, int stride, long at) {
		}

		@Override
		public void onPreProcessRawData(int type, int format, int width, int height, int stride, int dataLen, boolean isGLESTexture, long at) {

		}

		@Override
		public void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isGLESTexture,
				int width, int height, int stride, long at) {

		}

		@Override
		public void onSubscribedVideoUserLeft() {

		}

		@Override
		public void onSubscribedShareUserDataOn() {

		}

		@Override
		public void onSubscribedShareUserDataOff() {

		}

		@Override
		public void onSubscribedShareUserLeft() {

		}

		@Override
		public void onSubscribedVideoUserDataOn() {

		}

		@Override
		public void onSubscribedVideoUserDataOff() {

		}

		@Override
		public void onInitialize(long sender, List<VideoCapabilityItem> supportCaps, VideoCapabilityItem recommendCap) {

		}

		@Override
		public void onPropertyChange(List<VideoCapabilityItem> supportCaps, VideoCapabilityItem recommendCap) {

		}

		@Override
		public void onStartSend() {

		}

		@Override
		public void onStopSend() {

		}

		@Override
		public void onUninitialize() {

		}

		@Override
		public void onDeviceInitialize(long sender) {

		}

		@Override
		public void onStartSendData() {

		}

		@Override
		public void onStopSendData() {

		}

		@Override
		public void onDeviceUninitialize() {

		}

	}

	
	/**
	 * Each delegate owns exactly one native handle from construction until release(), and the
	 * listener is wrapped before nativeInit runs.
	 */
	public RTCVideoRawDataDelegate(RTCVideoRawDataListener listener) {
		this.listenerRef = new WeakReference<RTCVideoRawDataListener>(listener);
		recevHandle = nativeInit();
		LogUtil.d(TAG, "RTCVideoRawDataDelegate:init " +recevHandle);
	}
	
//	Release when finallize
	@Override
	protected void finalize() throws Throwable {
		LogUtil.d(TAG, "RTCVideoRawDataDelegate:finalize " +  this);
		// release() comes before super.finalize() so the native handle is freed even if the object
		// was never released explicitly; if release() already ran, the handle is 0 and this is a
		// no-op.
		release();
		super.finalize();
	}
	
	/**
	 * Release the native receive handle.
	 * */
	public void release() {
		// The zero check makes release() safe to call many times, including once by the owner and
		// once more from finalize.
		if (recevHandle != 0) {
			LogUtil.d(TAG, "RTCVideoRawDataDelegate:release " +recevHandle);
			nativeUninit(recevHandle);
			recevHandle = 0;
		}
	}
	
	/**
	 * Returns 0 after release(), so a caller that passes this on after releasing hands over the
	 * released value, not the old native handle.
	 */
	public long getRecevHandle() {
		return recevHandle;
	}
	
	/**
	 * Video raw data received callback.
	 * 
	 */
	protected void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isGLESTexture, int width,
			int height, int stride, long at) {
		
		{
			// A null check on the reference and another on its referent: a dropped listener means
			// the frame is discarded without error.
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					listener.onVideoRawDataReceived(yBuffer, uBuffer, vBuffer, isGLESTexture, width, height, stride, at);
				}
			}
		}

	}
	
	/**
	 * Pre process raw data.
	 * 
	 */
	protected void onPreProcessRawData(int type, int format, int width,
			int height, int stride, int renderInfo, boolean isGLESTexture, long at) {
		{
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					// The renderInfo argument is delivered as the listener's dataLen parameter, so
					// the two names refer to the same value.
					listener.onPreProcessRawData(type, format, width, height,stride, renderInfo, isGLESTexture, at);
				}
			}
		}

	}
	
	/**
	 * Share raw data received callback.
	 * 
	 */
	protected void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean isGLESTexture, int width, int height,
			int stride, long at) {
		
		{
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					// Share frames use the same plane and size layout as video frames but go to a
					// separate listener method, so a listener can tell the two streams apart.
					listener.onShareRawDataReceived(yBuffer, uBuffer, vBuffer, isGLESTexture, width, height, stride, at);
				}
			}
		}

	}
	
	/**
	 * Video user data on callback.
	 * 
	 */
	protected void onSubscribedVideoUserDataOn() {
		{
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					// Video subscription state changes carry no arguments; the listener only
					// learns that the subscribed user's data turned on, turned off or left.
					listener.onSubscribedVideoUserDataOn();
				}
			}
		}
	}
	
	/**
	 * Video user data off callback.
	 * 
	 */
	protected void onSubscribedVideoUserDataOff() {
		{
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					listener.onSubscribedVideoUserDataOff();
				}
			}
		}
	}
	
	/**
	 * Video user has left callback.
	 * 
	 */
	protected void onSubscribedVideoUserLeft() {
		{
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					listener.onSubscribedVideoUserLeft();
				}
			}
		}
	}
	
	/**
	 * Share user data on callback.
	 * 
	 */
	protected void onSubscribedShareUserDataOn() {
		{
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					listener.onSubscribedShareUserDataOn();
				}
			}
		}
	}
	
	/**
	 * Share user data off callback.
	 * 
	 */
	protected void onSubscribedShareUserDataOff() {
		{
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					listener.onSubscribedShareUserDataOff();
				}
			}
		}
	}
	
	/**
	 * Share user has left callback.
	 * 
	 */
	protected void onSubscribedShareUserLeft() {
		{
			if (listenerRef != null) {
				RTCVideoRawDataListener listener = listenerRef.get();
				if (listener != null) {
					listener.onSubscribedShareUserLeft();
				}
			}
		}
	}
	
	/**
	 * The lifecycle callbacks from here on follow the same weak lookup, passing the sender handle
	 * and capability lists through untouched.
	 */
	protected void onInitialize(long sender, List<VideoCapabilityItem> supportCaps, VideoCapabilityItem recommendCap) {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onInitialize(sender, supportCaps, recommendCap);
			}
		}
	}
	
	protected void onPropertyChange(List<VideoCapabilityItem> supportCaps, VideoCapabilityItem recommendCap) {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onPropertyChange(supportCaps, recommendCap);
			}
		}
	}
	
	protected void onStartSend() {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onStartSend();
			}
		}
	}
	
	protected void onStopSend() {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onStopSend();
			}
		}
	}
	
	protected void onUninitialize() {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onUninitialize();
			}
		}
	}
	
	/**
	 * The device callbacks are package-private rather than protected, so subclasses outside this
	 * package cannot override them.
	 */
	void onDeviceInitialize(long sender) {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onDeviceInitialize(sender);
			}
		}
	}
	
	void onStartSendData() {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onStartSendData();
			}
		}
	}
	
	void onStopSendData() {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onStopSendData();
			}
		}
	}
	
	void onDeviceUninitialize() {
		if (listenerRef != null) {
			RTCVideoRawDataListener listener = listenerRef.get();
			if (listener != null) {
				listener.onDeviceUninitialize();
			}
		}
	}
	
	/**
	 * nativeInit returns the handle stored in recevHandle; nativeUninit must receive that same
	 * nonzero value.
	 */
	private native long nativeInit();
	private native void nativeUninit(long handle);
}
