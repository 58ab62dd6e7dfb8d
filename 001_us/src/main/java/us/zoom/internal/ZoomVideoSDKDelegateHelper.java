/*
 * Relays session events from the native layer to every registered ZoomVideoSDKDelegate listener.
 * init passes one inner SimpleZoomVideoSDKDelegate to two JNI bridge objects and registers their
 * native handles with IZoomVideoSDK. Most overrides post a Runnable to the main looper and loop
 * over the listener list there. The raw audio, annotation start and shutdown, user-leave and
 * multi-camera overrides run that loop on the calling thread instead. Session leave, user leave
 * and a departing camera pipe also update JNIMappingHelper after the listeners have run, and
 * unInit detaches the bridges at once, releases them later on the main thread and empties the
 * listener list.
 */
package us.zoom.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.sdk.ZoomVideoSDKAnnotationHelper;
import us.zoom.sdk.ZoomVideoSDKAudioHelper;
import us.zoom.sdk.ZoomVideoSDKAudioRawData;
import us.zoom.sdk.ZoomVideoSDKCRCCallStatus;
import us.zoom.sdk.ZoomVideoSDKChatHelper;
import us.zoom.sdk.ZoomVideoSDKChatMessage;
import us.zoom.sdk.ZoomVideoSDKChatMessageDeleteType;
import us.zoom.sdk.ZoomVideoSDKChatPrivilegeType;
import us.zoom.sdk.ZoomVideoSDKDelegate;
import us.zoom.sdk.ZoomVideoSDKLiveStreamHelper;
import us.zoom.sdk.ZoomVideoSDKLiveStreamStatus;
import us.zoom.sdk.ZoomVideoSDKLiveTranscriptionHelper;
import us.zoom.sdk.ZoomVideoSDKMultiCameraStreamStatus;
import us.zoom.sdk.ZoomVideoSDKNetworkStatus;
import us.zoom.sdk.ZoomVideoSDKPasswordHandler;
import us.zoom.sdk.ZoomVideoSDKPhoneFailedReason;
import us.zoom.sdk.ZoomVideoSDKPhoneStatus;
import us.zoom.sdk.ZoomVideoSDKProxySettingHandler;
import us.zoom.sdk.ZoomVideoSDKRawDataPipe;
import us.zoom.sdk.ZoomVideoSDKRecordingConsentHandler;
import us.zoom.sdk.ZoomVideoSDKRecordingStatus;
import us.zoom.sdk.ZoomVideoSDKSSLCertificateInfo;
import us.zoom.sdk.ZoomVideoSDKShareHelper;
import us.zoom.sdk.ZoomVideoSDKShareStatus;
import us.zoom.sdk.ZoomVideoSDKTestMicStatus;
import us.zoom.sdk.ZoomVideoSDKUser;
import us.zoom.sdk.ZoomVideoSDKUserHelper;
import us.zoom.sdk.ZoomVideoSDKVideoCanvas;
import us.zoom.sdk.ZoomVideoSDKVideoHelper;
import us.zoom.sdk.ZoomVideoSDKVideoSubscribeFailReason;
import us.zoom.sdk.ZoomVideoSDKVideoView;

public class ZoomVideoSDKDelegateHelper {
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the main thread, one
     * at a time, in the order it was posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write list: each for-each loop below walks a snapshot, so a listener that adds or
     * removes listeners inside a callback cannot break the loop, and the change applies from the
     * next event. Posted Runnables read the list when they run, not when they are posted, so a
     * listener removed in between does not receive that event.
     */
    private List<ZoomVideoSDKDelegate> sdkDelegates = new CopyOnWriteArrayList<>();

