/*
 * Wraps the native share raw-data API and keeps a started flag. The constructor registers a
 * listener on the RTCConferenceEventUI singleton, and that listener calls stop() when the meeting
 * module is about to unload. subscribe starts the channel on first use, choosing heap or direct
 * memory from RTCConference settings. cleanUp removes the listener again.
 */
package us.zoom.internal;

import us.zoom.video_sdk.LogUtil;

/**
 * Share raw data API helper
 *
 */
public class RTCShareRawDataHelper {
	
	/**
	 * Tracks whether startImpl succeeded, so subscribe knows whether it must start the channel
	 * first.
	 */
	private boolean isStart = false;
	private static final String TAG = RTCShareRawDataHelper.class.getSimpleName();
	
	RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = 
			new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
		@Override
		public void onPrepareUnloadMeetingModule() {
			stop();
		}
	};
	
	public RTCShareRawDataHelper() {
		RTCConferenceEventUI uiEvent = RTCConferenceEventUI.getInstance();
		uiEvent.addListener(eventUIListener);
	}
	
	public void cleanUp() {
		RTCConferenceEventUI uiEvent = RTCConferenceEventUI.getInstance();
		uiEvent.removeListener(eventUIListener);
	}
	
	public int start() {
		boolean useHeap = RTCConference.getInstance().isShareRawDataMemoryModeHeap();
		// The memory mode is passed to native code as 1 for heap and 0 otherwise.
		int nRet = startImpl(RTCConferenceEventUI.getInstance().getNativeHandle(), useHeap ? 1 : 0);
		if (nRet == RTCErrors.RTCErrors_Success) {
			isStart = true;
		}
		
		return nRet;
	}
	
	public int subscribe(int userId, int rawDataResolution, long handle) {
		// Starts lazily; a failed start returns its code unchanged and the subscription is not
		// attempted.
		if (isStart == false) {
			int nRet = start();
			if (nRet != RTCErrors.RTCErrors_Success) {
				LogUtil.i(TAG, "start:fail" + nRet);
				return nRet;
			}
		}
		
		int nRet = subscribeImpl(userId, rawDataResolution, handle);
		LogUtil.i(TAG, "subscribe: userId=%d,ret=%d", userId, nRet);
		return nRet;
	}
	
	public int unSubscribe(int userId, long handle) {
		// Unsubscribing does not check isStart and is passed straight to native code.
		int nRet = unSubscribeImpl(userId, handle);
		LogUtil.i(TAG, "unSubscribe: userId=%d,ret=%d", userId, nRet);
		return nRet;
	}
	
	public int unSubscribeAll() {
		int nRet = unSubscribeAllImpl();
		LogUtil.i(TAG, "unSubscribeAll: ret=%d", nRet);
		return nRet;
	}
	
	public int stop() {
		// The flag is cleared before stopImpl and whatever it returns, so the next subscribe
		// always calls start() again.
		isStart = false;
		return stopImpl();
	}
	
	private native int startImpl(long handle, int heap);
	private native int subscribeImpl(int userId, int rawDataResolution, long handle);
	private native int unSubscribeImpl(int userId, long handle);
	private native int unSubscribeAllImpl();
	private native int stopImpl();
}
