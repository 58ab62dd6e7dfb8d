/*
 * Bridges native handles and Java SDK objects. It caches user wrappers by native handle, ties
 * raw-data pipe delegates to native listener handles, tracks share and audio senders by source,
 * and keeps annotation helpers keyed by native handle next to a view-to-handle map. Most mapping
 * methods turn a native integer code into the SDK enum constant with that ordinal and fall back to
 * a default for codes past the enum's end; two use explicit switches instead. Listener handles
 * removed through removeRawDataPipe or onUserLeave are queued in releasePipeList and released
 * natively only when onSessionLeave or onCleanUp runs. All state is static and shared across the
 * process.
 */
package us.zoom.internal;

import android.os.Message;
import android.util.ArrayMap;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import us.zoom.internal.video.SDKVideoUnitMgr;
import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKAudioStatus;
import us.zoom.sdk.ZoomVideoSDKCRCCallStatus;
import us.zoom.sdk.ZoomVideoSDKChatMessageDeleteType;
import us.zoom.sdk.ZoomVideoSDKChatPrivilegeType;
import us.zoom.sdk.ZoomVideoSDKDialInNumberType;
import us.zoom.sdk.ZoomVideoSDKLiveStreamStatus;
import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper;
import us.zoom.sdk.ZoomVideoSDKMultiCameraStreamStatus;
import us.zoom.sdk.ZoomVideoSDKNetworkStatus;
import us.zoom.sdk.ZoomVideoSDKPhoneFailedReason;
import us.zoom.sdk.ZoomVideoSDKPhoneStatus;
import us.zoom.sdk.ZoomVideoSDKRawDataPipeDelegate;
import us.zoom.sdk.ZoomVideoSDKRecordingConsentHandler;
import us.zoom.sdk.ZoomVideoSDKRecordingStatus;
import us.zoom.sdk.ZoomVideoSDKShareAudioSource;
import us.zoom.sdk.ZoomVideoSDKShareSource;
import us.zoom.sdk.ZoomVideoSDKShareStatus;
import us.zoom.sdk.ZoomVideoSDKTestMicStatus;
import us.zoom.sdk.ZoomVideoSDKVideoSubscribeFailReason;
import us.zoom.sdk.ZoomVideoSDKVideoView;
import us.zoom.sdk.ZoomVideoSDKVirtualBackgroundDataType;

public class JNIMappingHelper {
    private static final String TAG = "JNIMappingHelper";
    /**
     * Cache of user wrappers keyed by native user handle, filled lazily by getUserByHandle, so
     * each handle yields one shared wrapper until the user leaves or the session ends.
     */
    private static Map<Long, ZoomVideoSDKUserImpl> userMap = new HashMap<>();

    /**
     * One wrapper per delegate instance, holding the pipe, the native listener created for that
     * delegate, and the owning user's handle; this map is a ConcurrentHashMap, unlike the other
     * maps here.
     */
    private static Map<ZoomVideoSDKRawDataPipeDelegate, PipeDelegateWrap> rawdataDelegateMap = new ConcurrentHashMap<>();
    private static Map<ZoomVideoSDKShareSource, ZoomVideoSDKShareSenderImpl> shareSourceMap = new HashMap<>();
    private static Map<ZoomVideoSDKShareAudioSource, ZoomVideoSDKShareAudioSenderImpl> audioSourceMap = new HashMap<>();
    /**
     * Annotation helpers keyed by native handle; the map is public, so other classes can read and
     * change it directly.
     */
    public static Map<Long, ZoomVideoSDKAnnotationHelper> annotationHelperMap = new ArrayMap<>();
    /**
     * Maps each video view to the native handle stored for it; a lookup by handle has to scan
     * every entry.
     */
    private static Map<ZoomVideoSDKVideoView, Long> annotationViewNativeHandleMap = new ArrayMap<>();
    /**
     * Native listener handles waiting for RawDataPipeDelegateJNI.release; because this is a set, a
     * handle queued twice is released once per flush.
     */
    private static Set<Long> releasePipeList = new HashSet<>();
    /**
     * Stored and returned as is, with no effect inside this class; starts at 0.
     */
    private static int rotateMyVideoAction = 0;

