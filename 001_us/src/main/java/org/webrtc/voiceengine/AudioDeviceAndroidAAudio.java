/*
 * Controls speaker routing and audio mode for a voice engine. The speakerphone toggle and the
 * call/normal mode switch each fetch the system AudioManager from the stored context on first use.
 * If neither an audio manager nor a context is available, they log an error and give up. A mode
 * change at call start also records in VoiceEnginContext which player stream type to use.
 */
package org.webrtc.voiceengine;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import com.belrozo.cmmlib.ZmPermissionUtils;

import us.zoom.video_sdk.LogUtil;

public class AudioDeviceAndroidAAudio {
    private final String TAG = "AudioDeviceAndroidAAudio";

    private static final int LOUDSPEAKER_STATUS_OFF = 0;
    private static final int LOUDSPEAKER_STATUS_ON = 1;
    /**
     * NOTSET means no routing has been applied yet. It stays until SetPlayoutSpeaker obtains an
     * audio manager.
     */
    private static final int LOUDSPEAKER_STATUS_NOTSET = -1;

    private int mLoudSpeakerStatus = LOUDSPEAKER_STATUS_NOTSET;
    @Nullable
    private AudioManager _audioManager;

    private Context _context;
    final String logTag = "webrtc";

    AudioDeviceAndroidAAudio() {
        DoLog("AudioDeviceAndroidAAudio.<init>");
    }

    /**
     * Returns 0 on success and -1 when no AudioManager can be obtained. On failure,
     * mLoudSpeakerStatus is left unchanged, so it only reflects routing that was actually passed
     * to the system.
     */
    private int SetPlayoutSpeaker(boolean loudspeakerOn) {
        int retVal = 0;
        DoLog("SetPlayoutSpeaker, loudspeakerOn=" +
                loudspeakerOn + ", mLoudSpeakerStatus=" + mLoudSpeakerStatus);
        LogUtil.i(TAG, "SetPlayoutSpeaker, loudspeakerOn=" +
                loudspeakerOn + ", mLoudSpeakerStatus=" + mLoudSpeakerStatus);

        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (_audioManager == null) {
            DoLogErr("Could not change audio routing - no audio manager");
            retVal = -1;
            return retVal;
        }
        if (loudspeakerOn == true) {
            mLoudSpeakerStatus = LOUDSPEAKER_STATUS_ON;
        } else {
            mLoudSpeakerStatus = LOUDSPEAKER_STATUS_OFF;
        }

        _audioManager.setSpeakerphoneOn(loudspeakerOn);
        return retVal;
    }

    /**
     * Returns false when no context is stored, without consulting the permission utility.
     */
    private boolean CheckAudioRecordPermission() {
        boolean bRet = false;
        if (_context == null) {
            return bRet;
        }

        bRet = ZmPermissionUtils.hasPermission(_context, Manifest.permission.RECORD_AUDIO);
        LogUtil.i(TAG, "CheckAudioRecordPermission, result = %b", bRet);
        return bRet;
    }

    private void SetAudioMode(boolean startCall) {
        DoLog("SetAudioMode, startCall=" + startCall);
        LogUtil.i(TAG, "SetAudioMode, startCall = %b", startCall);

        if (_audioManager == null && _context != null) {
            _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        }

        if (_audioManager == null) {
            DoLogErr("Could not set audio mode - no audio manager");
            return;
        }

        // true selects MODE_IN_COMMUNICATION and false selects MODE_NORMAL.
        int nAudioMode = startCall ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;

        // An exception from setMode is logged, not rethrown, so the getMode check below still runs
        // and reports the mismatch.
        try {
            _audioManager.setMode(nAudioMode);
            LogUtil.i(TAG, "audioManager.setMode(%d)", nAudioMode); // 3 for start Call.
        } catch (Exception e) {
            DoLogErr("SetAudioMode got an exception, catched-->");
            DoLogErr(e.getMessage());
        }

        // verify that we now in the correct audio mode
        DoLog("Set audio mode to " + nAudioMode);

        if (_audioManager.getMode() != nAudioMode) {
            DoLogErr("Could not set audio mode for device");
        }

        // The stream type is recorded only when a call starts, even if the getMode check above
        // failed. Ending a call leaves the previously selected stream type in place.
        if (startCall) {
            if (nAudioMode == AudioManager.MODE_IN_COMMUNICATION) {
                VoiceEnginContext.setSelectedPlayerStreamType(AudioManager.STREAM_VOICE_CALL);
            } else {
                VoiceEnginContext.setSelectedPlayerStreamType(AudioManager.STREAM_MUSIC);
            }
        }

    }

    private void DoLog(String msg) {
        LogUtil.i(TAG, msg);
    }

    private void DoLogErr(String msg) {
        LogUtil.e(TAG, msg);
    }
}
