/*
 * Routes call audio between loudspeaker, earpiece, wired headset and Bluetooth, and forwards
 * audio-session commands to native code. One lazily created instance keeps the routing state:
 * whether Bluetooth SCO has started, whether the A2DP fallback is in use along with the audio mode
 * it replaced, and a retry countdown. checkOpenLoudSpeaker picks the route and calls
 * startBluetoothHeadset, or stopBluetoothHeadset plus setLoudSpeakerStatus. Starting SCO is a
 * retry loop on a main-looper handler. Route changes are reported to native code through
 * notifyHeadsetStatusChangedImpl.
 */
package us.zoom.internal.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.voiceengine.VoiceEnginContext;
import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.ZoomVideoSDKImpl;
import us.zoom.internal.ZoomVideoSDKTestAudioDeviceHelperImpl;
import us.zoom.sdk.ZoomVideoSDK;
import us.zoom.video_sdk.LogUtil;
import us.zoom.video_sdk.ProximityUtil;

public class AudioSessionMgr {
    private static final String TAG = "AudioSessionMgr";

    public static final int LOUDSPEAKER_NOT_SET = -1;
    public static final int LOUDSPEAKER_OFF = 0;
    public static final int LOUDSPEAKER_ON = 1;

    /**
     * Audio mode saved before the A2DP fallback forces MODE_NORMAL; -1 means nothing is saved, and
     * stopBluetoothHeadset restores and clears it.
     */
    private int mDefaultAudioMode = -1;
    private boolean mBluetoothScoStarted = false;
    private boolean mIsUseA2dpMode;
    /**
     * Retries left in the SCO start loop; a value above zero means a loop is already pending, so
     * startBluetoothHeadset will not begin another.
     */
    private int mStartScoCountDown = 0;
    private static final int TRY_START_SCO_TIMES = 4;
    /**
     * With 4 tries and 3000 ms, a start that never sees SCO audio checks five times: the immediate
     * run counts 4 down to 3, later runs reach 0, and the run about 12 seconds in drops it to -1
     * and gives up.
     */
    private static final long INTERVAL_CHECK_SCO_STATUS = 3000;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static AudioSessionMgr audioSessionMgr;
    private AudioManager mAudioManager;


    /**
     * Created on the first call and then kept in the static field.
     */
    public static AudioSessionMgr getInstance() {
        if (audioSessionMgr == null)
            audioSessionMgr = new AudioSessionMgr();
        return audioSessionMgr;
    }


    private void notifyVoiceSwitchedToHeadsetOrEarSpeaker(boolean headsetOrEarSpeaker) {
        notifyHeadsetStatusChangedImpl(headsetOrEarSpeaker);
    }

    private boolean isBluetoothScoSupported() {
        return VoiceEngineCompat.isBluetoothScoSupported();
    }

    /*-----------JNI------------*/
    private native boolean startAudioImpl();

    private native boolean stopAudioImpl();

    private native int getAudioSessionTypeImpl();

    private native boolean turnOnOffAudioSessionImpl(boolean bOn);

    private native int setLoudSpeakerStatusImpl(boolean bOn);

    private native boolean getLoudSpeakerStatusImpl();

    private native int startPlayoutImpl();

    private native int stopPlayoutImpl();

    /** when this api is called, SDK will use it to schedule audio route */
    private native boolean notifyHeadsetStatusChangedImpl(boolean bOn);

    private native boolean notifyVolumeChangedImpl(boolean bIncrease, int nVolume);

    private native boolean notifyChipAECEnabledImpl(boolean bOn);

    /** when this api is called, SDK will use it to schedule audio route */
    private native boolean notifyIsTabletImpl(boolean bOn);

    private native void setMuteOnEntryImpl(boolean bOn);

    private native boolean isMuteOnEntryOnImpl();

    private native void unSelectMicrophoneImpl();
    private native boolean selectDefaultMicrophoneImpl(boolean bInAudioSession);

    /** start iAudioSessionMgr */
    public boolean startAudio() {
        LogUtil.i(TAG, "startAudio");
        return startAudioImpl();
    }

    /** stop iAudioSessionMgr */
    public boolean stopAudio() {
        LogUtil.i(TAG, "stopAudio");
        return stopAudioImpl();
    }

    public int getAudioSessionType() {
        return getAudioSessionTypeImpl();
    }

    public boolean turnOnOffAudioSession(boolean bOn) {
        return turnOnOffAudioSessionImpl(bOn);
    }

    public boolean ismIsUseA2dpMode() {
        return mIsUseA2dpMode;
    }