    public static int getRotateMyVideoAction() {
        return rotateMyVideoAction;
    }

    public static void setRotateMyVideoAction(int rotateMyVideoAction) {
        JNIMappingHelper.rotateMyVideoAction = rotateMyVideoAction;
    }

    /**
     * Scans the registered views, compares each stored handle with the given one, and returns the
     * first match, or null when none matches; stored handles must be non-null because each one is
     * unboxed for the comparison.
     */
    public static ZoomVideoSDKVideoView getVideoViewFromNativeHandle(long renderNativeHandle) {
        Set<ZoomVideoSDKVideoView> zoomVideoSDKVideoViewSet = annotationViewNativeHandleMap.keySet();
        if (zoomVideoSDKVideoViewSet == null) {
            return null;
        }

        for (ZoomVideoSDKVideoView viewItem : zoomVideoSDKVideoViewSet) {
            if (annotationViewNativeHandleMap.get(viewItem).longValue() == renderNativeHandle) {
                return viewItem;
            }
        }
        return null;
    }

    /**
     * Finds the view whose share render info equals renderView, unmaps that view, then removes and
     * returns the helper stored under the view's handle; if no view matches, or the first matching
     * view has no handle, it returns null and leaves both maps unchanged.
     */
    public static ZoomVideoSDKAnnotationHelper removeAnnotationHelpByRenderView(long renderView) {
        Set<ZoomVideoSDKVideoView> zoomVideoSDKVideoViewSet = annotationViewNativeHandleMap.keySet();
        if (zoomVideoSDKVideoViewSet == null) {
            return null;
        }

        Long nativeHandleLong = null;
        for (ZoomVideoSDKVideoView viewItem : zoomVideoSDKVideoViewSet) {
            // Only the first matching view counts. The remove below happens inside the key-set
            // loop, so the break straight after it is required, since carrying on would iterate a
            // map that has just changed.
            if (SDKVideoUnitMgr.getInstance().getShareRenderInfo(viewItem) == renderView) {
                nativeHandleLong = annotationViewNativeHandleMap.get(viewItem);
                if (nativeHandleLong != null) {
                    annotationViewNativeHandleMap.remove(viewItem);
                    break;
                }
                return null;
            }
        }
        if (nativeHandleLong != null) {
            return removeAnnotationHelp(nativeHandleLong);
        }
        return null;
    }

    /**
     * Returns null when nothing is stored for the handle, and the map is then left unchanged.
     */
    public static ZoomVideoSDKAnnotationHelper removeAnnotationHelp(long nativeHandle) {
        ZoomVideoSDKAnnotationHelper annotationHelper = annotationHelperMap.get(nativeHandle);
        if (annotationHelper != null) {
            annotationHelperMap.remove(nativeHandle);
        }
        return annotationHelper;
    }

    /**
     * Moves a helper to its real handle: drops whatever is stored under key 0, stores the helper
     * under nativeHandle, then, if an annotate interface is available, sends it a message with
     * what set to 4 and the helper and handle as a pair.
     */
    public static void updateNativeHandleKey(ZoomVideoSDKAnnotationHelper helper, long nativeHandle) {
        annotationHelperMap.remove(0L);
        addAnnotationHelp(helper, nativeHandle);

        AnnotateIPCHelper.AnnotateInterface annotateInterface = AnnotateIPCHelper.getInstance().getAnnotateInterface();
        if (annotateInterface != null) {
            Message msg = new Message();
            msg.obj = new Pair(helper, nativeHandle);
            msg.what = 4;
            annotateInterface.sendMessage(msg);
        }
    }

    /**
     * Has the same effect as addAnnotateionNativeHandle: maps the view to the handle and replaces
     * any earlier handle for that view.
     */
    public static void updateViewView(ZoomVideoSDKVideoView zoomVideoSDKVideoView, long sessionJni) {
        annotationViewNativeHandleMap.put(zoomVideoSDKVideoView, sessionJni);
    }

