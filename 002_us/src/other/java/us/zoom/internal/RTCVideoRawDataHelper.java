/*
 * Java side of the native video raw-data API. It tracks flags for the receive channel, send
 * channel, preview and virtual device, plus the last running device handle. A listener on the
 * RTCConferenceEventUI singleton does three things: on leave it resets the VideoSessionMgr and the
 * handle; before module unload it clears the external source and stops both channels; on device
 * running it records the handle and rotates our own video to the display's rotation. Subscribing,
 * registering a pre-processor or setting an external source starts the needed channel lazily. The
 * buffer and reference methods treat handle -1 as no device.
 */
package us.zoom.internal;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;

import us.zoom.video_sdk.LogUtil;
import us.zoom.internal.video.LocalVideoDeviceStatus;
import us.zoom.internal.video.VideoSessionMgr;

public class RTCVideoRawDataHelper {

	private static final String TAG = RTCVideoRawDataHelper.class.getSimpleName();
	
	private boolean isReceiveChannelStart = false;
	private boolean isSendChannelStart = false;
	
	private boolean isPreviewStarted = false;
	private boolean isUseVirtualDevice;
	/**
	 * Sender handle from the latest onDeviceRunning; 0 means no device has run, and rotation is
	 * then refused.
	 */
	private long lastHandle = 0;
	
	RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = 
			new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
		@Override
		public void onConfLeave() {
			VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
			if (mgr != null) {
				mgr.setDefaultDevice(mgr.getDefaultCameraToUse());

				// Reset video session mgr
				mgr.reset();
			}
			
			lastHandle = 0;
		}
		
		@Override
		public void onPrepareUnloadMeetingModule() {
			// Passing 0 clears isUseVirtualDevice without starting the send channel, and only
			// after that are both channels stopped.
			setExternalVideoSource(0);
			stopReceiveChannel();
			stopSendChannel();
		}
		