    /**
     * State is refreshed first so the decision uses current values. A Bluetooth headset with no
     * wired headset and A2DP not in use starts Bluetooth. A wired headset stops Bluetooth and
     * turns the loudspeaker off, and with no headset at all the loudspeaker is turned on.
     */
    public void checkOpenLoudSpeaker() {

        HeadsetUtil.getInstance().updateHeadsetState();

        if (HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !ismIsUseA2dpMode()
                && !HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            startBluetoothHeadset();
        } else {
            stopBluetoothHeadset();
            setLoudSpeakerStatus(!HeadsetUtil.getInstance().isBluetoothHeadsetOn()
                    && !HeadsetUtil.getInstance().isWiredHeadsetOn());
        }
    }

    public void startBluetoothHeadset() {
        if (mAudioManager == null)
            mAudioManager = (AudioManager) SDKApplication.getInstance()
                    .getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null)
            return;

        if (HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
            if (isBluetoothScoSupported()) {
                // Returns while a loop is pending or SCO is already up; a countdown left at -1 by
                // a failed loop does not block a new start.
                if (mStartScoCountDown > 0 || mBluetoothScoStarted) return;
                LogUtil.i(TAG, "startBluetoothHeadset, startBluetoothSco");
                mStartScoCountDown = TRY_START_SCO_TIMES;
                mIsUseA2dpMode = false;
                mHandler.removeCallbacks(mRunnableStartSco);
                mHandler.post(mRunnableStartSco);
            } else {
                mIsUseA2dpMode = true;
                HeadsetUtil.getInstance().switchToBluetoothA2dp();
                LogUtil.i(TAG, "startBluetoothHeadset, the device does not support sco");
                // Only the first fallback saves the mode, so repeated calls never overwrite the
                // original with MODE_NORMAL.
                if (mDefaultAudioMode < 0)
                    mDefaultAudioMode = mAudioManager.getMode();
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
            }
        }
    }

    public void stopBluetoothHeadset() {
        if (mAudioManager == null)
            mAudioManager = (AudioManager) SDKApplication.getInstance()
                    .getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null)
            return;

        // Cancelling the loop and zeroing the countdown first keeps a queued run from starting SCO
        // again after this method returns.
        mHandler.removeCallbacks(mRunnableStartSco);
        mStartScoCountDown = 0;
        if (isBluetoothScoSupported()) {
            if (mBluetoothScoStarted) {
                LogUtil.i(TAG, "handleBluetooth(), stopBluetoothSco");
                if (HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
                    HeadsetUtil.getInstance().stopBluetoothSco();
                }

                mBluetoothScoStarted = false;
            }
        } else {
            // Without SCO support, the A2DP fallback is undone by restoring the saved mode, if one
            // was saved.
            if (mDefaultAudioMode >= 0) {
                mAudioManager.setMode(mDefaultAudioMode);
                mDefaultAudioMode = -1;
            }
        }

        notifyVoiceSwitchedToHeadsetOrEarSpeaker(false);
    }

    /**
     * Counts as started when SCO is supported and confirmed, or when SCO is not supported and the
     * A2DP fallback has saved a mode.
     */
    public boolean isBluetoothHeadsetStarted() {
        return isBluetoothScoSupported() && mBluetoothScoStarted
                || !isBluetoothScoSupported() && mDefaultAudioMode >= 0;
    }

    private Runnable mRunnableStartSco = new Runnable() {
        @Override
        public void run() {
            ZoomVideoSDKImpl sdk = ((ZoomVideoSDKImpl)ZoomVideoSDK.getInstance());
            if (!sdk.isInitialize()) {
                mStartScoCountDown = 0;
                return;
            }

            // Retries only go on while in a session or during an audio test; otherwise the loop
            // quietly stops and the countdown is cleared so a later start can run.
            if(!(sdk.isInSession() || ((ZoomVideoSDKTestAudioDeviceHelperImpl)sdk.getTestAudioDeviceHelper()).isAudioTesting())){
                mStartScoCountDown = 0;
                return;
            }

            if(!HeadsetUtil.getInstance().isBluetoothHeadsetOn()){
                if (mBluetoothScoStarted) {
                    HeadsetUtil.getInstance().stopBluetoothSco();
                    mBluetoothScoStarted = false;
                }
                mStartScoCountDown = 0;
                return;
            }

            // SCO audio is on, so the loop ends and the route is reported as headset.
            if (HeadsetUtil.getInstance().isBluetoothScoAudioOn()) {
                LogUtil.i(TAG, "mRunnableStartSco, started");
                mBluetoothScoStarted = true;
                mStartScoCountDown = 0;
                notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
            } else {
                // Out of tries: SCO is stopped and blacklisted, then startBluetoothHeadset runs
                // again. It begins a fresh loop if SCO is still reported supported, and takes the
                // A2DP fallback otherwise.
                if (--mStartScoCountDown < 0) {
                    LogUtil.i(TAG, "mRunnableStartSco, start failed");
                    HeadsetUtil.getInstance().stopBluetoothSco();
                    VoiceEngineCompat.blacklistBluetoothSco(true);
                    startBluetoothHeadset();
                    return;
                }

                // startBluetoothSco is repeated on each try until SCO has been marked started.
                if (!mBluetoothScoStarted) {
                    LogUtil.i(TAG, "mRunnableStartSco, startBluetoothSco mStartScoCountDown =%d", mStartScoCountDown);
                    HeadsetUtil.getInstance().startBluetoothSco();
                }

                mHandler.postDelayed(mRunnableStartSco, INTERVAL_CHECK_SCO_STATUS);
            }
        }
    };

    public int setLoudSpeakerStatus(boolean bOn) {
        return setLoudSpeakerStatus(bOn, true);
    }

    /**
     * When affectProximity is true, the proximity screen-off wake lock is held only for earpiece
     * use, meaning the loudspeaker is off and there is no Bluetooth or wired headset. Any other
     * case releases it.
     */
    public int setLoudSpeakerStatus(boolean bOn, boolean affectProximity) {
        LogUtil.i(TAG, "setLoudSpeakerStatus(%b)", bOn);

        if (affectProximity) {
            if (bOn || HeadsetUtil.getInstance().isBluetoothHeadsetOn() || HeadsetUtil.getInstance().isWiredHeadsetOn()) {
            	ProximityUtil.stopProximityScreenOffWakeLock();
            } else {
                ProximityUtil.startProximityScreenOffWakeLock(SDKApplication.getInstance());
            }
        }

        int result = setLoudSpeakerStatusImpl(bOn);

        // With a STREAM_MUSIC player, the reported route follows only the wired headset. Otherwise
        // headset or earpiece is reported whenever the loudspeaker is off. A Bluetooth headset
        // then gets setAudioRoute(false, true) when the speaker turns off, or has SCO stopped when
        // it turns on.
        if (VoiceEnginContext.getSelectedPlayerStreamType() == AudioManager.STREAM_MUSIC) {
            if(HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                notifyVoiceSwitchedToHeadsetOrEarSpeaker(true);
            } else {
                notifyVoiceSwitchedToHeadsetOrEarSpeaker(false);
            }
        } else {
            notifyVoiceSwitchedToHeadsetOrEarSpeaker(!bOn);

            if(HeadsetUtil.getInstance().isBluetoothHeadsetOn()) {
                if (!bOn)
                    HeadsetUtil.getInstance().setAudioRoute(false,true);
                else
                    HeadsetUtil.getInstance().stopBluetoothSco();
            }
        }

        return result;
    }

    /**
     * @return whether the loudspeaker is on
     */
    public boolean getLoudSpeakerStatus() {
        // In a session the native status is used. Outside one, the platform speakerphone flag is
        // read, and false is returned if no AudioManager is available.
        boolean bOn = false;
        if (ZoomVideoSDK.getInstance().isInSession())
            bOn = getLoudSpeakerStatusImpl();
        else {
            if (mAudioManager == null)
                mAudioManager = (AudioManager) SDKApplication.getInstance()
                        .getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager != null)
                bOn = mAudioManager.isSpeakerphoneOn();
        }
        return bOn;
    }

    public void stopPlayout() {
        LogUtil.i(TAG, "stopPlayout");
        stopPlayoutImpl();
    }

    public void startPlayout() {
        LogUtil.i(TAG, "startPlayout");
        startPlayoutImpl();
    }

    public void notifyVolumeChanged(boolean bIncrease, int nVolume) {
        LogUtil.i(TAG, "notifyVolumeChanged, up=%b, percent=%d", bIncrease, nVolume);
        notifyVolumeChangedImpl(bIncrease, nVolume);
    }

    public void notifyChipAECEnabled(boolean bOn) {
        LogUtil.i(TAG, "notifyChipAECEnabled, enabled=%b", bOn);
        notifyChipAECEnabledImpl(bOn);
    }

    public void notifyIsTablet(boolean bOn) {
        LogUtil.i(TAG, "notifyIsTablet, isTablet=%b", bOn);
        notifyIsTabletImpl(bOn);
    }

    public void setMuteOnEntry(boolean bOn) {
        setMuteOnEntryImpl(bOn);
    }

    public boolean isMuteOnEntryOn() {
        return isMuteOnEntryOnImpl();
    }

    public void unSelectMicrophone() {
        unSelectMicrophoneImpl();
    }

    public boolean selectDefaultMicrophone(boolean bInAudioSession) {
        return selectDefaultMicrophoneImpl(bInAudioSession);
    }
}