    public static void addAnnotationHelp(ZoomVideoSDKAnnotationHelper helper, long sessionJni) {
        annotationHelperMap.put(sessionJni, helper);
    }

    public static void addAnnotateionNativeHandle(ZoomVideoSDKVideoView videoView, long sessionJni) {
        annotationViewNativeHandleMap.put(videoView, sessionJni);
    }

    /**
     * Only drops the map references; nothing is called on the helpers or views themselves.
     */
    public static void clearAnnotationMap() {
        annotationViewNativeHandleMap.clear();
        annotationHelperMap.clear();
    }

    /**
     * Picks the constant whose ordinal equals the code, e.g. if the enum had four constants, code
     * 2 gives the third and code 4 gives the None constant; only the upper bound is checked, so
     * codes must be non-negative.
     */
    public static ZoomVideoSDKVirtualBackgroundDataType mappingVbType(int type) {
        ZoomVideoSDKVirtualBackgroundDataType sdkType = ZoomVideoSDKVirtualBackgroundDataType.ZoomVideoSDKVirtualBackgroundDataType_None;
        if (ZoomVideoSDKVirtualBackgroundDataType.values().length > type) {
            sdkType = ZoomVideoSDKVirtualBackgroundDataType.values()[type];
        }
        return sdkType;
    }

    public static ZoomVideoSDKDialInNumberType mappingDialType(int type) {
        ZoomVideoSDKDialInNumberType sdkType = ZoomVideoSDKDialInNumberType.ZoomVideoSDKDialInNumType_None;
        if (ZoomVideoSDKDialInNumberType.values().length > type) {
            sdkType = ZoomVideoSDKDialInNumberType.values()[type];
        }
        return sdkType;
    }

    /**
     * Same ordinal lookup, falling back to RawData_Off for out-of-range codes.
     */
    public static ZoomVideoSDKRawDataPipeDelegate.RawDataStatus mappingRawDataStatus(int type) {
        ZoomVideoSDKRawDataPipeDelegate.RawDataStatus status = ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.RawData_Off;
        if (ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.values().length > type) {
            status = ZoomVideoSDKRawDataPipeDelegate.RawDataStatus.values()[type];
        }
        return status;
    }

    public static ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType mappingAudioType(int type) {
        ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType audioType = ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None;
        if (ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.values().length > type) {
            audioType = ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.values()[type];
        }
        return audioType;
    }

    public static ZoomVideoSDKShareStatus mappingShareStatus(int type) {
        ZoomVideoSDKShareStatus status = ZoomVideoSDKShareStatus.ZoomVideoSDKShareStatus_None;
        if (ZoomVideoSDKShareStatus.values().length > type) {
            status = ZoomVideoSDKShareStatus.values()[type];
        }
        return status;
    }

    /**
     * Full teardown. Users are detached from native memory by zeroing their handles before the map
     * is dropped. Listener handles, queued or still mapped, are released on the native side.
     */
    public static void onCleanUp() {
        // Every still-mapped listener is queued before the map is cleared, so the flush below
        // releases it together with handles queued earlier.
        for (PipeDelegateWrap wrap : rawdataDelegateMap.values()) {
            releasePipeList.add(wrap.jniListener);
        }
        rawdataDelegateMap.clear();
        for (ZoomVideoSDKUserImpl user : userMap.values()) {
            user.setNativeHandle(0);
        }

        // Each queued handle is released natively once, and the set is emptied afterwards so a
        // later flush cannot release the same handle again.
        Iterator<Long> iterator = releasePipeList.iterator();
        while (iterator.hasNext()) {
            long talJNIItem = iterator.next();
            RawDataPipeDelegateJNI.release(talJNIItem);
        }
        releasePipeList.clear();
        userMap.clear();
        shareSourceMap.clear();

        clearAnnotationMap();
    }

