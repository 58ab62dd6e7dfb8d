/*
 * Implements the public audio helper over the native layer. Start, stop, mute, subscribe and
 * device selection return the native result unchanged. The mic and speaker lists turn native
 * device handles into Java device objects. The speaker toggle is gated by canSwitchSpeaker, which
 * reads the current session, the local user's audio type, the selected player stream type,
 * telephony support and headset state.
 */
package us.zoom.internal;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.voiceengine.VoiceEnginContext;
import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.internal.audio.AudioSessionMgr;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.sdk.ZoomVideoSDKAudioHelper;
import us.zoom.sdk.ZoomVideoSDKAudioStatus;
import us.zoom.sdk.ZoomVideoSDKMicDevice;
import us.zoom.sdk.ZoomVideoSDKSpeakerDevice;
import us.zoom.sdk.ZoomVideoSDKUser;

/**
 * Forwards audio calls to the native audio helper, fetched fresh each time; the loudspeaker goes
 * through AudioSessionMgr. Return codes used here: 1 bad argument or not allowed; all others come
 * from native code.
 */
public final class ZoomVideoSDKAudioHelperImpl implements ZoomVideoSDKAudioHelper {

    public ZoomVideoSDKAudioHelperImpl() {
    }

    @Override
    public final int startAudio() {
        return IZoomVideoSDKAudioHelper.startAudio(IZoomVideoSDK.getAudioHelper());
    }

    @Override
    public final int stopAudio() {
        return IZoomVideoSDKAudioHelper.stopAudio(IZoomVideoSDK.getAudioHelper());
    }

    @Override
    public final int muteAudio(ZoomVideoSDKUser user) {
        if (user == null)
            return 1;
        // A null user returns 1 before the cast. A non-null user that is not a
        // ZoomVideoSDKUserImpl throws ClassCastException here instead of returning a code.
        return IZoomVideoSDKAudioHelper.muteAudio(IZoomVideoSDK.getAudioHelper(), ((ZoomVideoSDKUserImpl) user).getNativeHandle());
    }

    @Override
    public final int unMuteAudio(ZoomVideoSDKUser user) {
        if (user == null)
            return 1;
        return IZoomVideoSDKAudioHelper.unMuteAudio(IZoomVideoSDK.getAudioHelper(), ((ZoomVideoSDKUserImpl) user).getNativeHandle());
    }

    @Override
    public final int setSpeaker(boolean status) {
        // Any condition that makes canSwitchSpeaker false also makes this return 1. Otherwise the
        // code comes from AudioSessionMgr, not from native code.
        if (!canSwitchSpeaker())
            return 1;
        return AudioSessionMgr.getInstance().setLoudSpeakerStatus(status);
    }

    @Override
    public final boolean getSpeakerStatus() {
        // Not gated like setSpeaker, so this reads AudioSessionMgr even when there is no session.
        return AudioSessionMgr.getInstance().getLoudSpeakerStatus();
    }

    @Override
    public final boolean canSwitchSpeaker() {
        // No session or no local user reads as not switchable.
        if (ZoomVideoSDK.getInstance().getSession() == null)
            return false;
        ZoomVideoSDKUser myself;
        if ((myself = ZoomVideoSDK.getInstance().getSession().getMySelf()) == null)
            return false;
        // If the local user's audio type is None, the method ends up false whatever the other
        // conditions are.
        ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType audioType = myself.getAudioStatus().getAudioType();

        boolean bReceive = VoiceEnginContext.getSelectedPlayerStreamType() == 0;
        boolean bVoice2Call = VoiceEngineCompat.isFeatureTelephonySupported(SDKApplication.getInstance());
        boolean bHeadSetInsert = HeadsetUtil.getInstance().isWiredHeadsetOn() || HeadsetUtil.getInstance().isBluetoothHeadsetOn();
        // Switchable needs three things: player stream type 0 or a virtual speaker; telephony
        // support or a wired or Bluetooth headset; and an audio type other than None. Example:
        // stream type 0, no telephony, a wired headset and a non-None audio type give true.
        // Unplugging the headset gives false.
        if ((bReceive || ZoomVideoSDKSessionContextWrap.hasVirtualAudioSpeaker()) && (bVoice2Call || bHeadSetInsert)) {
            if (audioType != ZoomVideoSDKAudioStatus.ZoomVideoSDKAudioType.ZoomVideoSDKAudioType_None) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int subscribe() {
        return IZoomVideoSDKAudioHelper.subscribe(IZoomVideoSDK.getAudioHelper());
    }

    @Override
    public final int unSubscribe() {
        return IZoomVideoSDKAudioHelper.unSubscribe(IZoomVideoSDK.getAudioHelper());
    }

    @Override
    public final List<ZoomVideoSDKMicDevice> getMicList() {
        List<ZoomVideoSDKMicDevice> deviceList = new ArrayList<>();
        // A new list is built on each call, and it is empty if native returns no handles. Each
        // handle is read three times, for id, name and selected flag.
        for (Long nativeHandle : IZoomVideoSDKAudioHelper.getMicList(IZoomVideoSDK.getAudioHelper())) {
            deviceList.add(new ZoomVideoSDKAudioDeviceImpl(IZoomVideoSDKMicDevice.getDeviceId(nativeHandle),
                    IZoomVideoSDKMicDevice.getDeviceName(nativeHandle),
                    IZoomVideoSDKMicDevice.isSelectedDevice(nativeHandle)));
        }
        return deviceList;
    }

    @Override
    public final List<ZoomVideoSDKSpeakerDevice> getSpeakerList() {
        List<ZoomVideoSDKSpeakerDevice> deviceList = new ArrayList<>();
        for (Long nativeHandle : IZoomVideoSDKAudioHelper.getSpeakerList(IZoomVideoSDK.getAudioHelper())) {
            deviceList.add(new ZoomVideoSDKAudioDeviceImpl(IZoomVideoSDKSpeakerDevice.getDeviceId(nativeHandle),
                    IZoomVideoSDKSpeakerDevice.getDeviceName(nativeHandle),
                    IZoomVideoSDKSpeakerDevice.isSelectedDevice(nativeHandle)));
        }
        return deviceList;
    }

    @Override
    public final int selectMic(String deviceId, String deviceName) {
        // deviceId and deviceName go to native code unchecked. Unlike muteAudio, there is no null
        // guard here.
        return IZoomVideoSDKAudioHelper.selectMic(IZoomVideoSDK.getAudioHelper(), deviceId, deviceName);
    }

    @Override
    public final int selectSpeaker(String deviceId, String deviceName) {
        return IZoomVideoSDKAudioHelper.selectSpeaker(IZoomVideoSDK.getAudioHelper(), deviceId, deviceName);
    }
}