		@Override
		public void onDeviceRunning(long sender) {
			lastHandle = sender;
			Context context = SDKApplication.getInstance();
			Display display = null;
			if (context != null) {
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				display = wm.getDefaultDisplay();
			}
			
			// Rotation is only applied when an application context exists to supply the default
			// display.
			if (display != null) {
				RTCConference instance = RTCConference.getInstance();
				instance.getConfVideoHelper().rotateMyVideo(display.getRotation());
			}
		}
	};

	public void cleanUp() {
		RTCConferenceEventUI uiEvent = RTCConferenceEventUI.getInstance();
		uiEvent.removeListener(eventUIListener);
	}

	public RTCVideoRawDataHelper() {
		RTCConferenceEventUI uiEvent = RTCConferenceEventUI.getInstance();
		uiEvent.addListener(eventUIListener);
	}
	
	public boolean isPreviewStarted() {
		return isPreviewStarted;
	}

	// Raw data errors are reported offset by 6000
	private int mappingRawDataError(int errorCode) {
		if (errorCode == 0) {
			return errorCode;
		} else {
			return 6000 + errorCode;
		}

	}
	
	public int rotateCurrentLocalDevice(int rotation) {
		// This check fails until some device has reported running; it returns 1 directly, which is
		// not offset by 6000.
		if (lastHandle == 0) {
			return RTCErrors.RTCErrors_Wrong_Usage;
		}

		long handle;
		// The running device is looked up in related mode only when outside a conference, and a
		// result of -1 falls back to lastHandle.
		boolean isRelated = RTCConference.getInstance().isInConference() == false;
		handle = getRunningDevice(isRelated);
		if (handle == -1) {
			handle = lastHandle;
		}
		
		int nRet = rotateCurrentLocalDeviceImpl(rotation, handle);
		LogUtil.i(TAG, "rotateCurrentLocalDevice: ret=%d action=%d", nRet, rotation);
		
		VideoSessionMgr mgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
		if (mgr != null) {
			// The session manager's rotation is updated even when the native rotate call failed.
			mgr.updateRotation(rotation);
		}
		return mappingRawDataError(nRet);
	}
	
	public int startReceiveChannel() {
		// Calling this again while the channel is running returns 0 and leaves lastHandle
		// untouched.
		if (isReceiveChannelStart == true) {
			return 0;
		}

		// A fresh receive channel forgets the previous device handle.
		lastHandle = 0;
		boolean useHeap = RTCConference.getInstance().isVideoRawDataMemoryModeHeap();
		int nRet = startRawDataRecvChannelImpl(RTCConferenceEventUI.getInstance().getNativeHandle(), useHeap ? 1 : 0);
		LogUtil.i(TAG, "start: ret=%d", nRet);
		if (nRet == RTCErrors.RTCErrors_Success) {
			isReceiveChannelStart = true;
		}

		return nRet;
	}

	public int registerRawDataPreProcessor(long handle) {
		// Registration is attempted whatever startSendChannel returns.
		if (!isSendChannelStart) {
			startSendChannel();
		}
		return registerRawDataPreProcessorImpl(handle, RTCConferenceEventUI.getInstance().getNativeHandle());
	}

	public int unRegisterRawDataPreProcessor(long handle) {
		return unRegisterRawDataPreProcessorImpl(handle);
	}

	public int setExternalVideoSource(long handle) {
		// Both 0 and -1 mean no external source; for example, handle 0 sets the flag false and
		// skips starting the send channel.
		isUseVirtualDevice = handle != 0 && handle != -1;
		if (isUseVirtualDevice && !isSendChannelStart) {
			startSendChannel();
		}
		return setExternalVideoSourceImpl(handle);
	}

	public boolean isUseVirtualDevice() {
		return isUseVirtualDevice;
	}
	
	public int subscribe(int userId, int rawDataResolution, long handle) {
		if (isReceiveChannelStart == false) {
			// The result of startReceiveChannel is not checked; the subscription goes to native
			// code either way.
			startReceiveChannel();
		}

		int nRet = subscribeImpl(userId, rawDataResolution, handle);
		LogUtil.i(TAG, "subscribe: userId=%d,ret=%d", userId, nRet);

		// A successful subscription for user id 0 marks the preview as started.
		if (userId == 0 && nRet == RTCErrors.RTCErrors_Success) {
			isPreviewStarted = true;
		}
		return nRet;
	}
	
	private long getRunningDevice(boolean isRelated) {
		return getRunningDeviceImpl(isRelated);
	}
	
	public int unSubscribe(int userId, long handle) {
		int nRet = unSubscribeImpl(userId, handle);
		LogUtil.i(TAG, "unSubscribe: userId=%d,ret=%d", userId, nRet);

		return nRet;
	}
	
	public int unSubscribeAll() {
		int nRet = unSubscribeAllImpl();
		LogUtil.i(TAG, "unSubscribeAll: ret=%d", nRet);
		return nRet;
	}

	public int stopReceiveChannel() {
		// All flags and lastHandle are cleared before the native stop and whatever it returns,
		// whereas stopSendChannel clears its flag only on success.
		isReceiveChannelStart = false;
		isPreviewStarted = false;
		isUseVirtualDevice = false;
		lastHandle = 0;
		int nRet = stopRawDataRecvChannelImpl();
		LogUtil.i(TAG, "stop ret=" + nRet);
		return nRet;
	}

	public int startSendChannel() {
		int nRet = startSendChannelImpl();
		if (nRet == RTCErrors.RTCErrors_Success) {
			isSendChannelStart = true;
		}

		return nRet;
	}

	public int stopSendChannel() {
		int nRet = stopSendChannelImpl();
		if (nRet == RTCErrors.RTCErrors_Success) {
			isSendChannelStart = false;
		}

		return nRet;
	}

	public boolean canAddRef(long handle) {
		// -1 is the no-device value; reference methods return early for it instead of reaching
		// native code.
		if (handle == -1) {
			return false;
		}
		return canAddRefImpl(handle);
	}

	public void addRef(long handle) {
		if (handle == -1) {
			return;
		}
		addRefImpl(handle);
	}

	public int releaseRef(long handle) {
		if (handle == -1) {
			return 0;
		}
		// For -1, releaseRef reports 0 without calling native code.
		return releaseRefImpl(handle);
	}

	public void sendRawData(long handle, ByteBuffer yBuffer, int width, int height, int stride, int rotation) {
		if (handle == -1) {
			return;
		}

		// Native code needs a direct buffer, so heap buffers are copied into a new direct one. The
		// copy is sized to hold all bytes remaining in yBuffer.
		if (!yBuffer.isDirect()) {
			ByteBuffer sendBuffer = ByteBuffer.allocateDirect(yBuffer.remaining());
			sendBuffer.put(yBuffer);
			sendRawDataImpl(handle, sendBuffer, width, height, stride, rotation);
		} else {
			sendRawDataImpl(handle, yBuffer, width, height, stride, rotation);
		}
	}

	public ByteBuffer getYBuffer(int len, long handle) {
		if (handle == -1) {
			// Each plane getter returns null for -1, so callers must check before writing into the
			// buffer.
			return null;
		}
		return getYBufferImpl(len, handle);
	}

	public ByteBuffer getUBuffer(int len, long handle) {
		if (handle == -1) {
			return null;
		}
		return getUBufferImpl(len, handle);
	}

	public ByteBuffer getVBuffer(int len, long handle) {
		if (handle == -1) {
			return null;
		}
		return getVBufferImpl(len, handle);
	}

	public int queryByHandle(long handle) {
		// Unlike the methods above, this query passes -1 through to native code.
		return queryByHandleImpl(handle);
	}

	private native boolean canAddRefImpl(long handle);
	private native void addRefImpl(long handle);
	private native int releaseRefImpl(long handle);

	private native int startRawDataRecvChannelImpl(long handle, int heap);
	private native int subscribeImpl(int userId, int rawDataResolution, long handle);
	private native int unSubscribeImpl(int userId, long handle);
	private native int unSubscribeAllImpl();
	private native int stopRawDataRecvChannelImpl();
	private native int startSendChannelImpl();
	private native int stopSendChannelImpl();

	private native int startPreviewImpl(String userId, long handle);
	private native int stopPreviewImpl(long handle);
	private native LocalVideoDeviceStatus getCurrentLocalDeviceStatusImpl(long handle);
	private native int rotateCurrentLocalDeviceImpl(int action, long handle);
	private native long getRunningDeviceImpl(boolean isRelated);
	private native int unRegisterRawDataPreProcessorImpl(long handle);
	private native int registerRawDataPreProcessorImpl(long receiver, long handle);
	private native int setExternalVideoSourceImpl(long handle);

	private native ByteBuffer getYBufferImpl(int len, long handle);
	private native ByteBuffer getUBufferImpl(int len, long handle);
	private native ByteBuffer getVBufferImpl(int len, long handle);
	private native void sendRawDataImpl(long handle, ByteBuffer yBuffer, int width, int height, int stride, int rotation);
	private native int queryByHandleImpl(long handle);
}