    /**
     * Releases pipe listeners the same way onCleanUp does, but drops user wrappers from the cache
     * without zeroing their handles and keeps the annotation maps.
     */
    public static void onSessionLeave() {
        for (PipeDelegateWrap wrap : rawdataDelegateMap.values()) {
            releasePipeList.add(wrap.jniListener);
        }
        rawdataDelegateMap.clear();
        userMap.clear();
        shareSourceMap.clear();

        Iterator<Long> iterator = releasePipeList.iterator();
        while (iterator.hasNext()) {
            long talJNIItem = iterator.next();
            RawDataPipeDelegateJNI.release(talJNIItem);
        }
        releasePipeList.clear();
    }

    /**
     * Handles a batch of departed users given by native handle. It detaches their raw-data
     * delegates, queueing nonzero listener handles for the next session-level flush instead of
     * releasing them now. It then removes each user wrapper, notifies the multi-stream proxy and
     * zeroes the wrapper's handle.
     */
    public static void onUserLeave(List<Long> userlist) {
        // Matching delegates are collected first and removed in a second pass, so no entry is
        // removed while the entries are being iterated.
        ArrayList<ZoomVideoSDKRawDataPipeDelegate> pipeshouldRemove = new ArrayList<ZoomVideoSDKRawDataPipeDelegate>(userlist.size());
        for (Map.Entry<ZoomVideoSDKRawDataPipeDelegate, PipeDelegateWrap> entry : rawdataDelegateMap.entrySet()) {
            // userHandle is a long that is boxed to Long for contains, which compares by value.
            if (userlist.contains(entry.getValue().userHandle)) {
                pipeshouldRemove.add(entry.getKey());
            }
        }

        for (ZoomVideoSDKRawDataPipeDelegate removeItems : pipeshouldRemove) {
            PipeDelegateWrap talWrap = rawdataDelegateMap.remove(removeItems);
            // A zero listener is never queued, so this path never passes 0 to release.
            if (talWrap != null && talWrap.jniListener != 0) {
                releasePipeList.add(talWrap.jniListener);
            }
        }

        for (Long userItem : userlist) {
            ZoomVideoSDKUserImpl impl = userMap.remove(userItem);
            if (impl != null) {
                // The proxy receives the wrapper while its handle is still set; the handle is
                // zeroed only after that call.
                ZoomVideoSDKMultiSteamPipeProxy.onUserLeave(impl);
                impl.setNativeHandle(0);
            }
        }
    }

    public static ZoomVideoSDKLiveStreamStatus mappingLiveStreamStatus(int type) {
        ZoomVideoSDKLiveStreamStatus status = ZoomVideoSDKLiveStreamStatus.ZoomVideoSDKLiveStreamStatus_None;
        if (ZoomVideoSDKLiveStreamStatus.values().length > type) {
            status = ZoomVideoSDKLiveStreamStatus.values()[type];
        }
        return status;
    }

    public static ZoomVideoSDKPhoneStatus mappingPhoneStatus(int type) {
        ZoomVideoSDKPhoneStatus status = ZoomVideoSDKPhoneStatus.PhoneStatus_None;
        if (ZoomVideoSDKPhoneStatus.values().length > type) {
            status = ZoomVideoSDKPhoneStatus.values()[type];
        }
        return status;
    }

    public static ZoomVideoSDKRecordingConsentHandler.ConsentType mappingConsentType(int type) {
        ZoomVideoSDKRecordingConsentHandler.ConsentType ityp = ZoomVideoSDKRecordingConsentHandler.ConsentType.ConsentType_Invalid;
        if (ZoomVideoSDKRecordingConsentHandler.ConsentType.values().length > type) {
            ityp = ZoomVideoSDKRecordingConsentHandler.ConsentType.values()[type];
        }
        return ityp;
    }

    /**
     * Codes of 2 and above are shifted down by 2 before the ordinal lookup, so 2 and 3 give
     * ordinals 0 and 1, while 0 and 1 pass through unchanged and also give ordinals 0 and 1;
     * out-of-range codes give null.
     */
    public static ZoomVideoSDKMultiCameraStreamStatus mappingMultiCameraStreamStatus(int type) {
        ZoomVideoSDKMultiCameraStreamStatus status = null;
        if (type >= 2) {
            type = type - 2;
        }
        if (ZoomVideoSDKMultiCameraStreamStatus.values().length > type) {
            status = ZoomVideoSDKMultiCameraStreamStatus.values()[type];
        }
        return status;
    }

