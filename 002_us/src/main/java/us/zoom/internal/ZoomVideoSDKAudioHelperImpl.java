package us.zoom.internal;

import java.nio.ByteBuffer;

import org.webrtc.voiceengine.VoiceEnginContext;
import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.internal.RTCVirtualSpeakerEventUI;
import us.zoom.internal.SDKApplication;

/**
 * Return codes used here: 0 success, 1 bad argument or not allowed, 3 no active conference, 7
 * value already set; native failures are shifted by 6000.
 */
public final class ZoomVideoSDKAudioHelperImpl implements ZoomVideoSDKAudioHelper {

    // RTC callback on audio helper.
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener conferenceListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {

        // Module unload drops the speaker and delegate so no callbacks reach stale listeners; the
        // mic is left to the unload path of its own.
        @Override
        public final void onPrepareUnloadMeetingModule() {
            virtualSpeaker = null;
            videoRawDataDelegate = null;
        }

        @Override
        public final void onError(int errorType, int errorCode) {
            // Only this error type clears the mic; later raw-data callbacks then see null and do
            // nothing.
            if (errorType == 2008) {
                // Error type 2008 drops the virtual mic.
                virtualMic = null;
            }
        }

        @Override
        public final void onPreprocessDataReceived(ByteBuffer data, int sampleRate, int channel, int bytesPerSample, long timestamp) {

        }
    };

    // RTC callback on video raw data mic delegate.
    RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener rawDataListener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {

        // Every callback checks virtualMic, since it can be cleared at any time by
        // setVirtualAudioMic2 or an error.
        @Override
        public final void onDeviceInitialize(long senderHandle) {
            if (null != virtualMic) {
                ZoomVideoSDKAudioRawDataSender sender = new ZoomVideoSDKAudioRawDataSender(senderHandle);
                virtualMic.onMicInitialize(sender);
            }
        }

        @Override
        public final void onStartSendData() {
            if (null != virtualMic) {
                virtualMic.onMicStartSend();
            }
        }

        @Override
        public final void onStopSendData() {
            if (null != virtualMic) {
                virtualMic.onMicStopSend();
            }
        }

        @Override
        public final void onDeviceUninitialize() {
            if (null != virtualMic) {
                virtualMic.onMicUninitialized();
            }
        }

        // Both uninitialize events end in onMicUninitialized, so the listener may get it twice.
        @Override
        public final void onUninitialize() {
            if (null != virtualMic) {
                virtualMic.onMicUninitialized();
            }
        }
    };

    RTCVirtualSpeakerEventUI.VirtualSpeakerEventUIListener speakerListener = new RTCVirtualSpeakerEventUI.VirtualSpeakerEventUIListener() {

        @Override
        public final void onMixedAudioRawDataReceived(ByteBuffer data, int sampleRate, int channel, int bytesPerSample, long timestamp) {
            if (null != virtualSpeaker) {
                ZoomVideoSDKAudioRawData audioRawData = new ZoomVideoSDKAudioRawData(data, sampleRate, channel, bytesPerSample, timestamp);
                virtualSpeaker.onVirtualSpeakerMixedAudioReceived(audioRawData);
            }
        }

        @Override
        public final void onOneWayAudioRawDataReceived(ByteBuffer data, int sampleRate, int channel, int bytesPerSample, int node_id, long timestamp) {
            if (null != virtualSpeaker) {
                ZoomVideoSDKAudioRawData audioRawData = new ZoomVideoSDKAudioRawData(data, sampleRate, channel, bytesPerSample, timestamp);
                // Resolves the native node id to an SDK user; the user may be null if the session
                // no longer knows that id.
                ZoomVideoSDKUser user = ((ZoomVideoSDKSessionImpl)ZoomVideoSDK.getInstance().getSession()).getUserById(node_id);
                virtualSpeaker.onVirtualSpeakerOneWayAudioReceived(audioRawData, user);
            }
        }

        @Override
        public final void onShareAudioRawDataReceived(ByteBuffer data, int sampleRate, int channel, int bytesPerSample, long timestamp) {
            if (null != virtualSpeaker) {
                ZoomVideoSDKAudioRawData audioRawData = new ZoomVideoSDKAudioRawData(data, sampleRate, channel, bytesPerSample, timestamp);
                virtualSpeaker.onVirtualSpeakerShareAudioReceived(audioRawData);
            }
        }
    };

    private RTCVideoRawDataDelegate videoRawDataDelegate;

    // Virtual mic state.
    private ZoomVideoSDKVirtualAudioMic virtualMic;

    // Virtual speaker state.
    private ZoomVideoSDKVirtualAudioSpeaker virtualSpeaker;


    /**
     * Registered once per instance and never removed here.
     */
    public ZoomVideoSDKAudioHelperImpl() {
        RTCConferenceEventUI.getInstance().addListener(conferenceListener);
    }



    @Override
    public final int startAudio() {
        if (null == RTCConference.getInstance())
            return 3;
        return RTCConference.getInstance().getConfAudioHelper().startVoip();
    }