    /**
     * Single receiver handed to both JNI bridges in init. Each override relays one event to the
     * registered listeners, either by posting to the main thread or synchronously on the calling
     * thread, as noted per method.
     */
    private SimpleZoomVideoSDKDelegate delegate = new SimpleZoomVideoSDKDelegate() {
        @Override
        public void onShareDataSizeChanged(final long userId) {
            // Only listeners that are SimpleZoomVideoSDKDelegate instances receive this event, and
            // a listener that implements just ZoomVideoSDKDelegate is skipped. userId is captured
            // by the Runnable and delivered on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        if (delegate instanceof SimpleZoomVideoSDKDelegate) {
                            ((SimpleZoomVideoSDKDelegate) delegate).onShareDataSizeChanged(userId);
                        }
                    }
                }
            });

        }

        @Override
        public void annotateStartedUp(boolean self, long renderHandle) {
            // Not posted: listeners run synchronously on the thread that called in, and only
            // SimpleZoomVideoSDKDelegate listeners are reached.
            for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                if (delegate instanceof SimpleZoomVideoSDKDelegate) {
                    ((SimpleZoomVideoSDKDelegate) delegate).annotateStartedUp(self, renderHandle);
                }
            }
        }

        @Override
        public void onAnnotateShutDown(long renderHandle) {
            // Same synchronous, SimpleZoomVideoSDKDelegate-only dispatch as annotateStartedUp,
            // with the render handle forwarded unchanged.
            for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                if (delegate instanceof SimpleZoomVideoSDKDelegate) {
                    ((SimpleZoomVideoSDKDelegate) delegate).onAnnotateShutDown(renderHandle);
                }
            }
        }

        @Override
        public void onSessionJoin() {
            // Posted to the main thread like most events below. Listeners are called in list
            // order, and an exception thrown by one listener leaves run() and ends the loop for
            // the rest.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onSessionJoin();
                    }

                }
            });

        }

        @Override
        public void onSessionLeave() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Listeners are notified first, and JNIMappingHelper.onSessionLeave runs after
                    // them in the same Runnable, so its cleanup never comes before a listener's
                    // callback for this event.
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onSessionLeave();
                    }
                    JNIMappingHelper.onSessionLeave();
                }
            });

        }

        @Override
        public void onError(final int errorCode) {
            // errorCode is forwarded unchanged; it is not checked or mapped here.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onError(errorCode);
                    }
                }
            });

        }

        @Override
        public void onUserJoin(final ZoomVideoSDKUserHelper userHandler, final List<ZoomVideoSDKUser> userList) {
            // The same userHandler and userList objects reach every listener, in list order, once
            // the Runnable runs on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserJoin(userHandler, userList);
                    }
                }
            });

        }

        @Override
        public void onUserLeave(ZoomVideoSDKUserHelper userHandler, List<ZoomVideoSDKUser> userList) {
            // Synchronous on the calling thread, not posted, so every listener returns before the
            // leaving users' native handles are passed to JNIMappingHelper below.
            for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                delegate.onUserLeave(userHandler, userList);
            }
            // Collects one native handle per leaving user. If userList is null the list stays
            // empty, and JNIMappingHelper.onUserLeave is still called, with no handles.
            List<Long> handleList = new ArrayList<>();
            if (userList != null) {
                for (ZoomVideoSDKUser user: userList) {
                    // Each user must be a ZoomVideoSDKUserImpl; any other implementation throws
                    // ClassCastException and ends the method before JNIMappingHelper is called.
                    // For two leaving users, the list holds their two handles in the same order as
                    // userList.
                    handleList.add(((ZoomVideoSDKUserImpl)user).getNativeHandle());
                }
            }
            JNIMappingHelper.onUserLeave(handleList);
        }

        @Override
        public void onUserVideoStatusChanged(final ZoomVideoSDKVideoHelper handler, final List<ZoomVideoSDKUser> list) {
            // The parameter named handler hides the Handler field, so the field is reached through
            // ZoomVideoSDKDelegateHelper.this, and a plain handler here would mean the video
            // helper. The later methods use the same qualifier, including those whose parameters
            // have other names.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserVideoStatusChanged(handler, list);
                    }
                }
            });

        }

        @Override
        public void onUserAudioStatusChanged(final ZoomVideoSDKAudioHelper handler, final List<ZoomVideoSDKUser> list) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserAudioStatusChanged(handler, list);
                    }
                }
            });

        }

        @Override
        public void onUserShareStatusChanged(final ZoomVideoSDKShareHelper handler, final ZoomVideoSDKUser userInfo, final ZoomVideoSDKShareStatus status) {
            // userInfo and status are captured together at call time, so each listener gets the
            // pair from one event even when several events are queued.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserShareStatusChanged(handler, userInfo, status);
                    }
                }
            });

        }

        @Override
        public void onLiveStreamStatusChanged(final ZoomVideoSDKLiveStreamHelper handler, final ZoomVideoSDKLiveStreamStatus status) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onLiveStreamStatusChanged(handler, status);
                    }
                }
            });

        }

        @Override
        public void onChatNewMessageNotify(final ZoomVideoSDKChatHelper handler, final ZoomVideoSDKChatMessage messageItem) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onChatNewMessageNotify(handler, messageItem);
                    }
                }
            });

        }

        @Override
        public void onChatDeleteMessageNotify(final ZoomVideoSDKChatHelper handler, final String sMsgID, final ZoomVideoSDKChatMessageDeleteType deleteBy) {
            // sMsgID and deleteBy are passed through untouched; no lookup of the message happens
            // here.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onChatDeleteMessageNotify(handler, sMsgID, deleteBy);

                    }
                }
            });

        }

        @Override
        public void onChatPrivilegeChanged(final ZoomVideoSDKChatHelper handler, final ZoomVideoSDKChatPrivilegeType currentPrivilege) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onChatPrivilegeChanged(handler, currentPrivilege);
                    }
                }
            });

        }

        @Override
        public void onUserHostChanged(final ZoomVideoSDKUserHelper handler, final ZoomVideoSDKUser userInfo) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserHostChanged(handler, userInfo);
                    }
                }
            });

        }

        @Override
        public void onUserManagerChanged(final ZoomVideoSDKUser user) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserManagerChanged(user);
                    }
                }
            });

        }

        @Override
        public void onUserNameChanged(final ZoomVideoSDKUser user) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserNameChanged(user);
                    }
                }
            });

        }

        @Override
        public void onUserActiveAudioChanged(final ZoomVideoSDKAudioHelper handler, final List<ZoomVideoSDKUser> list) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserActiveAudioChanged(handler, list);
                    }
                }
            });

        }

        @Override
        public void onSessionNeedPassword(final ZoomVideoSDKPasswordHandler handler) {
            // Every listener receives the same password handler object. Nothing here limits how
            // many listeners act on it.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onSessionNeedPassword(handler);
                    }
                }
            });

        }

        @Override
        public void onSessionPasswordWrong(final ZoomVideoSDKPasswordHandler handler) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onSessionPasswordWrong(handler);
                    }
                }
            });

        }

        @Override
        public void onMixedAudioRawDataReceived(final ZoomVideoSDKAudioRawData rawData) {
            // Raw audio frames are dispatched synchronously on the delivering thread, without
            // posting. Listeners handle rawData before this call returns, so a slow listener
            // delays that thread.
            for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                delegate.onMixedAudioRawDataReceived(rawData);
            }
        }

        @Override
        public void onOneWayAudioRawDataReceived(final ZoomVideoSDKAudioRawData rawData, final ZoomVideoSDKUser user) {
            // Same synchronous dispatch as mixed audio, with the sending user passed alongside the
            // frame.
            for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                delegate.onOneWayAudioRawDataReceived(rawData, user);
            }
        }

        @Override
        public void onShareAudioRawDataReceived(final ZoomVideoSDKAudioRawData rawData) {
            // Same synchronous dispatch as the other raw audio callbacks.
            for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                delegate.onShareAudioRawDataReceived(rawData);
            }
        }

        @Override
        public void onCommandReceived(final ZoomVideoSDKUser sender, final String strCmd) {
            // sender and strCmd are forwarded unchanged to each listener on the main thread.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onCommandReceived(sender, strCmd);
                    }
                }
            });

        }

        @Override
        public void onCommandChannelConnectResult(final boolean bSuccess) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onCommandChannelConnectResult(bSuccess);
                    }
                }
            });

        }

        @Override
        public void onCloudRecordingStatus(final ZoomVideoSDKRecordingStatus status, final ZoomVideoSDKRecordingConsentHandler handler) {
            // The consent handler passed with the status is the same object for every listener.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onCloudRecordingStatus(status, handler);
                    }
                }
            });

        }

        @Override
        public void onHostAskUnmute() {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onHostAskUnmute();
                    }
                }
            });

        }

        @Override
        public void onInviteByPhoneStatus(final ZoomVideoSDKPhoneStatus status, final ZoomVideoSDKPhoneFailedReason reason) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onInviteByPhoneStatus(status, reason);
                    }
                }
            });

        }

        @Override
        public void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus status, ZoomVideoSDKUser user, ZoomVideoSDKRawDataPipe videoPipe) {
            // Synchronous: every listener sees the pipe before any teardown below.
            for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                delegate.onMultiCameraStreamStatusChanged(status, user, videoPipe);
            }
            // Only a Status_Left event with a non-null pipe tears the pipe down. Any other status,
            // or a null pipe, only notifies listeners. The pipe must be a
            // ZoomVideoSDKRawDataPipeProxy, or the cast throws.
            if (status == ZoomVideoSDKMultiCameraStreamStatus.Status_Left && videoPipe != null) {
                ZoomVideoSDKRawDataPipeProxy pipeProxy = (ZoomVideoSDKRawDataPipeProxy) videoPipe;
                // The underlying pipe's mapping is removed first, and then the proxy is told about
                // the removal. Both steps run only after all listeners have returned.
                JNIMappingHelper.removeRawDataPipe(pipeProxy.getPipe());
                pipeProxy.onRemovePipe();
            }
        }

        @Override
        public void onMultiCameraStreamStatusChanged(ZoomVideoSDKMultiCameraStreamStatus status, ZoomVideoSDKUser user, ZoomVideoSDKVideoCanvas canvas) {
            // Canvas variant: it only notifies listeners, synchronously, and does no teardown for
            // any status.
            for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                delegate.onMultiCameraStreamStatusChanged(status, user, canvas);
            }
        }

        @Override
        public void onLiveTranscriptionStatus(final ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionStatus status) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onLiveTranscriptionStatus(status);
                    }
                }
            });

        }

        @Override
        public void onLiveTranscriptionMsgReceived(final String ltMsg, final ZoomVideoSDKUser pUser, final ZoomVideoSDKLiveTranscriptionHelper.ZoomVideoSDKLiveTranscriptionOperationType type) {
            // ltMsg, pUser and type are captured together, so listeners receive the values of one
            // event even when later events are already queued.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onLiveTranscriptionMsgReceived(ltMsg, pUser, type);
                    }
                }
            });

        }

        @Override
        public void onOriginalLanguageMsgReceived(final ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo messageInfo) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onOriginalLanguageMsgReceived(messageInfo);
                    }
                }
            });

        }

        @Override
        public void onLiveTranscriptionMsgInfoReceived(final ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionMessageInfo messageInfo) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onLiveTranscriptionMsgInfoReceived(messageInfo);
                    }
                }
            });

        }

        @Override
        public void onLiveTranscriptionMsgError(final ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage spokenLanguage, final ZoomVideoSDKLiveTranscriptionHelper.ILiveTranscriptionLanguage transcriptLanguage) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onLiveTranscriptionMsgError(spokenLanguage, transcriptLanguage);
                    }
                }
            });

        }

        @Override
        public void onProxySettingNotification(final ZoomVideoSDKProxySettingHandler handler) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onProxySettingNotification(handler);
                    }
                }
            });

        }

        @Override
        public void onSSLCertVerifiedFailNotification(final ZoomVideoSDKSSLCertificateInfo info) {
            // The certificate info is forwarded unchanged; no decision about it is made here.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onSSLCertVerifiedFailNotification(info);
                    }
                }
            });

        }

        @Override
        public void onCameraControlRequestResult(final ZoomVideoSDKUser pUser, final boolean bApprove) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onCameraControlRequestResult(pUser, bApprove);
                    }
                }
            });

        }

        @Override
        public void onUserVideoNetworkStatusChanged(final ZoomVideoSDKNetworkStatus status, final ZoomVideoSDKUser user) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserVideoNetworkStatusChanged(status, user);
                    }
                }
            });

        }

        @Override
        public void onUserRecordingConsent(final ZoomVideoSDKUser user) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onUserRecordingConsent(user);
                    }
                }
            });
        }

        @Override
        public void onCallCRCDeviceStatusChanged(final ZoomVideoSDKCRCCallStatus status) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onCallCRCDeviceStatusChanged(status);
                    }
                }
            });
        }

        @Override
        public void onVideoCanvasSubscribeFail(final ZoomVideoSDKVideoSubscribeFailReason fail_reason, final ZoomVideoSDKUser pUser, final ZoomVideoSDKVideoView view) {
            // The Runnable holds the view reference until it runs on the main thread, so listeners
            // receive the view given at call time.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onVideoCanvasSubscribeFail(fail_reason, pUser, view);
                    }
                }
            });
        }

        @Override
        public void onShareCanvasSubscribeFail(final ZoomVideoSDKVideoSubscribeFailReason fail_reason, final ZoomVideoSDKUser pUser, final ZoomVideoSDKVideoView view) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onShareCanvasSubscribeFail(fail_reason, pUser, view);
                    }
                }
            });
        }

        @Override
        public void onAnnotationHelperCleanUp(ZoomVideoSDKAnnotationHelper helper) {
            // Unlike annotateStartedUp and onAnnotateShutDown, this annotation event is posted and
            // reaches every listener type.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onAnnotationHelperCleanUp(helper);
                    }
                }
            });
        }

        @Override
        public void  onAnnotationPrivilegeChange(boolean bEnable, ZoomVideoSDKUser shareOwner){
            // bEnable and shareOwner are not declared final but are never reassigned, which lets
            // the Runnable capture them.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onAnnotationPrivilegeChange(bEnable, shareOwner);
                    }
                }
            });
        }

        @Override
        public void onTestMicStatusChanged(ZoomVideoSDKTestMicStatus status) {
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onTestMicStatusChanged(status);
                    }
                }
            });
        }

        @Override
        public void onMicSpeakerVolumeChanged(int micVolume, int speakerVolume) {
            // micVolume and speakerVolume are forwarded as given; no range is checked here.
            ZoomVideoSDKDelegateHelper.this.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
                        delegate.onMicSpeakerVolumeChanged(micVolume, speakerVolume);
                    }
                }
            });
        }
    };

    /**
     * Bridge built in init around the inner delegate; it is null before init and after unInit.
     */
    private ZoomVideoSDKDelegateJNI sdkDelegateJNI;
    /**
     * Second bridge, wrapping the same inner delegate, with the same lifetime as sdkDelegateJNI.
     */
    private IZoomInternalEventJNI internalEventJNI;

    public void removeListener(ZoomVideoSDKDelegate delegate) {
        // A null listener is ignored, and removing a listener that is not registered leaves the
        // list unchanged.
        if (delegate == null)
            return;
        sdkDelegates.remove(delegate);
    }

    public void addListener(ZoomVideoSDKDelegate delegate) {
        if (delegate == null)
            return;
        // Removing before adding keeps each listener in the list at most once, so it is never
        // called twice for one event. Re-adding an existing listener moves it to the end: with [A,
        // B] registered, addListener(A) yields [B, A], and B now receives events first.
        sdkDelegates.remove(delegate);
        sdkDelegates.add(delegate);
    }

    public void onClean() {
        // Calls onSessionLeave on each listener directly on the caller's thread. It does not post,
        // does not call JNIMappingHelper.onSessionLeave, and leaves the listener list and the
        // bridges as they are.
        for (ZoomVideoSDKDelegate delegate : sdkDelegates) {
            delegate.onSessionLeave();
        }
    }

    public void init() {
        // Bridges are created only when missing, so repeated init calls reuse the same objects,
        // both wrapping the one inner delegate.
        if (sdkDelegateJNI == null) {
            sdkDelegateJNI = new ZoomVideoSDKDelegateJNI(delegate);
        }

        if (internalEventJNI == null) {
            internalEventJNI = new IZoomInternalEventJNI(delegate);
        }
        // Registration runs on every call, including when the bridges already existed. Both fields
        // are non-null here because of the checks above.
        IZoomVideoSDK.addListener(sdkDelegateJNI.getNativeHandle());
        IZoomVideoSDK.setInternalEvent(internalEventJNI.getNativeHandle());

    }

    public void unInit() {
        if (sdkDelegateJNI != null) {
            // The field is cleared at once so a later init builds a fresh bridge, while release is
            // deferred to the main thread. Runnables posted earlier, such as pending events, run
            // before it because the looper processes them in order.
            final ZoomVideoSDKDelegateJNI oldSdkDelegateJNI = sdkDelegateJNI;
            sdkDelegateJNI = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the bridge taken out above is released; a bridge built by a later
                    // init() is left alone.
                    oldSdkDelegateJNI.release();
                }
            });
        }

        if (internalEventJNI != null) {
            final IZoomInternalEventJNI oldInternalEventJNI = internalEventJNI;
            // Same handover as the delegate bridge: the field is cleared now and release runs
            // later on the main thread.
            internalEventJNI = null;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    oldInternalEventJNI.release();
                }
            });
        }
        // Listeners are dropped synchronously. Event Runnables still queued read the list when
        // they run and so reach no listener.
        sdkDelegates.clear();
    }
}