    /**
     * Returns null, not a default constant, for codes past the enum's end, so callers must handle
     * null.
     */
    public static ZoomVideoSDKRecordingStatus mappingCloudRecordingStatus(int type) {
        ZoomVideoSDKRecordingStatus status = null;
        if (ZoomVideoSDKRecordingStatus.values().length > type) {
            status = ZoomVideoSDKRecordingStatus.values()[type];
        }
        return status;
    }

    public static ZoomVideoSDKPhoneFailedReason mappingPhoneFailReason(int reasonType) {
        ZoomVideoSDKPhoneFailedReason reason = ZoomVideoSDKPhoneFailedReason.PhoneFailedReason_None;
        if (ZoomVideoSDKPhoneFailedReason.values().length > reasonType) {
            reason = ZoomVideoSDKPhoneFailedReason.values()[reasonType];
        }
        return reason;
    }

    /**
     * Null for out-of-range codes, as in mappingCloudRecordingStatus.
     */
    public static ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus mappingLiveTranscriptionStatus(int LTTstatus) {
        ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus status = null;
        if (ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus.values().length > LTTstatus) {
            status = ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus.values()[LTTstatus];
        }
        return status;
    }

    public static ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType mappingLiveTranscriptionOperationType(int LTTstatus) {
        ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType status = ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType.ZoomVideoSDKLiveTranscription_OperationType_None;
        if (ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType.values().length > LTTstatus) {
            status = ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType.values()[LTTstatus];
        }
        return status;
    }

    /**
     * Null for out-of-range codes; the same holds for the network, delete-type and privilege
     * mappings below.
     */
    public static ZoomVideoSDKCRCCallStatus mappingCRCDeviceStatusChanged(int status) {
        ZoomVideoSDKCRCCallStatus crcCallStatus = null;
        if (ZoomVideoSDKCRCCallStatus.values().length > status) {
            crcCallStatus = ZoomVideoSDKCRCCallStatus.values()[status];
        }
        return crcCallStatus;
    }

    public static ZoomVideoSDKNetworkStatus mappingNetworkStatus(int status) {
        ZoomVideoSDKNetworkStatus networkStatus = null;
        if (ZoomVideoSDKNetworkStatus.values().length > status) {
            networkStatus = ZoomVideoSDKNetworkStatus.values()[status];
        }
        return networkStatus;
    }

    public static ZoomVideoSDKChatMessageDeleteType mappingChatMessageDeleteType(int type) {
        ZoomVideoSDKChatMessageDeleteType deleteType = null;
        if (ZoomVideoSDKChatMessageDeleteType.values().length > type) {
            deleteType = ZoomVideoSDKChatMessageDeleteType.values()[type];
        }
        return deleteType;
    }

    public static ZoomVideoSDKChatPrivilegeType mappingChatPrivilegeType(int type) {
        ZoomVideoSDKChatPrivilegeType privilegeType = null;
        if (ZoomVideoSDKChatPrivilegeType.values().length > type) {
            privilegeType = ZoomVideoSDKChatPrivilegeType.values()[type];
        }
        return privilegeType;
    }