    @Override
    public final int stopAudio() {
        if (null == RTCConference.getInstance())
            return 3;
        return RTCConference.getInstance().getConfAudioHelper().stopVoip();
    }

    @Override
    public final int muteAudio(ZoomVideoSDKUser user) {
        if (null == RTCConference.getInstance())
            return 3;
        if (user == null)
            return 1;
        return RTCConference.getInstance().getConfAudioHelper().muteVoip(user.getUserId());
    }

    @Override
    public final int unMuteAudio(ZoomVideoSDKUser user) {
        if (null == RTCConference.getInstance())
            return 3;
        if (user == null)
            return 1;
        return RTCConference.getInstance().getConfAudioHelper().unMuteVoip(user.getUserId());
    }

    @Override
    public final int setSpeaker(boolean status) {
        if (null == RTCConference.getInstance())
            return 3;
        if (!canSwitchSpeaker())
            return 1;
        return RTCConference.getInstance().getConfSessionHelper().getAudioSessionMgr().setLoudSpeakerStatus(status);
    }

    @Override
    public final boolean getSpeakerStatus() {
        // No conference reads as speaker off rather than an error.
        RTCConference rtcMgr;
        if ((rtcMgr = RTCConference.getInstance()) == null)
            return false;
        return rtcMgr.getConfSessionHelper().getAudioSessionMgr().getLoudSpeakerStatus();
    }

    @Override
    public final boolean canSwitchSpeaker() {
        ZoomVideoSDKUser myself;
        if ((myself = ZoomVideoSDK.getInstance().getSession().getMySelf()) == null)
            return false;
        ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType audioType = myself.getAudioStatus().getAudioType();

        // Switching needs playback on the stream type 0 (or a virtual speaker) plus telephony or a
        // headset, and the local user must have joined audio.
        boolean bReceive = VoiceEnginContext.getSelectedPlayerStreamType() == 0;
        boolean bVoice2Call = VoiceEngineCompat.isFeatureTelephonySupported(SDKApplication.getInstance());
        boolean bHeadSetInsert = HeadsetUtil.getInstance().isWiredHeadsetOn() || HeadsetUtil.getInstance().isBluetoothHeadsetOn();
        if ((bReceive || virtualSpeaker != null) && (bVoice2Call || bHeadSetInsert)) {
            if (audioType != ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int subscribe() {
        if (null == RTCConference.getInstance())
            return 3;
        return RTCConference.getInstance().getAudioRawDataHelper().start();
    }

    @Override
    public final int unSubscribe() {
        if (null == RTCConference.getInstance())
            return 3;
        return RTCConference.getInstance().getAudioRawDataHelper().stop();
    }

    /**
     * 0 stays 0; any other native code is offset, e.g. 5 becomes 6005, so it stays apart from the
     * SDK's own codes.
     */
    private static int toErrorCode(final int errorType) {
        if (errorType == 0) {
            return errorType;
        }
        return 6000 + errorType;
    }

    protected final int setVirtualAudioMic2(final ZoomVideoSDKVirtualAudioMic listener) {
        RTCConference conf = RTCConference.getInstance();
        if (conf == null)
            return 3;
        // Setting the same listener again, null included, returns 7 and changes nothing.
        if (virtualMic == listener) {
            return 7;
        }
        // Assigned before the native call so early device callbacks already find the listener;
        // reset on failure below.
        virtualMic = listener;
        int result;
        if (listener == null) {
            result = conf.getAudioRawDataHelper().setVirtualAudioMic(0);
            videoRawDataDelegate = null;
        } else {
            // Setup audio source raw data delegate.
            videoRawDataDelegate = new RTCVideoRawDataDelegate(rawDataListener);
            // The delegate must live in a field while registered, else its handle would outlive
            // the Java object that receives callbacks.
            long micHandle = videoRawDataDelegate.getRecevHandle();
            result = conf.getAudioRawDataHelper().setVirtualAudioMic(micHandle);
        }

        // On failure no mic stays set, yet the delegate built above is kept.
        if (result != 0) {
            virtualMic = null;
        }

        return toErrorCode(result);
    }

    protected final int setVirtualAudioSpeaker2(final ZoomVideoSDKVirtualAudioSpeaker listener, final int channelType) {
        RTCConference conf = RTCConference.getInstance();
        if (conf == null) {
            return 3;
        }
        if (virtualSpeaker == listener) {
            return 7;
        }

        int ret;
        // Unlike the mic path, the speaker stays set even when the native call fails.
        virtualSpeaker = listener;

        if (listener == null) {
            RTCVirtualSpeakerEventUI.getInstance().setSdkVirtualAudioSpeaker(null);
            // A zero handle detaches the virtual speaker on the native side.
            long handle = 0;
            ret = conf.getAudioRawDataHelper().setVirtualAudioSpeaker(handle, channelType);
        } else {
            RTCVirtualSpeakerEventUI.getInstance().setSdkVirtualAudioSpeaker(speakerListener);
            long handle = RTCVirtualSpeakerEventUI.getInstance().getNativeHandle();
            ret = conf.getAudioRawDataHelper().setVirtualAudioSpeaker(handle, channelType);
        }
        return toErrorCode(ret);
    }
}
