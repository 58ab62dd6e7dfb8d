/*
 * Captures audio that other apps play, through the screen-share MediaProjection, as 16-bit mono
 * PCM, and fills _recBuffer with one block per RecordAudio call. InitRecording builds an
 * AudioRecord limited to media, game and unknown usages, trying the requested rate and then fixed
 * fallbacks, and StartRecording begins capture. RecordAudio reads a block, divides it by a factor
 * taken from the music-stream volume and packs it little-endian into _recBuffer. When no
 * projection exists, the calls return AUDIO_ERR_NOT_READY and set mWaitInitShareAudio, so a later
 * RecordAudio call that finds a projection runs init and start itself under the object lock.
 */
package org.webrtc.voiceengine;

import android.Manifest;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Process;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.nio.ByteBuffer;

import us.zoom.internal.share.ScreenShareServer;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.video_sdk.LogUtil;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class AudioPlaybackCaptureAndroid {
    final String TAG = "AudioPlaybackCaptureAndroid";
    /**
     * Status codes returned by the int methods: zero on success, negative on failure;
     * getRecSampleRate also returns AUDIO_ERR_NOT_READY in place of a rate.
     */
    final int AUDIO_ERR_OK = 0;
    final int AUDIO_ERR_UNKOWN = -1;
    final int AUDIO_ERR_NOT_READY = -2;
    final int AUDIO_ERR_DATA_SIZE = -3;
    /**
     * Sample count of _tempBufRec; the direct buffer holds twice as many bytes, and RecordAudio
     * copies the whole sample array whatever length it was asked for.
     */
    public final static int REC_BUFFER_SIZE = 480;

    /**
     * Null until InitRecording builds a recorder, and null again after StopRecording releases it.
     */
    @Nullable
    private AudioRecord _audioRecord = null;

    private Context _context;

    @Nullable
    private AudioManager _audioManager;
    private ByteBuffer _recBuffer;
    private short[] _tempBufRec;
    /**
     * Lets RecordAudio raise the calling thread's priority once, on the first call that finds a
     * recorder.
     */
    private boolean _doRecInit = true;
    @Nullable
    private AcousticEchoCanceler _echoCanceler;
    /**
     * Set when an init or start attempt finds no projection; RecordAudio then runs InitRecording
     * and StartRecording itself. StopRecording and a successful InitRecording clear it.
     */
    private boolean mWaitInitShareAudio = false;
    /**
     * Rate the recorder was actually built with, which may differ from the requested mSampleRate;
     * 0 until the first successful init.
     */
    private int mRecSampleRate = 0;

    //adapt share audio to vm
    private double[] mVolStep = null;

    /**
     * Rate requested through InitRecording(int, int), tried before the fixed fallback rates.
     */
    private int mSampleRate = 0;
    AudioPlaybackCaptureAndroid()
    {
        // An allocation failure is only logged; the object is still constructed.
        DoLog("<init>");
        try {
            _recBuffer = ByteBuffer.allocateDirect(2 * REC_BUFFER_SIZE); // Max 10 ms @ 48 kHz
        } catch (Exception ex) {
            LogUtil.e(TAG, ex, ex.getMessage());
        }
        // one 16-bit sample per slot of the record buffer
        _tempBufRec = new short[REC_BUFFER_SIZE];
    }
    private int InitRecording(int recordType, int sampleRate){
        // Stores the requested rate before the API check, so it is kept even when the call fails;
        // recordType is only logged.
        DoLog("InitRecording, recordType=" + recordType + ", sampleRate=" + sampleRate);
        mSampleRate = sampleRate;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return AUDIO_ERR_UNKOWN;
        }
        return InitRecording();
    };
    private int InitRecording(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return AUDIO_ERR_UNKOWN;
        }

        if (!isReady()) {
            mWaitInitShareAudio = true;
            DoLogErr("InitRecording: AUDIO_ERR_NOT_READY");
            return AUDIO_ERR_NOT_READY;
        }

        // Releases the previous recorder, its echo canceler and its volume table before a new one
        // is built.
        StopRecording();

        try {
            MediaProjection mediaProjection = ScreenShareServer.getInstance().getMediaProjection();
            if (mediaProjection == null) {
                return AUDIO_ERR_UNKOWN;
            }
            AudioPlaybackCaptureConfiguration config =
                    new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                            .addMatchingUsage(AudioAttributes.USAGE_GAME)
                            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                            .build();

            // Requested rate first, then common rates from high to low; with mSampleRate 44100 the
            // list holds 44100 twice, and the second try repeats the first.
            int[] sampleRate = {mSampleRate, 48000, 44100, 32000, 16000, 8000};

            for(int i = 0; i < sampleRate.length; i++) {
                int minBuffSize = AudioRecord.getMinBufferSize(sampleRate[i], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                int buffSize = minBuffSize * 2;
                DoLog("InitRecording, min rec buf size is " + minBuffSize);

                // A builder exception for one rate moves on to the next rate instead of failing
                // the whole init.
                try {
                    _audioRecord = (new AudioRecord.Builder())
                            .setAudioFormat((new AudioFormat.Builder())
                                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                                    .setSampleRate(sampleRate[i])
                                    .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                                    .build())
                            .setBufferSizeInBytes(buffSize)
                            .setAudioPlaybackCaptureConfig(config)
                            .build();
                } catch (Exception e) {
                    DoLogErr("InitRecording, rate " + sampleRate[i] + " failed: " + e.getMessage());
                    _audioRecord = null;
                    continue;
                }
                // The first rate that builds wins; later rates are not tried.
                if (_audioRecord != null) {
                    DoLog("InitRecording success, mRecSampleRate = " + mRecSampleRate);
                    initAEC(_audioRecord.getAudioSessionId());
                    mRecSampleRate = sampleRate[i];
                    mWaitInitShareAudio = false;
                    initVolStep();
                    return AUDIO_ERR_OK;
                }
            }
            DoLogErr("InitRecording Fail: " + "AUDIO_ERR_UNKOWN");
            return AUDIO_ERR_UNKOWN;

        } catch (Throwable t) {
            LogUtil.e(TAG, t, "InitRecording, " + "AUDIO_ERR_UNKOWN: " + t.getMessage());
            return AUDIO_ERR_UNKOWN;
        }
    }

    /**
     * Builds a table of divisors indexed by stream volume, covering a 36 dB range. With maxVol 15,
     * step is 36/15 = 2.4 dB. Then mVolStep[15] = 1.0 (no change) and mVolStep[0] = 10^(36/20) ≈
     * 63.1.
     */
    private void initVolStep(){
        int maxVol = GetPlayoutMaxVolume();
        DoLog("GetPlayoutMaxVolume() = " + maxVol);
        mVolStep = new double[maxVol + 1];
        int db = 36;
        double step = (double) db / maxVol;
        for (int i = 0; i <= maxVol; i++) {
            // Index maxVol-i gets i steps of attenuation, so the divisor shrinks as the volume
            // index rises.
            mVolStep[maxVol-i] = Math.pow(10.0, i * step / 20.0);
        }
    }

    /**
     * Switches the audio mode to MODE_NORMAL only around the startRecording call and restores the
     * earlier mode in finally, on success and failure alike.
     */
    private int StartRecording() {
        DoLog("StartRecording");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return AUDIO_ERR_UNKOWN;
        }
        // Refuses while a deferred init is pending, leaving init and start to RecordAudio.
        if (!isReady() || mWaitInitShareAudio) {
            mWaitInitShareAudio = true;
            DoLogErr("StartRecording, " + "AUDIO_ERR_NOT_READY");
            return AUDIO_ERR_NOT_READY;
        }

        if (_audioRecord == null) {
            DoLogErr("StartRecording, " + "AUDIO_ERR_UNKOWN");
            return AUDIO_ERR_UNKOWN;
        }

        int lastAudioMode = getAudioMode();
        LogUtil.i(TAG,"lastAudioMode =  " + lastAudioMode);

        try {
            setAudioMode(AudioManager.MODE_NORMAL);
            _audioRecord.startRecording();
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, e, "StartRecording, " + "AUDIO_ERR_UNKOWN: " + e.getMessage());
            return AUDIO_ERR_UNKOWN;
        } finally {
            setAudioMode(lastAudioMode);
        }
        DoLog("StartRecording, success");
        return AUDIO_ERR_OK;
    }

    /**
     * Ready means the screen-share server currently holds a MediaProjection; no recorder is
     * needed.
     */
    private boolean isReady() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        MediaProjection mediaProjection = ScreenShareServer.getInstance().getMediaProjection();
        if (mediaProjection == null) {
            return false;
        }
        return true;
    }

    private int StopRecording() {
        DoLog("StopRecording, _audioRecord = " + _audioRecord);
        releaseAEC();
        mWaitInitShareAudio = false;
        if (_audioRecord == null) {
            return AUDIO_ERR_NOT_READY;
        } else {
            // 1 is AudioRecord.STATE_INITIALIZED; stop is skipped for a recorder that never
            // initialized, while release runs in both cases.
            if (_audioRecord.getState() == 1) {
                _audioRecord.stop();
            }
            _audioRecord.release();
            _audioRecord = null;
            // Clearing the table turns off volume scaling until the next successful init.
            mVolStep = null;
            return AUDIO_ERR_OK;
        }
    }

    private boolean CheckAudioRecordPermission() {
        if (null == _context) {
            return false;
        }
        return ZmDeviceUtils.hasPermission(_context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Reads lengthInBytes/2 samples into _tempBufRec, scales them and writes the whole sample
     * array into _recBuffer from position 0. A request above 2 * REC_BUFFER_SIZE makes read throw
     * and ends in AUDIO_ERR_UNKOWN; an odd length never matches the doubled count and yields
     * AUDIO_ERR_DATA_SIZE.
     */
    private int RecordAudio(int lengthInBytes) {
        DoLog("RecordAudio, lengthInBytes = " + lengthInBytes);
        if (!isReady()) {
            mWaitInitShareAudio = true;
            return AUDIO_ERR_NOT_READY;
        }

        // Checked again inside the lock so only one caller runs the deferred init and start; the
        // flag is cleared even when init fails, so the next call goes on to the null-recorder
        // check.
        if (mWaitInitShareAudio) {
            synchronized (this) {
                if (mWaitInitShareAudio) {
                    int initRet = InitRecording();
                    mWaitInitShareAudio = false;
                    if (initRet != AUDIO_ERR_OK) {
                        return initRet;
                    }
                    int startRet = StartRecording();
                    if (startRet != AUDIO_ERR_OK) {
                        return startRet;
                    }
                }
            }
        }

        synchronized (this) {
            try {
                // Checks
                if (_audioRecord == null) {
                    return AUDIO_ERR_UNKOWN;
                }

                if (_doRecInit) {
                    try {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                    } catch (Throwable throwable) {
                        DoLog("Set rec thread priority failed: " + throwable.getMessage());
                    }
                    _doRecInit = false;
                }

                // Read data from audio device

                _recBuffer.rewind();
                // read counts 16-bit samples, not bytes; for 10 ms at 48 kHz the caller passes 960
                // and 480 samples are requested. A negative error code stays negative after
                // doubling and ends in AUDIO_ERR_DATA_SIZE.
                int readBytes = _audioRecord.read(_tempBufRec, 0, lengthInBytes / 2);
                readBytes *= 2;

                DoLog("read " + readBytes + " from SC");

                //adapt share audio to vm
                int playVol = GetPlayoutVolume();
                DoLog("GetPlayoutVolume() = " + playVol);
                // Volume 0 or unknown (-1) gives silence; a volume outside the table or a zero
                // divisor leaves the sample as is. With maxVol 15 and volume 10 the divisor is
                // 10^(5*2.4/20) ≈ 3.98, so a sample of 8000 becomes 2009 after the narrowing cast.
                if (mVolStep != null){
                    for (int i = 0; i < readBytes / 2; i++) {
                        if(playVol <= 0){
                            _tempBufRec[i] = 0;
                            continue;
                        }
                        if(playVol > mVolStep.length - 1 || mVolStep[playVol] == 0.0){
                            continue;
                        }
                        _tempBufRec[i] /= mVolStep[playVol];
                    }
                }
                // Because short2byte zeroes _tempBufRec, any slots a later short read leaves
                // unfilled go out as silence.
                byte[] rawData = short2byte(_tempBufRec);
                _recBuffer.put(rawData);
                // A short read still fills _recBuffer but reports AUDIO_ERR_DATA_SIZE.
                if (readBytes == lengthInBytes) {
                    return AUDIO_ERR_OK;
                } else {
                    DoLogErr(
                            "AUDIO_ERR_DATA_SIZE: Could not read all data from sc (read = "
                                    + readBytes + ", length = " + lengthInBytes + ")");
                    return AUDIO_ERR_DATA_SIZE;
                }
            } catch (Exception ex) {
                DoLogErr("RecordAudio try failed: " + ex.getMessage());
                return AUDIO_ERR_UNKOWN;
            } catch (Error e) {
                // Errors go to the default uncaught handler instead of propagating; if that
                // handler returns, the call reports AUDIO_ERR_UNKOWN.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                return AUDIO_ERR_UNKOWN;
            }
        }
    }

    /**
     * Fetches the AudioManager lazily; returns -1 when there is no context to get it from, which
     * RecordAudio treats as mute.
     */
    private int GetPlayoutVolume() {
        if ((_audioManager == null) && (_context != null)) {
            _audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (_audioManager == null) {
            return -1;
        }
        return _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Returns -1 without an AudioManager; initVolStep sizes its table from this value.
     */
    private int GetPlayoutMaxVolume() {
        if ((_audioManager == null) && (_context != null)) {
            _audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (_audioManager == null) {
            return -1;
        }
        return _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    /**
     * Little-endian: low byte first, so 0x1234 becomes 0x34, 0x12. Each source slot is zeroed
     * after it is copied.
     */
    public static byte[] short2byte(short[] sData) {
        int size = sData.length;
        byte[] bData = new byte[size * 2];
        for (int i = 0; i < size; i++) {
            bData[i * 2] = (byte)(sData[i] & 0x00FF);
            bData[(i * 2) + 1] = (byte)(sData[i] >> 8);
            sData[i] = 0;
        }
        return bData;
    }

    /**
     * Falls back to MODE_NORMAL without a context and to 0 when the service is missing;
     * StartRecording restores whatever this returns.
     */
    private int getAudioMode() {
        if (null == _context) {
            return AudioManager.MODE_NORMAL;
        }
        if (null == _audioManager) {
            _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        }

        return (null != _audioManager) ? _audioManager.getMode() : 0;
    }

    /**
     * Does nothing without a context; a rejected mode change is logged and ignored, so
     * StartRecording still starts.
     */
    private void setAudioMode(int mode) {
        LogUtil.i(TAG, "Set audio mode to " + mode);

        if (null == _context) {
            return;
        }

        if (null == _audioManager) {
            _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        }

        try {
            if (null != _audioManager) {
                _audioManager.setMode(mode);
            }
        } catch (Exception ex) {
            DoLogErr("SetAudioMode got an exception, catched-->");
            DoLogErr(ex.getMessage());
        }
    }

    private void DoLog(String msg){
        LogUtil.i(TAG, msg);
    }

    private void DoLogErr(String msg){
        LogUtil.e(TAG, msg);
    }

    /**
     * Returns the rate chosen by the last successful init, 0 before any, or AUDIO_ERR_NOT_READY
     * when no projection exists, so a negative value means not ready.
     */
    public int getRecSampleRate() {
        DoLog("getRecSampleRate, mRecSampleRate = " + mRecSampleRate);
        if (!isReady()) {
            return AUDIO_ERR_NOT_READY;
        }
        return mRecSampleRate;
    }

    /**
     * Keeps at most one canceler: while one exists it returns false without touching it. Returns
     * true only when the new effect reports itself enabled; InitRecording ignores the result.
     */
    public boolean initAEC(int audioSession){
        if (_echoCanceler != null) {
            return false;
        }

        if (!AcousticEchoCanceler.isAvailable()) {
            DoLog("initAEC, AcousticEchoCanceler.isAvailable() false");
            return false;
        }
        try {
            _echoCanceler = AcousticEchoCanceler.create(audioSession);
        } catch (Exception ex) {
            DoLog("initAEC create echoCanceler, " + ex.getMessage());
            return false;
        }
        if (_echoCanceler != null) {
            _echoCanceler.setEnabled(true);
            DoLog("initAEC, _echoCanceler Enabled = " + _echoCanceler.getEnabled());
            return _echoCanceler.getEnabled();
        } else {
            DoLog("initAEC, _echoCanceler create fail");
            return false;
        }
    }

    /**
     * Returns whether a canceler was released; StopRecording calls it every time, even when no
     * recorder exists.
     */
    public boolean releaseAEC(){
        if (_echoCanceler != null) {
            _echoCanceler.setEnabled(false);
            _echoCanceler.release();
            _echoCanceler = null;
            return true;
        }
        return false;
    }
}