    /**
     * Maps specific native failure codes with a switch rather than by ordinal: 3, 9 and 15 share
     * one reason, while 7, 8, 10 and 16 each have their own. Any other code, e.g. 4, gives the
     * None reason.
     */
    public static ZoomVideoSDKVideoSubscribeFailReason
    mappingZoomVideoSDKVideoSubscribeFailReason(int type) {
        ZoomVideoSDKVideoSubscribeFailReason reason = ZoomVideoSDKVideoSubscribeFailReason.ZoomVideoSDKSubscribeFailReason_None;
        switch (type) {
            case 3:
            case 15:
                reason = ZoomVideoSDKVideoSubscribeFailReason.ZoomVideoSDKSubscribeFailReason_HasSubscribe1080POr720P;
                break;
            case 7:
                reason = ZoomVideoSDKVideoSubscribeFailReason.ZoomVideoSDKSubscribeFailReason_NotSupport1080P;
                break;
            case 8:
                reason = ZoomVideoSDKVideoSubscribeFailReason.ZoomVideoSDKSubscribeFailReason_HasSubscribeShare;
                break;
            case 9:
                reason = ZoomVideoSDKVideoSubscribeFailReason.ZoomVideoSDKSubscribeFailReason_HasSubscribe1080POr720P;
                break;
            case 10:
                reason = ZoomVideoSDKVideoSubscribeFailReason.ZoomVideoSDKSubscribeFailReason_HasSubscribeExceededLimit;
                break;
            case 16:
                reason = ZoomVideoSDKVideoSubscribeFailReason.ZoomVideoSDKSubscribeFailReason_HasSubscribeOneShare;
                break;
        }
        return reason;
    }

    /**
     * Only codes 1 and 2 have their own constants; every other code, including 0 and negative
     * codes, yields CanTest.
     */
    public static ZoomVideoSDKTestMicStatus mappingZoomVideoSDKTestMicStatus(int status) {
        ZoomVideoSDKTestMicStatus zoomVideoSDKTestMicStatus = ZoomVideoSDKTestMicStatus.ZoomVideoSDKMic_CanTest;
        switch (status) {
            case 1:
                zoomVideoSDKTestMicStatus = ZoomVideoSDKTestMicStatus.ZoomVideoSDKMic_Recording;
                break;
            case 2:
                zoomVideoSDKTestMicStatus = ZoomVideoSDKTestMicStatus.ZoomVideoSDKMic_CanPlay;
                break;
        }
        return zoomVideoSDKTestMicStatus;
    }


    /**
     * Returns the cached wrapper, or creates and caches one. Handle 0 is never cached and gives
     * null. Repeated calls with the same handle return the same object until onUserLeave,
     * onSessionLeave or onCleanUp drops it.
     */
    public static ZoomVideoSDKUserImpl getUserByHandle(long NativeHandle) {
        ZoomVideoSDKUserImpl user = userMap.get(NativeHandle);
        if (user == null) {
            if (NativeHandle == 0) {
                return null;
            }
            user = new ZoomVideoSDKUserImpl(NativeHandle);
            userMap.put(NativeHandle, user);
        }
        return user;
    }

    /**
     * Null when no wrapper was created for this delegate.
     */
    public static PipeDelegateWrap getRawDataPipeDelegate(ZoomVideoSDKRawDataPipeDelegate delegate) {
        return rawdataDelegateMap.get(delegate);
    }

    /**
     * Finds the first wrapper whose videoPipe equals nativePipe, removes it and queues its
     * listener for release at the next flush; an unknown pipe changes nothing.
     */
    public static void removeRawDataPipe(long nativePipe) {
        Map.Entry<ZoomVideoSDKRawDataPipeDelegate, PipeDelegateWrap> removeEntry = null;
        for (Map.Entry<ZoomVideoSDKRawDataPipeDelegate, PipeDelegateWrap> entry : rawdataDelegateMap.entrySet()) {
            if (entry.getValue().videoPipe == nativePipe) {
                removeEntry = entry;
                break;
            }
        }
        if (removeEntry != null) {
            rawdataDelegateMap.remove(removeEntry.getKey());
            releasePipeList.add(removeEntry.getValue().jniListener);
        }
    }

    public static void removeRawDataPipeDelegate(ZoomVideoSDKRawDataPipeDelegate delegate) {
        rawdataDelegateMap.remove(delegate);
    }

    /**
     * Creates a native listener only on the first call for a delegate. Later calls return the
     * existing listener and ignore the new pipe and userHandle, so the delegate stays bound to its
     * first pipe and user until it is removed.
     */
    public static long createRawDataPipeDelegate(ZoomVideoSDKRawDataPipeDelegate delegate, long pipe, long userHandle) {
        PipeDelegateWrap wrap = rawdataDelegateMap.get(delegate);
        if (wrap == null) {
            long logicHandle = new RawDataPipeDelegateJNI(delegate).createRawdataDelegateImpl();
            wrap = new PipeDelegateWrap(pipe, logicHandle, userHandle);
            rawdataDelegateMap.put(delegate, wrap);
        }
        return wrap.jniListener;
    }


    /**
     * Registers a new sender for the source, replacing any earlier mapping for that source.
     */
    public static ZoomVideoSDKShareSenderImpl createShareSender(ZoomVideoSDKShareSource source, long logicSenderHandle) {
        ZoomVideoSDKShareSenderImpl impl = new ZoomVideoSDKShareSenderImpl(logicSenderHandle);
        shareSourceMap.put(source, impl);

        return impl;
    }

    public static ZoomVideoSDKShareAudioSenderImpl createAudioSender(ZoomVideoSDKShareAudioSource source, long logicSenderHandle) {
        ZoomVideoSDKShareAudioSenderImpl impl = new ZoomVideoSDKShareAudioSenderImpl(logicSenderHandle);
        audioSourceMap.put(source, impl);
        return impl;
    }

    /**
     * Calls release only if a sender was mapped; unknown sources are ignored.
     */
    public static void removeShareSender(ZoomVideoSDKShareSource source) {
        ZoomVideoSDKShareSenderImpl impl = shareSourceMap.remove(source);
        if (impl != null) {
            impl.release();
        }
    }

    public static void removeAudioSender(ZoomVideoSDKShareAudioSource source) {
        ZoomVideoSDKShareAudioSenderImpl impl = audioSourceMap.remove(source);
        if (impl != null) {
            impl.release();
        }
    }

    /**
     * Looks up the current session's own user handle natively and converts it to an internal ID; 0
     * means there is no own user.
     */
    public static int  getMyself() {
        long session = IZoomVideoSDK.getSessionInfo();
        long myself = IZoomVideoSDKSession.getMyself(session);
        if (myself == 0) {
            return 0;
        } else {
            return getInternalUserID(myself);
        }
    }

    /**
     * Returns -1 for a wrapper whose handle was zeroed on leave or cleanup, which keeps it apart
     * from getMyself's 0 for "no own user".
     */
    public static int getUserId(ZoomVideoSDKUserImpl user) {
		if(user.getNativeHandle() == 0) {
			return -1;
		}
        return getInternalUserID(user.getNativeHandle());
    }


    /**
     * A null user gives false; otherwise the internal IDs are compared rather than the wrapper
     * objects.
     */
    public static boolean isMyself(ZoomVideoSDKUserImpl user) {
        if (user == null) {
            return false;
        }
        return getMyself() == getUserId(user);
    }

    public static boolean isMyself(int userID) {
        return getMyself() == userID;
    }

    /**
     * Handle 0 short-circuits to ID 0 without calling into native code.
     */
    public static int getInternalUserID(long user) {
        if (user == 0) {
            return 0;
        }

		return getInternalUserIDImpl(user);
    }

	/**
	 * Pipe 0 short-circuits to ID 0 without calling into native code.
	 */
	public static int getPipeUserID(long pipe) {
		if (pipe == 0) {
			return 0;
		}

		return getPipeUserIDImpl(pipe);
	}


    public static native int getInternalUserIDImpl(long user);

	public static native int getPipeUserIDImpl(long pipe);


    /**
     * Links a raw-data pipe delegate to the native objects it uses: the pipe it was created for,
     * the native listener handle returned to callers, and the owning user's handle, which
     * onUserLeave matches against departing users.
     */
    public static class PipeDelegateWrap {
        public PipeDelegateWrap(long videoPipe, long logicListenerHandle,
                                long userHandle) {
            this.videoPipe = videoPipe;
            this.jniListener = logicListenerHandle;
            this.userHandle = userHandle;
        }

        public long videoPipe;

        public long jniListener;

        public long userHandle;
    }
}
